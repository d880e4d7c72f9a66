/*
 * Shows the user's fans in a paged list under a header with the fan count, lets the user change
 * the sort order, and opens one fan's monthly income in a dialog. reloadFirstPage is the entry
 * point for the first load, pull-to-refresh, the status layout's reload and every sort change: it
 * refetches the count and page 1. loadFansPage sends pageNum, pageSize and sortOrder, then
 * replaces or appends adapter data and advances pageNum, with totalPages taken from the server's
 * page count. Paging state lives in pageNum, totalPages and sortOrder, which the request callbacks
 * read and update.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.FansAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.BaseListModel;
import com.valritix.sourcelife.model.CommonFansListModel;
import com.valritix.sourcelife.model.FansMonthIncomeModel;
import com.valritix.sourcelife.model.MyFansNumModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.NetworkUtils;
import com.valritix.sourcelife.widget.FansBottomTipDialog;
import com.valritix.sourcelife.widget.FansDetailsDialog;
import com.valritix.sourcelife.widget.FansFiltrateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 粉丝信息
 */
public class CommonFansActivity extends BaseToolbarActivity {
    /**
     * Filled by loadFansNum with the exclusive fan count, or 0 when that count is empty.
     */
    @BindView(R.id.tvFansNum)
    TextView tvFansNum;
    @BindView(R.id.fansFiltrateView)
    FansFiltrateView fansFiltrateView;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolBarLayout;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
   @BindView(R.id.loadDataLayout)
   LoadDataLayout loadDataLayout;
   /**
    * Shown when page 1 comes back empty or with no payload; the status layout is set to SUCCESS in
    * those cases, not EMPTY.
    */
   @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    /**
     * Created in initRecyclerView; stays null until initContent has run.
     */
    private FansAdapter fansAdapter = null;

    /**
     * pageNum is the next page to request. It is reset to 1 by reloadFirstPage and moves forward
     * after each page arrives, past totalPages once the last page is in.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Copied straight from the server's pages field. While it is still 0, a load-more sees 1 <= 0
     * as false and ends with no more data.
     */
    private int totalPages = 0;

    /**
     * Sent as the sort param: a field name followed by asc or desc, set by the three filter
     * columns in initContent. It starts as join_time desc.
     */
    private String sortOrder = "join_time desc";


    private void initRecyclerView() {
        // The adapter starts empty and is filled only by the loadFansPage callbacks.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        fansAdapter = new FansAdapter(null, context, 0);
        recyclerView.setAdapter(fansAdapter);
        // The first listener restarts from page 1. The second loads the next page only while
        // pageNum has not passed totalPages, and otherwise calls finishLoadMoreWithNoMoreData().
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reloadFirstPage();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (pageNum <= totalPages) {
                    loadFansPage();
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // A fan without a userId is ignored; otherwise its userId is used to fetch that fan's
        // monthly income.
        fansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonFansListModel fansListModel = fansAdapter.getData().get(position);
                if (fansListModel != null && !TextUtils.isEmpty(fansListModel.userId))
                    showFansMonthIncome(fansListModel.userId);
            }
        });

        // The adapter's own load-more runs the same check as the refresh layout's, posted 800 ms
        // later on the recyclerView's queue; past the last page it marks the adapter's load-more
        // as ended.
        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pageNum <= totalPages) {
                            loadFansPage();
                        } else {
                            //数据全部加载完毕
                            fansAdapter.loadMoreEnd();
                        }
                    }
                }, 800);
            }
        });
    }

    /**
     * loadFansNum runs on its own request. pageNum must be set to 1 before loadFansPage reads it,
     * and the change also makes any answer still in flight for a later page fail the stale check
     * in onSuccess.
     */
    private void reloadFirstPage() {
        loadFansNum();
        pageNum = 1;
        loadFansPage();
    }


    private void loadFansPage() {

        // With no network, no request is sent and pageNum is unchanged. The refresh layout is
        // settled and NO_NETWORK is shown, so a reload can retry.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            loadDataLayout.setStatus(LoadDataLayout.NO_NETWORK);
            return;
        }

        // All params are sent as strings. pageNum and sortOrder are copied into final locals so
        // the callback can compare them with the fields when it runs.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("sort", sortOrder);
        final int requestedPage = pageNum;
        final String requestedSort = sortOrder;

        ApiManager.post(ApiPath.Special_Fans_Listf_Url, params, new BaseResponseCallback<BaseModel<BaseListModel<CommonFansListModel>>>(this) {

            @Override
            public void onSuccess(BaseModel<BaseListModel<CommonFansListModel>> response, int id) {
                // An answer to a page or sort that a reload has since replaced is dropped.
                if (requestedPage != pageNum || !requestedSort.equals(sortOrder)) {
                    return;
                }
                // SUCCESS is set on any success, even when the list is empty. An empty result is
                // shown through llEmptyView instead.
                loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                smartRefreshLayout.finishLoadMore();

                // result.object is the page payload; when it is null the else branch runs and
                // totalPages and pageNum keep their values.
                BaseListModel<CommonFansListModel> basePageModel = response.result.object;

                if (basePageModel != null) {
                    totalPages = basePageModel.pages;
                    List<CommonFansListModel> fansList = basePageModel.list;

                    // pageNum 1 means a fresh list: replaceData drops the older rows and
                    // llEmptyView shows whether anything came back.
                    if (pageNum == 1) {
                        smartRefreshLayout.finishRefresh();
                        fansAdapter.replaceData(fansList);

                        if (fansList != null && fansList.size() > 0) {
                            llEmptyView.setVisibility(View.GONE);
                        } else {
                            llEmptyView.setVisibility(View.VISIBLE);
                        }

                        // After the last page pageNum passes totalPages, so no page is asked for
                        // again.
                        if (pageNum < totalPages) {
                            fansAdapter.loadMoreComplete();
                            ++pageNum;
                        } else {
                            // Example with pages 3: after page 1 pageNum is 2, after page 3 it
                            // becomes 4, and the load-more check 4 <= 3 then fails.
                            fansAdapter.loadMoreEnd();
                            ++pageNum;
                        }
                    } else {
                        fansAdapter.addData(fansList);
                        if (pageNum < totalPages) {
                            fansAdapter.loadMoreComplete();
                            ++pageNum;
                        } else {
                            fansAdapter.loadMoreEnd();
                            ++pageNum;
                        }

                    }
                } else {
                    // A null payload on page 1 shows the empty view; in either case the adapter's
                    // load-more is ended and the refresh animation is stopped.
                    if (pageNum == 1) {
                        llEmptyView.setVisibility(View.VISIBLE);
                        fansAdapter.loadMoreEnd();
                    }

                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh();
                        fansAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailed(String code, String msg, int id) {
                // Failure settles the refresh layout and marks the adapter's load-more as failed;
                // pageNum is unchanged and loadDataLayout keeps its current status.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                fansAdapter.loadMoreFail();
                ApiManager.APiErrorParse(context, code, msg);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    /**
     * Fetches the header fan count. Its onFinish sets SUCCESS whether the request succeeded or
     * failed.
     */
    private void loadFansNum() {
        // Tagged with this activity and sent with no params.
        OkGo.<BaseOkGoResponse<MyFansNumModel>>get(ApiPath.My_Fans_Num_Url)
                .tag(this)
                .execute(new JsonCallback<BaseOkGoResponse<MyFansNumModel>>() {
                    @Override
                    public void onFailed(String errorCode, String msg) {
                        ApiManager.APiErrorParse(context, errorCode, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<BaseOkGoResponse<MyFansNumModel>, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<MyFansNumModel>> response) {
                        MyFansNumModel fansNumModel = response.body().result.object;
                        if (fansNumModel != null) {
                            // An empty count string is shown as 0; a null payload leaves the
                            // header text as it was.
                            tvFansNum.setText(!TextUtils.isEmpty(fansNumModel.exclusiveFansNum) ? fansNumModel.exclusiveFansNum : "0");
                        }
                    }
                });
    }

    /**
     * 显示粉丝说明弹窗
     */
    @OnClick({R.id.llFansTip})
    public void onClick(View view) {

        // llFansTip is the only bound id, so the switch has a single case.
        switch (view.getId()) {
            case R.id.llFansTip:
                FansBottomTipDialog tipDialog = new FansBottomTipDialog(this);
                tipDialog.show();
                break;
        }
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_THEME;
    }

    @Override
    protected String getToolbarTitle() {
        // The title comes from a string resource rather than an Intent extra.
        return getResources().getString(R.string.txt_fans);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_fans;
    }

    /**
     * pId is the tapped fan's userId. A loading dialog stays up from onStart until onFinish, and
     * the income dialog opens only when the payload is non-null.
     */
    private void showFansMonthIncome(String pId) {

        OkGo.<BaseOkGoResponse<FansMonthIncomeModel>>get(ApiPath.Fans_Month_Income)
                .tag(this)
                .params("pId", pId)
                .execute(new JsonCallback<BaseOkGoResponse<FansMonthIncomeModel>>() {
                    @Override
                    public void onFailed(String errorCode, String msg) {
                        ApiManager.APiErrorParse(context, errorCode, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<BaseOkGoResponse<FansMonthIncomeModel>, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<FansMonthIncomeModel>> response) {
                        FansMonthIncomeModel fansMonthIncomeModel = response.body().result.object;
                        if (fansMonthIncomeModel != null) {
                            FansDetailsDialog dialog = new FansDetailsDialog(context, fansMonthIncomeModel);
                            dialog.show();
                        }
                    }
                });
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initRecyclerView();
        // Each filter column picks a sort field and isUp picks asc or desc. Every change reloads
        // from page 1, so the list and the count are rebuilt under the new order.
        fansFiltrateView.setOnFiltrateItemSelectListener(new FansFiltrateView.onFiltrateItemSelectListener() {
            @Override
            public void onLeftSelectClick(int position, boolean isUp) {
                if (isUp) {
                    sortOrder = "join_time asc";
                } else {
                    sortOrder = "join_time desc";
                }
                reloadFirstPage();
            }

            @Override
            public void onCenterSelectClick(int position, boolean isUp) {
                if (isUp) {
                    sortOrder = "number asc";
                } else {
                    sortOrder = "number desc";
                }
                reloadFirstPage();
            }

            @Override
            public void onRightSelectClick(int position, boolean isUp) {
                if (isUp) {
                    sortOrder = "rank_level asc";
                } else {
                    sortOrder = "rank_level desc";
                }
                reloadFirstPage();
            }
        });

        // The status layout's reload, used after NO_NETWORK, restarts from page 1 the same way as
        // pull-to-refresh.
        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View view, int state) {
                reloadFirstPage();
            }
        });
        // LOADING is set before the first requests. Either loadFansNum or loadFansPage later
        // sets SUCCESS.
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        reloadFirstPage();
    }
}
