/*
 * Describes one album image entry: two state flags plus a remote and a local image string, with a
 * getter and setter for each and no logic.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

public class AlbumBean implements BaseModel {
    /**
     * Under the JavaBeans naming rules, the accessors isEdit/setEdit and isAdd/setAdd expose these
     * flags as the properties edit and add.
     */
    private boolean isEdit;
    private boolean isAdd;
    private String imgHttp;
    private String imgPath;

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
}
