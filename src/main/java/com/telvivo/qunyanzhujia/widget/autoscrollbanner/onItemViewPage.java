/*
 * Callback through which ImagePagesAdapter reports the list index of a tapped picture.
 */
package com.telvivo.qunyanzhujia.widget.autoscrollbanner;

/**
 * Hears which picture of the list was tapped.
 */
public interface onItemViewPage {
    void onItemSelectPosition(int mPosition);
}
