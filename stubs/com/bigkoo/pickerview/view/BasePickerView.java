package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView 4.x's BasePickerView: inflates the picker layout given to the
 * builder (and hands it to the CustomListener), and shows it at the bottom of the activity's
 * content over a dimmed backdrop; a touch on the backdrop dismisses it. The wheels are plain
 * ListViews found in the layout by their tags: a tap on a row picks it.
 */
public abstract class BasePickerView {

    private static final int ROWS = 5;

    protected final PickerOptions mPickerOptions;
    protected final View contentView;
    private final FrameLayout rootView;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        rootView = new FrameLayout(options.context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView = LayoutInflater.from(options.context).inflate(options.layoutRes, rootView, false);
        // Touches on the picker itself must not reach the backdrop.
        contentView.setClickable(true);
        rootView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.customListener != null) {
            options.customListener.customLayout(contentView);
        }
    }

    /**
     * The picker appears at once here; the library's picker slides in from the bottom by default.
     */
    public void show() {
        if (rootView.getParent() != null) {
            return;
        }
        ViewGroup content = (ViewGroup) ((Activity) mPickerOptions.context).getWindow()
                .getDecorView().findViewById(android.R.id.content);
        content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The picker is removed at once here; the library's picker slides out first by default and is
     * removed when that ends.
     */
    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * The column tagged so in the layout, made to pick one row and sized to show ROWS rows.
     */
    protected ListView findWheel(String tag) {
        ListView wheel = (ListView) contentView.findViewWithTag(tag);
        wheel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        wheel.getLayoutParams().height = ROWS * rowHeight();
        return wheel;
    }

    /**
     * A row is the content text size times the line spacing tall.
     */
    private int rowHeight() {
        // The multiplier is used as given here; the library's wheels keep it between 1.0 and 4.0.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                contentView.getResources().getDisplayMetrics()) * mPickerOptions.lineSpacingMultiplier);
    }

    /**
     * Shows items (by toString) in the column with the row at index picked and scrolled to the
     * middle, or the last row when there are fewer; an empty or missing list shows one blank row.
     */
    protected void fill(ListView wheel, List<?> items, int index) {
        int size = items == null ? 0 : items.size();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            rows.add(String.valueOf(items.get(i)));
        }
        if (rows.isEmpty()) {
            rows.add("");
        }
        final int rowHeight = rowHeight();
        wheel.setAdapter(new ArrayAdapter<String>(wheel.getContext(), android.R.layout.simple_list_item_activated_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent);
                view.setMinHeight(rowHeight);
                view.setMinimumHeight(rowHeight);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
        int checked = Math.max(0, Math.min(index, rows.size() - 1));
        wheel.setItemChecked(checked, true);
        wheel.setSelectionFromTop(checked, rowHeight * (ROWS / 2));
    }
}
