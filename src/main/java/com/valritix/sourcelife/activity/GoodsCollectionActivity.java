/*
 * Lists the user's collected goods, requested as type "T" in pages of 20, with pull-to-refresh and
 * load-more. refreshData, the load-more listener and the response callback share pageNum and
 * totalPages to decide which page to request next. The toolbar's right text toggles a manage mode
 * that shows selection boxes and a bottom delete bar. Deleting posts the selected relIds, then
 * leaves manage mode and reloads page 1. Opening an item starts the detail screen for a result,
 * and returning from it reloads page 1.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.CollectionAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.CollectionListInfo;
import com.valritix.sourcelife.model.CollectionModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.NetworkUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品收藏
 *
 */
public class GoodsCollectionActivity extends BaseToolbarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;

    @BindView(R.id.rlBottomManage)
    RelativeLayout rlBottomManage;
    @BindView(R.id.tvBottomDelete)
    TextView tvBottomDelete;

    @BindView(R.id.checkbox)
    CheckBox checkbox;


    /**
     * Created in initRecyclerView around dataList; the selection map and rows read from it drive
     * deletion and item clicks.
     */
    private CollectionAdapter adapter = null;

    /**
     * pageNum is the 1-based page the next request asks for. totalPages is 0 until a response
     * arrives. Before the first success, a load-more therefore tests 1 <= 0, sends nothing and
     * reports no more data.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private int totalPages = 0;

    private List<CollectionListInfo> dataList = new ArrayList<>();

    //管理模式
    private boolean manageMode = false;

    /**
     * Any result from the detail screen, whatever its result code, triggers a reload in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_DETAIL = 100;

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.txt_collection);
    }

    /**
     * Walks the adapter's position-to-selected map and collects the relId of each position marked
     * true. The order follows the map's iteration, not the list order.
     */
    private List<String> getSelectedRelIds() {
        List<String> selectedRelIds = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : adapter.getMapData().entrySet()) {
            int keyPosition = entry.getKey();
            if (entry.getValue() == true) {
                selectedRelIds.add(adapter.getData().get(keyPosition).relId);
            }
        }
        return selectedRelIds;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CollectionAdapter(dataList, context);
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only sends a request while pageNum is within totalPages. Otherwise it
                // calls finishLoadMoreWithNoMoreData() on the layout and sends nothing.
                if (pageNum <= totalPages) {
                    loadCollectionPage();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        adapter.setOnLayoutItemClickListener(new CollectionAdapter.OnLayoutItemClickListener() {
            @Override
            public void onAdapterItemClick(int position) {
                // Looks the item up by adapter position at click time; a null entry opens nothing.
                CollectionListInfo goods = adapter.getData().get(position);
                if (goods != null) {
                    openGoodsDetail(goods);
                }
            }
        });
    }


    /**
     * Resetting to page 1 makes the next response take the replace branch instead of appending.
     */
    private void refreshData() {
        pageNum = 1;
        loadCollectionPage();
    }

    private void loadCollectionPage() {
        // With no connection no request is sent. finishRefresh() and finishLoadMore() are still called, and NO_NETWORK is
        // shown.
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            loadDataLayout.setStatus(LoadDataLayout.NO_NETWORK);
            return;
        }
        // pageNum is read when the request is built, so it must not change until this response is
        // handled.
        PostRequest postRequst = OkGo.<BaseOkGoResponse<CollectionModel>>post(ApiPath.Collection_List_Url)
                .tag(this)
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .params("type", "T");

        postRequst.execute(new JsonCallback<BaseOkGoResponse<CollectionModel>>() {

            @Override
            public void onFailed(String apiCode, String apiMsg) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                loadDataLayout.setStatus(LoadDataLayout.ERROR);

                ApiManager.APiErrorParse(context, apiCode, apiMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onStart(Request<BaseOkGoResponse<CollectionModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseOkGoResponse<CollectionModel>> response) {
                // A present object always updates totalPages first, so the comparisons below use
                // this response's page count.
                CollectionModel data = response.body().result.object;
                if (data != null) {
                    totalPages = data.pages;
                    List<CollectionListInfo> list = data.list;
                    // pageNum only advances after a page succeeds, so a failed load asks for the
                    // same page again. With pages = 3: after page 1 pageNum becomes 2, after page
                    // 2 it becomes 3, and after page 3 it stays at 3 and finishLoadMoreWithNoMoreData() is called.
                    if (pageNum == 1) {
                        smartRefreshLayout.finishRefresh();
                        // A first-page response replaces the rows entirely. The list may be null
                        // or empty, and in that case EMPTY is shown.
                        adapter.replaceData(list);
                        if (list != null && list.size() > 0) {
                            loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                        } else {
                            loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                        }
                        if (pageNum < totalPages) {
                            smartRefreshLayout.finishLoadMore();
                            pageNum++;
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // Later pages are appended to the rows already shown.
                        adapter.addData(list);

                        if (pageNum < totalPages) {
                            smartRefreshLayout.finishLoadMore();
                            pageNum++;
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // A null object only shows EMPTY on the first page. On later pages the
                    // items already loaded stay.
                    if (pageNum == 1) {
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

    /**
     * 管理 按钮 切换选中模式
     */
    private void toggleManageMode() {
        // Each call flips the mode, so calls must alternate: the delete success path relies on
        // being in manage mode when it toggles back out.
        manageMode = !manageMode;
        adapter.showLeftSelectMenu(manageMode);
        if (manageMode) {
            rlBottomManage.setVisibility(View.VISIBLE);
            setListBottomMargin(80);
            // Unchecking a select-all box that was left checked fires its listener, which clears
            // every item's selection. An already unchecked box fires nothing.
            checkbox.setChecked(false);
            setRightText(getResources().getString(R.string.txt_complete));
        } else {
            setListBottomMargin(0);
            rlBottomManage.setVisibility(View.GONE);
            setRightText(getResources().getString(R.string.txt_manage));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE_NO_LINE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; resultCode and data are ignored.
        if (requestCode == REQUEST_CODE_DETAIL) {
            refreshData();
        }
    }

    @OnClick({R.id.tvBottomDelete})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any id check.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvBottomDelete:
                List<String> selectedList = getSelectedRelIds();
                // With nothing selected no request is sent.
                if (selectedList.size() > 0) {
                    cancelCollection(selectedList);
                }
                break;
        }
    }

    private void setListBottomMargin(int bottomMargin) {
        // Fresh MATCH_PARENT params replace whatever the list had, so any layout rules on it are
        // dropped; only the bottom margin is set.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = DensityUtils.dp2px(context, bottomMargin);
        recyclerView.setLayoutParams(params);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setRightText(getResources().getString(R.string.txt_manage));
        rlBottomManage.setVisibility(View.GONE);
        tv_actionbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manage mode cannot be entered while the list is empty; a toast is shown instead.
                if (adapter.getData().size() <= 0) {
                    ToastUtils.showCenteredToast(context, "暂无收藏记录，快去收藏吧！");
                    return;
                }
                toggleManageMode();
            }
        });
        initRecyclerView();
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Applies the select-all box's state to every item through the adapter.
                adapter.changeAllItemSelectState(isChecked);
            }
        });

        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View view, int status) {
                // 点击后重新加载数据。
                refreshData();
            }
        });
        // LOADING is set before the first request goes out.
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        // Only one request goes out at start; later pages come from load-more.
        loadCollectionPage();
    }

    /**
     * name, targetId and source are always passed. The remaining extras are added only when
     * non-empty, so the detail screen may find them absent.
     */
    public void openGoodsDetail(CollectionListInfo goods) {
        Intent intent = new Intent(GoodsCollectionActivity.this, TbGoodsDetailsActivity.class);
        intent.putExtra("goodsName", goods.name);
        intent.putExtra("goodsId", goods.targetId);
        intent.putExtra("source", goods.source);
        if (!TextUtils.isEmpty(goods.couponId)) {
            intent.putExtra("couponId", goods.couponId);
        }
        if (!TextUtils.isEmpty(goods.clickUrl)) {
            intent.putExtra("clickUrl", goods.clickUrl);
        }
        if (!TextUtils.isEmpty(goods.couponClickUrl)) {
            intent.putExtra("couponClickUrl", goods.couponClickUrl);
        }
        if (!TextUtils.isEmpty(goods.incomeRatio)) {
            intent.putExtra("incomeRatio", goods.incomeRatio);
        }
        // Started for a result so that onActivityResult reloads the list when the user comes back.
        startActivityForResult(intent, REQUEST_CODE_DETAIL);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    private void cancelCollection(List<String> relIds) {
        Map<String, Object> params = new HashMap<>();
        // The ids go as one list value under "relIds"; how it is encoded is left to
        // ApiManager.post.
        params.put("relIds", relIds);
        ApiManager.post(ApiPath.Collection_Manage_Url, params, new BaseResponseCallback<BaseModel<Object>>(this) {

            @Override
            public void onSuccess(BaseModel<Object> response, int id) {
                ToastUtils.showCenteredToast(context, "取消收藏成功");
                // After success the screen leaves manage mode and restarts at page 1, so removed
                // items disappear.
                toggleManageMode();
                refreshData();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onBefore(okhttp3.Request request, int id) {
                super.onBefore(request, id);
                // Failure hides the indicator below. On success it is left to the reload started
                // by refreshData, whose request callback calls hideLoading in onFinish.
                showLoading();
            }

            @Override
            public void onFailed(String apiCode, String apiMsg, int id) {
                hideLoading();
                ApiManager.APiErrorParse(context, apiCode, apiMsg);
            }

        });
    }
}
