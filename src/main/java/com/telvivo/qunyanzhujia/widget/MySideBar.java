/*
 * Draws A–Z down a narrow strip and turns touches on it into jumps within a city list. Each letter
 * owns an equal slice of the measured height. onTouchEvent turns the touch Y into a slice index
 * and shows that letter in a dialog TextView. It then asks the SectionIndexer taken from the
 * attached list's adapter for a position and has the ChooseCityFragment move there. setTextView,
 * setView and one of setListView or setRecyclerView must be called before the first touch, because
 * onTouchEvent uses them without null checks.
 */
package com.telvivo.qunyanzhujia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.fragment.ChooseCityFragment;

/**
 * 右侧字母栏
 */
public class MySideBar extends View {

    public MySideBar(Context context) {
        super(context);
        initData();
    }

    public MySideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public MySideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Filled by initData in every constructor, so the length is 26 from the start.
     */
    private char[] letters;
    private ListView listView;
    private RecyclerView recyclerView;
    private ChooseCityFragment view;
    private TextView mDialogText;
    /**
     * The adapter must implement SectionIndexer or the cast in the setters throws; whichever
     * setter runs last decides the indexer.
     */
    private SectionIndexer sectionIndexter = null;
    private int color = 0xff666666;

    private void initData() {

        letters = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
                'V', 'W', 'X', 'Y', 'Z'};

    }
    public void setListView(ListView listView){
        this.listView = listView;
        sectionIndexter = (SectionIndexer) listView.getAdapter();
    }

    public void setRecyclerView(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        sectionIndexter = (SectionIndexer) recyclerView.getAdapter();
    }

    public void setView(ChooseCityFragment view){
        this.view = view;
    }

    public void setTextView(TextView mDialogText){
        this.mDialogText = mDialogText;
    }

    public boolean onTouchEvent(MotionEvent event){
        super.onTouchEvent(event);
        int i = (int) event.getY();
        // Integer division picks the slice: with a height of 520 each slice is 20px, so y = 45
        // gives index 2 ('C'); values below 0 or past 'Z' are clamped.
        int idx = i /(getMeasuredHeight()/letters.length);
        if (idx >= letters.length){
            idx = letters.length -1;
        }else if (idx <0){
            idx = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
            setBackgroundResource(R.drawable.scrollbar_bg);
            mDialogText.setVisibility(View.VISIBLE);
            mDialogText.setText(String.valueOf(letters[idx]));
            mDialogText.setTextSize(34);
            // The letter is passed as its char code ('C' is 67); -1 means no entry for that
            // letter, and the touch is consumed without moving the list.
            int position = sectionIndexter.getPositionForSection(letters[idx]);
            if (position == -1){
                return true;
            }
            view.moveToPosition(position);
        }else {
            mDialogText.setVisibility(View.INVISIBLE);
        }
        // Lifting the finger clears the highlight background set on down or move.
        if (event.getAction() == MotionEvent.ACTION_UP){
            setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        return true;
    }

    protected void onDraw(Canvas canvas){

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(30);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        float widthCenter = getMeasuredWidth() / 2;

        if(letters.length>0){
            // Each baseline sits at the bottom of its slice, (i+1)*height, so row 0 is drawn
            // within the first slice.
            float height = getMeasuredHeight() / letters.length;
            for (int i = 0; i < letters.length; i++) {
                canvas.drawText(String.valueOf(letters[i]), widthCenter, (i+1)*height, paint);
            }
        }

        invalidate();
        super.onDraw(canvas);

    }

}
