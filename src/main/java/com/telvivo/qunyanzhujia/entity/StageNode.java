/*
 * Holds only a stage name, read-only; an unset one reads null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * A node of the progress bar of a delivery (AllStageInfo.getStageNodes()).
 */
public class StageNode implements BaseModel {

    private String stageName;

    public String getStageName() {
        return stageName;
    }
}
