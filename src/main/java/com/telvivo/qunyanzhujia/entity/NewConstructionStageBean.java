/*
 * Describes one construction stage: its ids, name, creation time, a jiaodi string, pics and videos
 * strings, a canRepair flag, a list of WorkerInfo and five separate lists of
 * MaterialsSupplierDetailsBean. The five material lists share one element type and differ only in
 * which field holds them. Every list getter returns its field as stored, so each list is null
 * until it is set, unlike MyQuizAnswerListBean.getMediaList. WorkerInfo is an inner class, and
 * each of its instances belongs to an enclosing stage object.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

import java.util.List;

public class NewConstructionStageBean implements BaseModel {

    /**
     * id, workStageId and stageId are three separate ints; the class keeps no relation between
     * them.
     */
    private int id;
    private String createTime;
    private String jiaodi;
    private String stageName;
    private int workStageId;
    private int stageId;
    /**
     * pics and videos are single Strings; this class does no splitting or parsing of them.
     */
    private String pics;
    private String videos;
    /**
     * Defaults to false until setCanRepair is called.
     */
    private boolean canRepair;

    /**
     * Each entry is a WorkerInfo. Because WorkerInfo is not static, creating one in code needs an
     * existing stage, as in stage.new WorkerInfo().
     */
    private List<WorkerInfo> jiaofuStageDetailWorkerList;

    private List<MaterialsSupplierDetailsBean> zhucaiList;
    private List<MaterialsSupplierDetailsBean> ruanzhuangList;
    private List<MaterialsSupplierDetailsBean> dingzhiList;
    private List<MaterialsSupplierDetailsBean> jiajuList;
    private List<MaterialsSupplierDetailsBean> jiadianList;

    public boolean isCanRepair() {
        return canRepair;
    }

    public void setCanRepair(boolean canRepair) {
        this.canRepair = canRepair;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getJiaodi() {
        return jiaodi;
    }

    public void setJiaodi(String jiaodi) {
        this.jiaodi = jiaodi;
    }

    public List<WorkerInfo> getJiaofuStageDetailWorkerList() {
        return jiaofuStageDetailWorkerList;
    }

    public void setJiaofuStageDetailWorkerList(List<WorkerInfo> jiaofuStageDetailWorkerList) {
        this.jiaofuStageDetailWorkerList = jiaofuStageDetailWorkerList;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public int getWorkStageId() {
        return workStageId;
    }

    public void setWorkStageId(int workStageId) {
        this.workStageId = workStageId;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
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

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * NewConstructionStageBean. Its workAmount is an int, while
     * MaterialsSupplierDetailsBean.workAmount is a double.
     */
    public class WorkerInfo implements BaseModel {
        private String workName;
        private String workTelphone;
        private int workAmount;
        private long workId;

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        /**
         * Spelled with a capital P, so bean-style tools see a property named workTelPhone while
         * the field is workTelphone.
         */
        public String getWorkTelPhone() {
            return workTelphone;
        }

        public void setWorkTelPhone(String workTelphone) {
            this.workTelphone = workTelphone;
        }

        public int getWorkAmount() {
            return workAmount;
        }

        public void setWorkAmount(int workAmount) {
            this.workAmount = workAmount;
        }

        public long getWorkId() {
            return workId;
        }

        public void setWorkId(long workId) {
            this.workId = workId;
        }
    }

    public List<MaterialsSupplierDetailsBean> getZhucaiList() {
        return zhucaiList;
    }

    public void setZhucaiList(List<MaterialsSupplierDetailsBean> zhucaiList) {
        this.zhucaiList = zhucaiList;
    }

    public List<MaterialsSupplierDetailsBean> getRuanzhuangList() {
        return ruanzhuangList;
    }

    public void setRuanzhuangList(List<MaterialsSupplierDetailsBean> ruanzhuangList) {
        this.ruanzhuangList = ruanzhuangList;
    }

    public List<MaterialsSupplierDetailsBean> getDingzhiList() {
        return dingzhiList;
    }

    public void setDingzhiList(List<MaterialsSupplierDetailsBean> dingzhiList) {
        this.dingzhiList = dingzhiList;
    }

    /**
     * Reads the jiajuList field, but the getter and setter use the spelling Jiaoju, so a search
     * for either spelling finds only part of the uses.
     */
    public List<MaterialsSupplierDetailsBean> getJiaojuList() {
        return jiajuList;
    }

    public void setJiaojuList(List<MaterialsSupplierDetailsBean> jiajuList) {
        this.jiajuList = jiajuList;
    }

    public List<MaterialsSupplierDetailsBean> getJiadianList() {
        return jiadianList;
    }

    public void setJiadianList(List<MaterialsSupplierDetailsBean> jiadianList) {
        this.jiadianList = jiadianList;
    }
}
