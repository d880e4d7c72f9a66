// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind); no registry serves it.
// Wheels for year, month, day, hour, minute and second (the ones the type shows), kept within the
// range the builder set; the month and day wheels offer only the values that exist in the range.
// With a custom layout, the wheels go into its "timepicker" group (wheels with the ids year, month,
// day, hour, min, second in it are used as they are) and the layout's own buttons call
// returnData() and dismiss(); without one, a bar with cancel and confirm sits above the wheels.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private final WheelView[] wheels = new WheelView[6];
    private final int[] minValues = new int[6];
    private final Calendar start;
    private final Calendar end;
    private boolean updating;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : at(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : at(2100, 11, 31, 23, 59, 59);
        ViewGroup row = null;
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            View group = find(custom, "timepicker");
            row = group instanceof ViewGroup ? (ViewGroup) group : null;
            for (int i = 0; i < 6; i++) {
                View w = find(custom, WHEEL_IDS[i]);
                if (w instanceof WheelView) {
                    wheels[i] = (WheelView) w;
                    styleWheel(wheels[i], options.labels[i]);
                }
            }
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            addTopBar(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData(v);
                    dismiss();
                }
            });
        }
        if (row == null) {
            row = new LinearLayout(context);
            row.setPadding(0, dp(8), 0, dp(8));
            contentContainer.addView(row);
        }
        for (int i = 0; i < 6; i++) {
            // A wheel missing from the custom layout is made here and added to the row, so the
            // layout may hold any or none of the six. The library instead looks up all six ids in
            // the layout and uses the views it finds there.
            if (wheels[i] == null) {
                wheels[i] = newWheel(row, options.labels[i]);
            }
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            final int index = i;
            wheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int item) {
                    if (updating) {
                        return;
                    }
                    updating = true;
                    refill(index + 1, values());
                    updating = false;
                    if (mPickerOptions.timeSelectChangeListener != null) {
                        mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
                    }
                }
            });
        }
        Calendar initial = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (initial.before(start)) {
            initial = (Calendar) start.clone();
        } else if (initial.after(end)) {
            initial = (Calendar) end.clone();
        }
        updating = true;
        refill(0, new int[]{initial.get(Calendar.YEAR), initial.get(Calendar.MONTH) + 1, initial.get(Calendar.DAY_OF_MONTH),
                initial.get(Calendar.HOUR_OF_DAY), initial.get(Calendar.MINUTE), initial.get(Calendar.SECOND)});
        updating = false;
    }

    private static Calendar at(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c;
    }

    private View find(View root, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private int[] values() {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = minValues[i] + wheels[i].getCurrentItem();
        }
        return values;
    }

    /** Gives the wheels from 'from' on the values the range allows, keeping 'want' where it fits. */
    private void refill(int from, int[] want) {
        for (int i = from; i < 6; i++) {
            int year = minValues[0] + (i > 0 ? wheels[0].getCurrentItem() : 0);
            int month = minValues[1] + (i > 1 ? wheels[1].getCurrentItem() : 0);
            boolean atStart = i > 0 && year == start.get(Calendar.YEAR) && (i == 1 || month == start.get(Calendar.MONTH) + 1);
            boolean atEnd = i > 0 && year == end.get(Calendar.YEAR) && (i == 1 || month == end.get(Calendar.MONTH) + 1);
            int min;
            int max;
            if (i == 0) {
                min = start.get(Calendar.YEAR);
                max = end.get(Calendar.YEAR);
            } else if (i == 1) {
                min = atStart ? start.get(Calendar.MONTH) + 1 : 1;
                max = atEnd ? end.get(Calendar.MONTH) + 1 : 12;
            } else if (i == 2) {
                min = atStart ? start.get(Calendar.DAY_OF_MONTH) : 1;
                max = atEnd ? end.get(Calendar.DAY_OF_MONTH) : at(year, month - 1, 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                min = 0;
                max = i == 3 ? 23 : 59;
            }
            List<String> items = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                items.add(String.valueOf(v));
            }
            minValues[i] = min;
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(Math.max(min, Math.min(max, want[i])) - min);
        }
    }

    public Date getTime() {
        int[] v = values();
        return at(v[0], v[1] - 1, v[2], v[3], v[4], v[5]).getTime();
    }

    /** Answers the chosen time to the select listener (the custom layout's confirm calls this). */
    public void returnData() {
        returnData(null);
    }

    private void returnData(View clickView) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }
}
