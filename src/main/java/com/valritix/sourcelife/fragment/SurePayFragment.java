/*
 * Drives a confirm-payment screen for one trade number: initView loads the cashier details, and
 * bindCashierInfo fills the price area and starts an order-deadline countdown. Tapping the pay
 * button builds a JSON list of payment tools from those details and sends it to the pay endpoint.
 * On success, a diamond order starts polling the order status at once; otherwise the Alipay SDK
 * runs on a worker thread and returns its result through payHandler on the main thread, and a
 * "9000" status starts polling. Polling repeats every two seconds while a 20-second timer runs,
 * then swaps this fragment for PayResultFragment with state 0, 1 or 2. tradeNo and isDiamond come
 * from newInstance, and payMessage gates the pay button.
 */
package com.valritix.sourcelife.fragment;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseProgressFragment;
import com.valritix.sourcelife.model.PayInnerInfo;
import com.valritix.sourcelife.model.PayModel;
import com.valritix.sourcelife.model.PollingOrderResultModel;
import com.valritix.sourcelife.model.SurePayMessageModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.DateUtils;
import com.valritix.sourcelife.utils.JsonUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.utils.alipay.PayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

//确认支付
public class SurePayFragment extends BaseProgressFragment {

    public static final String TAG = "SurePayFragment";
    /**
     * Sent as the key of every request on this screen; it stays empty unless newInstance sets it.
     */
    private String tradeNo = "";
    @BindView(R.id.ll_actionbar)
    LinearLayout llActionbar;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.iv_actionbar_back)
    ImageView ivActionbarBack;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.tv_product_title)
    TextView tvProductTitle;
    @BindView(R.id.ivDiamondLogo)
    ImageView ivDiamondLogo;
    @BindView(R.id.tvDiamondMoney)
    TextView tvDiamondMoney;
    @BindView(R.id.rlDiamondContent)
    RelativeLayout rlDiamondContent;
    @BindView(R.id.ivIntegralLogo)
    ImageView ivIntegralLogo;
    TextView tvIntegralPrice;
    @BindView(R.id.rlIntegralContent)
    RelativeLayout rlIntegralContent;
    @BindView(R.id.ivZfbLeft)
    ImageView ivZfbLeft;
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;
    @BindView(R.id.rlAlipayContent)
    RelativeLayout rlAlipayContent;
    @BindView(R.id.btnSurePay)
    Button btnSurePay;
    @BindView(R.id.tvSurePrice)
    TextView tvSurePrice;
    @BindView(R.id.tvTimeDown)
    TextView tvTimeDown;
    /**
     * Chooses both the price layout in bindCashierInfo and the path after the pay request
     * succeeds.
     */
    private boolean isDiamond = false;//是否是钻石支付，默认false
    private boolean isFromOrder = false;
    /**
     * Stays null until the detail request returns an object, and the pay button does nothing while
     * it is null.
     */
    private SurePayMessageModel payMessage = null;
    /**
     * Holds only the 20-second polling timer, so it can be cancelled when this screen leaves for
     * the result screen.
     */
    private CountDownTimer countDownTimer = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sure_pay;
    }

    @Override
    protected void initView(View view) {
        // Every field the screen shows depends on this request; the views keep their layout
        // defaults until it succeeds.
        requestSurePayDetail();
    }

    /**
     * request
     */
    private void requestSurePayDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("tradeNo", tradeNo);
        ApiManager.post(ApiPath.surePayDetailUrl, params, new BaseResponseCallback<BaseModel<SurePayMessageModel>>(activity) {
            @Override
            public void onSuccess(BaseModel<SurePayMessageModel> response, int id) {
                // A success whose object is null leaves the screen unfilled and payMessage null,
                // which keeps the pay button inert.
                payMessage = response.result.object;
                if (payMessage != null) {
                    bindCashierInfo();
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
                // The dialog stays up for the whole request and is closed in onAfter above.
                showProgressDialog();
            }

            @Override
            public void onFailed(String errCode, String errorMsg, int id) {
                ApiManager.APiErrorParse(activity, errCode, errorMsg);
            }
        });
    }

    /**
     * 延迟再走一次接口
     */
    private void delayPollOrderResult() {
        // Example: a 20-second timer and a 2-second gap plus request time per round allow at most
        // about ten polls before pollingEnabled turns false.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pollOrderResult();
            }
        }, 2000);
    }

    /**
     * 轮寻订单状态
     */
    public boolean pollingEnabled = true;
    /**
     * Each call sends one request; a "W" reply schedules the next call, so the rounds form a chain
     * instead of a loop.
     */
    private void pollOrderResult() {
        Map<String, String> params = new HashMap<>();
        params.put("tradeNo", tradeNo);
        params.put("platformCode", "YXB");
        ApiManager.post(ApiPath.PollingOrderResult_Url, params, new BaseResponseCallback<BaseModel<PollingOrderResultModel>>(activity) {
            @Override
            public void onSuccess(BaseModel<PollingOrderResultModel> response, int id) {
                PollingOrderResultModel orderResultModel = response.result.object;
                // The reply maps to the result screen: "S" gives state 0, "W" polls again or gives
                // state 2 once the timer has run out, and any other status gives state 1; a null
                // status would throw here.
                if (orderResultModel.status.equals("S")) {
                    // Every poll shows the dialog in onBefore, but onAfter below never dismisses
                    // it. The dialog stays up across rounds and is closed only by the branches
                    // that leave this screen, or by a failed poll.
                    dismissProgressDialog();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // The timer is cancelled first so its onFinish cannot fire after this fragment
                    // has been replaced.
                    AppUtils.switchFragmentAnimatedTag(getFragmentManager(), SurePayFragment.this, PayResultFragment.newInstance(0), true, PayResultFragment.TAG);
                } else if (orderResultModel.status.equals("W")) {//处理中 如果没到20秒继续2S一次接口直到20秒到
                    // Only the onFinish of startPollingTimer clears this flag, so without that
                    // timer a "W" reply would keep polling.
                    if (pollingEnabled) {
                        delayPollOrderResult();
                    } else {
                        dismissProgressDialog();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        AppUtils.switchFragmentAnimatedTag(getFragmentManager(), SurePayFragment.this, PayResultFragment.newInstance(2), true, PayResultFragment.TAG);
                    }
                } else {//failed
                    dismissProgressDialog();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    AppUtils.switchFragmentAnimatedTag(getFragmentManager(), SurePayFragment.this, PayResultFragment.newInstance(1), true, PayResultFragment.TAG);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressDialog();
            }

            @Override
            public void onFailed(String errCode, String errorMsg, int id) {
                // A failed poll ends the polling, so the dialog it showed goes too.
                dismissProgressDialog();
                ApiManager.APiErrorParse(activity, errCode, errorMsg);
            }
        });

    }

    /**
     * 展示confirm 相关信息
     */
    private void bindCashierInfo() {
        // Without cashierInfoResponse, neither the prices nor the deadline countdown are shown.
        if (payMessage.cashierInfoResponse != null) {
            tvProductTitle.setText(!TextUtils.isEmpty(payMessage.cashierInfoResponse.goodsTitle) ? payMessage.cashierInfoResponse.goodsTitle : "");
            // Diamond orders show one price, demandAqd, in the diamond row and the confirm label,
            // and hide the bean and Alipay rows.
            if (isDiamond) {//钻石专区
                ivDiamondLogo.setVisibility(View.VISIBLE);
                ivIntegralLogo.setVisibility(View.GONE);
                rlDiamondContent.setVisibility(View.VISIBLE);
                rlIntegralContent.setVisibility(View.GONE);
                rlAlipayContent.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(payMessage.cashierInfoResponse.demandAqd)) {
                    tvSurePrice.setText(payMessage.cashierInfoResponse.demandAqd);
                    tvDiamondMoney.setText(payMessage.cashierInfoResponse.demandAqd);
                }
            } else {//普通商品  分4种 有金豆和支付宝，1有金豆无支付宝，有支付宝无金豆，都没有
                ivDiamondLogo.setVisibility(View.GONE);
                rlDiamondContent.setVisibility(View.GONE);
                // Both amounts must be non-empty and positive. Example: demandAqd "100" and
                // balanceAmount "9.9" give a confirm price of "100+￥9.9", a bean row of "100金豆"
                // and an Alipay row of "￥9.9".
                if (!TextUtils.isEmpty(payMessage.cashierInfoResponse.demandAqd) && AppUtils.isPositiveNumber(payMessage.cashierInfoResponse.demandAqd)
                        && !TextUtils.isEmpty(payMessage.cashierInfoResponse.balanceAmount) && AppUtils.isPositiveNumber(payMessage.cashierInfoResponse.balanceAmount)) {//金豆和支付宝
                    ivIntegralLogo.setVisibility(View.VISIBLE);
                    rlIntegralContent.setVisibility(View.VISIBLE);
                    rlAlipayContent.setVisibility(View.VISIBLE);
                    tvSurePrice.setText(payMessage.cashierInfoResponse.demandAqd + "+" + "￥" + payMessage.cashierInfoResponse.balanceAmount);
                    tvIntegralPrice.setText(payMessage.cashierInfoResponse.demandAqd + "金豆");
                    tvPayMoney.setText("￥" + payMessage.cashierInfoResponse.balanceAmount);
                } else {//只有金豆 或者 只有支付宝或者啥都没有
                    // The outer check failed, so at most one of the next two blocks runs. Example:
                    // demandAqd "0" with balanceAmount "5" shows only the Alipay row at "￥5"; when
                    // neither amount is positive, the rows keep their layout defaults.
                    if (!TextUtils.isEmpty(payMessage.cashierInfoResponse.demandAqd) && AppUtils.isPositiveNumber(payMessage.cashierInfoResponse.demandAqd)) {//只有金豆  显示金豆 格式 price 金豆 否则显示￥+price
                        ivIntegralLogo.setVisibility(View.VISIBLE);
                        rlIntegralContent.setVisibility(View.VISIBLE);
                        rlAlipayContent.setVisibility(View.GONE);
                        tvSurePrice.setText(payMessage.cashierInfoResponse.demandAqd);
                        tvIntegralPrice.setText(payMessage.cashierInfoResponse.demandAqd + "金豆");
                    }
                    if (!TextUtils.isEmpty(payMessage.cashierInfoResponse.balanceAmount) && AppUtils.isPositiveNumber(payMessage.cashierInfoResponse.balanceAmount)) {//只有支付宝
                        ivIntegralLogo.setVisibility(View.GONE);
                        rlIntegralContent.setVisibility(View.GONE);
                        rlAlipayContent.setVisibility(View.VISIBLE);
                        tvSurePrice.setText("￥" + payMessage.cashierInfoResponse.balanceAmount);
                        tvPayMoney.setText("￥" + payMessage.cashierInfoResponse.balanceAmount);
                    }
                }
            }
        }

        if (payMessage.cashierInfoResponse != null && !TextUtils.isEmpty(payMessage.cashierInfoResponse.endTime)) {
            // The end time is parsed to epoch milliseconds and compared with the device clock.
            // Example: an end time ten minutes ahead gives 600000 ms to count down.
            long completeTime = AppUtils.parseDateTime(payMessage.cashierInfoResponse.endTime);
            long remainingTime = completeTime - System.currentTimeMillis();
            if (remainingTime > 0) {
                startOrderCountDown(remainingTime);
            } else {
                // A past deadline only shows the toast; the pay button is left enabled.
                ToastUtils.showLongCenteredToast(activity, "订单已超时");
            }
        }
    }


    @OnClick({R.id.iv_actionbar_back, R.id.btnSurePay})
    public void onClick(View view) {
        // The fast-click guard runs before the switch, so it throttles both the back arrow and the
        // pay button.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_actionbar_back:
                getActivity().onBackPressed();
                break;
            case R.id.btnSurePay:
                if (payMessage == null) {
                    return;
                }
                // When cashierToolsMap is null, the tap sends nothing.
                if (payMessage.cashierToolsMap != null) {
                    // Each PP entry is copied with its own code, tenancy, amount and limit. TPP
                    // entries are added only when balanceAmount is positive, and each one carries
                    // that balance as its amount.
                    List<PayInnerInfo> toolsList = new ArrayList<>();
                    if (payMessage.cashierToolsMap.PP != null && payMessage.cashierToolsMap.PP.size() > 0) {
                        for (int i = 0; i < payMessage.cashierToolsMap.PP.size(); i++) {
                            PayInnerInfo payInnerInfo = new PayInnerInfo(payMessage.cashierToolsMap.PP.get(i).toolsCode,
                                    payMessage.cashierToolsMap.PP.get(i).tenancy, payMessage.cashierToolsMap.PP.get(i).equalAmount, payMessage.cashierToolsMap.PP.get(i).canUseLimit);
                            toolsList.add(payInnerInfo);
                        }
                    }
                    if (payMessage.cashierInfoResponse != null && !TextUtils.isEmpty(payMessage.cashierInfoResponse.balanceAmount) && AppUtils.isPositiveNumber(payMessage.cashierInfoResponse.balanceAmount)) {
                        if (payMessage.cashierToolsMap.TPP != null && payMessage.cashierToolsMap.TPP.size() > 0) {
                            for (int i = 0; i < payMessage.cashierToolsMap.TPP.size(); i++) {
                                PayInnerInfo payInnerInfo = new PayInnerInfo(payMessage.cashierToolsMap.TPP.get(i).toolsCode,
                                        payMessage.cashierInfoResponse.balanceAmount);
                                toolsList.add(payInnerInfo);
                            }
                        }
                    }
                    // The list goes to requestPay as one JSON string, sent there under the
                    // "cashiers" key.
                    requestPay(JsonUtils.toJson(toolsList));
                }
                break;
        }
    }

    /**
     * 轮询计时，结束后不再继续轮询
     */
    private void startPollingTimer(long time) {
        // onTick does nothing here; the timer only marks the point after which a "W" reply stops
        // polling.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                pollingEnabled = false;
            }
        }.start();
    }

    private void startOrderCountDown(long time) {
        // Ticks once a second and formats the remaining milliseconds for tvTimeDown; onFinish sets
        // the label to zero.
        new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTimeDown.setText(DateUtils.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                tvTimeDown.setText("00:00");
            }
        }.start();
    }

    public static SurePayFragment newInstance(String tradeNo, boolean isDiamond, boolean isFromOrder) {
        SurePayFragment surePayFragment = new SurePayFragment();
        // The values are set straight on the instance's fields, not in arguments.
        surePayFragment.tradeNo = tradeNo;
        surePayFragment.isDiamond = isDiamond;
        surePayFragment.isFromOrder = isFromOrder;
        return surePayFragment;
    }


    /**
     * 下单请求
     */
    private void requestPay(String cashiers) {
        Map<String, String> params = new HashMap<>();
        params.put("tradeNo", tradeNo);
        params.put("cashiers", cashiers);
        params.put("platformCode", "YXB");
        ApiManager.post(ApiPath.PayUrl, params, new BaseResponseCallback<BaseModel<PayModel>>(activity) {
            @Override
            public void onSuccess(BaseModel<PayModel> response, int id) {
                // The diamond path skips Alipay and goes straight to the timer and the first poll,
                // the same steps payHandler takes after an Alipay success.
                if (isDiamond) {//钻石支付 直接调轮寻接口   否则跳转支付宝
                    startPollingTimer(20 * 1000);
                    pollOrderResult();
                } else {
                    PayModel payModel = response.result.object;
                    String payInfo = payModel.aliPayOrderInfo;
                    // If the reply carries no order info, nothing follows once the progress dialog
                    // closes.
                    if (!TextUtils.isEmpty(payModel.aliPayOrderInfo)) {
                        payWithAlipay(payInfo);
                    }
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
            public void onFailed(String errCode, String errorMsg, int id) {
                ApiManager.APiErrorParse(activity, errCode, errorMsg);
            }
        });
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result map goes
     * back through payHandler to the thread that owns the views.
     */
    private void payWithAlipay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);
                // Logs the whole result map returned by the SDK.
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The only message code payHandler acts on; any other code falls through to the default
     * branch.
     */
    private static final int MSG_ALIPAY_RESULT = 1;

    //和支付相关的等待操作 处理
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        // The handler is created with the no-argument Handler constructor while the fragment is
        // built, so it runs on that thread's looper, where the view and polling work is done.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIPAY_RESULT:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only a "9000" status starts polling; any other status is only logged and the
                    // screen stays, so the pay button can be tapped again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付宝支付成功处理
                        Log.i("paylog", "SurePayFragment>>>>支付成功 >>>" + payResult);
                        //支付宝支付成功 再次调用接口
                        startPollingTimer(20 * 1000);
                        // This starts the same 20-second timer and polling chain that a diamond
                        // payment uses.
                        pollOrderResult();

                    } else {
                        //判断resultStatus 为非“9000”则代表可能支付失败
                        Log.i("paylog", "SurePayFragment>>>>支付失败 >>>" + payResult);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
