/*
 * Shows a VIP user's fans on two pager pages, with a count for each kind of fan above them, and
 * lets the user sort each page on its own. initContent finds or creates the two list fragments and
 * wires the filter bar, pager, pull-down refresh and reload callbacks. It then shows the loading
 * state and starts the first count request. currentPage, updated by the pager listener, decides
 * which fragment each sort, refresh and reload action reaches. The per-page filter index and
 * direction fields let the filter bar show a page's own choice again when the user switches back
 * to it.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.MainFragmentPagerAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.fragment.FansInnerListFragment;
import com.valritix.sourcelife.model.MyFansNumModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.widget.FansBottomTipDialog;
import com.valritix.sourcelife.widget.FansFiltrateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：vip用户粉丝列表activity
 */
public class VipFansActivity extends BaseToolbarActivity {

    /**
     * These views are assigned by VipFansActivity_ViewBinding using the ids shown, with required
     * lookups, so each id must exist in activity_vip_fans.
     */
    @BindView(R.id.fansFiltrateView)
    FansFiltrateView fansFiltrateView;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolBarLayout;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.llCommonFansContent)
    LinearLayout llCommonFansContent;
    @BindView(R.id.llPrivateFansContent)
    LinearLayout llPrivateFansContent;
    @BindView(R.id.ivSjLeft)
    ImageView ivSjLeft;
    @BindView(R.id.ivSjRight)
    ImageView ivSjRight;
    @BindView(R.id.tvSpecialFansNum)
    TextView tvSpecialFansNum;
    @BindView(R.id.tvCommonFansNum)
    TextView tvCommonFansNum;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;


    /**
     * Holds firstFragment at index 0 and secondFragment at index 1. This order must match the
     * pager positions and the tag suffixes searched in initContent.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * This is the pager position last reported by onPageSelected. The pager does not report the
     * first page shown, so the initial 0 stands for that page.
     */
    public int currentPage = 0;

    /**
     * These four fields record the last filter option and direction chosen while each page was
     * current. Both pages start at index 0, ascending, until the user picks another option.
     */
    private int page0FilterIndex = 0;
    private int page1FilterIndex = 0;
    private boolean page0Ascending = true;
    private boolean page1Ascending = true;

    /**
     * Direct references so callbacks can reach each page without indexing the list. Both are set
     * in initContent before any listener that uses them is attached; after a recreation they are
     * the pages the manager restored, which are the ones the pager shows.
     */
    private FansInnerListFragment firstFragment = null;
    private FansInnerListFragment secondFragment = null;

    /**
     * 我的粉丝数量
     */
    private void loadFansCounts() {
        // The callback drives both the load-status layout and the end of the pull-down refresh.
        // Success sets SUCCESS and fills the two counts. Failure sets ERROR and hands the code and
        // message to ApiManager. The request is tagged with this activity.
        OkGo.<BaseOkGoResponse<MyFansNumModel>>get(ApiPath.My_Fans_Num_Url)
                .tag(this)
                .execute(new JsonCallback<BaseOkGoResponse<MyFansNumModel>>() {
                    @Override
                    public void onFailed(String code, String message) {
                        loadDataLayout.setStatus(LoadDataLayout.ERROR);
                        ApiManager.APiErrorParse(context, code, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This runs for every count request, including the first load and reloads,
                        // not only those started by a pull-down.
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<MyFansNumModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<MyFansNumModel>> response) {
                        loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                        // If the result object is null, the status still becomes SUCCESS but the
                        // count texts keep their previous values.
                        MyFansNumModel model = response.body().result.object;
                        if (model != null) {
                            // An empty or null count string is shown as "0". For example,
                            // exclusiveFansNum "" displays "0", while "12" displays "12".
                            tvSpecialFansNum.setText(!TextUtils.isEmpty(model.exclusiveFansNum) ? model.exclusiveFansNum : "0");
                            tvCommonFansNum.setText(!TextUtils.isEmpty(model.ordinaryFansNum) ? model.ordinaryFansNum : "0");
                        }
                    }
                });
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_TRANSPARENT;
    }


    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.txt_fans);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_fans;
    }

    /**
     * Both tip icons open the same bottom dialog. The private-fans row selects page 0 and the
     * common-fans row selects page 1, matching the left and right indicators toggled in
     * onPageSelected.
     */
    @OnClick({R.id.llCommonFansContent, R.id.llPrivateFansContent, R.id.ivSpecialTip, R.id.ivCommonTip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCommonTip:
            case R.id.ivSpecialTip:{
                FansBottomTipDialog dialog = new FansBottomTipDialog(VipFansActivity.this);
                dialog.show();
            }break;
            case R.id.llPrivateFansContent: {
                viewPager.setCurrentItem(0);
            }break;
            case R.id.llCommonFansContent: {
                viewPager.setCurrentItem(1);
            }break;
            default:break;
        }
    }


    /**
     * The order of steps matters. Both fragments are resolved before any listener captures them,
     * and the list is filled before the adapter receives it. The first count load starts only
     * after the refresh and reload callbacks are attached.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {

        // The argument 0 or 1 matches the position each fragment takes in the pager, whose
        // adapter tags each page it adds with the pager id and that position.
        firstFragment = (FansInnerListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        secondFragment = (FansInnerListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        // A new instance is made only when the manager holds no page with that tag. Otherwise the
        // restored page is reused, which is the one the pager will actually show.
        if (firstFragment == null) firstFragment = FansInnerListFragment.newInstance(0);
        if (secondFragment == null) secondFragment = FansInnerListFragment.newInstance(1);
        fragments.add(firstFragment);
        fragments.add(secondFragment);

        // The three callbacks differ only in the sort field: center uses "number", left uses
        // "join_time" and right uses "rank_level". Each stores the index and direction for the
        // current page and sends "<field> asc" or "<field> desc" to that page's fragment.
        fansFiltrateView.setOnFiltrateItemSelectListener(new FansFiltrateView.onFiltrateItemSelectListener() {
            @Override
            public void onCenterSelectClick(int index, boolean ascending) {
                Log.i("FansDebug", "onCenterSelectClick>>>" + index + "  " + ascending);
                // For example, on page 1 a center tap with ascending false sets page1FilterIndex
                // to the index and page1Ascending to false, then calls
                // secondFragment.setSortOrder("number desc").
                if (currentPage == 0) {
                    page0FilterIndex = index;
                    page0Ascending = ascending;
                    if (ascending) {
                        firstFragment.setSortOrder("number asc");
                    } else {
                        firstFragment.setSortOrder("number desc");
                    }
                } else {
                    page1FilterIndex = index;
                    page1Ascending = ascending;
                    if (ascending) {
                        secondFragment.setSortOrder("number asc");
                    } else {
                        secondFragment.setSortOrder("number desc");
                    }
                }
            }

            @Override
            public void onLeftSelectClick(int index, boolean ascending) {
                Log.i("FansDebug", "onLeftSelectClick>>>" + index + "  " + ascending);
                // The page routing is the same as in onCenterSelectClick; only the sort field,
                // join_time, differs.
                if (currentPage == 0) {
                    page0FilterIndex = index;
                    page0Ascending = ascending;
                    if (ascending) {
                        firstFragment.setSortOrder("join_time asc");
                    } else {
                        firstFragment.setSortOrder("join_time desc");
                    }
                } else {
                    page1FilterIndex = index;
                    page1Ascending = ascending;
                    if (ascending) {
                        secondFragment.setSortOrder("join_time asc");
                    } else {
                        secondFragment.setSortOrder("join_time desc");
                    }
                }

            }

            @Override
            public void onRightSelectClick(int index, boolean ascending) {
                Log.i("FansDebug", "onRightSelectClick>>>" + index + "  " + ascending);
                // The page routing is the same again, here with the rank_level field.
                if (currentPage == 0) {
                    page0FilterIndex = index;
                    page0Ascending = ascending;
                    if (ascending) {
                        firstFragment.setSortOrder("rank_level asc");
                    } else {
                        firstFragment.setSortOrder("rank_level desc");
                    }
                } else {
                    page1FilterIndex = index;
                    page1Ascending = ascending;
                    if (ascending) {
                        secondFragment.setSortOrder("rank_level asc");
                    } else {
                        secondFragment.setSortOrder("rank_level desc");
                    }
                }
            }
        });


        // The adapter turns list index 0 into pager position 0 and index 1 into position 1. Those
        // positions are what the tag lookups above rely on.
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // This listener is the only place currentPage changes, so handlers that read it follow the
        // page the user last settled on.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                Log.i("FansDebug", "onPageSelected000>>>" + page0FilterIndex + "  " + page0Ascending);
                Log.i("FansDebug", "onPageSelected111>>>" + page1FilterIndex + "  " + page1Ascending);
                // For example, sorting page 0 by rank_level descending, swiping to page 1 and back
                // calls setInitViewStyle(page0FilterIndex, false), so the bar again shows that
                // choice.
                if (position == 0) {
                    ivSjLeft.setVisibility(View.VISIBLE);
                    ivSjRight.setVisibility(View.INVISIBLE);
                    fansFiltrateView.setInitViewStyle(page0FilterIndex, page0Ascending);
                } else {
                    ivSjLeft.setVisibility(View.INVISIBLE);
                    ivSjRight.setVisibility(View.VISIBLE);
                    fansFiltrateView.setInitViewStyle(page1FilterIndex, page1Ascending);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        /**
         * 下拉刷新
         */
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down reloads both counts but refreshes only the visible list. The other
                // page keeps its data until it is refreshed while current.
                loadFansCounts();
                //请求最新的数据
                if (currentPage == 0) {
                    firstFragment.refresh();
                } else {
                    secondFragment.refresh();
                }
            }
        });

        //点击重新加载时回调
        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View root, int status) {
                // A reload does the same work as a pull-down. The status layout reflects only the
                // count request, not the list refresh.
                loadFansCounts();
                //请求最新的数据
                if (currentPage == 0) {
                    firstFragment.refresh();
                } else {
                    secondFragment.refresh();
                }
            }
        });


        // Loading is shown first; the success or failure callback of the count request replaces
        // it.
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        loadFansCounts();
    }


}
