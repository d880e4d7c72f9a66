/*
 * Supplies a list of fragments to a ViewPager and lets the whole list be replaced while running.
 * On replacement, setFragments removes the old fragments from the FragmentManager and waits for
 * that removal to finish. It then calls notifyDataSetChanged, and getItemPosition returning
 * POSITION_NONE makes the pager rebuild every page from the new list.
 */
package com.valritix.sourcelife.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private List<Fragment> fragments;

    /**
     * With this constructor the list stays null, so setFragments must run before the pager asks
     * for getCount or getItem.
     */
    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;

    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that no existing page keeps its place. Each
        // notifyDataSetChanged therefore destroys and re-creates every page instead of keeping the
        // old fragments.
        return PagerAdapter.POSITION_NONE;
    }


    public void setFragments(ArrayList<Fragment> fragments) {
        if (this.fragments != null) {
            // FragmentPagerAdapter finds fragments it has already added by a tag built from the
            // position. If the old fragments stayed attached, the new list's items would be
            // skipped in favour of them. executePendingTransactions makes the removal finish
            // before the list is swapped. commitAllowingStateLoss lets this run even after the
            // host's state was saved.
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        // Called only when no fragment is yet attached under this position's tag. An index outside
        // the list throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }
}
