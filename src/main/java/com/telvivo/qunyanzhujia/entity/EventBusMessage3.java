/*
 * Holds the type and count text in private fields written only through the setters; an unset type
 * stays 0 and an unset message stays null.
 */
package com.telvivo.qunyanzhujia.entity;

/**
 * EventBus message posted by the sign/place order and invite lists with a type and a count text.
 */
public class EventBusMessage3 {

    private String message;
    private int type;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }
}
