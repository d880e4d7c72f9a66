/*
 * Shows a two-column grid of goods for one category, paged from the mallListOfTBK endpoint.
 * initContent reads the title, category id, source and menu type from the launching Intent, builds
 * the grid and its listeners, shows LOADING and requests page 1. loadGoodsPage posts the current
 * pageNum with those filters. Its success callback recomputes totalPages, replaces or appends the
 * adapter data, sets the status layout and moves pageNum forward. Pull-to-refresh and the status
 * layout's reload both go through reloadFirstPage, and tapping an item that has a goodsId opens
 * TbGoodsDetailsActivity.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.MainGoodsAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.GoodsListInfo;
import com.valritix.sourcelife.model.MainGoodsModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 分类列表
 */
public class ClassifyListActivity extends BaseToolbarActivity {

    /**
     * Extra names read in initContent; a screen launching this one puts the title, category id,
     * source and menu type under these keys.
     */
    public static final String PAGE_TITLE_KEY = "pagetitle";
    public static final String CATEGORY_ID_KEY = "categoryId";
    public static final String SOURCE_KEY = "source";
    public static final String MENU_TYPE_KEY = "menuType";

    @BindView(R.id.tv_actionbar_title)
    TextView tv_actionbar_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;

    private MainGoodsAdapter goodsAdapter;
    /**
     * These defaults are replaced in initContent by the Intent extras, before the first request
     * reads categoryId, source and menuType.
     */
    private String pageTitle = "源来生活";
    private String categoryId = "";
    private String source = "M";

    private String menuType = "";

    /**
     * pageNum is the next page to request: it starts at 1, is reset by reloadFirstPage and goes up
     * by one after each page that is not the last. totalPages stays 0 until a response with a
     * non-null payload arrives.
     */
    private int pageNum = 1;
    /**
     * Sent as the pageSize param and also used as the divisor when totalPages is worked out from
     * totalCount.
     */
    private int pageSize = 20;
    private int totalPages = 0;


    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_THEME;
    }

    @Override
    protected String getToolbarTitle() {
        return pageTitle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify_list;
    }


    private void initRecyclerView() {
        // Two columns; the adapter starts with no data and is filled only by the loadGoodsPage
        // callbacks.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        goodsAdapter = new MainGoodsAdapter(null, this, 1);
        recyclerView.setAdapter(goodsAdapter);
        // The first listener restarts from page 1. The second requests the next page only while
        // pageNum has not passed totalPages, and otherwise calls finishLoadMoreWithNoMoreData().
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(pageNum <= totalPages){
                    loadGoodsPage();
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds GoodsListInfo items, as put there by replaceData and addData;
                // an item without a goodsId is ignored.
                GoodsListInfo goodsListInfo = (GoodsListInfo) adapter.getData().get(position);
                if(goodsListInfo != null && !TextUtils.isEmpty(goodsListInfo.goodsId)){
                    openGoodsDetails(goodsListInfo);
                }
            }
        });
    }

    /**
     * pageNum must be 1 before loadGoodsPage reads it, so the success handler takes the
     * replaceData branch and the old list is dropped instead of appended to.
     */
    private void reloadFirstPage() {
        pageNum = 1;
        loadGoodsPage();
    }

    private void loadGoodsPage() {

        // The params carry the current pageNum and the filters from the Intent; platformCode,
        // version and channel are fixed values.
        OkGo.<BaseOkGoResponse<MainGoodsModel>>post(ApiPath.mallListOfTBK)
                .tag(this)
                .params("platformCode", "YXB")
                .params("version", "1.1")
                .params("pageNum", pageNum)
                .params("pageSize",pageSize)
                .params("categoryId",categoryId)
                .params("source",source)
                .params("menuType",menuType)
                .params("channel","APP")
                .execute(new JsonCallback<BaseOkGoResponse<MainGoodsModel>>() {
                    @Override
                    public void onFailed(String errorCode, String msg) {
                        // On failure the whole layout switches to ERROR, both refresh animations
                        // are stopped and pageNum keeps its value, so a reload or a new load-more
                        // asks for the same page again.
                        loadDataLayout.setStatus(LoadDataLayout.ERROR);

                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        ApiManager.APiErrorParse(context,errorCode,msg);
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
                        // result.object is the page payload; when it is null the else branch below
                        // runs and neither totalPages nor pageNum changes.
                        MainGoodsModel model = response.body().result.object;

                        // Example for the page count: totalCount 45 with pageSize 20 gives 45 / 20
                        // = 2.25, rounded up to 3 pages; totalCount 40 gives exactly 2. Both sides
                        // are cast to float so the fraction survives until Math.ceil.
                        if(model != null){
                            // 按每页条数计算总页数
                            totalPages = (int) Math.ceil((float) model.totalCount / (float)pageSize);
                            List<GoodsListInfo> newGoodsList = model.goodsList;

                            // pageNum 1 means a first load or a refresh: the list is replaced and
                            // the status layout decides between SUCCESS and EMPTY. Later pages are
                            // appended and leave the status layout alone.
                            if(pageNum == 1){
                                smartRefreshLayout.finishRefresh();
                                goodsAdapter.replaceData(newGoodsList);

                                if(newGoodsList != null && newGoodsList.size() > 0){
                                    loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                                }else {
                                    loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                                }

                                // With 3 pages, a first load moves pageNum to 2 for the next
                                // load-more. On the last page pageNum stays where it is and
                                // load-more is marked as having no more data.
                                if(pageNum < totalPages){
                                    smartRefreshLayout.finishLoadMore();
                                    ++pageNum;
                                }else {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }

                            }else {
                                goodsAdapter.addData(newGoodsList);
                                if(pageNum < totalPages){
                                    smartRefreshLayout.finishLoadMore();
                                    ++pageNum;
                                }else {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }

                        }else {
                            // A null payload counts as empty only on page 1; on a later page the
                            // list is left as it is and only the animations are stopped.
                            if(pageNum == 1){
                                loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                            }

                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
       // The extras must be read before loadGoodsPage below, which sends categoryId, source and
       // menuType.
       pageTitle = getIntent().getStringExtra(PAGE_TITLE_KEY);
       categoryId = getIntent().getStringExtra(CATEGORY_ID_KEY);
       source = getIntent().getStringExtra(SOURCE_KEY);
       menuType = getIntent().getStringExtra(MENU_TYPE_KEY);

        // initRecyclerView runs first so goodsAdapter and the listeners exist before the first
        // response arrives; LOADING is set before the request so its callbacks can replace it.
        initRecyclerView();
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        loadGoodsPage();
        // The status layout's reload callback restarts from page 1, whatever state it was showing.
        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View view, int state) {
                reloadFirstPage();
            }
        });
    }

    /**
     * Goods name, goods id and this screen's source are always passed. Coupon id, both click URLs
     * and income ratio are added only when non-empty, so the details screen gets no extra at all
     * for an empty value.
     */
    public void openGoodsDetails(GoodsListInfo goodsInfo){
        Intent intent = new Intent(ClassifyListActivity.this, TbGoodsDetailsActivity.class);
        intent.putExtra("goodsName",goodsInfo.goodsName);
        intent.putExtra("goodsId",goodsInfo.goodsId);
        intent.putExtra("source",source);

        if(!TextUtils.isEmpty(goodsInfo.couponId))
            intent.putExtra("couponId",goodsInfo.couponId);


        if(!TextUtils.isEmpty(goodsInfo.clickUrl))
            intent.putExtra("clickUrl",goodsInfo.clickUrl);

        if(!TextUtils.isEmpty(goodsInfo.couponClickUrl))
            intent.putExtra("couponClickUrl",goodsInfo.couponClickUrl);


        if(!TextUtils.isEmpty(goodsInfo.incomeRatio))
            intent.putExtra("incomeRatio",goodsInfo.incomeRatio);

        startActivity(intent);
        // Called right after startActivity so the custom enter and exit animations replace the
        // default transition for this launch.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
