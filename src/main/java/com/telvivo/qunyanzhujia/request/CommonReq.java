/*
 * Base for request bodies: holds the device id, channel, version and signature from CommonParam
 * and the token from AccountUtil.
 */
package com.telvivo.qunyanzhujia.request;

import com.telvivo.base.lib.base.BaseModel;
import com.telvivo.qunyanzhujia.entity.CommonParam;
import com.telvivo.qunyanzhujia.util.AccountUtil;

public class CommonReq implements BaseModel {
    /**
     * These initializers call the getters, so each field gets its value when the object is
     * constructed.
     */
    private String device_id=getDevice_id();
    private String channel=getChannel();
    private String version=getVersion();
    private String signature=getSignature();
    private String token=getToken();


    /**
     * Each getter re-reads its source and overwrites the stored field, so it returns the current
     * value rather than the one from construction.
     */
    public String getDevice_id() {
        device_id=CommonParam.getDeviceId();
        return device_id;
    }


    public String getChannel() {
        channel= CommonParam.getChannel();
        return channel;
    }


    public String getVersion() {
        version=CommonParam.getVersion();
        return version;
    }


    public String getSignature() {
        signature=CommonParam.getSignature();
        return signature;
    }


    public String getToken() {
        token= AccountUtil.getInstance().getToken();
        return token;
    }
}
