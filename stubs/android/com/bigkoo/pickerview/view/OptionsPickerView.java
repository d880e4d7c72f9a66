// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind); no registry serves it.
// Up to three linked wheels (e.g. province, city, area): the second shows the entries of the
// first's choice, the third those of the first two. Confirm answers the three indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        addTopBar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
            }
        });
        LinearLayout row = new LinearLayout(context);
        row.setPadding(0, dp(8), 0, dp(8));
        wheel1 = newWheel(row, "");
        wheel2 = newWheel(row, "");
        wheel3 = newWheel(row, "");
        contentContainer.addView(row);
        wheel1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillSecond();
            }
        });
        wheel2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillThird();
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        wheel1.setItems(texts(options1));
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fillSecond();
    }

    private void fillSecond() {
        if (options2 != null) {
            int i1 = wheel1.getCurrentItem();
            wheel2.setItems(i1 < options2.size() ? texts(options2.get(i1)) : null);
            if (mPickerOptions.isRestoreItem) {
                wheel2.setCurrentItem(0);
            }
        }
        fillThird();
    }

    private void fillThird() {
        if (options3 != null) {
            int i1 = wheel1.getCurrentItem();
            int i2 = wheel2.getCurrentItem();
            List<List<T>> areas = i1 < options3.size() ? options3.get(i1) : null;
            wheel3.setItems(areas != null && i2 < areas.size() ? texts(areas.get(i2)) : null);
            if (mPickerOptions.isRestoreItem) {
                wheel3.setCurrentItem(0);
            }
        }
    }

    private List<String> texts(List<T> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                // A null item shows as the text "null" here, while the library's wheel shows an
                // empty string for it.
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return texts;
    }

    private void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(),
                    wheel2.getCurrentItem(), wheel3.getCurrentItem(), clickView);
        }
        dismiss();
    }
}
