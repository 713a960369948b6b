package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Stand-in for Android-PickerView 4.x's OptionsPickerView: one list, or three linked lists
 * (the second and third columns show the sub-lists of the items picked before them), on the
 * ListViews tagged "options1".."options3" in the builder's layout.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final ListView[] wheels = new ListView[3];
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = findWheel("options" + (i + 1));
        }
        AdapterView.OnItemClickListener linkListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                linkColumns();
            }
        };
        wheels[0].setOnItemClickListener(linkListener);
        wheels[1].setOnItemClickListener(linkListener);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fill(wheels[0], options1Items, 0);
        fill(wheels[1], null, 0);
        fill(wheels[2], null, 0);
        linkColumns();
    }

    /**
     * Refills the second and third columns from the items picked before them, keeping each
     * column's index where the new sub-list still has it.
     */
    private void linkColumns() {
        int option1 = wheels[0].getCheckedItemPosition();
        if (options2Items != null) {
            fill(wheels[1], itemAt(options2Items, option1), wheels[1].getCheckedItemPosition());
        }
        if (options3Items != null) {
            fill(wheels[2], itemAt(itemAt(options3Items, option1), wheels[1].getCheckedItemPosition()), wheels[2].getCheckedItemPosition());
        }
    }

    private static <E> E itemAt(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    /**
     * Reports the picked index of each column to the OnOptionsSelectListener (0 for columns not
     * shown).
     */
    public void returnData() {
        linkColumns();
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCheckedItemPosition(),
                    options2Items == null ? 0 : wheels[1].getCheckedItemPosition(),
                    options3Items == null ? 0 : wheels[2].getCheckedItemPosition(), null);
        }
    }
}
