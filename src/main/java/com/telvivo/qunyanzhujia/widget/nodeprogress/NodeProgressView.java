/*
 * Draws mNumber nodes evenly across the padded width, a third of the way down, with a line from
 * each node to the next and the stage name centred below. Node i is coloured when i <= curentNode
 * and the line leaving it when i < curentNode, so the coloured part ends on the current node. The
 * setters only store values; nothing redraws until reDraw or another invalidation.
 */
package com.telvivo.qunyanzhujia.widget.nodeprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The stages of a project as nodes on a line, each with its name below: the nodes up to the
 * current one are done (coloured), the rest still to come (grey). Set the names, the number of
 * nodes and the current node, then reDraw().
 */
public class NodeProgressView extends View {

    private static final int DONE_COLOR = 0xFFF04848;
    private static final int TODO_COLOR = 0xFFCCCCCC;
    private static final int TEXT_COLOR = 0xFF333333;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float nodeRadius;
    private final float lineWidth;

    /**
     * Names beyond mNumber are not drawn, and nodes beyond the list's size get no name.
     */
    private List<String> stageNameList = new ArrayList<>();
    private int mNumber;
    private int curentNode;

    public NodeProgressView(Context context) {
        this(context, null);
    }

    public NodeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nodeRadius = DensityUtil.dip2px(context, 6);
        lineWidth = DensityUtil.dip2px(context, 2);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(DensityUtil.dip2px(context, 12));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStageNameList(List<String> stageNameList) {
        this.stageNameList = stageNameList == null ? new ArrayList<String>() : stageNameList;
    }

    /**
     * Number of nodes.
     */
    public void setmNumber(int mNumber) {
        this.mNumber = mNumber;
    }

    /**
     * Index of the current node, from 0.
     */
    public void setCurentNode(int curentNode) {
        this.curentNode = curentNode;
    }

    public void reDraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or negative counts draw nothing, which also keeps cell from dividing by zero.
        if (mNumber <= 0) {
            return;
        }
        // Each node sits in the middle of an equal share of the width.
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mNumber;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
        // Baseline of the names: below the node centre by the radius plus one and a half text
        // sizes.
        float textY = y + nodeRadius + textPaint.getTextSize() * 1.5f;
        linePaint.setStrokeWidth(lineWidth);
        for (int i = 0; i < mNumber; i++) {
            // E.g. 300 px of content width and 3 nodes give a cell of 100 and nodes at 50, 150 and
            // 250 from the left padding.
            float x = getPaddingLeft() + cell * i + cell / 2;
            if (i < mNumber - 1) {
                // With 4 nodes and current node 1, nodes 0 and 1 and the line between them are
                // coloured, and the lines from node 1 onward are grey.
                linePaint.setColor(i < curentNode ? DONE_COLOR : TODO_COLOR);
                canvas.drawLine(x, y, x + cell, y, linePaint);
            }
            nodePaint.setColor(i <= curentNode ? DONE_COLOR : TODO_COLOR);
            canvas.drawCircle(x, y, nodeRadius, nodePaint);
            if (i < stageNameList.size()) {
                canvas.drawText(stageNameList.get(i), x, textY, textPaint);
            }
        }
    }
}
