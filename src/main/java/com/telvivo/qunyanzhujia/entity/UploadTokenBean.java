/*
 * Read-only reply shared by the three upload-token calls; the token and the audio prefix are each
 * null when the reply leaves them out.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;

/**
 * Upload token for the file store (uploadImgToken, uploadVideoToken, uploadAudioToken), and the
 * URL prefix under which uploaded audio is found.
 */
public class UploadTokenBean implements BaseModel {

    private String audioPath;
    private String token;

    public String getAudioPath() {
        return audioPath;
    }

    public String getToken() {
        return token;
    }
}
