/*
 * Shows one product's detail page: it reads an id, a name and two flags from the launching Intent,
 * fetches the product and fills the banner, prices, commission texts, stock, freight and detail
 * images. initContent sets the loading state, hooks pull-to-refresh and the scroll listener,
 * prepares the banner adapter, then calls loadGoodsDetails. A successful response stores
 * goodsModel and calls bindGoodsDetails, which branches on isExchangeGoods. onClick reads that
 * same goodsModel before it opens the order screen. bindGoodsDetails fills posterModels, and the
 * banner's page listener reads it for its "n/total" counter.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.MainActivity;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.listener.OnScrollChangedListener;
import com.valritix.sourcelife.model.GoodsDetailBottomPicInfo;
import com.valritix.sourcelife.model.GoodsDetailsModel;
import com.valritix.sourcelife.model.InvitePosterModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.ImageUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.ObservableScrollView;
import com.valritix.sourcelife.widget.ProductDetailMessageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情主页
 *
 * */
public class GoodsDetailsActivity extends BaseToolbarActivity {

    @BindView(R.id.llActionBar)
    LinearLayout llActionBar;
    @BindView(R.id.ivGoodsTopBg)
    ImageView ivGoodsTopBg;
    @BindView(R.id.xBanner)
    XBanner xBanner;
    @BindView(R.id.tvCurrentIndex)
    TextView tvCurrentIndex;
    @BindView(R.id.tvTipWh)
    ImageView tvTipWh;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvSjTip)
    TextView tvSjTip;
    @BindView(R.id.ivStore)
    ImageView ivStore;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvStoreNum)
    TextView tvStoreNum;
    @BindView(R.id.llCollection)
    LinearLayout llCollection;
    @BindView(R.id.tvCollectionState)
    TextView tvCollectionState;
    @BindView(R.id.ivCollectionState)
    ImageView ivCollectionState;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.tvFhRMB)
    TextView tvFhRMB;
    @BindView(R.id.tvQhPrice)
    TextView tvQhPrice;
    @BindView(R.id.tvLinePrice)
    TextView tvLinePrice;
    @BindView(R.id.ivGoodsType)
    ImageView ivGoodsType;
    @BindView(R.id.llHighReturnContent)
    LinearLayout llHighReturnContent;
    @BindView(R.id.tvHighSave)
    TextView tvHighSave;
    @BindView(R.id.tvReturnMoney)
    TextView tvReturnMoney;
    @BindView(R.id.loadingView)
    LoadDataLayout loadingView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.llSecondTotalContent)
    LinearLayout llSecondTotalContent;
    @BindView(R.id.ivExchangeLogo)
    ImageView ivExchangeLogo;
    @BindView(R.id.llTicketAllContent)
    LinearLayout llTicketAllContent;
    @BindView(R.id.llMoneyContent)
    LinearLayout llMoneyContent;
    @BindView(R.id.tvTicketNum)
    TextView tvTicketNum;
    @BindView(R.id.tvTicketMoney)
    TextView tvTicketMoney;
    @BindView(R.id.llJumpMember)
    LinearLayout llJumpMember;
    @BindView(R.id.tvTicketReturnMoney)
    TextView tvTicketReturnMoney;
    @BindView(R.id.tvTicketDate)
    TextView tvTicketDate;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.tvQHZi)
    TextView tvQHZi;
    @BindView(R.id.goodsDetailView)
    ProductDetailMessageView goodsDetailView;
    @BindView(R.id.llBottomContent)
    LinearLayout llBottomContent;

    /**
     * Starts empty, is replaced by the Intent extra, and is replaced again by exchangeName after a
     * load; getToolbarTitle returns it.
     */
    public String goodsName = "";
    public String goodsId = "";

    /**
     * Chooses between the exchange layout, with the yxbAmount price, and the purchase layout, with
     * commission texts; it is also forwarded to TraderActivity.
     */
    public boolean isExchangeGoods = false;
    private boolean isSpecialMemberGoods = false;
    /**
     * 传入参数
     * 商品 id 商品名称
     */
    public static final String GOODS_ID_EXTRA = "goodsid";
    public static final String IS_EXCHANGE_GOODS_EXTRA = "isexchangegoods";
    public static final String IS_SPECIAL_MEMBER_GOODS_EXTRA = "isspecialmembergoods";

    public static final String GOODS_NAME_EXTRA = "goodsname";

    /**
     * Stays null until a response carries a non-null object; while it is null, taps on tvBuy do
     * nothing.
     */
    private GoodsDetailsModel goodsModel = null;

    /**
     * One entry per header image, rebuilt on each bind; the banner and its page counter both read
     * it.
     */
    List<InvitePosterModel> posterModels = new ArrayList<>();

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // getStringExtra gives null for a missing extra, so these fields lose their "" defaults
        // when the caller omits a key.
        goodsName = getIntent().getStringExtra(GOODS_NAME_EXTRA);
        goodsId = getIntent().getStringExtra(GOODS_ID_EXTRA);
        isExchangeGoods = getIntent().getBooleanExtra(IS_EXCHANGE_GOODS_EXTRA, false);
        isSpecialMemberGoods = getIntent().getBooleanExtra(IS_SPECIAL_MEMBER_GOODS_EXTRA, false);

        // The loading state stays until the first request reports success or failure.
        loadingView.setStatus(LoadDataLayout.LOADING);

        // Pull-to-refresh re-runs the same request; onFinish ends the spinner.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadGoodsDetails();
            }
        });
        scrollView.setScrollViewListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The threshold is 65dp converted to pixels, for example 195px at a density of 3.
                // Scrolling past it shows the action bar, and scrolling back above it hides the
                // bar.
                if (y > DensityUtils.dp2px(context, 65.0F)) {
                    llActionBar.setVisibility(View.VISIBLE);
                } else {
                    llActionBar.setVisibility(View.GONE);
                }
            }
        });

        // The adapter is set before any data exists, so that setBannerData in bindGoodsDetails can
        // render the pages.
        initBanner();

        loadGoodsDetails();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE_NO_LINE;
    }

    private void initBanner() {
        // The models reaching this adapter are the InvitePosterModel entries of posterModels,
        // which makes the cast hold.
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                View bannerImage = view.findViewById(R.id.home_banner_img);
                ImageUtils.loadImage((ImageView) bannerImage,
                        ((InvitePosterModel) model).getXBannerUrl());
            }
        });
        xBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the first of three pages reads "1/3".
                tvCurrentIndex.setText((position + 1) + "/" + posterModels.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        return goodsName;
    }


    /**
     * Four clickable ids share this handler; ids not listed in the switch do nothing.
     */
    @OnClick({R.id.ivDetailBack, R.id.tvBuy, R.id.llGoHomePage,
            R.id.ivDetailCollection})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDetailBack:
                finish();
                break;
            case R.id.llGoHomePage:
                startActivityWithAnim(MainActivity.class);
                break;
            case R.id.tvBuy:
                // A logged-out user is sent to login, and the order screen is not opened.
                if (!AppUtils.isLoggedIn()) {
                    startLoginActivity();
                    return;
                }
                // This silently ignores taps before the data loads, or when the product's purchase
                // flag is false.
                if (goodsModel == null || !goodsModel.purchase) {
                    return;
                }
                // Zero, negative or missing stock stops the order with a toast.
                if (TextUtils.isEmpty(goodsModel.inventoryNum) || Integer.parseInt(goodsModel.inventoryNum) <= 0) {
                    ToastUtils.showCenteredToast(context, "商品库存不足");
                    return;
                }
                // The extras carry the product id, both flags and the product type to the order
                // screen.
                Intent it = new Intent(this, TraderActivity.class);
                it.putExtra("productorderid", goodsModel.productId);
                it.putExtra("isspecialmembergoods", isSpecialMemberGoods);
                it.putExtra("isexchangegoods", isExchangeGoods);
                it.putExtra("productType", goodsModel.type);
                startActivity(it);
                overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                break;
        }
    }

    private void loadGoodsDetails() {
        // The goods id is appended as a path segment, so id "123" posts to localMallDetail +
        // "/123", with platformCode sent as a parameter. The request is tagged with this activity
        // so OkGo can find it by tag.
        OkGo.<BaseOkGoResponse<GoodsDetailsModel>>post(ApiPath.localMallDetail+"/"+goodsId)
                .tag(this)//
                .params("platformCode", "YXB")
                .execute(new JsonCallback<BaseOkGoResponse<GoodsDetailsModel>>() {
                    @Override
                    public void onStart(Request<BaseOkGoResponse<GoodsDetailsModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<GoodsDetailsModel>> response) {
                        // The success state is set even when the object is null, and in that case
                        // the page stays unfilled.
                        loadingView.setStatus(LoadDataLayout.SUCCESS);

                        // A refresh replaces the earlier model. A null object here leaves
                        // goodsModel null again, and buy taps are then ignored.
                        goodsModel = response.body().result.object;

                        if (goodsModel != null) {
                            bindGoodsDetails();
                        }

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // On failure the error view is shown and the error code and message are
                        // handed to the shared parser.
                        loadingView.setStatus(LoadDataLayout.ERROR);
                        ApiManager.APiErrorParse(context, errorCode, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or failure alike, so the pull-to-refresh
                        // spinner always stops.
                        smartRefreshLayout.finishRefresh();
                    }
                });

    }

    /**
     * Expects goodsModel to be non-null; the only caller checks this first.
     */
    private void bindGoodsDetails() {
        if (isExchangeGoods) {
            ivExchangeLogo.setVisibility(View.VISIBLE);
            tvFhRMB.setVisibility(View.GONE);

            // An empty yxbAmount shows a blank price instead of the literal "null".
            tvQhPrice.setText(!TextUtils.isEmpty(goodsModel.yxbAmount) ? goodsModel.yxbAmount : "");

            llSecondTotalContent.setVisibility(View.GONE);
            ivGoodsType.setVisibility(View.VISIBLE);
            // The name is passed through createIndentSpan with 16, while the ivGoodsType image is
            // made visible.
            tvGoodsName.setText(AppUtils.createIndentSpan(context, 16, goodsModel.exchangeName));
            tvStoreName.setText("源来生活");
            tvBuy.setText("立即兑换");

        } else {
            tvBuy.setText("立即购买");

            ivExchangeLogo.setVisibility(View.GONE);
            tvFhRMB.setVisibility(View.VISIBLE);

            tvQhPrice.setText(!TextUtils.isEmpty(goodsModel.actualSalePrice) ? goodsModel.actualSalePrice : "");

            llSecondTotalContent.setVisibility(View.VISIBLE);

            // Commission text picks the first matching case. With both amounts positive, for
            // example "1.5" and "20", it shows the cash part, then "+", then the bean part, then
            // "金豆". With only one of them positive, it shows that part alone. With neither
            // positive, tvReturnMoney keeps its earlier text.
            if (!TextUtils.isEmpty(goodsModel.commissionAmt) && AppUtils.isPositiveNumber(goodsModel.commissionAmt) && !TextUtils.isEmpty(goodsModel.beanCommission) && AppUtils.isPositiveNumber(goodsModel.beanCommission)) {
                tvReturnMoney.setText("预估返￥" + AppUtils.formatNumber(Double.parseDouble(goodsModel.commissionAmt)) + "+" + AppUtils.formatNumber(Double.parseDouble(goodsModel.beanCommission)) + "金豆");
            } else if (!TextUtils.isEmpty(goodsModel.commissionAmt) && AppUtils.isPositiveNumber(goodsModel.commissionAmt)) {
                tvReturnMoney.setText("预估返￥" + AppUtils.formatNumber(Double.parseDouble(goodsModel.commissionAmt)));
            } else if (!TextUtils.isEmpty(goodsModel.beanCommission) && AppUtils.isPositiveNumber(goodsModel.beanCommission)) {
                tvReturnMoney.setText("预估返" + AppUtils.formatNumber(Double.parseDouble(goodsModel.beanCommission)) + "金豆");
            }

            // When topVip is true, the higher-earnings block is hidden and the tip reads "去分享".
            // Otherwise the member amounts are shown using the same case order as the commission
            // text above.
            if (!TextUtils.isEmpty(goodsModel.topVip + "") && goodsModel.topVip) {
                llHighReturnContent.setVisibility(View.GONE);
                tvSjTip.setText("去分享");
            } else {
                llHighReturnContent.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(goodsModel.memberCommissionAmt) && AppUtils.isPositiveNumber(goodsModel.memberCommissionAmt) && !TextUtils.isEmpty(goodsModel.memberBeanCommission) && AppUtils.isPositiveNumber(goodsModel.memberBeanCommission)) {
                    tvHighSave.setText("赚" + AppUtils.formatNumber(Double.parseDouble(goodsModel.memberCommissionAmt)) + "+" + AppUtils.formatNumber(Double.parseDouble(goodsModel.memberBeanCommission)) + "金豆");
                } else if (!TextUtils.isEmpty(goodsModel.memberCommissionAmt) && AppUtils.isPositiveNumber(goodsModel.memberCommissionAmt)) {
                    tvHighSave.setText("赚" + AppUtils.formatNumber(Double.parseDouble(goodsModel.memberCommissionAmt)));
                } else if (!TextUtils.isEmpty(goodsModel.memberBeanCommission) && AppUtils.isPositiveNumber(goodsModel.memberBeanCommission)) {
                    tvHighSave.setText("赚" + AppUtils.formatNumber(Double.parseDouble(goodsModel.memberBeanCommission)) + "金豆");
                }
                tvSjTip.setText("升级vip");
            }
            ivGoodsType.setVisibility(View.GONE);
            tvGoodsName.setText(!TextUtils.isEmpty(goodsModel.exchangeName) ? goodsModel.exchangeName : "");
        }

        // goodsName now holds the loaded name; the toolbar title is not set again in this method.
        goodsName = goodsModel.exchangeName;

        List<String> imgs = goodsModel.imageHead;
        if (imgs != null && imgs.size() > 0) {
            // Clearing first keeps a refresh from appending the images a second time.
            posterModels.clear();
            for (int i = 0; i < imgs.size(); i++) {
                posterModels.add(new InvitePosterModel(imgs.get(i)));
            }

            // Autoplay and the page counter are enabled only when there is more than one image.
            xBanner.setAutoPlayAble(posterModels.size() > 1);
            xBanner.setBannerData(R.layout.view_goods_detail_top_img, posterModels);
            if (posterModels.size() > 1) {
                tvCurrentIndex.setVisibility(View.VISIBLE);
                tvCurrentIndex.setText("1/" + posterModels.size());
            } else {
                tvCurrentIndex.setVisibility(View.GONE);
            }
        } else {
            // With no images, only the counter is hidden; the banner keeps any data it already
            // had.
            tvCurrentIndex.setVisibility(View.GONE);
        }

        // An empty stock value is shown as "库存：0".
        tvStoreNum.setText(!TextUtils.isEmpty(goodsModel.inventoryNum) ? "库存：" + goodsModel.inventoryNum : "库存：" + 0);

        tvLinePrice.setText(!TextUtils.isEmpty(goodsModel.exchangeOldPrice) ? "￥" + goodsModel.exchangeOldPrice : "");
        // setFlags replaces every paint flag, including anti-aliasing, so the next line turns
        // anti-aliasing back on.
        tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvLinePrice.getPaint().setAntiAlias(true);

        // A positive fee is shown as text with a plain style. A fee that is not positive only
        // switches to the bordered theme style and keeps the text. An empty fee changes nothing.
        if (!TextUtils.isEmpty(goodsModel.flashExpressFee)) {
            if (AppUtils.isPositiveNumber(goodsModel.flashExpressFee)) {
                tvFreight.setText("运费：" + "¥" + goodsModel.flashExpressFee);
                tvFreight.setBackgroundResource(R.drawable.shape_bg_trans);
                tvFreight.setTextColor(getResources().getColor(R.color.color_777777));
            } else {
                tvFreight.setBackgroundResource(R.drawable.shape_border_red_cor_9);
                tvFreight.setTextColor(getResources().getColor(R.color.color_theme));
            }
        }

        // Without detail images the method returns here, and goodsDetailView keeps whatever it
        // showed before.
        if (goodsModel.detailInfos == null || goodsModel.detailInfos.size() <= 0) {
            return;
        }

        List<GoodsDetailBottomPicInfo> datas = new ArrayList<>();
        for (int i = 0; i < goodsModel.detailInfos.size(); i++) {
            // Each image's width and height strings are parsed into ints and passed along with its
            // path.
            datas.add(new GoodsDetailBottomPicInfo(goodsModel.detailInfos.get(i).imagePath,
                    Integer.parseInt(goodsModel.detailInfos.get(i).imageWidth),
                    Integer.parseInt(goodsModel.detailInfos.get(i).imageHeight)));
        }
        goodsDetailView.setData(datas);
    }
}
