/*
 * Same shape as EventBusMessage1 but a separate class, so EventBus subscribers receive the two by
 * their class. An unset type reads 0 and an unset message reads null.
 */
package com.telvivo.qunyanzhujia.entity;

/**
 * EventBus message from the sign/place order lists to ExtensionOrderFragment: which tab (type) and
 * its count text (message).
 */
public class EventBusMessage2 {

    public String message;
    public int type;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }
}
