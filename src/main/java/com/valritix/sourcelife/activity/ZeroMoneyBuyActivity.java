/*
 * Shows a paged list of goods under a header view, loading pages through ApiManager.post and
 * routing each tap to one of three flows. refreshData restarts at page 1 and loadData fetches the
 * page held in pageNum. The success callback advances pageNum only after a page arrives, and an
 * answer whose captured page or refresh count no longer matches the fields is dropped. Taps on
 * list rows and on the header run the same check: items without allowance open
 * TbGoodsDetailsActivity, purchased items fetch a poster template and share its text, and other
 * items go through the authorization, ad-zone lookup and short-link chain before openBuyUrl.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.ZeroBuyAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.InvitePosterContentModel;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.model.NewPersonGoodsInfo;
import com.valritix.sourcelife.model.NewPersonModel;
import com.valritix.sourcelife.model.TaoBaoTuiGuangModel;
import com.valritix.sourcelife.model.TaobaoAuthorizatioModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AliBaichuanAuthorizationUtils;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.NetworkUtils;
import com.valritix.sourcelife.utils.ShareUtils;
import com.valritix.sourcelife.widget.ActivityRulesDialog;
import com.valritix.sourcelife.widget.ZeroGoodsListItemLay;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ZeroMoneyBuyActivity extends BaseToolbarActivity {

    /**
     * Created in initRecyclerView. initContent attaches the item click listener right after that
     * call, so initRecyclerView has to run first or this field would still be null.
     */
    private ZeroBuyAdapter adapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Next page to request. It starts at 1, is reset by refreshData and is raised by the success
     * callback only while pages remain, so after the last page it keeps that page's number.
     */
    private int pageNum = 1;
    /**
     * Sent as pageSize and also used as the divisor for totalPages, so both uses depend on this
     * one value.
     */
    private int pageSize = 20;
    /**
     * Zero until the first answer arrives, then recomputed from totalCount on each successful
     * page; e.g. totalCount 45 gives ceil(45 / 20) = 3.
     */
    private int totalPages = 0;
    /**
     * Counts the restarts at page 1; an answer to a request made before the last restart is
     * dropped, so a late later page is never taken for page 1.
     */
    private int refreshes = 0;
    //0元购主体区域
    private ZeroGoodsListItemLay zeroGoodsHeader;
    //活动规则
    @BindView(R.id.tvHDGZ)
    TextView tvHDGZ;

    /* 首次进入列表类型 */
    public static final String CATEGORY_IDS = "categoryIds";
    public static final String PAGE_TITLE = "pagetitle";
    public static final String SOURCE = "source";
    public static final String MENU_TYPE = "menuType";
    public static final String CHANNEL = "channel";

    private String pageTitle = "";
    private String categoryIds = "";
    private String source ="M";
    private String menuType ="";
    private String channel = "APP";

    /**
     * 设置界面布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zero_money_buy;
    }

    /**
     * UI界面初始化操作
     *
     * @param savedInstanceState
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // getStringExtra returns null for a missing key, so these four fields can end up null
        // despite their defaults; categoryIds then goes into the request params as null.
        categoryIds = getIntent().getStringExtra(CATEGORY_IDS);
        pageTitle = getIntent().getStringExtra(PAGE_TITLE);
        source = getIntent().getStringExtra(SOURCE);
        menuType =getIntent().getStringExtra(MENU_TYPE);
        // channel is the only extra checked for emptiness, so its "APP" default survives a missing
        // or empty extra.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(CHANNEL))) {
            channel = getIntent().getStringExtra(CHANNEL);
        }
        initRecyclerView();

        // LOADING stays until the first answer, or the offline check, sets SUCCESS, EMPTY, ERROR
        // or NO_NETWORK.
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        // The reload view restarts from page 1 through refreshData rather than retrying the page
        // that failed.
        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View reloadView, int result) {
                refreshData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the typed adapter field so the item comes back as NewPersonGoodsInfo
                // without a cast; a null item ends the tap.
                NewPersonGoodsInfo goodsInfo = ZeroMoneyBuyActivity.this.adapter.getData().get(position);
                if(null ==goodsInfo){
                    return;
                }
                //可以领券购买
                if(goodsInfo.allowance){
                    //没有登录的情况下立刻登录
                    if(!AppUtils.isLoggedIn()){
                        // Without login the login screen opens and the tap ends, so the user has
                        // to tap again after signing in.
                        Intent intent = new Intent(ZeroMoneyBuyActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_from_bottom_show, R.anim.activity_from_bottom_hide);
                        return;
                    }
                    //如果领卷数据还没有更新无法点击
                    if(goodsInfo.purchased ||!AppUtils.isPositiveNumber(goodsInfo.tljTotalNum) || AppUtils.isPositiveNumber(new BigDecimal(goodsInfo.tljTotalNum).subtract(new BigDecimal(TextUtils.isEmpty(goodsInfo.tljDrawNum)?"0":goodsInfo.tljDrawNum)).toString())){
                        // Unpurchased items go to openNewPersonGoods and the buy-link chain;
                        // purchased ones go to fetchPosterParameter and the share flow.
                        if(!goodsInfo.purchased){
                            openNewPersonGoods(goodsInfo);
                        }else {
                            fetchPosterParameter();
                        }
                    }

                }else{
                    // Items without allowance skip the login check and open TbGoodsDetailsActivity
                    // directly.
                    openGoodsDetails(goodsInfo);
                }
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        // Null when the PAGE_TITLE extra was not passed, since initContent copies getStringExtra
        // as is.
        return pageTitle;
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_THEME;
    }

    @OnClick({R.id.tvHDGZ})
    public void onClick(View v) {
        // 防止重复点击
        if (AppUtils.isFastClick()) {
            return;
        }
        // isFastClick drops repeat taps. Only tvHDGZ is bound here, and it opens a new
        // ActivityRulesDialog on each accepted tap.
        switch (v.getId()){
            case R.id.tvHDGZ:
                new ActivityRulesDialog(this).show();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so coming back from login or another screen
        // reloads from page 1. A successful page 1 then replaces any rows from later pages.
        refreshData();
    }

    /**
     * 初始化列表及头部
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Starts with no data; the first successful page fills it through replaceData.
        adapter = new ZeroBuyAdapter(null, context);
        recyclerView.setAdapter(adapter);

        // Inflated with the RecyclerView as parent but not attached (false), so the adapter can
        // add it as a header with the right layout params.
        View zeroLayoutView = LayoutInflater.from(this).inflate(R.layout.view_header_of_zero_buy, recyclerView, false);

        // Found inside the header view; loadData feeds it zeroGoods on each successful answer.
        zeroGoodsHeader = zeroLayoutView.findViewById(R.id.zeroGoodsListView);
        adapter.addHeaderView(zeroLayoutView);

        //领取券 实现的逻辑
        zeroGoodsHeader.setOnReservingListener(new ZeroGoodsListItemLay.OnReservingListener() {
            @Override
            public void onReserving(NewPersonGoodsInfo goodsInfo) {
                // Same decision as the row click listener in initContent, so a change to one needs
                // the same change in the other. A null goodsInfo is ignored.
                if(null !=goodsInfo){
                    if(goodsInfo.allowance){
                        //没有登录的情况下立刻登录
                        if(!AppUtils.isLoggedIn()){
                            Intent intent = new Intent(ZeroMoneyBuyActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_from_bottom_show, R.anim.activity_from_bottom_hide);
                            return ;
                        }
                        //如果领卷数据还没有更新无法点击
                        if(goodsInfo.purchased ||!AppUtils.isPositiveNumber(goodsInfo.tljTotalNum) || AppUtils.isPositiveNumber(new BigDecimal(goodsInfo.tljTotalNum).subtract(new BigDecimal(TextUtils.isEmpty(goodsInfo.tljDrawNum)?"0":goodsInfo.tljDrawNum)).toString())){
                            if(!goodsInfo.purchased){
                                openNewPersonGoods(goodsInfo);
                            }else {
                                fetchPosterParameter();
                            }
                        }

                    }else{
                        openGoodsDetails(goodsInfo);
                    }
                }
            }
        });

        //下拉刷新监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down always restarts at page 1 and bumps refreshes, so the answer to any
                // request still in flight is discarded.
                refreshData();
            }
        });
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum already points at the next page, hence <=. With totalPages 0, before any
                // answer or with totalCount 0, load-more ends at once with no more data.
                if (pageNum <= totalPages) {
                    loadData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * 刷新界面
     */
    private void refreshData() {
        // Both fields change before loadData captures them, so the new request carries the new
        // values and older answers fail the check in the callbacks.
        pageNum = 1;
        refreshes++;
        loadData();
    }

    /**
     * 加载界面所有的数据
     */
    private void loadData() {
        // Offline, both spinners stop and NO_NETWORK is shown whatever the page; no request goes
        // out and pageNum stays as it was.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            loadDataLayout.setStatus(LoadDataLayout.NO_NETWORK);
            return;
        }

        // Snapshot of this request's page and refresh count; the callbacks compare them with the
        // fields to tell whether the answer is still current.
        final int page = pageNum, refresh = refreshes;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("categoryIds", categoryIds);
        params.put("channel", channel);
        params.put("targetRankLevel","3");
        params.put("platformCode", "YXB");
        ApiManager.post(ApiPath.New_People_Url, params,
                new BaseResponseCallback<BaseModel<NewPersonModel>>(this) {
                    @Override
                    public void onSuccess(BaseModel<NewPersonModel> response, int id) {
                        // Drops stale answers: a refresh happened since the request, or another
                        // answer for the same page has already advanced pageNum.
                        if (page != pageNum || refresh != refreshes) return;
                        NewPersonModel responseObject = response.result.object;
                        List<NewPersonGoodsInfo> result = null;
                        if (responseObject != null) {
                            // The header takes zeroGoods from every page's answer, not only from
                            // page 1.
                            zeroGoodsHeader.setData(responseObject.zeroGoods);
                            // Dividing as float keeps the fraction so ceil rounds up: totalCount
                            // 45 gives ceil(2.25) = 3, while totalCount 40 gives exactly 2.
                            totalPages = (int) Math.ceil((float)responseObject.totalCount / pageSize);
                            // A missing goodsList becomes an empty list, so replaceData and
                            // addData get no null from this path.
                            result = responseObject.goodsList != null ? responseObject.goodsList : new ArrayList<>();
                        }else{
                            // With no object in the answer only page 1 switches to EMPTY, and the
                            // rows already in the adapter stay. pageNum does not advance, so the
                            // next load-more asks for the same page again.
                            if(pageNum ==1){
                                loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                            }
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }
                            return ;
                        }
                        // Page 1 replaces every row, clearing rows from an earlier pass, and sets
                        // SUCCESS or EMPTY from the row count.
                        if (pageNum == 1) {
                            smartRefreshLayout.finishRefresh();
                            adapter.replaceData(result);
                            if (result != null && result.size() > 0) {
                                loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                            } else {
                                loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                            }
                            // pageNum advances only while pages remain; on the last page it stays
                            // and the footer shows no more data. With totalPages 3, pages 1 and 2
                            // raise pageNum to 2 and then 3, and page 3 leaves it at 3.
                            if (pageNum < totalPages) {
                                smartRefreshLayout.finishLoadMore();
                                pageNum++;
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Later pages append to the rows already shown and leave the status
                            // view as page 1 set it.
                            adapter.addData(result);
                            if (pageNum < totalPages) {
                                smartRefreshLayout.finishLoadMore();
                                pageNum++;
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                    }

                    @Override
                    public void onFailed(String code, String message, int id) {
                        // Same stale check as onSuccess. A failure leaves pageNum unchanged, so
                        // the next load-more or reload asks for the same page again.
                        if (page != pageNum || refresh != refreshes) return;
                        // Only a failed first page sets the ERROR status; on a later page the rows
                        // already shown stay.
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        if (pageNum == 1)
                            loadDataLayout.setStatus(LoadDataLayout.ERROR);
                        ApiManager.APiErrorParse(context, code, message);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // hideLoading runs here even for stale answers, because the early returns
                        // exist only in onSuccess and onFailed.
                        hideLoading();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }
                });
    }

    /**
     * 获取活动海报参数
     */
    private void fetchPosterParameter() {
        // First step of the share flow. It fetches a template code and, when that code is
        // non-empty, passes it to fetchInvitePoster. The loading view shown in onStart is hidden
        // on failure, on an empty code, or later by fetchInvitePoster's onFinish.
        OkGo.<BaseOkGoResponse<String>>get(ApiPath.Get_Poster_Parameter_Url)
                .tag(this)
                .params("channel", "APP")
                .execute(new JsonCallback<BaseOkGoResponse<String>>(){

                    /**
                     * 请求失败时的回调
                     *
                     * @param code
                     * @param msg
                     */
                    @Override
                    public void onFailed(String code, String msg) {
                        ApiManager.APiErrorParse(context, code, msg);
                        hideLoading();
                    }

                    /**
                     * 网络请求结束时的回调
                     */
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    /**
                     * 网络请求前的回调，网络请求前的回调
                     * <p>此处做一些弹出dialog等操作，给用户更好的体验</p>
                     *
                     * @param request
                     */
                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<BaseOkGoResponse<String>, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        showLoading();
                    }

                    /**
                     * 当网络请求成功后的的回调
                     *
                     * @param response
                     */
                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<String>> response) {
                        // An empty code ends the flow here, so this branch has to hide the loading
                        // view itself.
                        if(!TextUtils.isEmpty(response.body().result.object)){
                            fetchInvitePoster(response.body().result.object);
                        }else{
                            hideLoading();
                        }

                    }
                });
    }

    /**
     * 获取邀请好友海报（分享微信）
     */
    private void fetchInvitePoster(String templateCode){
        // Fetches share text for templateCode. It shows no loading view of its own but hides the
        // one started by fetchPosterParameter in onFinish, which OkGo calls after success or
        // error.
        OkGo.<BaseOkGoResponse<InvitePosterContentModel>>get(ApiPath.invitePoster)
                .tag(this)
                .params("templateCode", templateCode)
                .execute(new JsonCallback<BaseOkGoResponse<InvitePosterContentModel>>() {
                    /**
                     * 请求失败时的回调
                     *
                     * @param code
                     * @param msg
                     */
                    @Override
                    public void onFailed(String code, String msg) {
                        ApiManager.APiErrorParse(context, code, msg);
                    }

                    /**
                     * 网络请求结束时的回调
                     */
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }

                    /**
                     * 网络请求前的回调，网络请求前的回调
                     * <p>此处做一些弹出dialog等操作，给用户更好的体验</p>
                     *
                     * @param request
                     */
                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<BaseOkGoResponse<InvitePosterContentModel>, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                    }

                    /**
                     * 当网络请求成功后的的回调
                     *
                     * @param response
                     */
                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<InvitePosterContentModel>> response) {
                        // Nothing is shared when the object or its shareContent is empty; a
                        // failure only reports the error.
                        if (null != response.body().result.object) {
                            InvitePosterContentModel model = response.body().result.object;
                            if (null != model && !TextUtils.isEmpty(model.shareContent)) {
                                shareToWeixin(model.shareContent);
                            }

                        }
                    }
                });
    }


    /**
     * 分享给朋友
     *
     * @param content 分享内容
     */
    private void shareToWeixin(String content) {
        // All four UMShareListener callbacks are empty, so the outcome of the share is not acted
        // on.
        ShareUtils.shareText(ZeroMoneyBuyActivity.this, content, SHARE_MEDIA.WEIXIN, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
    }


    /**
     * 淘宝授权接口
     *
     */
    private void authorizeTaoBao(final String tbAddress,final String sellerType){
        // Posts with no params. The answer's taoBaoChannel decides between opening the URL with
        // the stored pid and adzone, fetching them first, or starting
        // AliBaichuanAuthorizationUtils.authorizeTaobao; a null object does nothing.
        OkGo.<BaseOkGoResponse<TaobaoAuthorizatioModel>>post(ApiPath.TaoBao_Authorization_Url).tag(this)
                .execute(new JsonCallback<BaseOkGoResponse<TaobaoAuthorizatioModel>>() {
                    @Override
                    public void onFailed(String code, String msg) {
                        ApiManager.APiErrorParse(context, code, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<BaseOkGoResponse<TaobaoAuthorizatioModel>, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<TaobaoAuthorizatioModel>> response) {
                        TaobaoAuthorizatioModel model = response.body().result.object;
                        if(null !=model){
                            //当前账号是否已授权淘宝渠道
                            if(model.taoBaoChannel){
                                // Records the authorized state so openNewPersonGoods can skip this
                                // request on later taps.
                                LoginInfo.setTaoBaoAuthorizatonState(true);
                                //获取授权pid adzoneid 曾经获取过直接跳转
                                if(!TextUtils.isEmpty(LoginInfo.getTaoBaoAuthorizatonPid())&&!TextUtils.isEmpty(LoginInfo.getTaoBaoAdzoneid())){
                                    openTaoBaoUrl(tbAddress,LoginInfo.getTaoBaoAuthorizatonPid(),LoginInfo.getTaoBaoAdzoneid(),sellerType);
                                }else {
                                    fetchTaoBaoTuiGuang(tbAddress,sellerType);
                                }
                            }else{
                                AliBaichuanAuthorizationUtils.authorizeTaobao(ZeroMoneyBuyActivity.this);
                            }
                        }
                    }
                });
    }


    /**
     * 判断是否有淘宝授权
     * 打开新人豪礼接口
     * @param goodsInfo
     */
    private void openNewPersonGoods(NewPersonGoodsInfo goodsInfo){
        // An empty tljUrl makes the whole call do nothing.
        if(!TextUtils.isEmpty(goodsInfo.tljUrl)){
            String url;
            if(goodsInfo.tljUrl.indexOf("http") ==0){
                url = goodsInfo.tljUrl;
            }else{
                url = "https:"+goodsInfo.tljUrl;
            }
            //判断是否有授权淘宝
            if(!LoginInfo.getTaoBaoAuthorizatonState()){
                // Without a stored authorized state the server is asked first, and authorizeTaoBao
                // then continues along the same pid and adzone path as the else branch.
                authorizeTaoBao(url,goodsInfo.sellerType);
            }else{
                //获取授权pid adzoneid 曾经获取过直接跳转
                if(!TextUtils.isEmpty(LoginInfo.getTaoBaoAuthorizatonPid())&&!TextUtils.isEmpty(LoginInfo.getTaoBaoAdzoneid())){
                    openTaoBaoUrl(url,LoginInfo.getTaoBaoAuthorizatonPid(),LoginInfo.getTaoBaoAdzoneid(),goodsInfo.sellerType);
                }else {
                    fetchTaoBaoTuiGuang(url,goodsInfo.sellerType);
                }
            }
        }
    }
    /**
     * 淘宝推广位
     *
     */
    private void fetchTaoBaoTuiGuang(final String url,final String sellerType) {
        // Fetches pid and adzoneId for platformCode YXB and stores them in LoginInfo. It then
        // reads them back and opens the URL only when url and both stored values are non-empty. A
        // failure only reports the error.
        OkGo.<BaseOkGoResponse<TaoBaoTuiGuangModel>>get(ApiPath.TaoBao_TuiGuang_Url)
                .tag(this)
                .params("platformCode", "YXB")
                .execute(new JsonCallback<BaseOkGoResponse<TaoBaoTuiGuangModel>>() {
                    /**
                     * 请求失败时的回调
                     *
                     * @param code
                     * @param msg
                     */
                    @Override
                    public void onFailed(String code, String msg) {
                        ApiManager.APiErrorParse(context, code, msg);
                    }

                    /**
                     * 当网络请求成功后的的回调
                     *
                     * @param response
                     */
                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<TaoBaoTuiGuangModel>> response) {
                        TaoBaoTuiGuangModel taoBaoTuiGuangModel =response.body().result.object;
                        if(null !=taoBaoTuiGuangModel){
                            //记录淘宝推广位信息
                            LoginInfo.setTaoBaoAuthorizatonPid(taoBaoTuiGuangModel.pId);
                            LoginInfo.setTaoBaoAdzoneid(taoBaoTuiGuangModel.adzoneId);
                            //跳转阿里百川sdk
                            if(!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(LoginInfo.getTaoBaoAuthorizatonPid())&&!TextUtils.isEmpty(LoginInfo.getTaoBaoAdzoneid())){
                                openTaoBaoUrl(url,LoginInfo.getTaoBaoAuthorizatonPid(),LoginInfo.getTaoBaoAdzoneid(),sellerType);
                            }
                        }
                    }
                });
    }

    /**
     * 直接打开淘宝方法
     */

    private void openTaoBaoUrl(final String url,final String pid,final String adzoneId,final String sellerType){
        // The body is the JSON of url and platformCode, posted to ask for a short link.
        Map<String,String> map = new HashMap<>();
        map.put("url",url);
        map.put("platformCode","YXB");

        Gson gson = new GsonBuilder().create();
        String jsonStr = gson.toJson(map);
        // Every answer ends in one openBuyUrl call: with the short link when a non-empty one comes
        // back, and with the original url when it is empty or the request fails.
        ApiManager.postStringCommonRequest(ApiPath.TaoBao_Jump_Short_Url, jsonStr, new BaseResponseCallback<BaseModel<String>>(this) {
            @Override
            public void onSuccess(BaseModel<String> response, int id) {
                final String shortUrl = response.result.object;
                //接口有成功返回生成短连接
                if(!TextUtils.isEmpty(shortUrl)){
                    AliBaichuanAuthorizationUtils.openBuyUrl(ZeroMoneyBuyActivity.this,shortUrl,pid,adzoneId,sellerType);
                }else {
                    //接口没有生成短连接使用初始连接
                    AliBaichuanAuthorizationUtils.openBuyUrl(ZeroMoneyBuyActivity.this,url,pid,adzoneId,sellerType);
                }
            }

            /**
             * 请求失败时使用初始连接
             */
            @Override
            public void onFailed(String code, String message, int id) {
                AliBaichuanAuthorizationUtils.openBuyUrl(ZeroMoneyBuyActivity.this,url,pid,adzoneId,sellerType);
            }
        });
    }


    /**
     * 分类商品
     *
     */
    public void openGoodsDetails(NewPersonGoodsInfo goodsInfo) {
        Intent intent = new Intent(this, TbGoodsDetailsActivity.class);
        intent.putExtra("goodsName", goodsInfo.goodsName);//商品详情名字
        intent.putExtra("goodsId", goodsInfo.goodsId);
        //终端来源
        intent.putExtra("source",source);

        // The optional extras are added only when non-empty, so TbGoodsDetailsActivity finds the
        // key absent rather than holding an empty string.
        if(!TextUtils.isEmpty(goodsInfo.couponId)){
            //优惠卷ID
            intent.putExtra("couponId", goodsInfo.couponId);
        }
        if(!TextUtils.isEmpty(goodsInfo.clickUrl)){
            //普通连接
            intent.putExtra("clickUrl", goodsInfo.clickUrl);
        }
        if(!TextUtils.isEmpty(goodsInfo.couponClickUrl)){
            //优惠卷连接
            intent.putExtra("couponClickUrl", goodsInfo.couponClickUrl);
        }

        if(!TextUtils.isEmpty(goodsInfo.incomeRatio)){
            //分享提成
            intent.putExtra("incomeRatio", goodsInfo.incomeRatio);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


}
