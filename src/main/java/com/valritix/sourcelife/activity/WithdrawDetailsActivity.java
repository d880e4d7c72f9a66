/*
 * Lists withdrawal records page by page with pull-to-refresh and load-more. refresh resets pageNum
 * to 1 and calls loadRecords, while load-more calls loadRecords directly as long as pageNum does
 * not exceed totalPages. pageNum holds the next page to request and advances only after a page
 * arrives with more remaining; totalPages is taken from each response. The first page replaces the
 * adapter's rows and sets the EMPTY or SUCCESS status, and later pages are appended.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.WithdrawDetailsAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.WithDrawDetailModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.utils.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 提现明细
 */
public class WithdrawDetailsActivity extends BaseToolbarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Created with no data; filled only by loadRecords.
     */
    private WithdrawDetailsAdapter detailAdapter = null;

    /**
     * Next page to request, 1-based; reset by refresh and advanced in onSuccess.
     */
    private int pageNum = 1;
    /**
     * Sent unchanged with every request.
     */
    private int pageSize = 20;
    /**
     * Page count from the last successful response; 0 before any, so a load-more before the first
     * page arrives ends with no more data.
     */
    private int totalPages = 0;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initRecyclerView();
        // Retry from the status view restarts from page 1.
        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View view, int status) {
                refresh();
            }
        });
        // LOADING stays until loadRecords sets SUCCESS, EMPTY, ERROR or NO_NETWORK.
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_details;
    }

    @Override
    protected String getToolbarTitle() {
        return "提现明细";
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE_NO_LINE;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        detailAdapter = new WithdrawDetailsAdapter(null, context);
        recyclerView.setAdapter(detailAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests page pageNum only while it does not exceed totalPages. Example: with 3
                // pages and pageNum 2, page 2 is loaded; otherwise finishLoadMoreWithNoMoreData() is called and no request is
                // made.
                if (pageNum <= totalPages) {
                    loadRecords();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void refresh() {
        // Resets only the page number; rows are replaced when page 1 arrives, so the old list
        // stays visible until then, or on failure.
        pageNum = 1;
        loadRecords();
    }

    private void loadRecords() {
        // Offline, no request is made and the NO_NETWORK status is set.
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            loadDataLayout.setStatus(LoadDataLayout.NO_NETWORK);
        } else {
            // Requests page pageNum of size pageSize, tagged with the activity.
            OkGo.<BaseOkGoResponse<WithDrawDetailModel>>get(ApiPath.withdrawRecord)
                    .tag(this)
                    .params("pageNum", pageNum)
                    .params("pageSize", pageSize)
                    .execute(new JsonCallback<BaseOkGoResponse<WithDrawDetailModel>>() {
                        @Override
                        public void onFailed(String errCode, String msg) {
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }
                            // ERROR is set whichever page failed; pageNum is left unchanged, so
                            // the next request asks for the same page.
                            loadDataLayout.setStatus(LoadDataLayout.ERROR);
                            ApiManager.APiErrorParse(context, errCode, msg);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The loading dialog is only dismissed here; onStart does not show
                            // one.
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onStart(Request<BaseOkGoResponse<WithDrawDetailModel>, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<BaseOkGoResponse<WithDrawDetailModel>> response) {
                            // SUCCESS comes first so the branches below can override it with
                            // EMPTY.
                            loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                            WithDrawDetailModel data = response.body().result.object;
                            if (data != null) {
                                // Refreshed from every page, so a changed page count on the server
                                // bounds later load-more calls.
                                totalPages = data.pages;
                                List<WithDrawDetailModel.WithDrawInfo> list = data.list;
                                // pageNum is still the page just requested, since it is only
                                // incremented after this check.
                                if (pageNum == 1) {
                                    smartRefreshLayout.finishRefresh();
                                    detailAdapter.replaceData(list);
                                    // An empty or null first page sets the EMPTY status.
                                    if (list == null || list.size() <= 0) {
                                        loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                                    } else {
                                        loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                                    }
                                    // Only advances when more pages remain. Example: with 1 page,
                                    // pageNum stays 1 and finishLoadMoreWithNoMoreData() is called.
                                    if (pageNum < totalPages) {
                                        smartRefreshLayout.finishLoadMore();
                                        pageNum++;
                                    } else {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // Later pages are appended. Example with 3 pages: after page 2
                                    // arrives pageNum becomes 3, and after page 3 arrives it stays
                                    // 3 and no more data is signalled.
                                    detailAdapter.addData(list);
                                    if (pageNum < totalPages) {
                                        smartRefreshLayout.finishLoadMore();
                                        pageNum++;
                                    } else {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            } else {
                                // Null data sets the EMPTY status only for the first page; later pages
                                // keep the rows already shown.
                                if (pageNum == 1) {
                                    loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                                }
                                // Both finish calls end whichever of refresh or load-more is
                                // running.
                                if (smartRefreshLayout != null) {
                                    smartRefreshLayout.finishRefresh();
                                    smartRefreshLayout.finishLoadMore();
                                }
                            }
                        }
                    });
        }
    }
}
