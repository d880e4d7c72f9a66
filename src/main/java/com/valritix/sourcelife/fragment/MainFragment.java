/*
 * Builds the home screen's tab bar and pager from a tab list and shows a home alert when the
 * screen comes back. loadTabs fetches the tabs (cached copy first, then network), saves them and
 * passes them to applyTabs, which refills tabNames and rebuilds the indicator and the pager with
 * one child page per tab. A MainTabsEvent feeds applyTabs directly, and a login event reloads the
 * tabs. onResume and onHiddenChanged call loadActiveConfig when the user is logged in and no new
 * version is flagged, and onHiddenChanged keeps isVisibleToUser in step for the resume check.
 */
package com.valritix.sourcelife.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.sourcelife.MainActivity;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.activity.SearchActivity;
import com.valritix.sourcelife.adapter.ExamplePagerAdapter;
import com.valritix.sourcelife.adapter.MainFragmentPagerAdapter;
import com.valritix.sourcelife.base.BaseProgressFragment;
import com.valritix.sourcelife.model.ActiveConfigurationModel;
import com.valritix.sourcelife.model.BannerInfo;
import com.valritix.sourcelife.model.LoginSuccessNotificationEvent;
import com.valritix.sourcelife.model.MainTabsEvent;
import com.valritix.sourcelife.model.TabsModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.NetworkUtils;
import com.valritix.sourcelife.utils.SharedPrefsUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.ActiveConfigurationDialog;
import com.valritix.sourcelife.widget.ScaleTransitionPagerTitleView;
import com.valritix.sourcelife.widget.dialogBottom.AlertView;
import com.valritix.sourcelife.widget.dialogBottom.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */

public class MainFragment extends BaseProgressFragment {

    @BindView(R.id.llTopContent)
    LinearLayout llTopContent;
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.llSearchContent)
    LinearLayout llSearchContent;

    /**
     * Single source for the indicator's titles and count and for the number of child pages;
     * applyTabs refills it before either is rebuilt.
     */
    private List<String> tabNames = new ArrayList<>();

    private ExamplePagerAdapter pagerAdapter = null;
    /**
     * Rebuilt on every setupViewPager; entry i is the child made for tab i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private AlertView alertDialog = null;    //底部弹出框
    /**
     * Starts true. onHiddenChanged toggles it, and the resume path checks it before loading the
     * alert.
     */
    private boolean isVisibleToUser = true; //当前Fragment是否显示

    private void setupViewPager() {
        fragments.clear();
        for (int i = 0; i < tabNames.size(); i++) {
            // newInstance receives the tab position, not the tab's name.
            MainChildFragment childFragment = MainChildFragment.newInstance(i);
            fragments.add(childFragment);
        }
        // When isAdded() is false this returns after refilling fragments but before any adapter is
        // attached.
        if (!isAdded()) {
            return;
        }
        // The adapter uses the child fragment manager, so the pages belong to this fragment.
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // Keeps every page alive: with 5 tabs the limit is 4, so all 5 children are retained while
        // swiping.
        mViewPager.setOffscreenPageLimit(tabNames.size() - 1);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * A new navigator is made on each call, so the titles follow the current tabNames.
     */
    private void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(tabNames.get(index));
                titleView.setTextSize(17);
                // Unselected titles use the same white with the B3 alpha prefix, and selected ones
                // use full white.
                titleView.setNormalColor(Color.parseColor("#B3ffffff"));
                titleView.setSelectedColor(Color.parseColor("#ffffff"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so a tap selects the page at that title's
                        // position.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Sizes are given in dp and converted to pixels for the screen density;
                // MODE_EXACTLY makes the line take setLineWidth instead of the title's width.
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.0d));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20.0d));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.0d));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#ffffff"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scroll and selection, so taps and swipes
        // stay in step.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    /*****************
     * 切换环境 *
     *****************/

    private void showEnvSwitchDialog() {
        // Choosing an entry stores 1, 2 or 3 under switch_url, shows a toast, logs out and ends
        // the process.
        alertDialog = new AlertView(null, null, "取消", null,
                new String[]{"开发环境", "sit环境", "线上环境"},
                activity, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        SharedPrefsUtils.putInt("switch_url", 1);
                        ToastUtils.showCenteredToast(getActivity(), "已切换到测试环境，即将关闭，请重启");
                        break;
                    case 1:
                        SharedPrefsUtils.putInt("switch_url", 2);
                        ToastUtils.showCenteredToast(getActivity(), "已切换到sit环境，即将关闭，请重启");
                        break;
                    case 2:
                        SharedPrefsUtils.putInt("switch_url", 3);
                        ToastUtils.showCenteredToast(getActivity(), "已切换到线上环境，即将关闭，请重启");
                        break;
                }
                // Any position other than -1 logs out and exits, including positions outside 0 to
                // 2 that store nothing.
                if (position != -1) {
                    AppUtils.logout();
                    // The 2000 ms delay leaves the toast on screen before System.exit ends the
                    // process.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    }, 2000);
                }
            }
        });
    }


    /******************************
     * 检查是否有有效的公告可以公示 *
     ******************************/

    private void loadActiveConfig() {
        // Asks only for the YXB_APP_HOME_ALERT display code; no progress dialog is shown, and
        // failures go to the shared error parser.
        OkGo.<BaseOkGoResponse<List<ActiveConfigurationModel>>>get(ApiPath.getBannerInfo)
                .tag(this)//
                .params("displayCodeList", "YXB_APP_HOME_ALERT")
                .execute(new JsonCallback<BaseOkGoResponse<List<ActiveConfigurationModel>>>() {

                    @Override
                    public void onStart(Request<BaseOkGoResponse<List<ActiveConfigurationModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<List<ActiveConfigurationModel>>> response) {

                        // Each link of the chain is checked before it is read. Only the first
                        // result and its first content item are used, and the dialog also needs
                        // that item's contentInfoMap.
                        if (response.body().result.object != null && response.body().result.object.size() > 0
                                && response.body().result.object.get(0) != null
                                && response.body().result.object.get(0).YXB_APP_HOME_ALERT != null
                                && response.body().result.object.get(0).YXB_APP_HOME_ALERT.contentInfoList != null
                                && response.body().result.object.get(0).YXB_APP_HOME_ALERT.contentInfoList.size() > 0) {
                            List<BannerInfo.ContentInfoList> alertList = response.body().result.object.get(0).YXB_APP_HOME_ALERT.contentInfoList;
                            if (alertList.get(0) != null && alertList.get(0).contentInfoMap != null) {
                                ActiveConfigurationDialog activeConfigurationDialog = new ActiveConfigurationDialog(activity, alertList.get(0));
                                activeConfigurationDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ApiManager.APiErrorParse(activity, code, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }


    /**************
     * 加载首页Tab*
     **************/

    private void loadTabs() {
        // FIRST_CACHE_THEN_REQUEST delivers any cached reply first and then the network reply, so
        // the tabs can be applied twice in one load.
        OkGo.<BaseOkGoResponse<List<TabsModel>>>get(ApiPath.mallTabsUrl)
                .tag(this)//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("platformCode", "YXB")
                .params("version", "1.1")
                .execute(new JsonCallback<BaseOkGoResponse<List<TabsModel>>>() {

                    @Override
                    public void onStart(Request<BaseOkGoResponse<List<TabsModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseOkGoResponse<List<TabsModel>>> response) {
                        super.onCacheSuccess(response);
                        // Forwarding the cached reply to onSuccess gives it the same checks,
                        // saving and applyTabs as a network reply.
                        onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<List<TabsModel>>> response) {

                        // tabsLoaded is set only for a non-empty list, so onHiddenChanged keeps
                        // reloading until one arrives; the list is also saved as JSON under
                        // mainpagetablistdata.
                        if (response.body().result.object != null && response.body().result.object.size() > 0) {
                            SourceLifeApplication.tabsLoaded = true;
                            List<TabsModel> tabsModels = response.body().result.object;
                            if (tabsModels != null && tabsModels.size() > 0) {
                                SharedPrefsUtils.putString("mainpagetablistdata", new Gson().toJson(tabsModels));
                                //刷新TabMagicAdapter
                                applyTabs(tabsModels);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ApiManager.APiErrorParse(activity, code, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Names are replaced first because setupMagicIndicator and setupViewPager both read tabNames.
     */
    private void applyTabs(List<TabsModel> tabsModels) {
        tabNames.clear();
        for (int i = 0; i < tabsModels.size(); i++) {
            tabNames.add(tabsModels.get(i).name);
        }
        setupMagicIndicator();
        setupViewPager();
    }

    /**
     * Applies a tab list sent over the event bus on the main thread, without saving it or setting
     * tabsLoaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTabsLisEventInfo(MainTabsEvent event) {
        Log.i("appdebug", "MainFragment>>>>getTabsLisEventInfo>>>");
        if (event != null && event.list != null) {
            Log.i("appdebug", "MainFragment>>>>getTabsLisEventInfo>>>" + new Gson().toJson(event.list));
            applyTabs(event.list);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("appdebug", "MainFragment>>>>>*************onPause>>>");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("appdebug", "MainFragment>>>>>*************onResume>>>");
        // The alert loads only when MainActivity is the top activity, this fragment is not hidden,
        // the user is logged in and no new version is flagged.
        if (AppUtils.isTopActivity(activity, MainActivity.class.getName())
                && isVisibleToUser && AppUtils.isLoggedIn() && !MainActivity.hasNewVersion) {
            loadActiveConfig();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("appdebug", "MainFragment>>>>>*************onStop>>>");
    }

    /**
     * A login reloads the tabs, cached copy first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationLoginSuccessRefresh(LoginSuccessNotificationEvent event) {
        Log.i("appdebug", "MainFragment>>>>notificationLoginSuccessRefresh>>>");
        ///刷新Tabs
        loadTabs();
    }

    @Override
    protected void initView(View view) {

        setEventBusEnabled(true);

        // Any touch on the search bar opens SearchActivity with a fade; returning false leaves the
        // event unconsumed.
        llSearchContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                return false;
            }
        });
        // Only builds the action sheet here and keeps it in alertDialog.
        showEnvSwitchDialog();
        loadTabs();
    }

    @OnClick({R.id.llTopContent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTopContent:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("appdebug", "MainFragment>>>>**********************onHiddenChanged>>>" + (!hidden));
        // On showing, this warns when offline, reloads the tabs if no non-empty list has loaded
        // yet, and fetches the alert for a logged-in user unless a new version is flagged. Unlike
        // onResume, it skips the top-activity check.
        if (!hidden) {
            isVisibleToUser = true;
            if (!NetworkUtils.isNetworkConnected(SourceLifeApplication.appContext)) {
                ToastUtils.showCenteredToast(activity, "亲，请检查您的网络！");
            }
            if (!SourceLifeApplication.tabsLoaded) {
                loadTabs();
            }
            if (AppUtils.isLoggedIn() && !MainActivity.hasNewVersion) {
                loadActiveConfig();
            }
        } else {
            // Clearing the flag makes a later onResume skip the alert while this fragment stays
            // hidden.
            isVisibleToUser = false;
        }
    }
}
