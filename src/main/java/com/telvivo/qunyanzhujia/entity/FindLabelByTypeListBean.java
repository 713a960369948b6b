/*
 * Read-only label holding an id, its own name and the name of its type, each behind a getter only,
 * so unset values read 0 or null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * One item of the findLabelByTypeList reply.
 */
public class FindLabelByTypeListBean implements BaseModel {

    private int id;
    private String name;
    private String typeName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }
}
