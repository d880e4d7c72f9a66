/*
 * Shows one tab of a shopping home screen: a two-column goods grid for the tab's category with
 * pull-to-refresh and page-by-page loading, plus, only when tabIndex is 0, a header with a banner
 * carousel, a category menu, two horizontal goods sections and an activity area. Every load,
 * whether lazy, pulled or a reload from the empty-state layout, goes through refreshData. That
 * method fires the header requests on the home tab and always fetches the tab list, and
 * refreshGoods asks for page 1 only once tabs have arrived, using the id of the tab at tabIndex.
 * pageNum and totalPages are shared by refreshGoods, loadGoodsPage and loadMoreGoods: a first page
 * sets pageNum to 2 when more pages exist, and each later page advances it by one. Non-home tabs
 * report progress through loadDataLayout, while the home tab uses a loading dialog and header
 * visibility, so tabIndex must be set by newInstance before the view is built.
 */
package com.valritix.sourcelife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.ClassifyListActivity;
import com.valritix.sourcelife.activity.TbGoodsDetailsActivity;
import com.valritix.sourcelife.activity.ZeroMoneyBuyActivity;
import com.valritix.sourcelife.adapter.MainClassifyViewAdapter;
import com.valritix.sourcelife.adapter.MainGoodsAdapter;
import com.valritix.sourcelife.adapter.MainHighComissionAdapter;
import com.valritix.sourcelife.base.BaseLazyLoadFragment;
import com.valritix.sourcelife.model.BannerInfo;
import com.valritix.sourcelife.model.BannerModel;
import com.valritix.sourcelife.model.GoodsListInfo;
import com.valritix.sourcelife.model.MainActivityModel;
import com.valritix.sourcelife.model.MainGoodsModel;
import com.valritix.sourcelife.model.MainTabsEvent;
import com.valritix.sourcelife.model.MenuModel;
import com.valritix.sourcelife.model.NewOrHighModel;
import com.valritix.sourcelife.model.TabsModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.ImageUtils;
import com.valritix.sourcelife.utils.LinkJumpUtils;
import com.valritix.sourcelife.utils.NetworkUtils;
import com.valritix.sourcelife.utils.SharedPrefsUtils;
import com.valritix.sourcelife.widget.ClassifySelectItemLay;
import com.valritix.sourcelife.widget.MeetingPlaceView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class MainChildFragment extends BaseLazyLoadFragment implements View.OnClickListener {
    //标签位置
    private int tabIndex = 0;
    //page num
    private int pageNum = 1;
    //page size
    private int pageSize = 20;
    //总页数
    private int totalPages = 0;
    //首页header部分
    private XBanner banner;
    /**
     * The header views from here to meetingView, plus the banner above and the classify and
     * menu-line views below, are looked up only when tabIndex is 0. On other tabs they stay null,
     * which is why every method that touches them runs only on the home tab.
     */
    private ClassifySelectItemLay classifyView;
    /**
     * Container for section 0 of newOrHighList. It is hidden when that section's first page has no
     * goods.
     */
    private LinearLayout newPersonContent;
    private TextView newPersonName;
    /**
     * Shown only when section 0 has more than one page of 10 goods. A tap reaches onClick and
     * opens the full list for that section.
     */
    private LinearLayout newPersonMore;
    private RecyclerView newPersonRecyclerView;
    /**
     * Container for section 1 of newOrHighList, shown or hidden the same way as the section 0
     * container.
     */
    private LinearLayout highCommissionContent;
    private TextView highCommissionName;
    public RelativeLayout highCommissionContentLayout;
    public LinearLayout highCommissionMore;
    private RecyclerView highCommissionRecyclerView;
    private TextView selectGoodsTitle;
    /**
     * Fed by loadMiddleBanner, and its taps go through the same link handling as the top banner.
     * Its container mainActivityLayout is hidden whenever the response carries no items.
     */
    private MeetingPlaceView meetingView;
    //main activity layout
    private RelativeLayout mainActivityLayout;
    //middle banner
    private RelativeLayout bannerContent;
    //商品列表
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //商品适配器
    private MainGoodsAdapter goodsAdapter;
    /**
     * A pull calls refreshData, and a load-more calls loadMoreGoods while pageNum is not past
     * totalPages.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    //标签集合
    private List<TabsModel> tabs = new ArrayList<>();
    //分类tab模块
    private LinearLayout newClassifyView;
    /**
     * Used instead of classifyView when the menu has exactly 6 items or more than 10. Its layout
     * manager and adapter are rebuilt by setupClassifyList on each such response.
     */
    private RecyclerView classifyRecyclerView;
    /**
     * Replaced by each loadNewOrHigh response. Entry 0 drives the new-person section, entry 1
     * drives the high-commission section, and both onClick and the section item clicks read their
     * name, categoryId, source and menuType from here.
     */
    private List<NewOrHighModel.InnerNewOrHighModel> newOrHighList = new ArrayList<>();
    /**
     * Stays null until setupClassifyList builds it, so loadClassify only calls replaceData after
     * that setup has run in the same branch.
     */
    private MainClassifyViewAdapter classifyAdapter = null;
    /**
     * menuLineParent is the track and menuLineChild the indicator. The child is shifted along the
     * parent in step with the horizontal scroll of classifyRecyclerView.
     */
    private RelativeLayout menuLineParent;
    private View menuLineChild;

    /**
     * On non-home tabs this shows LOADING, NO_NETWORK, ERROR, EMPTY or SUCCESS, and its reload
     * action runs refreshData. The home tab leaves its status alone apart from wiring the reload.
     */
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;

    /**
     * The layout must contain the recyclerView, smartRefreshLayout and loadDataLayout ids bound
     * above, because setupGoodsList and the load methods use them directly.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_child;
    }

    /**
     * Only builds the list, its header and the reload hook. No request starts here; data first
     * arrives through loadData.
     */
    @Override
    protected void initView(View view) {
        Log.i("dev","MainChildFragment>>>onCreateView");
        //初始化商品列表
        setupGoodsList();
        //空态页面，处理网络请求
        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View view, int type) {
                // A reload from any status goes through the full chain, including the tab list and
                // the home header requests, not just the goods page.
                refreshData();
            }
        });
    }

    /**
     * 懒加载：显示加载状态并刷新数据
     */
    @Override
    protected void loadData() {
        // The home tab shows a loading dialog. Other tabs put their empty-state layout into LOADING
        // before the first load.
        if (tabIndex != 0) {
            loadDataLayout.setStatus(LoadDataLayout.LOADING);
        } else {
            LinkJumpUtils.showLoading(activity, "");
        }
        // The loading state is shown first, and the tab and goods responses later move the layout
        // on to another status.
        refreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("dev","MainChildFragment>>>onViewCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("dev","MainChildFragment>>>onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("dev","MainChildFragment>>>onDestroyView");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("dev","MainChildFragment>>>onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("dev","MainChildFragment>>>onResume");
        // banner exists only on the home tab, so the other tabs skip the autoplay calls.
        if(banner != null){
            // Autoplay is resumed on every resume and stopped in onStop, so the carousel does not
            // keep running while the fragment is not visible.
            banner.startAutoPlay();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.i("dev","MainChildFragment>>>onStop");
        if(banner != null){
            banner.stopAutoPlay();
        }
    }

    /**
     * Registers the page image loader and the click handler on the home banner. It runs on every
     * home refresh and replaces the listeners with the same logic each time, and it must only be
     * called when tabIndex is 0, because banner is null otherwise.
     */
    private void setupBanner() {
        //设置Banner图片
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each page is inflated from view_banner_custom, which loadHomeBanner passes to
                // setBannerData. The cast below holds because that banner data list holds
                // BannerInfo.ContentInfoList items.
                View convertView = view.findViewById(R.id.home_banner_img);
                //img布局及数据绑定
                ImageUtils.loadImage((ImageView) convertView, ((BannerInfo.ContentInfoList) model).getXBannerUrl() );
            }
        });
        //设置Banner图片点击事件
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The model is the same ContentInfoList item that was bound to the page, so its
                // link data goes straight to LinkJumpUtils.
                BannerInfo.ContentInfoList bannerItem = (BannerInfo.ContentInfoList) model;
                //链接跳转
                LinkJumpUtils.handleBannerClick(activity, bannerItem);
            }
        });
    }

    /**
     * 初始化商品列表及头部
     */
    private void setupGoodsList() {
        // Two columns, with the home header added later as a header view of the same adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // Created with no data. The first page response fills it through replaceData, and tabIndex
        // is handed to the adapter as well.
        goodsAdapter = new MainGoodsAdapter(null, activity, tabIndex);
        //绑定适配器
        recyclerView.setAdapter(goodsAdapter);
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // On the home tab a pull also re-requests the banner, menu, sections and middle
                // banner, not just the goods.
                refreshData();
            }
        });
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is the next page to ask for, and totalPages comes from the latest goods
                // response. With totalCount 45 and pageSize 20, totalPages is 3: after page 1
                // pageNum is 2, after page 2 it is 3, page 3 is still fetched because 3 <= 3, and
                // its response shows no more data. Before any goods response totalPages is 0, so
                // load-more ends at once.
                if (pageNum <= totalPages) {
                    loadMoreGoods();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        //商品点击监听
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items that are null or lack a goodsId are ignored. Grid items open details with
                // the fixed source "M", while section items pass their section's source instead.
                GoodsListInfo goodsListInfo = (GoodsListInfo) adapter.getData().get(position);
                if (goodsListInfo == null || TextUtils.isEmpty(goodsListInfo.goodsId)) {
                    return;
                }
                openGoodsDetails(goodsListInfo, "M");
            }
        });
        //首页tab（特有的header）
        if (tabIndex == 0) {
            // The recyclerView is passed as parent only so the root gets proper layout params. It
            // is not attached here, because addHeaderView places it in the adapter.
            final View headView = LayoutInflater.from(activity).inflate(R.layout.view_header_of_main_goods,
                    recyclerView, false);
            banner = headView.findViewById(R.id.banner);
            classifyView = headView.findViewById(R.id.classifyView);
            newPersonContent = headView.findViewById(R.id.llNewPersonContent);
            newPersonName =headView.findViewById(R.id.tvNewPersonName);
            newPersonMore = headView.findViewById(R.id.llNewPersonMore);
            newPersonRecyclerView =headView.findViewById(R.id.newPersonRecyclerView);
            highCommissionContent = headView.findViewById(R.id.llHighCommissionContent);
            highCommissionContentLayout = headView.findViewById(R.id.rlHighCommissionContent);
            highCommissionMore =headView.findViewById(R.id.llHighCommissionMore);
            highCommissionName = headView.findViewById(R.id.tvHighCommissionName);
            highCommissionRecyclerView = headView.findViewById(R.id.highCommissionRecyclerView);
            selectGoodsTitle = headView.findViewById(R.id.tvSelectGoodsTitle);
            meetingView = headView.findViewById(R.id.meetingView);
            mainActivityLayout = headView.findViewById(R.id.rlMainActivity);
            bannerContent = headView.findViewById(R.id.rlBannerContent);
            newClassifyView = headView.findViewById(R.id.llNewClassifyView);
            classifyRecyclerView = headView.findViewById(R.id.classifyRecyclerView);
            menuLineParent = headView.findViewById(R.id.rlMenuLineParent);
            menuLineChild = headView.findViewById(R.id.viewMenuLineChild);
            classifyRecyclerView.setFocusableInTouchMode(false);
            classifyRecyclerView.requestFocus();
            newPersonRecyclerView.setFocusableInTouchMode(false);
            newPersonRecyclerView.requestFocus();
            highCommissionRecyclerView.setFocusableInTouchMode(false);
            highCommissionRecyclerView.requestFocus();
            //添加头部headerView
            goodsAdapter.addHeaderView(headView);
            // 130dp is the same height loadHomeBanner uses when there is more than one banner
            // image.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity,130.0F));
            banner.setPageTransformer(Transformer.Scale);
            // This is the initial size; loadHomeBanner sets the layout params again once it knows
            // how many images there are.
            banner.setLayoutParams(layoutParams);
            // Both more buttons are routed to onClick, which picks the section by view id.
            highCommissionMore.setOnClickListener(this);
            newPersonMore.setOnClickListener(this);
            // Taps in the activity area use the same banner link handling as the top carousel.
            meetingView.setOnReservingListener(new MeetingPlaceView.OnReservingListener() {
                @Override
                public void onReserving(BannerInfo.ContentInfoList infoList) {
                    //链接跳转
                    LinkJumpUtils.handleBannerClick(activity, infoList);
                }
            });
            // Taps in the grid menu go through the menu link handling, the same as taps in
            // classifyRecyclerView.
            classifyView.setOnReservingListener(new ClassifySelectItemLay.OnReservingListener() {
                @Override
                public void onReserving(MenuModel itemModel) {
                    //链接跳转
                    LinkJumpUtils.handleMenuClick(activity, itemModel);
                }
            });
        }
    }

    /**
     * 加载上拉自动加载
     */
    private void loadMoreGoods() {
        // Without a network no request is made, but the pull and load-more indicators are still
        // finished so they stop. Non-home tabs set NO_NETWORK on their empty-state layout.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            if(smartRefreshLayout != null){
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            if (tabIndex != 0) {
                loadDataLayout.setStatus(LoadDataLayout.NO_NETWORK);
            }
            return;
        }
        // Asks for page pageNum of the current tab's category and appends it. tabs is non-empty
        // whenever load-more gets here, because totalPages stays 0 until a goods response that
        // itself needed the tab list.
        OkGo.<BaseOkGoResponse<MainGoodsModel>>post(ApiPath.mallListOfTBK)
                .tag(this)
                .params("platformCode", "YXB")
                .params("version", "1.1")
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .params("categoryId", tabs.get(tabIndex).id)
                .params("channel", "APP")
                .execute(new JsonCallback<BaseOkGoResponse<MainGoodsModel>>() {
                    @Override
                    public void onFailed(final String errorCode, final String errorMessage) {
                        if(smartRefreshLayout != null){
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        if (tabIndex != 0) {
                            // On failure, non-home tabs set ERROR. The home tab only gets the
                            // APiErrorParse handling.
                            loadDataLayout.setStatus(LoadDataLayout.ERROR);
                        }
                        ApiManager.APiErrorParse(activity, errorCode, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<MainGoodsModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<MainGoodsModel>> response) {
                        // result.object carries the page. When it is null nothing is appended and
                        // pageNum is unchanged, so the next load-more asks for the same page
                        // again.
                        MainGoodsModel mainGoodsModel = response.body().result.object;
                        if (mainGoodsModel == null) {
                            if(smartRefreshLayout != null){
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        // The float division makes the ceiling work: totalCount 41 gives 41 / 20.0
                        // = 2.05, which rounds up to 3 pages, and totalCount 0 gives 0 pages.
                        totalPages = (int) Math.ceil((mainGoodsModel.totalCount / (float)pageSize));
                        List<GoodsListInfo> goodsList = mainGoodsModel.goodsList;
                        // Appends after the current items. The first page is never added here,
                        // since refreshGoods replaces the list.
                        goodsAdapter.addData(goodsList);
                        //判断页数
                        if (pageNum < totalPages) {
                            smartRefreshLayout.finishLoadMore();
                            pageNum++;
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The home-only header requests run in parallel with loadTabs and do not depend on it;
        // only the goods list waits for the tab response.
        if (tabIndex == 0) {
            // setupBanner needs the banner from the home header, which exists only when tabIndex is
            // 0.
            setupBanner();
            //首页Banner图
            loadHomeBanner();
            //首页分类
            loadClassify();
            //首页section数据
            loadNewOrHigh();
            //获取中部banner
            loadMiddleBanner();
        }
        //获取商品标签
        loadTabs();
    }

    /**
     * load home banner
     */
    private void loadHomeBanner() {
        // With FIRST_CACHE_THEN_REQUEST, OkGo first delivers any cached response to onCacheSuccess
        // and then the network one to onSuccess, so the carousel can be drawn twice.
        OkGo.<BaseOkGoResponse<List<BannerModel>>>get(ApiPath.getBannerInfo)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("displayCodeList", "YXB_APP_HOME_PAGE_INDEX_MIDDLE_BANNER1")
                .execute(new JsonCallback<BaseOkGoResponse<List<BannerModel>>>() {
                    @Override
                    public void onCacheSuccess(Response<BaseOkGoResponse<List<BannerModel>>> response) {
                        super.onCacheSuccess(response);
                        // The cached response is pushed through the same drawing code so that
                        // stored banners show before the network answers.
                        this.onSuccess(response);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        ApiManager.APiErrorParse(activity, errorCode, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<List<BannerModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<List<BannerModel>>> response) {
                        // Any missing level, whether list, first entry, display block or its
                        // contentInfoList, or an empty list, hides the whole banner area.
                        if(response.body().result.object != null && response.body().result.object.size() > 0){
                            List<BannerModel> bannerModelList = response.body().result.object;
                            if(bannerModelList.get(0) != null && bannerModelList.get(0).YXB_APP_HOME_PAGE_INDEX_MIDDLE_BANNER1 != null && bannerModelList.get(0).YXB_APP_HOME_PAGE_INDEX_MIDDLE_BANNER1.contentInfoList != null && bannerModelList.get(0).YXB_APP_HOME_PAGE_INDEX_MIDDLE_BANNER1.contentInfoList.size()>0){
                                bannerContent.setVisibility(View.VISIBLE);
                                List<BannerInfo.ContentInfoList> banners = bannerModelList.get(0).YXB_APP_HOME_PAGE_INDEX_MIDDLE_BANNER1.contentInfoList;
                                RelativeLayout.LayoutParams layoutParams;
                                // A single image gets 120dp with 15dp side margins. Two or more
                                // get the full-width 130dp height with autoplay and clip-children
                                // mode, so the neighbouring pages show beside the current one.
                                if(banners.size() == 1){
                                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity,120.0F));
                                    layoutParams.leftMargin = DensityUtils.dp2px(activity,15.0F);
                                    layoutParams.rightMargin = DensityUtils.dp2px(activity,15.0F);
                                }else {
                                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity,130.0F));
                                }
                                banner.setPageTransformer(Transformer.Scale);
                                banner.setLayoutParams(layoutParams);
                                banner.setAutoPlayAble(banners.size() > 1);
                                banner.setIsClipChildrenMode(banners.size() > 1);
                                // view_banner_custom is the page layout whose home_banner_img view
                                // the loader from setupBanner fills for each item.
                                banner.setBannerData(R.layout.view_banner_custom, banners);
                            }else{
                                bannerContent.setVisibility(View.GONE);
                            }
                        }else{
                            bannerContent.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * load middle banner
     */
    private void loadMiddleBanner() {
        // Uses the same banner endpoint with a different display code, and the same
        // cache-then-network double delivery as loadHomeBanner.
        OkGo.<BaseOkGoResponse<List<MainActivityModel>>>get(ApiPath.getBannerInfo)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("displayCodeList", "YXB_APP_ACTIVITY_INDEX_MIDDLE_BANNER1")
                .execute(new JsonCallback<BaseOkGoResponse<List<MainActivityModel>>>() {
                    @Override
                    public void onCacheSuccess(Response<BaseOkGoResponse<List<MainActivityModel>>> response) {
                        super.onCacheSuccess(response);
                        this.onSuccess(response);
                    }

                    @Override
                    public void onFailed(final String errorCode, final String errorMessage) {
                        ApiManager.APiErrorParse(activity, errorCode, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<List<MainActivityModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<List<MainActivityModel>>> response) {
                        // Every level of the response must be present and the item list non-empty,
                        // or else the activity area is hidden.
                        if(response.body().result.object != null && response.body().result.object.size() > 0
                                && response.body().result.object.get(0) != null && response.body().result.object.get(0).YXB_APP_ACTIVITY_INDEX_MIDDLE_BANNER1 != null
                                && response.body().result.object.get(0).YXB_APP_ACTIVITY_INDEX_MIDDLE_BANNER1.contentInfoList != null
                                && response.body().result.object.get(0).YXB_APP_ACTIVITY_INDEX_MIDDLE_BANNER1.contentInfoList.size() > 0){
                            //显示
                            mainActivityLayout.setVisibility(View.VISIBLE);
                            //活动1
                            List<BannerInfo.ContentInfoList> activity1List = response.body().result.object.get(0).YXB_APP_ACTIVITY_INDEX_MIDDLE_BANNER1.contentInfoList;
                            // The whole list goes to meetingView, which lays it out and reports
                            // taps back through the listener set in setupGoodsList.
                            meetingView.setData(activity1List);
                        }else{
                            //隐藏
                            mainActivityLayout.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * 获取tabs数据
     */
    private void loadTabs() {
        // Without a network the chain stops here, so no goods request is made. The pull and
        // load-more indicators are finished, and non-home tabs show NO_NETWORK.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            if(smartRefreshLayout != null){
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            if (tabIndex != 0) {
                loadDataLayout.setStatus(LoadDataLayout.NO_NETWORK);
            }
            return;
        }
        // No cache mode is set, so tabs always come from the network.
        OkGo.<BaseOkGoResponse<List<TabsModel>>>get(ApiPath.mallTabsUrl)
                .tag(this)
                .params("platformCode", "YXB")
                .params("version", "1.1")
                .execute(new JsonCallback<BaseOkGoResponse<List<TabsModel>>>() {
                    @Override
                    public void onFailed(final String errorCode, final String errorMessage) {
                        if (tabIndex != 0) {
                            loadDataLayout.setStatus(LoadDataLayout.ERROR);
                        }
                        ApiManager.APiErrorParse(activity, errorCode, errorMessage);
                        if(smartRefreshLayout != null){
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<List<TabsModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<List<TabsModel>>> response) {
                        // Only a non-empty list replaces tabs. An empty or missing list keeps the
                        // previous tabs, skips the goods request and just stops the indicators.
                        if (response.body().result.object != null && response.body().result.object.size() > 0) {
                            tabs = response.body().result.object;
                            // The new list is serialised and compared with the JSON stored under
                            // mainpagetablistdata. Only a different list is stored and posted as a
                            // MainTabsEvent, so an unchanged list sends no event.
                            String tabsResultStr = new Gson().toJson(tabs);
                            String currentPageTabsResultStr = SharedPrefsUtils.getString("mainpagetablistdata", "");
                            if(!tabsResultStr.equals(currentPageTabsResultStr)){
                                //更新缓存
                                SharedPrefsUtils.putString("mainpagetablistdata",tabsResultStr);
                                EventBus.getDefault().post(new MainTabsEvent(tabs));
                            }
                            // Runs after every successful tab load, changed or not, so a pull
                            // always refetches page 1 of the goods.
                            refreshGoods();
                        } else {
                            if(smartRefreshLayout != null){
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }
                        }

                    }
                });
    }

    /**
     * 获取精选首页分类
     */
    private void loadClassify() {
        // A POST with cache-then-network, so the menu can be drawn first from cache and then again
        // from the response.
        OkGo.<BaseOkGoResponse<List<MenuModel>>>post(ApiPath.mallClassify)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("platformCode", "YXB")
                .params("region", "app")
                .params("version", "1.1")
                .execute(new JsonCallback<BaseOkGoResponse<List<MenuModel>>>() {
                    @Override
                    public void onCacheSuccess(Response<BaseOkGoResponse<List<MenuModel>>> response) {
                        super.onCacheSuccess(response);
                        this.onSuccess(response);
                    }

                    @Override
                    public void onFailed(final String errorCode, final String errorMessage) {
                        ApiManager.APiErrorParse(activity, errorCode, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<List<MenuModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<List<MenuModel>>> response) {
                        List<MenuModel> list = response.body().result.object;
                        if(list != null && list.size() > 0){
                            // The menu count picks the widget. Exactly 6 items or more than 10 use
                            // classifyRecyclerView, with 12 giving a two-row horizontal grid and 6
                            // a single horizontal row. Counts of 1 to 5 and 7 to 10, such as 8,
                            // use classifyView instead.
                            if(list.size() == 6 || list.size() > 10){
                                // The list is set up and its adapter created before replaceData
                                // below, because classifyAdapter is still null on the first
                                // response.
                                setupClassifyList(list);
                                classifyView.setVisibility(View.GONE);
                                newClassifyView.setVisibility(View.VISIBLE);
                                classifyAdapter.replaceData(response.body().result.object);
                            }else{
                                classifyView.setVisibility(View.VISIBLE);
                                newClassifyView.setVisibility(View.GONE);
                                classifyView.setData(response.body().result.object);
                            }
                        }else{
                            // A null or empty list hides both menu widgets.
                            classifyView.setVisibility(View.GONE);
                            newClassifyView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 获得底部特殊主题（新人 高佣）
     */
    private void loadNewOrHigh(){
        // Fetches the section definitions, with cache-then-network, so each section can load
        // twice.
        OkGo.<BaseOkGoResponse<NewOrHighModel>>get(ApiPath.newOrHighsUrl)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("platformCode", "YXB")
                .execute(new JsonCallback<BaseOkGoResponse<NewOrHighModel>>() {
                    @Override
                    public void onCacheSuccess(Response<BaseOkGoResponse<NewOrHighModel>> response) {
                        super.onCacheSuccess(response);
                        this.onSuccess(response);
                    }

                    @Override
                    public void onFailed(final String errorCode, final String errorMessage) {
                        ApiManager.APiErrorParse(activity, errorCode, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<NewOrHighModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<NewOrHighModel>> response) {
                        if(response.body().result.object != null){
                            // The outer object wraps the list; newOrHighList is replaced even when
                            // the new list is null or empty.
                            newOrHighList = response.body().result.object.object;
                            if(newOrHighList != null && newOrHighList.size() > 0){
                                // One entry shows only the new-person section and two or more show
                                // both, though loadSectionGoods may hide either again if its first
                                // page is empty.
                                if(newOrHighList.size() == 1){
                                    newPersonContent.setVisibility(View.VISIBLE);
                                    highCommissionContent.setVisibility(View.GONE);
                                }else{
                                    newPersonContent.setVisibility(View.VISIBLE);
                                    highCommissionContent.setVisibility(View.VISIBLE);
                                }
                                // One goods request per entry. Only indices 0 and 1 have views, so
                                // entries beyond that are requested but drawn nowhere.
                                for(int i=0;i<newOrHighList.size();i++){
                                    loadSectionGoods(i);
                                }
                            }else{
                                newPersonContent.setVisibility(View.GONE);
                                highCommissionContent.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 加载底部section商品
     */
    private void loadSectionGoods(final int sectionIndex){
        // Bounds check against the current newOrHighList, since the list can be replaced between
        // the loop and this call.
        if(newOrHighList == null || sectionIndex > newOrHighList.size()-1){
            return;
        }
        // Always the first 10 goods of the section's category. source falls back to "M" and
        // menuType to an empty value when the section leaves them blank.
        OkGo.<BaseOkGoResponse<MainGoodsModel>>post(ApiPath.mallListOfTBK)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("platformCode", "YXB")
                .params("version", "1.1")
                .params("pageNum", 1)
                .params("pageSize", 10)
                .params("categoryId", newOrHighList.get(sectionIndex).categoryId)
                .params("source", !TextUtils.isEmpty(newOrHighList.get(sectionIndex).source) ? newOrHighList.get(sectionIndex).source : "M")
                .params("menuType", !TextUtils.isEmpty(newOrHighList.get(sectionIndex).menuType) ? newOrHighList.get(sectionIndex).menuType : "")
                .params("channel", "APP")
                .execute(new JsonCallback<BaseOkGoResponse<MainGoodsModel>>() {
                    @Override
                    public void onCacheSuccess(Response<BaseOkGoResponse<MainGoodsModel>> response) {
                        super.onCacheSuccess(response);
                        this.onSuccess(response);
                    }

                    @Override
                    public void onFailed(final String errorCode, final String errorMessage) {
                        ApiManager.APiErrorParse(activity, errorCode, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<MainGoodsModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<MainGoodsModel>> response) {
                        MainGoodsModel mainGoodsModel = response.body().result.object;
                        if (mainGoodsModel == null) {
                            return;
                        }
                        final List<GoodsListInfo> goodsList = mainGoodsModel.goodsList;
                        // This local totalPages shadows the field and leaves the goods-grid paging
                        // untouched. totalCount 25 gives ceil(2.5) = 3, so the more button shows,
                        // while 10 gives 1 and hides it.
                        int totalPages = (int) Math.ceil((mainGoodsModel.totalCount / 10.0f));
                        // The section name is set only when it has goods. An empty first page
                        // hides the section even if loadNewOrHigh had shown it.
                        if(sectionIndex == 0){
                            if(goodsList.size()>0){
                                newPersonContent.setVisibility(View.VISIBLE);
                                newPersonName.setText(newOrHighList.get(0).name);
                            }else{
                                newPersonContent.setVisibility(View.GONE);
                            }
                            if(totalPages>1){
                                newPersonMore.setVisibility(View.VISIBLE);
                            }else{
                                newPersonMore.setVisibility(View.GONE);
                            }
                        }else if(sectionIndex == 1){
                            if(goodsList.size()>0){
                                highCommissionContent.setVisibility(View.VISIBLE);
                                highCommissionName.setText(newOrHighList.get(1).name);
                            }else{
                                highCommissionContent.setVisibility(View.GONE);
                            }
                            if(totalPages>1){
                                highCommissionMore.setVisibility(View.VISIBLE);
                            }else{
                                highCommissionMore.setVisibility(View.GONE);
                            }
                        }
                        // Rebuilds that section's list with a new adapter on every response,
                        // cached or network, even when goodsList is empty.
                        setupSectionList(goodsList, sectionIndex);
                    }
                });
    }

    /**
     * 刷新商品列表第一页
     */
    private void refreshGoods() {
        // Same offline short-circuit as loadTabs; here pageNum is left as it was.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            if(smartRefreshLayout != null){
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            if (tabIndex != 0) {
                loadDataLayout.setStatus(LoadDataLayout.NO_NETWORK);
            }
            return;
        }
        // Always the first page. pageNum is reset here, where page 1 is asked for, so a refresh
        // whose tabs fail or come back empty leaves paging where the shown list is.
        //重置page num
        pageNum = 1;
        // Fetches page 1 of the current tab's category and replaces the grid with it. tabs is
        // non-empty here, because only a non-empty tab response calls this.
        OkGo.<BaseOkGoResponse<MainGoodsModel>>post(ApiPath.mallListOfTBK)
                .tag(this)
                .params("platformCode", "YXB")
                .params("version", "1.1")
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .params("categoryId", tabs.get(tabIndex).id)
                .params("channel", "APP")
                .execute(new JsonCallback<BaseOkGoResponse<MainGoodsModel>>() {
                    @Override
                    public void onFailed(final String errorCode, final String errorMessage) {
                        if(smartRefreshLayout != null){
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        if (tabIndex != 0) {
                            loadDataLayout.setStatus(LoadDataLayout.ERROR);
                        }
                        ApiManager.APiErrorParse(activity, errorCode, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<MainGoodsModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<MainGoodsModel>> response) {
                        // A null page leaves the current grid in place and only stops the
                        // indicators.
                        MainGoodsModel mainGoodsModel = response.body().result.object;
                        if (mainGoodsModel == null) {
                            // EMPTY is the status set for an empty first page, and only on
                            // non-home tabs.
                            if (pageNum == 1 && tabIndex != 0) {
                                loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                            }
                            if(smartRefreshLayout != null){
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        // Same ceiling as in loadMoreGoods: totalCount 20 gives exactly 1 page, so
                        // the branch below shows no more data right away.
                        totalPages = (int) Math.ceil((mainGoodsModel.totalCount / (float)pageSize));
                        List<GoodsListInfo> goodsList = mainGoodsModel.goodsList;
                        //结束下拉刷新
                        smartRefreshLayout.finishRefresh();
                        // Replaces rather than appends, which throws away any pages added by
                        // load-more before the pull.
                        goodsAdapter.replaceData(goodsList);
                        //首页显示title
                        if(tabIndex == 0){
                            // On the home tab, the title above the goods follows whether the first
                            // page has items. Other tabs switch their empty-state layout between
                            // SUCCESS for items and EMPTY for an empty list.
                            if(goodsList != null && goodsList.size() > 0){
                                selectGoodsTitle.setVisibility(View.VISIBLE);
                            }else{
                                selectGoodsTitle.setVisibility(View.GONE);
                            }
                        }else{
                            if(goodsList != null && goodsList.size() > 0){
                                loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                            }else{
                                loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                            }
                        }
                        //加载更多
                        if (pageNum < totalPages) {
                            smartRefreshLayout.finishLoadMore();
                            // After a fresh first page, the next page to request is 2. It is set
                            // directly because pageNum was put back to 1 before this request.
                            pageNum = 2;
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * 加载商品列表数据
     */
    private void loadGoodsPage() {
        // Handles both a first page and a later one: pageNum 1 replaces the grid, and any other
        // value appends. It uses the same offline and failure handling as refreshGoods.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            if(smartRefreshLayout != null){
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            if (tabIndex != 0) {
                loadDataLayout.setStatus(LoadDataLayout.NO_NETWORK);
            }
            return;
        }
        // Uses the current pageNum and the id of the current tab.
        OkGo.<BaseOkGoResponse<MainGoodsModel>>post(ApiPath.mallListOfTBK)
                .tag(this)
                .params("platformCode", "YXB")
                .params("version", "1.1")
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .params("categoryId", tabs.get(tabIndex).id)
                .params("channel", "APP")
                .execute(new JsonCallback<BaseOkGoResponse<MainGoodsModel>>() {
                    @Override
                    public void onFailed(final String errorCode, final String errorMessage) {
                        if(smartRefreshLayout != null){
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        if (tabIndex != 0) {
                            loadDataLayout.setStatus(LoadDataLayout.ERROR);
                        }
                        ApiManager.APiErrorParse(activity, errorCode, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<MainGoodsModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<MainGoodsModel>> response) {
                        MainGoodsModel mainGoodsModel = response.body().result.object;
                        // The EMPTY status is set only when page 1 came back without a body on a
                        // non-home tab; a null later page only stops the indicators.
                        if (mainGoodsModel == null) {
                            if (pageNum == 1 && tabIndex != 0) {
                                loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                            }
                            if(smartRefreshLayout != null){
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        totalPages = (int) Math.ceil((mainGoodsModel.totalCount / (float)pageSize));
                        List<GoodsListInfo> goodsList = mainGoodsModel.goodsList;
                        // Page 1 follows the same steps as refreshGoods, including the jump of
                        // pageNum to 2 when more pages exist.
                        if (pageNum == 1) {
                            //结束下拉刷新
                            smartRefreshLayout.finishRefresh();
                            goodsAdapter.replaceData(goodsList);
                            //首页显示title
                            if(tabIndex == 0){
                                if(goodsList != null && goodsList.size() > 0){
                                    selectGoodsTitle.setVisibility(View.VISIBLE);
                                }else{
                                    selectGoodsTitle.setVisibility(View.GONE);
                                }
                            }else{
                                if(goodsList != null && goodsList.size() > 0){
                                    loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                                }else{
                                    loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                                }
                            }
                            //加载更多
                            if (pageNum < totalPages) {
                                smartRefreshLayout.finishLoadMore();
                                pageNum = 2;
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            //加载更多
                            goodsAdapter.addData(goodsList);
                            if (pageNum < totalPages) {
                                smartRefreshLayout.finishLoadMore();
                                pageNum++;
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each more button opens the full list for its section. The size checks keep get(0) and
        // get(1) within bounds when newOrHighList holds fewer entries.
        switch (v.getId()) {
            case R.id.llNewPersonMore://更多
                if(newOrHighList != null && newOrHighList.size() > 0){
                    openClassifyList(newOrHighList.get(0).name, newOrHighList.get(0).categoryId, newOrHighList.get(0).source, newOrHighList.get(0).menuType);
                }
                break;
            case R.id.llHighCommissionMore://更多
                if(newOrHighList != null && newOrHighList.size() > 1){
                    openClassifyList(newOrHighList.get(1).name, newOrHighList.get(1).categoryId, newOrHighList.get(1).source, newOrHighList.get(1).menuType);
                }
                break;
        }
    }

    /*
     * 获取Fragment实例
     */
    public static MainChildFragment newInstance(int index) {
        // tabIndex is written straight into the field before the fragment is attached, so
        // setupGoodsList and every load method later see the right tab.
        MainChildFragment mainChildFragment = new MainChildFragment();
        mainChildFragment.tabIndex = index;
        return mainChildFragment;
    }

    /**
     * 首页header三个类型分类
     */
    private void setupClassifyList(List<MenuModel> data) {
        // More than 10 items fill a two-row horizontal grid. Otherwise, which from loadClassify
        // means exactly 6 items, they go in one horizontal row.
        if(data.size() > 10){
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,2,GridLayoutManager.HORIZONTAL,false);
            classifyRecyclerView.setLayoutManager(gridLayoutManager);
        }else{
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            classifyRecyclerView.setLayoutManager(linearLayoutManager);
        }
        // A new adapter is made on every call, and the field is repointed so that loadClassify and
        // the click handler below use the latest one.
        classifyAdapter = new MainClassifyViewAdapter(data,activity);
        classifyRecyclerView.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the field instead of the adapter argument; both are the same adapter
                // after this setup.
                MenuModel model = classifyAdapter.getData().get(position);
                //链接跳转
                LinkJumpUtils.handleMenuClick(activity, model);
            }
        });
        classifyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll range is floored at 20dp so that a tiny or unmeasured list still
                // gives a positive value.
                int maxDistance = classifyRecyclerView.computeHorizontalScrollRange();
                int minMaxDistance = DensityUtils.dp2px(activity,20.0F);
                if(maxDistance <= minMaxDistance){
                    maxDistance = minMaxDistance;
                }
                // offset is how far the list has scrolled, and extent is the visible width.
                int scrollX = classifyRecyclerView.computeHorizontalScrollOffset();
                int extent = classifyRecyclerView.computeHorizontalScrollExtent();
                // When the items fit, range equals extent and there is nothing to scroll.
                double scrollRatio = maxDistance > extent ? scrollX * 1.0 / (maxDistance -extent) : 0;
                // The indicator can travel the parent width minus its own width. With range 1000,
                // extent 400 and offset 300 the ratio is 300 / 600 = 0.5, so a 60px track and a
                // 20px indicator give a shift of 40 * 0.5 = 20px.
                int menuLineXDistance = menuLineParent.getWidth() - menuLineChild.getWidth();
                menuLineChild.setTranslationX(menuLineXDistance * (float) scrollRatio);
            }
        });
    }

    /**
     * 首页底部section商品列表
     */
    private void setupSectionList(List<GoodsListInfo> data, final int sectionIndex) {
        //第一步：创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        //第二步：控制列表的水平或垂直排列方式
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //第三步：设置布局管理器
        if(sectionIndex == 0){
            // Only sections 0 and 1 get a layout manager and adapter; for any other index the list
            // built here is attached to no view.
            newPersonRecyclerView.setLayoutManager(layoutManager);
        }else if(sectionIndex == 1){
            highCommissionRecyclerView.setLayoutManager(layoutManager);
        }
        //创建Adapter
        BaseQuickAdapter<GoodsListInfo,BaseViewHolder> sectionAdapter = new MainHighComissionAdapter(data,activity);
        //设置Adapter
        if(sectionIndex == 0){
            newPersonRecyclerView.setAdapter(sectionAdapter);
        }else if(sectionIndex == 1){
            highCommissionRecyclerView.setAdapter(sectionAdapter);
        }
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListInfo goodsListInfo = (GoodsListInfo) adapter.getData().get(position);
                // The empty-list check protects the get(sectionIndex) below when newOrHighList has
                // been replaced by an empty list since the section was drawn.
                if (goodsListInfo == null || TextUtils.isEmpty(goodsListInfo.goodsId) || newOrHighList == null || newOrHighList.size() <= 0) {
                    return;
                }
                // Details are opened with the section's own source, or with an empty source when
                // it is blank, unlike the grid, which always passes "M".
                openGoodsDetails(goodsListInfo, TextUtils.isEmpty(newOrHighList.get(sectionIndex).source) ? "" : newOrHighList.get(sectionIndex).source);
            }
        });
    }

    /**
     * open 分类商品列表
     */
    private void openClassifyList(String pageTitle, String categoryId, String source, String menuType) {
        // Opens the full goods list for one section, passing its title, category, source and menu
        // type as string extras.
        Intent intent = new Intent(activity, ClassifyListActivity.class);
        intent.putExtra("pagetitle", pageTitle);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("source", source);
        intent.putExtra("menuType", menuType);
        startActivity(intent);
    }

    /**
     * open 0元购
     */
    private void openZeroMoneyBuy(String pageTitle, String categoryIds, String source, String menuType,String channel) {
        // Builds the same kind of intent as openClassifyList, but with categoryIds and channel
        // extras for ZeroMoneyBuyActivity.
        Intent intent = new Intent(activity, ZeroMoneyBuyActivity.class);
        intent.putExtra("pagetitle", pageTitle);
        intent.putExtra("categoryIds", categoryIds);
        intent.putExtra("source", source);
        intent.putExtra("menuType", menuType);
        intent.putExtra("channel", channel);
        startActivity(intent);
    }

    /**
     * goodsName, goodsId and source are always passed. couponId, clickUrl, couponClickUrl and
     * incomeRatio are added only when non-empty, so the details screen finds those keys absent
     * rather than empty.
     */
    public void openGoodsDetails(GoodsListInfo info, String source){
        Intent intent = new Intent(activity, TbGoodsDetailsActivity.class);
        intent.putExtra("goodsName", info.goodsName);
        intent.putExtra("goodsId",info.goodsId);
        intent.putExtra("source", source);
        if(!TextUtils.isEmpty(info.couponId)){
            intent.putExtra("couponId", info.couponId);
        }
        if(!TextUtils.isEmpty(info.clickUrl)){
            intent.putExtra("clickUrl", info.clickUrl);
        }
        if(!TextUtils.isEmpty(info.couponClickUrl)){
            intent.putExtra("couponClickUrl", info.couponClickUrl);
        }
        if(!TextUtils.isEmpty(info.incomeRatio)){
            intent.putExtra("incomeRatio", info.incomeRatio);
        }
        startActivity(intent);
        // The custom enter and exit animations replace the default transition for this launch.
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

}
