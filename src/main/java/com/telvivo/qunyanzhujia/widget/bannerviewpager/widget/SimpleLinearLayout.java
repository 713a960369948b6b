/*
 * Base layout that stores the context and a data-preparing flag, then calls the overridable
 * initViews hook from each constructor.
 */
package com.telvivo.qunyanzhujia.widget.bannerviewpager.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class SimpleLinearLayout extends LinearLayout {


    protected View contentView;
    protected Context mContext;
    //是否正在请求数据 true-正在准备数据 false-准备完毕
    protected AtomicBoolean isPreparingData;

    public SimpleLinearLayout(Context context) {
        super(context);
        // mContext is set before initViews because subclasses read it there.
        mContext = context;
        isPreparingData = new AtomicBoolean(false);
        // initViews runs before subclass field initializers, so a subclass field with an
        // initializer would overwrite what initViews stored.
        this.initViews();
    }

    public SimpleLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        isPreparingData = new AtomicBoolean(false);
        this.initViews();
    }

    protected void initViews() {


    }


}
