/*
 * Builds a PopupWindow around a layout in a fixed order: inflate, initView, initEvent, create the
 * window, initWindow. The two hooks run from this constructor, before a subclass's own constructor
 * body and field initializers. So subclass fields are still unset there, and mInstance is still
 * null.
 */
package com.telvivo.qunyanzhujia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow over an inflated layout. Subclasses find their views in initView and wire them in
 * initEvent (both run before the window exists), then may adjust the window in initWindow after
 * calling super.
 */
public abstract class CommonPopupWindow {

    protected Context context;
    protected View contentView;
    protected PopupWindow mInstance;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        this.context = context;
        // Inflated with no parent, so the layout root's size attributes are ignored; the window
        // size comes from width and height.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        initView();
        initEvent();
        // mInstance exists only from here on, so initWindow and the public setters may use it, but
        // initView and initEvent may not.
        mInstance = new PopupWindow(contentView, width, height, false);
        initWindow();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    /**
     * Touches outside the content close the popup.
     */
    protected void initWindow() {
        mInstance.setTouchable(true);
        mInstance.setOutsideTouchable(true);
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return mInstance;
    }

    /**
     * A transparent background, so the layout's own background shows.
     */
    public void setBackgroundDrawable() {
        mInstance.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Lets the popup take key input, so the back key closes it.
     */
    public void setFocusable() {
        mInstance.setFocusable(true);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mInstance.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mInstance.showAtLocation(parent, gravity, x, y);
    }
}
