/*
 * Stage progress: the list of stage nodes plus an int currentNode, both read-only.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

/**
 * Part of NewDeliverOrderInfoBean.getAllStageInfo().
 */
public class AllStageInfo implements BaseModel {

    /**
     * Defaults to 0 when unfilled, and nothing here checks that it lies within stageNodes.
     */
    private int currentNode;
    private List<StageNode> stageNodes;

    public int getCurrentNode() {
        return currentNode;
    }

    public List<StageNode> getStageNodes() {
        return stageNodes;
    }
}
