/*
 * Loads an order preview for one product from the server, shows its address, price, stock and
 * freight, lets the user change the quantity, and submits the order. newInstance sets the entry
 * flags; initView picks which rows are visible, wires the quantity stepper and calls
 * requestOrderDetail, whose success stores sureOrderModel and runs bindOrderData. sureOrderModel,
 * selectedAddress and buyCount are shared by the price builders, the address view and the submit
 * click. A submit click checks stock, address and balance, builds the cashier JSON and calls
 * submitOrder. A returned tradeNo replaces this fragment with SurePayFragment.
 */
package com.valritix.sourcelife.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.AddressListActivity;
import com.valritix.sourcelife.activity.AddressUpdateActivity;
import com.valritix.sourcelife.base.BaseProgressFragment;
import com.valritix.sourcelife.model.AddressModel;
import com.valritix.sourcelife.model.PlaceOrderModel;
import com.valritix.sourcelife.model.SureOrderAcionInnerParameterModel;
import com.valritix.sourcelife.model.SureOrderModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ImageUtils;
import com.valritix.sourcelife.utils.JsonUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.ProductAmountView;
import com.valritix.sourcelife.widget.StyleFreedomDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单确认页
 */
public class OrderConfirmationFragment extends BaseProgressFragment implements StyleFreedomDialog.DialogViewListener, View.OnClickListener {
    @BindView(R.id.iv_actionbar_back)
    ImageView ivActionbarBack;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_address_exist_right)
    ImageView ivAddressExistRight;
    @BindView(R.id.iv_add_exist)
    ImageView ivAddExist;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.rl_address_exist)
    RelativeLayout rlAddressExist;
    @BindView(R.id.iv_add_null_left)
    ImageView ivAddNullLeft;
    @BindView(R.id.rl_address_null)
    RelativeLayout rlAddressNull;
    @BindView(R.id.rl_address_total)
    RelativeLayout rlAddressTotal;
    @BindView(R.id.iv_product_pic)
    ImageView ivProductPic;
    @BindView(R.id.ivDiamondLogo)
    ImageView ivDiamondLogo;
    @BindView(R.id.ivIntegralLogo)
    ImageView ivIntegralLogo;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_proudct_store)
    TextView tvProudctStore;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_true_price)
    TextView tvTruePrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_main_content)
    LinearLayout llMainContent;
    @BindView(R.id.ll_actionbar)
    LinearLayout llActionbar;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.tv_pd_ps)
    TextView tvPdPs;
    @BindView(R.id.rlFreightItem)
    RelativeLayout rlFreightItem;
    @BindView(R.id.rlCouponContent)
    RelativeLayout rlCouponContent;
    @BindView(R.id.tvCouponLeft)
    TextView tvCouponLeft;
    @BindView(R.id.tvCouponRight)
    TextView tvCouponRight;
    @BindView(R.id.tvBottomTotalMoney)
    TextView tvBottomTotalMoney;
    @BindView(R.id.tvSubmitOrder)
    TextView tvSubmitOrder;
    @BindView(R.id.tv_pd_price)
    TextView tvPdPrice;
    /**
     * Quantity stepper. Its listener, set in initView, writes buyCount, and bindOrderData passes
     * inventoryNum to its setHeightLimit.
     */
    @BindView(R.id.productAmount)
    ProductAmountView productAmount;
    /**
     * The dialog views are assigned in putOutDialogView when the address dialog builds its view,
     * and stay null before that.
     */
    private TextView dialogTitleView;
    private TextView dialogContentView;
    private TextView dialogLeftButton;
    private TextView dialogRightButton;
    private View dialogBottomLine;
    private ImageView dialogCancelIcon;
    /**
     * Set by newInstance and sent under the key productId in requestOrderDetail.
     */
    private String goodsId = "";
    public static final String TAG = "OrderConfirmationFragment";
    /**
     * Holds the detail response and is null until requestOrderDetail succeeds. The submit click
     * does nothing while it is null, and calcTotalAmount is only reached after that check.
     */
    private SureOrderModel sureOrderModel = null;
    /**
     * Starts as the address from the detail response in bindOrderData and is replaced by any
     * AddressModel event. submitOrder sends its fields on the full order path.
     */
    private AddressModel selectedAddress = null;
    /**
     * dialog的标识参数：0的时候是添加收货地址的提示，隐藏标题
     */
    private int dialogPosition = -1;
    /**
     * Starts at 1. It multiplies the unit amounts in every price text and is sent as number when
     * the order is submitted.
     */
    private int buyCount = 1;
    private boolean pendingRefresh = true;
    private boolean useEnergyPoints=false;//true=能量分入口，false=普通入口
    /**
     * Only passed on to SurePayFragment.newInstance once the order has been created.
     */
    private boolean isPromotion=false;
    // "1" 时不需要收货地址，也不显示运费
    private String addressFreeFlag = "";
    // true 时不显示地址、数量和运费，只提交第一个收银策略
    private boolean isSimpleOrder = false;
    /**
     * Runs after bindOrderData and after each quantity change, so all three labels always reflect
     * the current buyCount.
     */
    private void refreshPriceViews() {
        tvPdPrice.setText(buildPriceText());
        tvTotalMoney.setText(buildTotalText());
        tvBottomTotalMoney.setText(buildTotalText());
    }
    /**
     * Multiplies aqdAmount by buyCount with BigDecimal, which keeps the scale of the amount:
     * "2.50" times 3 gives 7.50. An empty aqdAmount gives 0.00, so the balance check passes for
     * any balance of zero or more.
     */
    private String calcTotalAmount() {
        String total = "0.00";
        if (!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.aqdAmount)) {
            total = new BigDecimal(sureOrderModel.mallCommodityInfo.aqdAmount).multiply(new BigDecimal(buyCount)) + "";
        }
        return total;
    }
    /**
     * Returns an empty string when there is no model or no amount that fits one of the cases.
     * Nothing is rounded, so the text shows the server's scale times buyCount.
     */
    private String buildPriceText() {
        String text = "";
        if (sureOrderModel != null) {
            // The energy entry shows only aqdAmount times buyCount with the 能量分 label and does not
            // check isPositiveNumber.
            if (useEnergyPoints) {
                if (!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.aqdAmount)) {
                    text = (new BigDecimal(sureOrderModel.mallCommodityInfo.aqdAmount).multiply(new BigDecimal(buyCount))) + "能量分";
                }
            } else {
                // Both amounts positive gives beans plus cash: aqdAmount 10, actualSalePrice 5.50
                // and buyCount 2 give 20金豆+￥11.00. Otherwise beans alone or cash alone is shown,
                // in that order of preference.
                if (!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.actualSalePrice) && AppUtils.isPositiveNumber(sureOrderModel.mallCommodityInfo.actualSalePrice) && !TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.aqdAmount) && AppUtils.isPositiveNumber(sureOrderModel.mallCommodityInfo.aqdAmount)) {
                    text = (new BigDecimal(sureOrderModel.mallCommodityInfo.aqdAmount).multiply(new BigDecimal(buyCount))) + "金豆+￥" + new BigDecimal(sureOrderModel.mallCommodityInfo.actualSalePrice).multiply(new BigDecimal(buyCount));
                } else if (!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.aqdAmount) && AppUtils.isPositiveNumber(sureOrderModel.mallCommodityInfo.aqdAmount)) {
                    text = (new BigDecimal(sureOrderModel.mallCommodityInfo.aqdAmount).multiply(new BigDecimal(buyCount))) + "金豆";
                } else if (!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.actualSalePrice) && AppUtils.isPositiveNumber(sureOrderModel.mallCommodityInfo.actualSalePrice)) {
                    text = "￥" + new BigDecimal(sureOrderModel.mallCommodityInfo.actualSalePrice).multiply(new BigDecimal(buyCount));
                }
            }
        }
        return text;
    }
    /**
     * Uses the same cases as buildPriceText but adds the freight flashExpressFee once per order,
     * not once per item. Freight is summed into the cash part when there is one, and appended as a
     * separate ￥ part when there isn't.
     */
    private String buildTotalText() {
        String text = "";
        if (sureOrderModel != null) {
            // An empty freight fee, or one of zero or below, means the total equals the goods
            // price, so the freight part is left off entirely.
            if (TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.flashExpressFee) || new BigDecimal(sureOrderModel.mallCommodityInfo.flashExpressFee).compareTo(BigDecimal.ZERO) <= 0) {
                text = buildPriceText();
            } else if (useEnergyPoints) {
                if (!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.aqdAmount)) {
                    text = (new BigDecimal(sureOrderModel.mallCommodityInfo.aqdAmount).multiply(new BigDecimal(buyCount))) + "能量分+￥" + sureOrderModel.mallCommodityInfo.flashExpressFee;
                }
            } else {
                if (sureOrderModel != null && !TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.actualSalePrice) && AppUtils.isPositiveNumber(sureOrderModel.mallCommodityInfo.actualSalePrice) && !TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.aqdAmount) && AppUtils.isPositiveNumber(sureOrderModel.mallCommodityInfo.aqdAmount)) {
                    // Freight is added after multiplying the cash price: aqdAmount 10, price 5.50,
                    // buyCount 2 and freight 8 give 20金豆+￥19.00.
                    text = (new BigDecimal(sureOrderModel.mallCommodityInfo.aqdAmount).multiply(new BigDecimal(buyCount))) + "金豆+￥" + new BigDecimal(sureOrderModel.mallCommodityInfo.actualSalePrice).multiply(new BigDecimal(buyCount)).add(new BigDecimal(sureOrderModel.mallCommodityInfo.flashExpressFee));
                } else if (!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.aqdAmount) && AppUtils.isPositiveNumber(sureOrderModel.mallCommodityInfo.aqdAmount)) {
                    // With no cash price, the freight string follows the bean amount unchanged,
                    // for example 20金豆+￥8.
                    text = (new BigDecimal(sureOrderModel.mallCommodityInfo.aqdAmount).multiply(new BigDecimal(buyCount))) + "金豆+￥" + sureOrderModel.mallCommodityInfo.flashExpressFee;
                } else if (!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.actualSalePrice) && AppUtils.isPositiveNumber(sureOrderModel.mallCommodityInfo.actualSalePrice)) {
                    text = "￥" + new BigDecimal(sureOrderModel.mallCommodityInfo.actualSalePrice).multiply(new BigDecimal(buyCount)).add(new BigDecimal(sureOrderModel.mallCommodityInfo.flashExpressFee));
                }
            }
        }
        return text;
    }
    /**
     * An address with an empty linkMan counts as absent, the same rule the submit check uses, and
     * shows the add-address row instead.
     */
    private void refreshAddressView() {
        if (selectedAddress == null || TextUtils.isEmpty(selectedAddress.linkMan)) {
            rlAddressNull.setVisibility(View.VISIBLE);
            rlAddressExist.setVisibility(View.GONE);
        } else {
            rlAddressNull.setVisibility(View.GONE);
            rlAddressExist.setVisibility(View.VISIBLE);
            tvAddressName.setText(!TextUtils.isEmpty(selectedAddress.linkMan) ? selectedAddress.linkMan : "");
            tvAddressPhone.setText(!TextUtils.isEmpty(selectedAddress.encryMobileNo) ? selectedAddress.encryMobileNo : "");
            // The detail line joins province, city, area and address with no separators.
            tvAddressDetail.setText(selectedAddress.province + selectedAddress.city + selectedAddress.area + selectedAddress.address);
        }
    }
    /**
     * Runs on each successful detail response. Taking relRoleRiAddressInfo as the selection means
     * a response arriving after the user has picked an address overwrites that pick.
     */
    private void bindOrderData() {
        selectedAddress = sureOrderModel.relRoleRiAddressInfo;
        refreshAddressView();
        // The submit click separately refuses an inventory of zero or below.
        if (!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.inventoryNum + "")) {
            productAmount.setHeightLimit(sureOrderModel.mallCommodityInfo.inventoryNum);
        }
        ImageUtils.loadImage(ivProductPic, sureOrderModel.productDetail.navigateImg1);
        tvProductName.setText(!TextUtils.isEmpty(sureOrderModel.productDetail.goodName) ? sureOrderModel.productDetail.goodName : "");
        // Sets the unit price label. The energy entry shows aqdAmount with the diamond logo, and
        // the other entry hides that logo.
        if (useEnergyPoints) {
            ivDiamondLogo.setVisibility(View.VISIBLE);
            ivIntegralLogo.setVisibility(View.GONE);
            tvTruePrice.setText(!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.aqdAmount) ? sureOrderModel.mallCommodityInfo.aqdAmount : "");
        } else {
            ivDiamondLogo.setVisibility(View.GONE);
            // With both amounts positive, the label shows the integral logo and "amount+￥price".
            if (!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.aqdAmount) && AppUtils.isPositiveNumber(sureOrderModel.mallCommodityInfo.aqdAmount) &&
                    !TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.actualSalePrice) && AppUtils.isPositiveNumber(sureOrderModel.mallCommodityInfo.actualSalePrice)) {
                ivIntegralLogo.setVisibility(View.VISIBLE);
                tvTruePrice.setText(sureOrderModel.mallCommodityInfo.aqdAmount + "+￥" + sureOrderModel.mallCommodityInfo.actualSalePrice);
            } else {
                // When only one amount is positive, these two blocks run in order, so a positive
                // cash price always ends with the logo hidden and ￥price shown. If neither is
                // positive, tvTruePrice keeps its previous text.
                if (!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.aqdAmount) && AppUtils.isPositiveNumber(sureOrderModel.mallCommodityInfo.aqdAmount)) {
                    ivIntegralLogo.setVisibility(View.VISIBLE);
                    tvTruePrice.setText(sureOrderModel.mallCommodityInfo.aqdAmount);
                }
                if (!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.actualSalePrice) && AppUtils.isPositiveNumber(sureOrderModel.mallCommodityInfo.actualSalePrice)) {
                    ivIntegralLogo.setVisibility(View.GONE);
                    tvTruePrice.setText("￥" + sureOrderModel.mallCommodityInfo.actualSalePrice);
                }
            }
        }
        tvProudctStore.setText(!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.inventoryNum + "") ? "库存：" + sureOrderModel.mallCommodityInfo.inventoryNum : "0");
        // Falls back to ￥0.00 for an empty fee. Fees of zero or below are shown as sent, although
        // buildTotalText leaves them out of the total.
        tvPdPs.setText(!TextUtils.isEmpty(sureOrderModel.mallCommodityInfo.flashExpressFee) ? "￥" + sureOrderModel.mallCommodityInfo.flashExpressFee : "￥0.00");
        refreshPriceViews();
    }
    /**
     * Any AddressModel posted to EventBus replaces the selection shown on screen and later sent by
     * submitOrder. It is delivered on the main thread because it updates views. initView calls
     * setEventBusEnabled(true) before anything else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressModelEvent(AddressModel addressModel) {
        selectedAddress = addressModel;
        refreshAddressView();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_confirmation;
    }
    @Override
    protected void initView(View view) {
        // isSimpleOrder hides the address, quantity and freight rows. Otherwise an addressFreeFlag
        // of "1" hides only the address and freight rows, and the quantity stepper stays visible.
        setEventBusEnabled(true);
        if (isSimpleOrder) {
            rlAddressTotal.setVisibility(View.GONE);
            productAmount.setVisibility(View.GONE);
            rlFreightItem.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(addressFreeFlag) && addressFreeFlag.equals("1")) {
                rlAddressTotal.setVisibility(View.GONE);
                rlFreightItem.setVisibility(View.GONE);
            } else {
                rlAddressTotal.setVisibility(View.VISIBLE);
                rlFreightItem.setVisibility(View.VISIBLE);
            }
            productAmount.setVisibility(View.VISIBLE);
        }
        // Each stepper change overwrites buyCount and redraws the prices, so the number submitted
        // is whatever buyCount holds at click time.
        productAmount.setOnProductNumChangeClickListener(new ProductAmountView.OnProductNumChangeClickListener() {
            @Override
            public void onProductNumChange(int value) {
                buyCount = value;
                refreshPriceViews();
            }
        });
        // The detail request starts after the visibility and listener setup, and views are filled
        // only if it succeeds.
        requestOrderDetail(goodsId);
    }
    /**
     * The fields set here are read later by initView, the price builders, the request methods and
     * the hand-off to SurePayFragment.
     */
    public static OrderConfirmationFragment newInstance(String goodsId,boolean useEnergyPoints,boolean isPromotion,String addressFreeFlag,boolean isSimpleOrder) {
        OrderConfirmationFragment fragment = new OrderConfirmationFragment();
        fragment.goodsId = goodsId;
        fragment.useEnergyPoints=useEnergyPoints;
        fragment.isPromotion=isPromotion;
        fragment.addressFreeFlag=addressFreeFlag;
        fragment.isSimpleOrder=isSimpleOrder;
        return fragment;
    }
    @OnClick({R.id.iv_actionbar_back, R.id.rl_address_exist, R.id.rl_address_null, R.id.tvSubmitOrder})
    @Override
    public void onClick(View v) {
        // Clicks for which AppUtils.isFastClick returns true are dropped. This includes the dialog
        // buttons, which putOutDialogView routes to this same handler.
        if (AppUtils.isFastClick()) {
            return;
        }
        // A single switch serves the ButterKnife-bound views and the dialog buttons registered in
        // putOutDialogView.
        switch (v.getId()) {
            case R.id.iv_actionbar_back:
                activity.finish();
                break;
            // The existing-address row opens the list screen and the empty row opens the edit
            // screen. Both pass fromOrderPage as true.
            case R.id.rl_address_exist:
                Intent intent = new Intent(activity, AddressListActivity.class);
                intent.putExtra("fromOrderPage", true);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_address_null:
                Intent createIntent = new Intent(activity, AddressUpdateActivity.class);
                createIntent.putExtra("fromOrderPage", true);
                startActivity(createIntent);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            // Submitting does nothing until the detail response has set sureOrderModel.
            case R.id.tvSubmitOrder:
                if (sureOrderModel != null) {
                    if (!isSimpleOrder) {
                        // The full path checks stock above zero first, then the address, then the
                        // balance, and then that cashier policies are present. Only the first
                        // failure is reported.
                        if (sureOrderModel.mallCommodityInfo.inventoryNum <= 0) {
                            ToastUtils.showCenteredToast(activity,"库存数量不足");
                        } else {
                            // An address is required unless addressFreeFlag is "1"; one without a
                            // contact name counts as none, as refreshAddressView shows it.
                            if (!addressFreeFlag.equals("1") && (selectedAddress == null || TextUtils.isEmpty(selectedAddress.linkMan))) {
                                showAddressDialog(0);
                            } else {
                                // Only the bean or point amount from calcTotalAmount is compared
                                // with balanceYxb. Cash price and freight are not part of this
                                // check, and the order goes ahead when the balance covers it.
                                if (new BigDecimal(sureOrderModel.balanceYxb).compareTo(new BigDecimal(calcTotalAmount())) < 0) {
                                    if (useEnergyPoints){
                                        ToastUtils.showCenteredToast(activity,"能量分余额不足");
                                    }else {
                                        ToastUtils.showCenteredToast(activity,"金豆余额不足");
                                    }
                                } else {
                                    // Every cashier policy is copied into a
                                    // SureOrderAcionInnerParameterModel with toolsCode, tenancy,
                                    // canUseLimit and equalAmount, and the list is sent as one
                                    // JSON string. With a null list nothing is submitted and no
                                    // message is shown.
                                    if (sureOrderModel.cashierPolicyInfos != null) {
                                        List<SureOrderAcionInnerParameterModel> acionInnerParameterModelList = new ArrayList<>();
                                        for (int i = 0; i < sureOrderModel.cashierPolicyInfos.size(); i++) {
                                            acionInnerParameterModelList.add(new SureOrderAcionInnerParameterModel(sureOrderModel.cashierPolicyInfos.get(i).toolsCode, sureOrderModel.cashierPolicyInfos.get(i).tenancy, sureOrderModel.cashierPolicyInfos.get(i).canUseLimit, sureOrderModel.cashierPolicyInfos.get(i).equalAmount));
                                        }
                                        String cashierString = JsonUtils.toJson(acionInnerParameterModelList);
                                        submitOrder(sureOrderModel.productDetail.goodId, sureOrderModel.productDetail.productId, cashierString, selectedAddress);
                                    }
                                }
                            }
                        }

                    } else {
                        // The simple path skips the address and balance checks, sends only the
                        // first cashier policy and passes no address to submitOrder.
                        if (sureOrderModel.mallCommodityInfo.inventoryNum <= 0) {
                            ToastUtils.showCenteredToast(activity,"库存数量不足");
                        } else if (sureOrderModel.cashierPolicyInfos != null) {
                            List<SureOrderAcionInnerParameterModel> acionInnerParameterModelList = new ArrayList<>();
                            acionInnerParameterModelList.add(new SureOrderAcionInnerParameterModel(sureOrderModel.cashierPolicyInfos.get(0).toolsCode, sureOrderModel.cashierPolicyInfos.get(0).tenancy, sureOrderModel.cashierPolicyInfos.get(0).canUseLimit, sureOrderModel.cashierPolicyInfos.get(0).equalAmount));
                            String cashierString = JsonUtils.toJson(acionInnerParameterModelList);
                            submitOrder(sureOrderModel.productDetail.goodId, sureOrderModel.productDetail.productId, cashierString, null);
                        }
                    }
                }
                break;
            // The dialog's left button only closes the shared StyleFreedomDialog instance.
            case R.id.tv_order_bottom_left:
                //配送地址,取消
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            // The right button opens address creation with fromOrderPage and then dismisses the
            // dialog.
            case R.id.tv_order_bottom_right:
                //配送地址,添加新地址
                Intent addAddressIntent = new Intent(activity, AddressUpdateActivity.class);
                addAddressIntent.putExtra("fromOrderPage", true);
                startActivity(addAddressIntent);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            default:
        }
    }
    /**
     * position is passed through to putOutDialogView; this fragment only uses 0, the
     * missing-address prompt.
     */
    private void showAddressDialog(int position) {
        //收货地址为空时的提示dialog
        StyleFreedomDialog.GetInstance().showDialog(activity, R.layout.dialog_order_any_state, this, R.style.dialgShow, 0, true, true, position);
    }
    /**
     * StyleFreedomDialog calls this back with the inflated dialog_order_any_state view. It stores
     * the view references and the position, and points the buttons at onClick so the
     * tv_order_bottom_* cases handle them.
     */
    @Override
    public void putOutDialogView(View dialogView, int position) {
        dialogPosition = position;
        dialogTitleView = dialogView.findViewById(R.id.tv_order_dialog_title);
        dialogContentView = dialogView.findViewById(R.id.tv_order_dialog_content);
        dialogLeftButton = dialogView.findViewById(R.id.tv_order_bottom_left);
        dialogRightButton = dialogView.findViewById(R.id.tv_order_bottom_right);
        dialogBottomLine = dialogView.findViewById(R.id.view_bottom_line);
        dialogCancelIcon = dialogView.findViewById(R.id.iv_order_dialog_cancel);
        dialogLeftButton.setOnClickListener(this);
        dialogRightButton.setOnClickListener(this);
        dialogCancelIcon.setOnClickListener(this);
        // The text and visibility are set the same way whatever the position, so this dialog
        // always shows the untitled missing-address prompt.
        dialogTitleView.setVisibility(View.GONE);
        dialogLeftButton.setText(getResources().getString(R.string.txt_cancel));
        dialogRightButton.setText(getResources().getString(R.string.txt_dialog_go_tx));
        dialogContentView.setText(getResources().getString(R.string.txt_address_null_tip));
        dialogCancelIcon.setVisibility(View.GONE);
    }
    /**
     * 请求订单确认页数据
     */
    private void requestOrderDetail(String goodsId) {
        // categoryType is "4" for the energy entry and an empty string otherwise, and it is always
        // sent.
        String categoryType="";
        if (useEnergyPoints){
            categoryType="4";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("productId", goodsId);
        map.put("saleChannelType", "YXB");
        map.put("categoryType", categoryType);
        // The progress dialog appears in onBefore and is dismissed in onAfter. Failures go to
        // APiErrorParse and leave sureOrderModel as it was.
        ApiManager.post(ApiPath.createOrderDetailUrl, map, new BaseResponseCallback<BaseModel<SureOrderModel>>(activity) {
            @Override
            public void onSuccess(BaseModel<SureOrderModel> response, int id) {
                // A null result object leaves the page unbound, so the submit button stays inert.
                sureOrderModel = response.result.object;
                if (sureOrderModel != null) {
                    bindOrderData();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissProgressDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressDialog();
            }

            @Override
            public void onFailed(String errCode, String errMsg, int id) {
                ApiManager.APiErrorParse(activity, errCode, errMsg);
            }
        });
    }
    /**
     * 提交订单
     */
    private void submitOrder(String goodsId, String productId, String cashiers, AddressModel addressModel) {
        // The order is built from the arguments plus the current buyCount. saleChannelType and
        // origin are fixed, as in the detail request.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("productId", productId);
        map.put("number", buyCount);
        map.put("origin", "YXB");
        map.put("cashiers", cashiers);
        // Address fields are sent only for a non-null address, which the simple path never passes.
        // Both adId and the individual fields are sent.
        if (addressModel != null) {
            map.put("addressId", addressModel.adId);
            map.put("province", addressModel.province);
            map.put("city", addressModel.city);
            map.put("area", addressModel.area);
            map.put("mobileNo", addressModel.mobileNo);
            map.put("street", addressModel.street);
            map.put("address", addressModel.address);
            map.put("linkMan", addressModel.linkMan);
        }
        map.put("saleChannelType", "YXB");
        // channel is chosen by the entry type: "050" for energy points and "0241" otherwise.
        map.put("channel", useEnergyPoints?"050":"0241");
        ApiManager.post(ApiPath.createOrderUrl, map, new BaseResponseCallback<BaseModel<PlaceOrderModel>>(activity) {
            @Override
            public void onSuccess(BaseModel<PlaceOrderModel> response, int id) {
                // Only a non-empty tradeNo moves on, replacing this fragment with SurePayFragment,
                // which carries tradeNo and both entry flags. An empty tradeNo leaves the user
                // here with no message.
                String tradeNo = response.result.object.tradeNo;
                if (!TextUtils.isEmpty(tradeNo)) {
                    AppUtils.switchFragmentAnimatedTag(getFragmentManager(), OrderConfirmationFragment.this, SurePayFragment.newInstance(tradeNo,useEnergyPoints,isPromotion), true, "SurePayFragment");
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissProgressDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressDialog();
            }

            @Override
            public void onFailed(String errCode, String errMsg, int id) {
                ApiManager.APiErrorParse(activity, errCode, errMsg);
            }
        });
    }
}
