/*
 * Holds one rectification record: its id, a failed-instruction id, the instruction, a refusal
 * reason, a customer time, a service time, a stage id, and comma-joined picture and video link
 * strings for both sides. Each set of links is stored as one string, so a caller splits on commas
 * to get the separate items, as the sample values show. The id fields are primitive longs, so an
 * id that is never set reads as 0 rather than null.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * function：推荐指数入口 1，2，3阶段整改详情
 */

public class ReformDetailsBean implements BaseModel {

    /**
     * customerTime : 2011-02-04 10:20
     * failInstructionId//失败整改指令id
     * id : 1
     * instruction : 期待你的整改
     * pics : http://www.baidu.com,http://www.baidu1.com
     * refuseReason : 不符合标准
     * serviceTime : 2011-02-04 10:20
     * servicePics : http://www.baidu.com,http://www.baidu1.com
     * serviceVideos : http://www.baidu.com,http://www.baidu1.com
     * workStageId : 9
     * videos : http://www.baidu.com,http://www.baidu1.com
     */
    private String customerTime;
    /**
     * A primitive long cannot hold null, so a failed-instruction id that was never set stays 0,
     * which is how an absent id looks here.
     */
    private long failInstructionId;//	null	失败整改指令id
    private long id;//1	整改单id
    private String instruction;//	整改指令
    /**
     * This is a single string holding several links separated by commas. Splitting "a,b" on commas
     * yields two entries, and a null value must be checked before splitting.
     */
    private String pics;//	图片链接地址集合
    private String refuseReason;//	拒绝理由
    private String serviceTime;//	整改申请时间
    /**
     * The service-side pictures and videos use the same comma-joined form as pics and videos.
     */
    private String servicePics;
    private String serviceVideos;
    private long workStageId;//整改成功管控节点id
    private String videos;

    public long getFailInstructionId() {
        return failInstructionId;
    }

    public void setFailInstructionId(long failInstructionId) {
        this.failInstructionId = failInstructionId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getCustomerTime() {
        return customerTime;
    }

    public void setCustomerTime(String customerTime) {
        this.customerTime = customerTime;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getServicePics() {
        return servicePics;
    }

    public void setServicePics(String servicePics) {
        this.servicePics = servicePics;
    }

    public String getServiceVideos() {
        return serviceVideos;
    }

    public void setServiceVideos(String serviceVideos) {
        this.serviceVideos = serviceVideos;
    }

    public long getWorkStageId() {
        return workStageId;
    }

    public void setWorkStageId(long workStageId) {
        this.workStageId = workStageId;
    }
}
