/*
 * Shows a paged list of detail records fetched with OkGo from the diamondRecord path.
 * SmartRefreshLayout drives pull-to-refresh and load-more, and a LoadDataLayout shows the loading,
 * empty, error and no-network states. pageNum holds the next page to request: refreshData resets
 * it to 1, and a successful response advances it only while pages remain, so load-more asks for
 * the following page. Page 1 replaces the adapter's data and later pages are appended. Tapping a
 * row opens EneryPointDetailActivity with that row's item under the extra key
 * "enerydetailiteminfo".
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.EneryDetailsAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.EneryListDetailModel;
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

public class EneryPointDetailListActivity extends BaseToolbarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;

    private EneryDetailsAdapter adapter;

    /**
     * This is the next page to request, starting at 1.
     */
    private int pageNum=1;
    private int pageSize=20;
    /**
     * This is the page count from the last successful response. It is 0 before any response, so a
     * load-more before the first success finds 1 <= 0 false and reports no more data.
     */
    private int totalPages=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enery_detail_list;
    }

    @Override
    protected int getToolbarStyle(){
        return TOOLBAR_STYLE_WHITE;
    }

    @Override
    protected String getToolbarTitle(){
        return "能量钻明细";
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initRecyclerView();
        // LOADING is shown before the first request. The response later switches the layout to
        // SUCCESS, EMPTY, ERROR or NO_NETWORK.
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        refreshData();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EneryDetailsAdapter(null,context);
        recyclerView.setAdapter(adapter);

        //添加下拉监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //请求第二页
                if(pageNum<=totalPages){
                    // pageNum already names the next page because the previous success incremented
                    // it. For example, after page 1 of 3 it is 2.
                    requestPage();
                }else {
                    //没有更多数据
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter adapter,  View view, int position) {
                // Position indexes the adapter's current data list. The item goes into the intent
                // as an extra, so its type must be one that putExtra accepts.
                EneryListDetailModel.ListPageInfo.EneryItemInfo item = EneryPointDetailListActivity.this.adapter.getData().get(position);
                if(item!=null){
                    Intent intent=new Intent(EneryPointDetailListActivity.this,EneryPointDetailActivity.class);
                    intent.putExtra("enerydetailiteminfo",item);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in,R.anim.activity_out);

                }

            }
        });

    }

    private void refreshData(){
        // Resetting to 1 makes the response replace the list rather than append to it.
        pageNum=1;
        requestPage();
    }

    private void requestPage(){
        // When offline, both spinners are stopped because either refresh or load-more may have
        // started this call. No request is sent and pageNum is left unchanged.
        if(!NetworkUtils.isNetworkConnected(this)){
            if(smartRefreshLayout!=null){
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            loadDataLayout.setStatus(LoadDataLayout.NO_NETWORK);
            return;
        }

        OkGo.<BaseOkGoResponse<EneryListDetailModel>>get(ApiPath.diamondRecord)//请求方式和请求url
                .tag(this)//请求的 tag, 主要用于取消对应的请求
                .params("pageNum",pageNum)
                .params("pageSize",pageSize)
                .execute(new JsonCallback<BaseOkGoResponse<EneryListDetailModel>>() {
            @Override
            public void onStart(Request<BaseOkGoResponse<EneryListDetailModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs after success or failure and closes the base class's loading dialog
                // and the pull-to-refresh indicator.
                dismissLoadingDialog();
                smartRefreshLayout.finishRefresh();
            }
            @Override
            public void onSuccess(Response<BaseOkGoResponse<EneryListDetailModel>> response) {
                loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                EneryListDetailModel model = response.body().result.object;
                // A null model or pageInfo counts as no data. Page 1 then shows EMPTY, and a later
                // page keeps the rows already listed.
                if(model!=null&&model.pageInfo!=null){
                    totalPages = model.pageInfo.pages;
                    List<EneryListDetailModel.ListPageInfo.EneryItemInfo> dataList = model.pageInfo.list;

                    if(pageNum == 1){
                        smartRefreshLayout.finishRefresh();
                        adapter.replaceData(dataList);
                        // replaceData runs before this check, so an empty first page also removes
                        // rows left from an earlier load.
                        if(dataList==null||dataList.size()<=0){
                            loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                        }else{
                            loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                        }

                        // For example, with 3 pages after page 1 loads, 1 < 3 is true, so pageNum
                        // becomes 2 and load-more stays open. A single-page result (1 < 1 is
                        // false) marks no more data instead.
                        if(pageNum<totalPages) {
                            smartRefreshLayout.finishLoadMore();
                            pageNum++;
                        }else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else {
                        // Later pages are appended. pageNum moves only after a page arrives, so a
                        // failed load-more asks for the same page again.
                        adapter.addData(dataList);
                        if(pageNum<totalPages) {
                            smartRefreshLayout.finishLoadMore();
                            pageNum++;
                        }else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }else {
                        if(pageNum==1)
                            loadDataLayout.setStatus(LoadDataLayout.EMPTY);


                    if(smartRefreshLayout!=null){
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                }


            }

            @Override
            public void onFailed(String code, String message) {
                if(smartRefreshLayout!=null){
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                // ERROR is shown only for page 1 so the items already loaded stay on screen
                if(pageNum==1)
                    loadDataLayout.setStatus(LoadDataLayout.ERROR);
                // The server code and message go to ApiManager's shared error handling after the
                // UI state is settled.
                ApiManager.APiErrorParse(context,code,message);
            }
        });
    }


}
