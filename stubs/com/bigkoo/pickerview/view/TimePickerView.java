package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for Android-PickerView 4.x's TimePickerView: year, month, day, hour, minute and
 * second wheels (ListViews tagged "year", "month", "day", "hour", "min", "second" in the
 * builder's layout), shown as setType says and kept inside the range set on the builder.
 */
public class TimePickerView extends BasePickerView {

    private static final String[] TAGS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final ListView[] wheels = new ListView[6];
    // The picked value of each field, and the value of each wheel's first row.
    private final int[] values = new int[6];
    private final int[] mins = new int[6];
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(PickerOptions options) {
        super(options);
        startDate = options.startDate != null ? options.startDate : dateOf(1900, 0, 1, 0, 0, 0);
        endDate = options.endDate != null ? options.endDate : dateOf(2100, 11, 31, 23, 59, 59);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        AdapterView.OnItemClickListener changeListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                readWheels();
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = findWheel(TAGS[i]);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemClickListener(changeListener);
            values[i] = date.get(FIELDS[i]);
        }
        refresh();
    }

    private static Calendar dateOf(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    private void readWheels() {
        for (int i = 0; i < wheels.length; i++) {
            values[i] = mins[i] + wheels[i].getCheckedItemPosition();
        }
        refresh();
    }

    /**
     * Gives each wheel the values allowed under the ones picked before it (a field is bounded
     * by the range only while every larger field sits on the range's first or last value), and
     * moves a picked value that fell out of its wheel's range back inside.
     */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < wheels.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? startDate.get(field) : (field == Calendar.DAY_OF_MONTH ? 1 : 0);
            int max;
            if (atEnd) {
                max = endDate.get(field);
            } else if (field == Calendar.DAY_OF_MONTH) {
                max = dateOf(values[0], values[1], 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                max = startDate.getMaximum(field);
            }
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart = atStart && values[i] == min;
            atEnd = atEnd && values[i] == max;
            List<String> items = new ArrayList<>();
            for (int value = min; value <= max; value++) {
                // Calendar counts months from 0; people from 1.
                items.add((field == Calendar.MONTH ? value + 1 : value) + mPickerOptions.labels[i]);
            }
            mins[i] = min;
            fill(wheels[i], items, values[i] - min);
        }
    }

    /**
     * Reports the picked date to the OnTimeSelectListener; hidden wheels keep the fields of the
     * date the picker opened on.
     */
    public void returnData() {
        readWheels();
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(
                    dateOf(values[0], values[1], values[2], values[3], values[4], values[5]).getTime(), null);
        }
    }
}
