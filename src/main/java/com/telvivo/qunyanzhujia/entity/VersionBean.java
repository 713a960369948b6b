/*
 * Read-only version-check reply: the newest version string, an update kind held as a bare int, its
 * notes and a flag; missing fields read as null, 0 or false.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Reply of CheckVersion.
 */
public class VersionBean implements BaseModel {

    private String appVersion;
    private int updateType;
    private String versionDescription;
    private boolean newVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public boolean isNewVersion() {
        return newVersion;
    }
}
