/*
 * Builds a set of static request parameters, recomputing each one on every call and caching it in
 * a static field.
 */
package com.telvivo.qunyanzhujia.entity;

import com.telvivo.base.lib.base.BaseModel;
import com.telvivo.base.lib.utils.DeviceUtil;
import com.telvivo.qunyanzhujia.application.MyApplication;
import com.telvivo.qunyanzhujia.util.MD5Util;

public class CommonParam implements BaseModel {

	private static String device_id; //(设备唯一标识码)
	private static String channel; // （注册方式[1 手机,2QQ,3微信,4微博]）
	private static String version; //客户端版本号


	private static String signature; //	（签名：md5(设备号+注册方式+客户端版本号+设备号后5位) + "1"）

	public static String getDeviceId() {

		// Queries DeviceUtil on each call, and getSignature calls this method three times.
		device_id = DeviceUtil.getDeviceID(MyApplication.getInstance());
		return device_id;
	}

	public static String getChannel() {
		// Always returns "1", whatever channel the user registered with.
		channel = "1";
		return channel;
	}

	public static String getVersion() {
		// Prefixes the app's version name with "V"; for example, version name 2.0 gives "V2.0".
		version = ("V"+MyApplication.getInstance().getVersionName());
		return version;
	}

	public static String getSignature() {
		// Hashes deviceId + "1" + version + the last five characters of deviceId with md5V2, then
		// appends "1". A device id shorter than five characters makes substring throw
		// StringIndexOutOfBoundsException.
		signature =MD5Util.md5V2(getDeviceId()+getChannel()+getVersion()
				+getDeviceId().substring(getDeviceId().length()-5))+"1";

		return signature;
	}
}
