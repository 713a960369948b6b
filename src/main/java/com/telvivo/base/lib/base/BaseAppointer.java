/*
 * Keeps the view passed at construction in a protected field, for subclasses to call back on.
 */
package com.telvivo.base.lib.base;

/**
 * Presenter base: holds the view (fragment or activity) that the backend answers are handed to.
 */
public class BaseAppointer<V> {

    protected V view;

    public BaseAppointer(V view) {
        this.view = view;
    }
}
