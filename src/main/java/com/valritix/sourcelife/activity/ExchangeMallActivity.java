/*
 * Shows exchange-mall goods in a two-column grid, paged through pull-to-refresh and load-more,
 * with a LoadDataLayout for the empty and error states. requestGoods posts pageNum and pageSize
 * together with fixed category, channel and rank filters through ApiManager. The response either
 * replaces the grid (page 1) or is appended to it, and pageNum advances while pages remain.
 * Tapping a goods item that has a non-empty goodsId opens GoodsDetailsActivity with its name, its
 * id and the exchange flag.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.ExchangeGoodsAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.BaseListModel;
import com.valritix.sourcelife.model.ExchangeListModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ExchangeMallActivity extends BaseToolbarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;

    private ExchangeGoodsAdapter goodsAdapter;

    /**
     * This is the next page to request. refreshData resets it to 1 and a successful page advances
     * it.
     */
    private int pageNum=1;
    private int pageSize=20;
    /**
     * This is the page count from the last response. It is 0 until one arrives, so an early
     * load-more reports no more data.
     */
    private int totalPages=0;

    @Override
    protected int getLayoutId() {
        // This reuses the activity_classify_list layout, which must contain the recyclerView,
        // smartRefreshLayout and loadDataLayout ids bound for this class.
        return R.layout.activity_classify_list;
    }

    @Override
    protected int getToolbarStyle(){
        return TOOLBAR_STYLE_THEME;
    }

    @Override
    protected String getToolbarTitle(){
        return "兑换商城";
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initRecyclerView();
        // The first load requests page 1 directly; pageNum already starts at 1.
        requestGoods();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        goodsAdapter = new ExchangeGoodsAdapter(null,this);
        recyclerView.setAdapter(goodsAdapter);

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
                    // pageNum already names the next page. For example, after page 1 of 4 it is 2.
                    requestGoods();
                }else {
                    //没有更多数据
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter adapter,  View view, int position) {
                // Items with a null or empty goodsId do nothing when tapped.
                ExchangeListModel goodsModel = goodsAdapter.getData().get(position);
                if(goodsModel!=null&&!TextUtils.isEmpty(goodsModel.goodsId)){
                    Intent intent=new Intent(ExchangeMallActivity.this,GoodsDetailsActivity.class);
                    intent.putExtra("goodsname",goodsModel.goodsName);
                    intent.putExtra("goodsid",goodsModel.goodsId);
                    intent.putExtra("isexchangegoods",true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in,R.anim.activity_out);

                }
            }
        });

    }

    private void refreshData(){
        pageNum=1;
        requestGoods();
    }

    private void requestGoods(){
        // Every parameter is a string, so the ints are concatenated with an empty string. For
        // example, pageNum 2 is sent as "2".
        Map<String,String> stringMap=new HashMap<>();
        stringMap.put("pageNum",pageNum+"");
        stringMap.put("pageSize",pageSize+"");
        // These filter values are constant, so every page in a session comes from the same query.
        stringMap.put("categoryType","4");
        stringMap.put("saleChannelType","YXB");
        stringMap.put("targetRankLevel","3");
        stringMap.put("channel","YXB");
        stringMap.put("platformCode","YXB");
        ApiManager.post(ApiPath.getGoodsList,stringMap,new BaseResponseCallback<BaseModel<BaseListModel<ExchangeListModel>>>(this) {
            @Override
            public void onSuccess(BaseModel<BaseListModel<ExchangeListModel>> response, int id) {
                BaseListModel<ExchangeListModel> model = response.result.object;
                if(model!=null){
                    totalPages = model.pages;
                    // A missing list becomes an empty one. The adapter calls below then receive a
                    // collection, and an empty first page shows EMPTY.
                    List<ExchangeListModel> dataList = model.list != null ? model.list : new ArrayList<>();

                    if(pageNum == 1){
                        smartRefreshLayout.finishRefresh();
                        goodsAdapter.replaceData(dataList);
                        if(dataList==null||dataList.size()<=0){
                            loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                        }else{
                            loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                        }

                        // For example, with 1 page in total, 1 < 1 is false, so load-more is
                        // closed with no more data and pageNum stays at 1.
                        if(pageNum<totalPages) {
                            smartRefreshLayout.finishLoadMore();
                            pageNum++;
                        }else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else {
                        // Pages after the first are appended. pageNum moves only on success, so a
                        // failed load-more asks for the same page again.
                        goodsAdapter.addData(dataList);
                        if(pageNum<totalPages) {
                            smartRefreshLayout.finishLoadMore();
                            pageNum++;
                        }else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }else {
                    // A null page model shows EMPTY only on page 1. Later pages keep the goods
                    // already listed.
                    if(pageNum==1)
                        loadDataLayout.setStatus(LoadDataLayout.EMPTY);


                    if(smartRefreshLayout!=null){
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

            }

            @Override
            public void onFailed(String code, String msg, int id) {
                // ERROR only on page 1; a later page keeps the goods already shown
                if(pageNum==1)
                    loadDataLayout.setStatus(LoadDataLayout.ERROR);
                if(smartRefreshLayout!=null){
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                // The server code and message go to ApiManager's shared error handling after the
                // spinners stop.
                ApiManager.APiErrorParse(context,code,msg);
            }
        });
    }


}
