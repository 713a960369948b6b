/*
 * City list request that adds a name value to the common fields; name stays null unless setName is
 * called.
 */
package com.telvivo.qunyanzhujia.request;

public class CityListReq extends CommonReq {

    private String device_id=super.getDevice_id();
    private String channel=super.getChannel();
    private String version=super.getVersion();
    private String signature=super.getSignature();
    private String token=super.getToken();
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
