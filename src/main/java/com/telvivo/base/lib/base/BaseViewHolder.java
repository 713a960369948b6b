/*
 * Lets BaseAdapter bind a row through a Callbacks object: bindData hands over the item, and bind
 * fills the row with the setter helpers. Each helper finds its view by id through the cached
 * getView. The row's own click listener is set in the constructor, so rows with plain Callbacks
 * are still clickable, but their clicks do nothing.
 */
package com.telvivo.base.lib.base;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvivo.base.lib.utils.Glides;

/**
 * Row holder: binds through its callbacks; with Callbacks2, the row and every registered child
 * view report clicks to onItemClick with the position read at click time.
 */
public class BaseViewHolder<T> extends ItemViewFinder {

    private final Callbacks<T> mCallbacks;
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition gives NO_POSITION while the row is being removed or while the
            // adapter waits for a layout after notifyDataSetChanged; clicks in that state are
            // dropped.
            if (mCallbacks instanceof Callbacks2 && position != RecyclerView.NO_POSITION) {
                ((Callbacks2<T>) mCallbacks).onItemClick(BaseViewHolder.this, v, position);
            }
        }
    };

    public BaseViewHolder(View itemView, Callbacks<T> callbacks) {
        super(itemView);
        mCallbacks = callbacks;
        itemView.setOnClickListener(mClickListener);
    }

    void bindData(T data) {
        // With null callbacks the row keeps its inflated content.
        if (mCallbacks != null) {
            mCallbacks.bind(this, data);
        }
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setViewVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    /**
     * Ids that are 0 or not found in the row are skipped.
     */
    public void setItemChildViewClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            View view = viewId == 0 ? null : getView(viewId);
            if (view != null) {
                // onItemClick receives the tapped view as v, so one handler can tell the row from
                // its child buttons by id.
                view.setOnClickListener(mClickListener);
            }
        }
    }

    public void setNetImage(int viewId, String url) {
        ImageView imageView = getView(viewId);
        // Glide ties the load to the view's context. A new load into the same recycled ImageView
        // replaces the earlier one.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public void setNetVideoV2(int viewId, String videoUrl) {
        ImageView imageView = getView(viewId);
        Glides.loadVideoForLocalUrlV2(videoUrl, imageView);
    }

    public void setImageResource(int viewId, int drawableRes) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(drawableRes);
    }

    /**
     * The drawable is fitted to the size of the image view.
     */
    public void setImageResourceWithSize(int viewId, int drawableRes) {
        ImageView imageView = getView(viewId);
        Glide.with(imageView.getContext()).load(drawableRes).into(imageView);
    }

    public void setTextColor(int viewId, String color) {
        TextView textView = getView(viewId);
        // Color.parseColor accepts forms like "#FF0000" or "#80FF0000" and names such as "red". It
        // throws IllegalArgumentException for text it cannot read.
        textView.setTextColor(Color.parseColor(color));
    }

    public void setTextBackground(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
    }

    public interface Callbacks<T> {
        void bind(BaseViewHolder<T> holder, T data);
    }

    public interface Callbacks2<T> extends Callbacks<T> {
        void onItemClick(BaseViewHolder<T> holder, View view, int position);
    }
}
