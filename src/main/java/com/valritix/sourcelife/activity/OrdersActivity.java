/*
 * Shows the user's orders as four swipeable pages under a tab strip, in the themed toolbar screen.
 * initContent reads the bizType extra from the launching Intent. It then builds one
 * OrderListFragment per tab title, giving each that bizType and its tab index, and hands them to a
 * pager adapter. initMagicIndicator then builds a tab strip whose count and labels come from the
 * same tabTitles list. It binds that strip to the pager so swipes and tab taps stay in step, which
 * needs the pager to already hold its adapter.
 */
package com.valritix.sourcelife.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.MainFragmentPagerAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.fragment.OrderListFragment;
import com.valritix.sourcelife.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class OrdersActivity extends BaseToolbarActivity {
	/**
	 * Tab labels in page order. Each label's position is also the index given to that page's
	 * fragment and the page selected when the title is tapped, so the order and size of this list
	 * drive both the pages and the tabs.
	 */
	private List<String> tabTitles = Arrays.asList("全部", "已付款", "待收货", "已失效");
	public static final String BIZ_TYPE = "bizType";
	
	@BindView(R.id.indicator)
	MagicIndicator magicIndicator;
	@BindView(R.id.viewPager)
	ViewPager mViewPager;
	private List<Fragment> fragments = new ArrayList<>();
	/**
	 * Overwritten in initContent by the Intent extra; getStringExtra returns null when the extra
	 * is absent, so the fragments then receive null rather than this empty default.
	 */
	private String bizType = "";
	
	private void initViewPager() {
		// Cleared first so that another call rebuilds the pages instead of appending a second set
		// of fragments after the first.
		fragments.clear();
		for (int i = 0; i < tabTitles.size(); i++) {
			// Index i ties each fragment to the tab at the same position in tabTitles, e.g. i = 2
			// pairs with the third title.
			OrderListFragment frag = OrderListFragment.newInstance(bizType, i);
			fragments.add(frag);
		}
		MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(adapter);
		mViewPager.addOnPageChangeListener(pageChangeListener);
	}
	
	public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		}
		
		@Override
		public void onPageSelected(int position) {
		
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		
		}
	};
	
	private void initMagicIndicator() {
		CommonNavigator commonNavigator = new CommonNavigator(this);
		// Adjust mode spreads the titles across the strip instead of letting it scroll; with
		// getTitleWeight returning 1 for every position, the four tabs get equal widths.
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return tabTitles.size();
			}
			
			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
				// Unselected titles use white at alpha 0xb3 (about 70 percent opacity) and blend
				// toward solid white as their page becomes selected.
				colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#b3ffffff"));
				colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
				colorTransitionPagerTitleView.setText(tabTitles.get(index));
				colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Tapping a title only moves the pager; the binding made in
						// initMagicIndicator carries the change back to the indicator.
						mViewPager.setCurrentItem(index);
					}
				});
				return colorTransitionPagerTitleView;
			}
			
			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// MODE_EXACTLY draws the underline at the fixed 25dp width set below rather than
				// matching each title's width.
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setLineWidth(UIUtil.dip2px(context, 25.0));
				indicator.setColors(Color.WHITE);
				return indicator;
			}
			
			@Override
			public float getTitleWeight(Context context, int position) {
				
				return 1f;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
		// Binding forwards the pager's scroll and selection callbacks to the indicator, which
		// animates the underline and title colors during swipes.
		ViewPagerHelper.bind(magicIndicator, mViewPager);
	}
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_orders;
	}
	
	@Override
	protected int getToolbarStyle() {
		return TOOLBAR_STYLE_THEME;
	}
	
	@Override
	protected String getToolbarTitle() {
		return "我的订单";
	}
	
	@Override
	protected void initContent(Bundle savedInstanceState) {
		StatusBarUtils.initStatusBar(this);
		// Read before initViewPager, because the fragments are built with bizType.
		bizType = getIntent().getStringExtra(BIZ_TYPE);
		initViewPager();
		initMagicIndicator();
	}
}
