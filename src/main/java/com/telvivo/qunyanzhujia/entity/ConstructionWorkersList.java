/*
 * Pairs a stage name with a single string of worker names for a worker selection list, with plain
 * getters and setters.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * 选择施工人员的list
 */

public class ConstructionWorkersList implements BaseModel {
    /**
     * Several names share one String, so callers must split and join them with a shared format.
     */
    private String workerNames;
    private String stageName;

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getWorkerNames() {
        return workerNames;
    }

    public void setWorkerNames(String workerNames) {
        this.workerNames = workerNames;
    }
}
