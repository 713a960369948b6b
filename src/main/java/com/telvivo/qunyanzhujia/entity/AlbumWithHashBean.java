/*
 * Holds the same album entry fields as AlbumBean plus a hash string, with plain getters and
 * setters; unlike AlbumBean, it does not implement BaseModel.
 */
package com.telvivo.qunyanzhujia.entity;

public class AlbumWithHashBean {
    private boolean isEdit;
    private boolean isAdd;
    private String imgHttp;
    private String imgPath;
    /**
     * hash is stored and returned as given; nothing in this class computes or checks it.
     */
    private String hash;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getImgHttp() {
        return imgHttp;
    }

    public void setImgHttp(String imgHttp) {
        this.imgHttp = imgHttp;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
