/*
 * Shows the user's withdrawable balance and bound account, lets them pick or type an amount, and
 * submits a withdrawal. Users with rank id at most 1 choose from a grid of preset amounts, and
 * higher ranks type an amount. Every load starts with loadBalance, which on a non-null balance
 * chains into loadCashInfo for the presets, so the grid's affordability check uses the balance
 * just fetched. availableBalance and selectedIndex are shared by the item click, the submit click
 * and the adapter. A successful withdrawal clears the selection before reloading.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.WithdrawAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.model.WithDrawBalanceModel;
import com.valritix.sourcelife.model.WithDrawModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.DelEditText;
import com.valritix.sourcelife.widget.WithdrawSuccessDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 提现
 */
public class WithdrawActivity extends BaseToolbarActivity {
    /**
     * Created in initRecyclerView with no data; rows arrive only through loadCashInfo's
     * replaceData.
     */
    private WithdrawAdapter withdrawAdapter = null;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvKTMoney)
    TextView tvKTMoney;
    @BindView(R.id.llKTContent)
    LinearLayout llKTContent;
    @BindView(R.id.tvTxDetail)
    TextView tvTxDetail;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.llTopMoneyContent)
    RelativeLayout llTopMoneyContent;
    @BindView(R.id.llEditContent)
    LinearLayout llEditContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.btnTx)
    Button btnTx;
    @BindView(R.id.etMoney)
    DelEditText etMoney;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;
    @BindView(R.id.llVipEditContent)
    LinearLayout llVipEditContent;
    @BindView(R.id.tvModificationAccount)
    TextView tvModificationAccount;

    /**
     * Request code for the account-binding screen; onActivityResult reloads on this code whatever
     * the result code is.
     */
    public static final int REQUEST_CODE_BIND_ALIPAY = 101;

    /**
     * Preset amounts as decimal strings; replaced only when the server returns a non-empty list,
     * so an empty or missing list keeps the previous options.
     */
    private List<String> amountOptions = new ArrayList<>();
    /**
     * Balance as a decimal string, parsed with BigDecimal at each comparison; starts at "0.00" and
     * falls back to it when the server sends an empty balance.
     */
    private String availableBalance = "0.00";
    /**
     * Index into amountOptions of the chosen preset, or -1 for none; the submit click stops while
     * it is negative.
     */
    private int selectedIndex = -1;

    /**
     * Last balance response, null until loadBalance succeeds with data; the account-change click
     * does nothing while it is null.
     */
    private WithDrawBalanceModel balanceInfo = null;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The submit click branches on the same rank test, so the two must change together.
        if (LoginInfo.getRankId() <= 1) {
            recyclerView.setVisibility(View.VISIBLE);
            llVipEditContent.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            llVipEditContent.setVisibility(View.VISIBLE);
        }
        initRecyclerView();
        // Pull-to-refresh keeps selectedIndex, so loadCashInfo hands the current selection back to
        // the adapter.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reload();
            }
        });
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button, even text that is not a number; the
                // submit click parses it and rejects what BigDecimal cannot read.
                if (s.length() == 0) {
                    etMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    setWithdrawButtonEnabled(false);
                } else {
                    etMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    setWithdrawButtonEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The status view's retry goes straight to loadBalance, same as reload.
        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View view, int status) {
                loadBalance();
            }
        });
        // Set before the first request; loadCashInfo success sets SUCCESS, and failures set ERROR.
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.txt_withdraw);
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_THEME;
    }

    private void loadBalance() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("channel", "app");
        // Only a success with a non-null object proceeds to loadCashInfo, which then owns ending
        // the refresh and hiding the loading dialog.
        ApiManager.get(ApiPath.WithDraw_Balance_Url, requestParams, new BaseResponseCallback<BaseModel<WithDrawBalanceModel>>(this) {
            @Override
            public void onSuccess(BaseModel<WithDrawBalanceModel> response, int id) {
                balanceInfo = response.result.object;
                if (balanceInfo != null) {
                    // Example: balance "" becomes "0.00", which is shown and used for every later
                    // comparison.
                    availableBalance = !TextUtils.isEmpty(balanceInfo.balance) ? balanceInfo.balance : "0.00";
                    tvKTMoney.setText(availableBalance);
                    tvName.setText(!TextUtils.isEmpty(balanceInfo.showAccountName) ? balanceInfo.showAccountName : "");
                    // The account number is shown behind a fixed label; an empty number leaves the
                    // line blank instead of showing the label alone.
                    tvAccount.setText(!TextUtils.isEmpty(balanceInfo.accountNo) ? "支付宝账号：" + balanceInfo.accountNo : "");
                    loadCashInfo();
                } else {
                    // Without a balance loadCashInfo never runs, so this does its cleanup, as a
                    // failure does.
                    smartRefreshLayout.finishRefresh();
                    loadDataLayout.setStatus(LoadDataLayout.ERROR);
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onFailed(String code, String msg, int id) {
                // Ends the refresh and the loading dialog here because loadCashInfo, which
                // normally does it, is not reached.
                smartRefreshLayout.finishRefresh();
                ApiManager.APiErrorParse(context, code, msg);
                loadDataLayout.setStatus(LoadDataLayout.ERROR);
                dismissLoadingDialog();
            }
        });
    }

    private void initRecyclerView() {
        // Four preset amounts per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        withdrawAdapter = new WithdrawAdapter(null, this);
        recyclerView.setAdapter(withdrawAdapter);

        withdrawAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only affordable presets can be selected. Example: balance "50.00" and option
                // "100" give compareTo -1, so the tap is ignored and the previous selection and
                // button state stay; option "50" gives 0 and is accepted.
                BigDecimal ktBig = new BigDecimal(availableBalance);
                BigDecimal txBig = new BigDecimal(withdrawAdapter.getData().get(position));
                if (ktBig.compareTo(txBig) >= 0) {
                    selectedIndex = position;
                    withdrawAdapter.setSelectIndex(position);
                    setWithdrawButtonEnabled(true);
                }
            }
        });
    }

    /**
     * Called after a successful withdrawal so no earlier preset stays selected against the new
     * balance; plain reload keeps selectedIndex.
     */
    private void resetAndReload() {
        selectedIndex = -1;
        loadBalance();
    }

    private void reload() {
        loadBalance();
    }

    private void loadCashInfo() {
        ApiManager.getCommonRequest(ApiPath.getCashInfo, new BaseResponseCallback<BaseModel<WithDrawModel>>(this) {
            @Override
            public void onSuccess(BaseModel<WithDrawModel> response, int id) {
                // SUCCESS is set before the body is checked, so an empty amount list still shows
                // the content state with the grid's old rows.
                loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                WithDrawModel model = response.result.object;
                if (model != null && model.amountList != null && model.amountList.size() > 0) {
                    amountOptions = response.result.object.amountList;
                    // Balance and selection are set before replaceData, so the redraw it triggers
                    // uses the current values.
                    withdrawAdapter.setCanWithdrawMoney(availableBalance);
                    withdrawAdapter.setSelectIndex(selectedIndex);
                    withdrawAdapter.replaceData(amountOptions);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                smartRefreshLayout.finishRefresh();
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onFailed(String code, String msg, int id) {
                ApiManager.APiErrorParse(context, code, msg);
                loadDataLayout.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the binding screen reloads, so a changed account shows up; the selection
        // is kept.
        if (requestCode == REQUEST_CODE_BIND_ALIPAY) {
            reload();
        }
    }

    @OnClick({R.id.tvTxDetail, R.id.btnTx, R.id.tvModificationAccount})
    public void onClick(View view) {
        // Returns early when AppUtils.isFastClick reports a rapid repeat tap, on top of the
        // binding's debouncing listener.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvTxDetail:
                startActivityWithAnim(WithdrawDetailsActivity.class);
                break;
            case R.id.btnTx:
                String amount = "";
                if (TextUtils.isEmpty(availableBalance)) {
                    return;
                }
                // Typed-amount path. Equal amounts pass because only compareTo > 0 is rejected,
                // and compareTo ignores scale: typed "100" against balance "100.00" gives 0. The
                // trimmed text, not the parsed value, is sent.
                if (LoginInfo.getRankId() > 1) {
                    BigDecimal ktBig = new BigDecimal(availableBalance);
                    BigDecimal txBig;
                    try {
                        txBig = new BigDecimal(etMoney.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // a lone "." enables the button but is no amount
                        ToastUtils.showCenteredToast(context, "请输入提现金额");
                        return;
                    }
                    if (txBig.compareTo(ktBig) > 0) {
                        ToastUtils.showCenteredToast(context, "可提现金额不足");
                        return;
                    }
                    amount = etMoney.getText().toString().trim();
                } else {
                    // Preset path: the index must be set, and the preset must still fit the
                    // current balance, which may have changed since it was selected.
                    if (amountOptions.size() > 0) {
                        if (selectedIndex < 0) {
                            ToastUtils.showCenteredToast(context, "请选择提现金额");
                            return;
                        }
                        BigDecimal ktBig = new BigDecimal(availableBalance);
                        BigDecimal txBig = new BigDecimal(amountOptions.get(selectedIndex));
                        if (txBig.compareTo(ktBig) > 0) {
                            ToastUtils.showCenteredToast(context, "可提现金额不足");
                            return;
                        }
                        amount = amountOptions.get(selectedIndex);
                    }
                }
                applyWithdraw(amount);
                break;
            case R.id.tvModificationAccount:
                // Opens the binding screen prefilled with the current account number and holder
                // name, and expects a result under REQUEST_CODE_BIND_ALIPAY.
                if (balanceInfo != null) {
                    Intent intent = new Intent(this, BindAliPayActivity.class);
                    intent.putExtra("alipayaccount", balanceInfo.accountNo);
                    intent.putExtra("alipayname", balanceInfo.accountHolderName);
                    startActivityForResult(intent, REQUEST_CODE_BIND_ALIPAY);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
        }
    }

    /**
     * 申请提现
     *
     * @param amount 提现金额
     */
    private void applyWithdraw(final String amount) {
        // Posts the amount with fixed scene and channel values, tagged with the activity; onStart
        // shows the loading dialog and onFinish hides it.
        OkGo.<BaseOkGoResponse<Object>>post(ApiPath.cashApply)
                .tag(this)
                .params("amount", amount)
                .params("scene", "app")
                .params("channel", "A")
                .execute(new JsonCallback<BaseOkGoResponse<Object>>() {
                    @Override
                    public void onFailed(String errCode, String msg) {
                        ApiManager.APiErrorParse(context, errCode, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<BaseOkGoResponse<Object>, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<Object>> response) {
                        // The selection is cleared and balance and presets reload, then the dialog
                        // shows the submitted amount string.
                        resetAndReload();
                        new WithdrawSuccessDialog(context, null, amount).show();
                    }
                });
    }

    /**
     * Keeps the background in step with the enabled state; the text watcher and the item click are
     * its callers.
     */
    private void setWithdrawButtonEnabled(boolean enabled) {
        if (enabled) {
            btnTx.setBackgroundResource(R.drawable.gradient_theme_btn_bg);
            btnTx.setEnabled(true);
        } else {
            btnTx.setBackgroundResource(R.drawable.gradient_gray_btn_bg);
            btnTx.setEnabled(false);
        }
    }
}
