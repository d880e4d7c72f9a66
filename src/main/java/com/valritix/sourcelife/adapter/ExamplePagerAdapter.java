/*
 * Pages through a list of strings. Each page is a centered, black, 24sp TextView, added to the
 * container in instantiateItem and removed in destroyItem. The view itself serves as the page key,
 * which is why isViewFromObject compares by identity.
 */
package com.valritix.sourcelife.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ExamplePagerAdapter extends PagerAdapter {

    private List<String> mDataList;

    public ExamplePagerAdapter(List<String> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages. The other methods read the list without a null check.
        return this.mDataList == null ? 0 : this.mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        String title = ((TextView) object).getText().toString();
        // Pages are found by their text. After the list changes and notifyDataSetChanged runs, a
        // page moves to its title's new index, and a page whose title is gone returns
        // POSITION_NONE and is destroyed. With duplicate titles, indexOf returns the first match,
        // so both pages map to the same index.
        int index = this.mDataList.indexOf(title);
        if (index >= 0) {
            return index;
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setText(mDataList.get(position));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(24);
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.mDataList.get(position);
    }


}
