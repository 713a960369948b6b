/*
 * Single-method callback interface, stored and fetched through MyEventBus static accessors.
 */
package com.telvivo.qunyanzhujia.eventInterface;

public interface LoginOutListener {

    void loginOut();
}
