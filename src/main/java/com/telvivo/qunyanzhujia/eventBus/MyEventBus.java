/*
 * Holds at most one listener of each of five callback types in static fields, so any code in the
 * process can register one with a setter and fetch it with the matching getter. A setter replaces
 * whatever was stored before, and passing null clears that slot. Each getter returns null until
 * its setter has run, so callers must null-check before invoking the callback. Nothing in this
 * class invokes a listener; the code that fetches one calls it.
 */
package com.telvivo.qunyanzhujia.eventBus;

import com.telvivo.qunyanzhujia.eventInterface.ApplySettleSuccessListener;
import com.telvivo.qunyanzhujia.eventInterface.LocateSuccessListener;
import com.telvivo.qunyanzhujia.eventInterface.LocationUpdateListener;
import com.telvivo.qunyanzhujia.eventInterface.LoginOutListener;
import com.telvivo.qunyanzhujia.eventInterface.RobOrderSuccessListener;

public class MyEventBus {

    /**
     * Each slot is static and stays filled until replaced or set to null. There is no
     * synchronization, so when setters race the last write wins.
     */
    private static LoginOutListener loginOutListener;
    private static ApplySettleSuccessListener applySettleSuccessListener;
    private static RobOrderSuccessListener robOrderSuccessListener;
    private static LocateSuccessListener locateSuccessListener;
    private static LocationUpdateListener locationUpdateListener;

    public static LoginOutListener getLoginOutListener() {
        return loginOutListener;
    }

    public static void setLoginOutListener(LoginOutListener loginOutListener) {
        MyEventBus.loginOutListener = loginOutListener;
    }

    public static ApplySettleSuccessListener getApplySettleSuccessListener() {
        return applySettleSuccessListener;
    }

    public static void setApplySettleSuccessListener(ApplySettleSuccessListener applySettleSuccessListener) {
        MyEventBus.applySettleSuccessListener = applySettleSuccessListener;
    }

    public static RobOrderSuccessListener getRobOrderSuccessListener() {
        return robOrderSuccessListener;
    }

    public static void setRobOrderSuccessListener(RobOrderSuccessListener robOrderSuccessListener) {
        MyEventBus.robOrderSuccessListener = robOrderSuccessListener;
    }

    public static LocateSuccessListener getLocateSuccessListener() {
        return locateSuccessListener;
    }

    public static void setLocateSuccessListener(LocateSuccessListener locateSuccessListener) {
        MyEventBus.locateSuccessListener = locateSuccessListener;
    }

    public static LocationUpdateListener getLocationUpdateListener() {
        return locationUpdateListener;
    }

    public static void setLocationUpdateListener(LocationUpdateListener locationUpdateListener) {
        MyEventBus.locationUpdateListener = locationUpdateListener;
    }
}
