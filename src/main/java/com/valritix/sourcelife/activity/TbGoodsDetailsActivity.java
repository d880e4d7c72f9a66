/*
 * Shows one goods item: it reads the goods id and source from the launching Intent, posts them to
 * the detail endpoint, and fills the price, rebate, coupon, store, badge and image views from the
 * returned ProductDetailModel. The loaded model is kept in productDetail, and the click handlers
 * read it later, so buy, share and favourite act only after a load has succeeded. Buying and
 * sharing first check the login and a stored taobao authorization flag. When the flag is false,
 * requestTaobaoAuthorization asks the server and then resumes the chosen action or starts the SDK
 * authorization. Buying sends the coupon or plain click URL through a short-link endpoint before
 * handing it to the Baichuan helper.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.MainActivity;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.listener.OnScrollChangedListener;
import com.valritix.sourcelife.model.GoodsDetailBottomPicInfo;
import com.valritix.sourcelife.model.GoodsDetailShareModel;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.model.ProductDetailModel;
import com.valritix.sourcelife.model.TaobaoAuthorizatioModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AliBaichuanAuthorizationUtils;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.ImageUtils;
import com.valritix.sourcelife.utils.NetworkUtils;
import com.valritix.sourcelife.utils.ShareUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.GoodsDetailTipDialog;
import com.valritix.sourcelife.widget.ObservableScrollView;
import com.valritix.sourcelife.widget.ProductDetailMessageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 淘宝商品详情
 */
public class TbGoodsDetailsActivity extends BaseToolbarActivity {

    /**
     * Keys for the Intent extras that initContent reads. shareGoods also uses EXTRA_GOODS_ID and
     * EXTRA_SOURCE when it starts GoodsToShareActivity, so the share screen receives the goods id
     * and source under the same keys.
     */
    public static final String EXTRA_GOODS_ID = "goodsId";
    public static final String EXTRA_GOODS_NAME = "goodsName";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_COUPON_ID = "couponId";
    public static final String EXTRA_CLICK_URL = "clickUrl";
    public static final String EXTRA_COUPON_CLICK_URL = "couponClickUrl";
    public static final String EXTRA_INCOME_RATIO = "incomeRatio";

    /**
     * ButterKnife binds these views by id from R.layout.activity_tb_goods_details. loadGoodsDetail
     * and its callback null-check only smartRefreshLayout before calling finishRefresh; every
     * other view is used without a check.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ivDetailBack)
    ImageView ivDetailBack;
    @BindView(R.id.loadingView)
    LoadDataLayout loadingView;
    @BindView(R.id.llActionBar)
    LinearLayout llActionBar;
    @BindView(R.id.llGoHomePage)
    LinearLayout llGoHomePage;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.ivGoodsTopBg)
    ImageView ivGoodsTopBg;
    @BindView(R.id.ivGoodsType)
    ImageView ivGoodsType;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.ivStore)
    ImageView ivStore;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvQhPrice)
    TextView tvQhPrice;
    @BindView(R.id.tvLinePrice)
    TextView tvLinePrice;
    @BindView(R.id.tvSaleNum)
    TextView tvSaleNum;
    @BindView(R.id.tvReturnMoney)
    TextView tvReturnMoney;
    @BindView(R.id.llHighReturnContent)
    LinearLayout llHighReturnContent;
    /**
     * Bound as an ImageView despite its name. Tapping it opens GoodsDetailTipDialog.
     */
    @BindView(R.id.tvTipWh)
    ImageView tvTipWh;
    @BindView(R.id.tvHighSave)
    TextView tvHighSave;
    @BindView(R.id.tvSjTip)
    TextView tvSjTip;
    /**
     * Its click depends on productDetail.topVip: top VIP users share the goods, and other users
     * open the member tab of MainActivity.
     */
    @BindView(R.id.llJumpMember)
    LinearLayout llJumpMember;
    @BindView(R.id.llTicketAllContent)
    LinearLayout llTicketAllContent;
    @BindView(R.id.tvTicketMoney)
    TextView tvTicketMoney;
    @BindView(R.id.tvTicketReturnMoney)
    TextView tvTicketReturnMoney;
    @BindView(R.id.tvTicketDate)
    TextView tvTicketDate;
    @BindView(R.id.tvTicketNum)
    TextView tvTicketNum;
    @BindView(R.id.goodsDetailView)
    ProductDetailMessageView goodsDetailView;
    @BindView(R.id.llBottomContent)
    LinearLayout llBottomContent;
    @BindView(R.id.llCollection)
    LinearLayout llCollection;
    @BindView(R.id.ivCollectionState)
    ImageView ivCollectionState;
    @BindView(R.id.tvCollectionState)
    TextView tvCollectionState;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.tvShare)
    TextView tvShare;

    /**
     * getToolbarTitle returns this field. initContent sets it from EXTRA_GOODS_NAME or falls back
     * to the app name, and after a load showProductDetail sets the shown title from the model
     * through setTitleText.
     */
    public String title = "";//标题
    /**
     * These are filled from Intent extras in initContent. getStringExtra returns null for an
     * absent key, so a missing extra replaces the "" default with null, and that null is then sent
     * as a request parameter.
     */
    private String goodsId = "";
    private String source = "";
    private String couponId = "";
    private String clickUrl = "";
    private String couponClickUrl = "";
    private String incomeRatio = "";

    /**
     * Holds the last successfully loaded detail. It stays null until the first success that
     * carries a non-null object, and each click path checks it before use. A refresh that returns
     * a null object keeps the earlier value.
     */
    private ProductDetailModel productDetail = null;

    /**
     * Holds the last authorization answer from the server. Only the success callback in
     * requestTaobaoAuthorization writes and reads it.
     */
    private TaobaoAuthorizatioModel taobaoAuthorization = null;

    /**
     * Local copy of the favourite state. showProductDetail seeds it from favoritesStatus, the
     * success callback in updateFavorite changes it, and the collection click sends its negation
     * as the new wanted state.
     */
    private boolean favorited = false;

    /**
     * Tags passed to requestTaobaoAuthorization. Once the server's answer sets the authorization
     * flag, its callback resumes the buy flow or the share flow that the tap started.
     */
    private static final int AUTH_ACTION_BUY = 1;
    private static final int AUTH_ACTION_SHARE = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tb_goods_details;
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE_NO_LINE;
    }

    @Override
    protected String getToolbarTitle() {
        return title;
    }

    /**
     * Loads the goods detail. It runs at start, on pull-to-refresh and on reload from the loading
     * view. Without a network it stops the refresh spinner, sets the NO_NETWORK status and sends no request.
     */
    private void loadGoodsDetail() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
            loadingView.setStatus(LoadDataLayout.NO_NETWORK);
            return;
        }

        // Posts goodsId and source from the Intent with fixed platformCode and channel values. The
        // request is tagged with the activity so that OkGo can cancel it by that tag.
        OkGo.<BaseOkGoResponse<ProductDetailModel>>post(ApiPath.mallDetailOfTBK)
                .tag(this)
                .params("goodsId", goodsId)
                .params("platformCode", "YXB")
                .params("source", source)
                .params("channel", "APP")
                .execute(new JsonCallback<BaseOkGoResponse<ProductDetailModel>>() {

                    @Override
                    public void onStart(Request<BaseOkGoResponse<ProductDetailModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<ProductDetailModel>> response) {
                        // SUCCESS is set before the null check. A response without an object
                        // therefore clears the loading state and leaves the views as they were,
                        // either empty or showing the previous detail.
                        loadingView.setStatus(LoadDataLayout.SUCCESS);
                        if (response.body().result.object != null) {
                            productDetail = response.body().result.object;
                            showProductDetail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // equals is called on errorCode, so the code must be non-null here. For
                        // this one code, the error view shows a fixed off-the-shelf message with
                        // the reload button hidden. Any other code shows the plain error status
                        // and passes the code and message to ApiManager.APiErrorParse.
                        if (errorCode.equals("CE0110500005")) {
                            loadingView.setStatus(LoadDataLayout.ERROR);
                            loadingView.setErrorMessage("此商品已下架！");
                            loadingView.setErrorTip("亲，请浏览其他商品");
                            loadingView.setReloadButtonVisible(false);
                        } else {
                            loadingView.setStatus(LoadDataLayout.ERROR);
                            ApiManager.APiErrorParse(mContext, errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * 显示商品详情
     */
    private void showProductDetail() {

        // afterPrice is shown as given, with no currency sign, while the struck-through
        // discountPriceWap below gets a ￥ prefix.
        tvQhPrice.setText(TextUtils.isEmpty(productDetail.afterPrice) ? "" : productDetail.afterPrice);

        ImageUtils.loadImage(ivGoodsTopBg, productDetail.imgUrl);

        tvLinePrice.setText(TextUtils.isEmpty(productDetail.discountPriceWap) ? "" : "￥" + productDetail.discountPriceWap);
        //中间划线
        tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //加抗锯齿
        tvLinePrice.getPaint().setAntiAlias(true);
        tvSaleNum.setText(TextUtils.isEmpty(productDetail.salesVolume + "") ? "已购：0" : "已购：" + AppUtils.formatCount(productDetail.salesVolume));

        // Chooses one of three rebate texts. Double.parseDouble runs only on values that passed
        // isPositiveNumber. If both commission and beanCommission are positive, for example "12.5"
        // and "30", the text is the formatted cash part, "+", the formatted bean part and 金豆. If
        // only one is positive, that part appears alone. If neither is positive, the text is left
        // unchanged.
        if (!TextUtils.isEmpty(productDetail.commission) && AppUtils.isPositiveNumber(productDetail.commission)
                && !TextUtils.isEmpty(productDetail.beanCommission) && AppUtils.isPositiveNumber(productDetail.beanCommission)) {

            tvReturnMoney.setText("预估返￥" + AppUtils.formatNumber(Double.parseDouble(productDetail.commission)) + "+" + AppUtils.formatNumber(Double.parseDouble(productDetail.beanCommission)) + "金豆");
        } else if (!TextUtils.isEmpty(productDetail.commission) && AppUtils.isPositiveNumber(productDetail.commission)) {
            tvReturnMoney.setText("预估返￥" + AppUtils.formatNumber(Double.parseDouble(productDetail.commission)));
        } else if (!TextUtils.isEmpty(productDetail.beanCommission) && AppUtils.isPositiveNumber(productDetail.beanCommission)) {
            tvReturnMoney.setText("预估返" + AppUtils.formatNumber(Double.parseDouble(productDetail.beanCommission)) + "金豆");
        }

        // Users who are not top VIP see the member-earnings block and an upgrade label. For top
        // VIP the block is hidden and the label becomes a share prompt, matching the llJumpMember
        // click, which shares for topVip and opens the member tab otherwise.
        if (TextUtils.isEmpty(productDetail.topVip + "") || !productDetail.topVip) {
            llHighReturnContent.setVisibility(View.VISIBLE);

            // Same three-way choice as the rebate text, using the two member commission fields. If
            // neither member value is positive, tvHighSave keeps its previous text.
            if (!TextUtils.isEmpty(productDetail.memberCommission) && AppUtils.isPositiveNumber(productDetail.memberCommission)
                    && !TextUtils.isEmpty(productDetail.memberBeanCommission) && AppUtils.isPositiveNumber(productDetail.memberBeanCommission)) {
                tvHighSave.setText("赚" + AppUtils.formatNumber(Double.parseDouble(productDetail.memberCommission)) + "+" + AppUtils.formatNumber(Double.parseDouble(productDetail.memberBeanCommission)) + "金豆");
            } else if (!TextUtils.isEmpty(productDetail.memberCommission) && AppUtils.isPositiveNumber(productDetail.memberCommission)) {
                tvHighSave.setText("赚" + AppUtils.formatNumber(Double.parseDouble(productDetail.memberCommission)));
            } else if (!TextUtils.isEmpty(productDetail.memberBeanCommission) && AppUtils.isPositiveNumber(productDetail.memberBeanCommission)) {
                tvHighSave.setText("赚" + AppUtils.formatNumber(Double.parseDouble(productDetail.memberBeanCommission)) + "金豆");
            }
            tvSjTip.setText("升级vip");
        } else {
            llHighReturnContent.setVisibility(View.GONE);
            tvSjTip.setText("去分享");
        }

        // sellerType selects the badge: "0" and "1" choose two drawables. Any other non-empty
        // value makes the badge visible without changing its image, and an empty value hides it.
        if (!TextUtils.isEmpty(productDetail.sellerType)) {
            ivGoodsType.setVisibility(View.VISIBLE);
            if (productDetail.sellerType.equals("0")) {
                ivGoodsType.setImageResource(R.drawable.tb);
            } else if (productDetail.sellerType.equals("1")) {
                ivGoodsType.setImageResource(R.drawable.tm);
            }
        } else {
            ivGoodsType.setVisibility(View.GONE);
        }

        // For sellerType "0" the name gets an indent span with argument 16, and for "1" with
        // argument 21, built by AppUtils.createIndentSpan. Other or empty types get the plain
        // name, and an empty name leaves the view unchanged.
        if (!TextUtils.isEmpty(productDetail.goodsName)) {
            if (!TextUtils.isEmpty(productDetail.sellerType)) {
                if (productDetail.sellerType.equals("0"))
                    tvGoodsName.setText(AppUtils.createIndentSpan(mContext, 16, productDetail.goodsName));
                else if (productDetail.sellerType.equals("1"))
                    tvGoodsName.setText(AppUtils.createIndentSpan(mContext, 21, productDetail.goodsName));
                else
                    tvGoodsName.setText(productDetail.goodsName);
            } else {
                tvGoodsName.setText(productDetail.goodsName);
            }
        }

        // goodsName is passed without a check, so an empty or null name also reaches setTitleText.
        setTitleText(productDetail.goodsName);
        ImageUtils.loadImage(ivStore, productDetail.sellerImgUrl);
        tvStoreName.setText(TextUtils.isEmpty(productDetail.sellerName) ? "" : productDetail.sellerName);
        // The coupon block is shown only for a positive couponAmount. The amount text below is
        // still written for any non-empty value, even when the block is hidden.
        if (TextUtils.isEmpty(productDetail.couponAmount) || !AppUtils.isPositiveNumber(productDetail.couponAmount)) {
            llTicketAllContent.setVisibility(View.GONE);
        } else {
            llTicketAllContent.setVisibility(View.VISIBLE);
        }
        tvTicketMoney.setText(TextUtils.isEmpty(productDetail.couponAmount) ? "" : productDetail.couponAmount);

        // Uses the raw commission string rather than the formatted one, so "3.20" is shown as
        // +3.20元返现.
        tvTicketReturnMoney.setText(TextUtils.isEmpty(productDetail.commission) ? "" : "+" + productDetail.commission + "元返现");
        // The validity line is written only when both dates exist. Otherwise the view keeps its
        // previous or layout text.
        if (!TextUtils.isEmpty(productDetail.couponStartTime) && !TextUtils.isEmpty(productDetail.couponEndTime)) {
            tvTicketDate.setText("有效期:" + productDetail.couponStartTime + "～" + productDetail.couponEndTime);
        }

        tvTicketNum.setText(TextUtils.isEmpty(productDetail.couponRemainCount) ? "" : "仅剩" + productDetail.couponRemainCount + "张");
        // Each image URL becomes a GoodsDetailBottomPicInfo with 0 for both numeric arguments, in
        // list order. A null or empty list passes no new data to goodsDetailView.
        if (productDetail.images != null && productDetail.images.size() > 0) {
            List<GoodsDetailBottomPicInfo> picData = new ArrayList<>();
            for (int i = 0; i < productDetail.images.size(); i++) {
                picData.add(new GoodsDetailBottomPicInfo(productDetail.images.get(i), 0, 0));
            }
            goodsDetailView.setData(picData);
        }

        // Sets the buy button text. If both couponAmount and commission are present, their exact
        // BigDecimal sum is shown; for example, "5" and "1.20" give 6.20. If only one is present,
        // that raw string is shown, and if neither is present, the plain buy label is shown. new
        // BigDecimal throws NumberFormatException for a non-numeric string.
        if (!TextUtils.isEmpty(productDetail.couponAmount) && !TextUtils.isEmpty(productDetail.commission)) {

            BigDecimal returnMoney = new BigDecimal(sumPrices(productDetail.couponAmount, productDetail.commission));
            // compareTo ignores scale, so a sum such as "0.00" also counts as zero and shows the
            // plain buy label.
            if (returnMoney.compareTo(BigDecimal.ZERO) == 0) {
                tvBuy.setText("去购买");
            } else {
                tvBuy.setText("购买省¥" + sumPrices(productDetail.couponAmount, productDetail.commission));
            }
        } else if (TextUtils.isEmpty(productDetail.couponAmount) && TextUtils.isEmpty(productDetail.commission)) {
            tvBuy.setText("去购买");
        } else if (TextUtils.isEmpty(productDetail.couponAmount)) {
            tvBuy.setText("购买省¥" + productDetail.commission);
        } else if (TextUtils.isEmpty(productDetail.commission)) {
            tvBuy.setText("购买省¥" + productDetail.couponAmount);
        }

        // After this point only a successful updateFavorite changes the flag, until the next load
        // reseeds it.
        favorited = productDetail.favoritesStatus;
        if (favorited) {
            ivCollectionState.setImageResource(R.drawable.collect_sel);
            tvCollectionState.setText("已收藏");
        } else {
            ivCollectionState.setImageResource(R.drawable.collect_def);
            tvCollectionState.setText("收藏");
        }

        // The share label includes the promotion earnings only when promoCommission is positive;
        // for example, "2.5" gives 分享赚¥2.5. Otherwise it is the plain share label.
        if (TextUtils.isEmpty(productDetail.promoCommission) || !AppUtils.isPositiveNumber(productDetail.promoCommission)) {
            tvShare.setText("分享");
        } else {
            tvShare.setText(TextUtils.isEmpty(productDetail.promoCommission) ? "分享" : "分享赚¥" + productDetail.promoCommission);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request and result codes; no result is acted on.
        Log.i("lei", "TbGoodsDetails>>>onActivityResult>>>requestCode=" + requestCode + "resultCode=" + resultCode);
    }

    /**
     * Handles clicks on all the listed views. Login-gated cases return early to the login screen,
     * and buy and share also need the stored taobao authorization flag before they act.
     */
    @OnClick({R.id.ivDetailBack, R.id.llGoHomePage, R.id.llCollection, R.id.llTicketAllContent, R.id.tvBuy, R.id.tvShare, R.id.tvTipWh, R.id.llJumpMember})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDetailBack:
                finish();
                break;
            case R.id.llGoHomePage://回到首页
                startActivity(new Intent(mContext, MainActivity.class));
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.llCollection://收藏与取消收藏
                if (!AppUtils.isLoggedIn()) {
                    startLoginActivity();
                    return;
                }
                if (productDetail != null) {
                    // Sends the opposite of the local flag. Because the flag changes only when the
                    // request succeeds, repeated taps before an answer all send the same wanted
                    // state.
                    updateFavorite(productDetail.goodsId, !favorited, source);
                }
                break;
            // Tapping the coupon block falls through to the buy case.
            case R.id.llTicketAllContent:
            case R.id.tvBuy://立即购买
                if (!AppUtils.isLoggedIn()) {
                    startLoginActivity();
                    return;
                }
                if (LoginInfo.getTaoBaoAuthorizatonState()) {
                    if (productDetail != null) {
                        // The coupon link is used when the coupon amount is positive and a coupon
                        // URL exists; otherwise the plain click URL is used, and with neither
                        // nothing opens. Both URLs come from the loaded model, not from the Intent
                        // extras of the same name.
                        if (!TextUtils.isEmpty(productDetail.couponAmount) && AppUtils.isPositiveNumber(productDetail.couponAmount)
                                && !TextUtils.isEmpty(productDetail.couponClickUrl)) {
                            openShortUrl(productDetail.couponClickUrl);
                        } else {
                            if (!TextUtils.isEmpty(productDetail.clickUrl)) {
                                openShortUrl(productDetail.clickUrl);
                            }
                        }
                    }
                } else {
                    // Without the flag the server is asked first, and its callback repeats this
                    // same URL choice for AUTH_ACTION_BUY.
                    requestTaobaoAuthorization(AUTH_ACTION_BUY);
                }
                break;
            case R.id.llJumpMember:
                if (productDetail != null) {
                    // For top VIP users this button goes through the same login and authorization
                    // gates as tvShare. Other users reach the member tab without any login check.
                    if (productDetail.topVip) {
                        if (!AppUtils.isLoggedIn()) {
                            startLoginActivity();
                            return;
                        }
                        if (LoginInfo.getTaoBaoAuthorizatonState()) {
                            if (productDetail != null) {
                                shareGoods(productDetail);
                            }
                        } else {
                            requestTaobaoAuthorization(AUTH_ACTION_SHARE);
                        }
                    } else {
                        Intent intent = new Intent(this, MainActivity.class);
                        // The target tab is passed through a static field on MainActivity that is
                        // set before startActivity, not through the Intent.
                        MainActivity.pendingFragmentCode = MainActivity.TAB_MEMBER;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }
                }

                break;
            case R.id.tvShare://分享商品
                if (!AppUtils.isLoggedIn()) {
                    startLoginActivity();
                    return;
                }
                if (LoginInfo.getTaoBaoAuthorizatonState()) {
                    if (productDetail != null) {
                        shareGoods(productDetail);
                    }
                } else {
                    requestTaobaoAuthorization(AUTH_ACTION_SHARE);
                }
                break;
            case R.id.tvTipWh:
                new GoodsDetailTipDialog(this).show();
                break;
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // An absent or empty name falls back to the app_name string resource.
        title = !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_GOODS_NAME)) ? getIntent().getStringExtra(EXTRA_GOODS_NAME) : getResources().getString(R.string.app_name);
        goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        source = getIntent().getStringExtra(EXTRA_SOURCE);
        couponId = getIntent().getStringExtra(EXTRA_COUPON_ID);
        clickUrl = getIntent().getStringExtra(EXTRA_CLICK_URL);
        couponClickUrl = getIntent().getStringExtra(EXTRA_COUPON_CLICK_URL);
        incomeRatio = getIntent().getStringExtra(EXTRA_INCOME_RATIO);

        // A launch by URI only logs the host, path, query and the goodsDetailParameterJson
        // parameter. The goods id and source still come only from the extras.
        Uri data = getIntent().getData();
        if (data != null) {
            Log.i("lei", "host = " + data.getHost() + " path = " + data.getPath() + " query = " + data.getQuery());
            Log.i("lei", "TbGoodsDetailsActivity>>>>>scheme>>>" + data.getQueryParameter("goodsDetailParameterJson"));
        }
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadGoodsDetail();
            }
        });
        loadingView.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View view, int status) {
                loadGoodsDetail();
            }
        });
        scrollView.setScrollViewListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The floating action bar appears once the vertical scroll offset exceeds the
                // pixel value DensityUtils.dp2px returns for 65, and hides again at or below it.
                if (y > DensityUtils.dp2px(mContext, 65.0F)) {
                    llActionBar.setVisibility(View.VISIBLE);
                } else {
                    llActionBar.setVisibility(View.GONE);
                }
            }
        });

        // Puts the loading view into the LOADING status before the first request.
        loadingView.setStatus(LoadDataLayout.LOADING);
        // First load. Later loads come from pull-to-refresh and from the loading view's reload.
        loadGoodsDetail();
    }

    /**
     * Adds two decimal strings exactly with BigDecimal and returns the sum's toString; for
     * example, "10" and "2.55" give "12.55". A null argument throws NullPointerException and a
     * non-numeric one NumberFormatException, so callers check for empty strings first.
     */
    public String sumPrices(String couponAmount, String commission) {
        BigDecimal amount = new BigDecimal(couponAmount);
        BigDecimal totalPrice = amount.add(new BigDecimal(commission));
        return totalPrice + "";
    }

    /**
     * 淘宝收藏商品
     */
    private void updateFavorite(String targetId, boolean status, String source) {

        // Sends the wanted new state as status. On success the local flag is set from status, so
        // two taps before the first answer end in the state the server stored.
        OkGo.<BaseOkGoResponse<Object>>post(ApiPath.Collection_Edit_Url)
                .tag(this)
                .params("targetId", targetId)
                .params("status", status)
                .params("type", "T")
                .params("source", source)
                .params("channel", "APP")
                .execute(new JsonCallback<BaseOkGoResponse<Object>>() {
                    @Override
                    public void onStart(Request<BaseOkGoResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<Object>> response) {
                        // Beyond success, the response body is not read. The status captured from
                        // the call decides the toast, the icon and the label, and a null
                        // productDetail skips every update.
                        if (productDetail != null) {
                            if (!status) {
                                favorited = false;
                                ToastUtils.showToast(mContext, "取消收藏宝贝成功");
                                ivCollectionState.setImageResource(R.drawable.collect_def);
                                tvCollectionState.setText("收藏");
                            } else {
                                favorited = true;
                                ToastUtils.showToast(mContext, "收藏成功");
                                ivCollectionState.setImageResource(R.drawable.collect_sel);
                                tvCollectionState.setText("已收藏");
                            }

                        }

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // On failure the flag, icon and label stay as they were, and only the
                        // error is reported.
                        ApiManager.APiErrorParse(mContext, errorCode, errorMsg);
                    }
                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 微信分享
     */
    private void shareToWeixin(String shareUrl) {

        // Shares shareUrl as plain text to WeChat through ShareUtils. Each listener callback is
        // empty, so start, success, error and cancel leave the screen unchanged.
        ShareUtils.shareText(this, shareUrl, SHARE_MEDIA.WEIXIN,
                new UMShareListener() {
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
     * 打开短链接
     */
    private void openShortUrl(String url) {


        // The JSON body carries the URL to convert and the fixed platform code.
        Map<String, String> params = new HashMap<>();

        params.put("url", url);
        params.put("platformCode", "YXB");

        Gson gson = new GsonBuilder().create();

        // The buy page opens whatever the outcome: with the returned short link when it is
        // non-empty, and otherwise with the original url, also on failure. Every path reads the
        // promo id, adzone id and seller type from productDetail, so it must be loaded.
        ApiManager.postStringCommonRequest(ApiPath.TaoBao_Jump_Short_Url, gson.toJson(params), new BaseResponseCallback<BaseModel<String>>(this) {
            @Override
            public void onSuccess(BaseModel<String> response, int id) {
                String link = response.result.object;
                if (!TextUtils.isEmpty(link)) {
                    AliBaichuanAuthorizationUtils.openBuyUrl(TbGoodsDetailsActivity.this, link, productDetail.taobaoPromoId, productDetail.adzoneId, productDetail.sellerType);
                } else {
                    AliBaichuanAuthorizationUtils.openBuyUrl(TbGoodsDetailsActivity.this, url, productDetail.taobaoPromoId, productDetail.adzoneId, productDetail.sellerType);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg, int id) {
                AliBaichuanAuthorizationUtils.openBuyUrl(TbGoodsDetailsActivity.this, url, productDetail.taobaoPromoId, productDetail.adzoneId, productDetail.sellerType);
            }
        });
    }

    /**
     * 请求淘宝授权
     */
    private void requestTaobaoAuthorization(int action) {

        // Posts with no parameters. The loading dialog is shown in onStart and hidden in onFinish
        // after either outcome.
        OkGo.<BaseOkGoResponse<TaobaoAuthorizatioModel>>post(ApiPath.TaoBao_Authorization_Url)
                .tag(this)
                .execute(new JsonCallback<BaseOkGoResponse<TaobaoAuthorizatioModel>>() {
                    @Override
                    public void onStart(Request<BaseOkGoResponse<TaobaoAuthorizatioModel>, ? extends Request> request) {
                        super.onStart(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<TaobaoAuthorizatioModel>> response) {
                        taobaoAuthorization = response.body().result.object;

                        // A null object does nothing beyond hiding the dialog.
                        if (taobaoAuthorization != null) {
                            // When taoBaoChannel is true, the stored flag is set so that later
                            // taps skip this request, and the pending action runs at once. When it
                            // is false, the authorization helper is started instead and the action
                            // is not resumed here, so a later tap goes through the check again.
                            if (taobaoAuthorization.taoBaoChannel) {
                                LoginInfo.setTaoBaoAuthorizatonState(true);
                                if (action == AUTH_ACTION_BUY) {
                                    if (productDetail != null) {
                                        if (!TextUtils.isEmpty(productDetail.couponAmount) && AppUtils.isPositiveNumber(productDetail.couponAmount)
                                                && !TextUtils.isEmpty(productDetail.couponClickUrl)) {
                                            openShortUrl(productDetail.couponClickUrl);
                                        } else {
                                            if (!TextUtils.isEmpty(productDetail.clickUrl)) {
                                                openShortUrl(productDetail.clickUrl);
                                            }
                                        }
                                    }
                                } else if (action == AUTH_ACTION_SHARE && productDetail != null) {
                                    shareGoods(productDetail);
                                }
                            } else {
                                AliBaichuanAuthorizationUtils.authorizeTaobao(TbGoodsDetailsActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        ApiManager.APiErrorParse(mContext, errorCode, errorMsg);
                    }
                });


    }

    /**
     * 分享
     */
    private void shareGoods(ProductDetailModel goodsDetailInfo) {
        // Sends the goods fields to the share endpoint. The url is the coupon click URL when one
        // is present and the plain click URL otherwise.
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsDetailInfo.goodsId);
        params.put("goodsName", goodsDetailInfo.goodsName);
        params.put("discountPriceWap", goodsDetailInfo.discountPriceWap);
        params.put("afterPrice", goodsDetailInfo.afterPrice);
        params.put("commission", goodsDetailInfo.commission);
        params.put("channel", "APP");
        params.put("pictUrl", TextUtils.isEmpty(goodsDetailInfo.imgUrl) ? "" : goodsDetailInfo.imgUrl);
        params.put("url", TextUtils.isEmpty(goodsDetailInfo.couponClickUrl) ? goodsDetailInfo.clickUrl : goodsDetailInfo.couponClickUrl);

        Gson gson = new GsonBuilder().create();

        ApiManager.postStringCommonRequest(ApiPath.Get_GoodsDetail_Share_Url, gson.toJson(params), new BaseResponseCallback<BaseModel<GoodsDetailShareModel>>(this) {
            @Override
            public void onSuccess(BaseModel<GoodsDetailShareModel> response, int id) {
                // Starts the share screen with the full model under goodsdetailinfo. The server's
                // share data goes under goodsdetailshareinfo only when it is non-null, and goodsId
                // and source are the values from the Intent, not from the model.
                Intent intent = new Intent(TbGoodsDetailsActivity.this, GoodsToShareActivity.class);
                intent.putExtra("goodsdetailinfo", productDetail);
                if (response.result.object != null) {
                    intent.putExtra("goodsdetailshareinfo", response.result.object);
                }
                intent.putExtra(EXTRA_GOODS_ID, goodsId);
                intent.putExtra(EXTRA_SOURCE, source);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }

            // onBefore shows the loading dialog and onAfter hides it, around the whole request.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoadingDialog();
            }

            @Override
            public void onBefore(okhttp3.Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg, int id) {
                ApiManager.APiErrorParse(mContext, errorCode, errorMsg);
            }
        });

    }

    /**
     * 淘宝详情页
     */
    private void openTaobaoPage(String goodsId, String shopName, String pid, String adzoneId) {
        // Opens the goods detail page natively in the taobao client through
        // AlibcTrade.openByBizCode with biz code "detail". If the native open fails, the fail mode
        // set here sends the user to the download path.
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);

        // The taoke params start with empty values and then receive the given pid and adzoneId.
        // The extra map adds the app key entry, and exParams adds an isv code.
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(pid);
        alibcTaokeParams.setAdzoneid(adzoneId);

        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");

        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");

        // Both trade callbacks only log, so success or failure leaves this screen unchanged.
        AlibcTrade.openByBizCode(TbGoodsDetailsActivity.this, new AlibcDetailPage(goodsId), null
                , new WebViewClient(), new WebChromeClient(), "detail", alibcShowParams, alibcTaokeParams
                , exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        Log.i("lei", "TbGoodsDetails>>>openByBizCode>>>success");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.i("lei", "TbGoodsDetails>>>openByBizCode>>>onFailure>>>code=" + code + ", msg=" + msg);
                    }
                });
    }
}
