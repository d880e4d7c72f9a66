/*
 * A dialog that turns an amount typed by the user into a points estimate and reports the confirmed
 * amount. The constructor keeps the available balance and the exchange rate as strings. onCreate
 * fills the labels, focuses the input and raises the keyboard. A text watcher then recomputes
 * amount divided by rate on each edit. On confirm the amount must be non-empty, at least 1 and not
 * above the balance before the trimmed string goes to the listener, which the constructor or the
 * setter supplies.
 */
package com.valritix.sourcelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class EneryComplexDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private static EneryComplexDialog dialog;
    private TextView tvCurrentPoint;
    private EditText etNum;
    private TextView tv_order_bottom_left;
    private TextView tv_order_bottom_right;
    private View viewEditLine;
    private TextView tvExchangeRate;
    private TextView tvTotalHC;

    private TextView tvCalculateEnery;

    private EneryComplexDialog.OnEneryComplexDialogSureClickListener onEneryComplexDialogSureClickListener = null;

    /**
     * Both strings may be empty; every parse of them below is guarded by an emptiness check first.
     */
    private String canUserAmount = "";  // 当前可用金豆
    private String exchangeRate = "";  // 兑换比率

    public EneryComplexDialog(Context context,
                              String canUserAmount,
                              String exchangeRate,
                              EneryComplexDialog.OnEneryComplexDialogSureClickListener onEneryComplexDialogSureClickListener) {
        super(context, R.style.dialgShow);
        this.context = context;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        window.setAttributes(params);

        this.canUserAmount = canUserAmount;
        this.exchangeRate = exchangeRate;
        this.onEneryComplexDialogSureClickListener = onEneryComplexDialogSureClickListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enery_complex);
        initView();

    }

    private void initView() {



        tvCurrentPoint = findViewById(R.id.tvCurrentPoint);
        tvTotalHC = findViewById(R.id.tvTotalHC);
        tvCalculateEnery = findViewById(R.id.tvCalculateEnery);
        tv_order_bottom_left = findViewById(R.id.tv_order_bottom_left);
        tv_order_bottom_right = findViewById(R.id.tv_order_bottom_right);
        etNum = findViewById(R.id.etNum);
        viewEditLine = findViewById(R.id.viewEditLine);
        tvExchangeRate = findViewById(R.id.tvExchangeRate);



        tv_order_bottom_left.setOnClickListener(this);
        tv_order_bottom_right.setOnClickListener(this);
        tvTotalHC.setOnClickListener(this);


        // An empty balance is shown as 0.00, and an empty rate leaves the rate line blank.
        tvCurrentPoint.setText(TextUtils.isEmpty(canUserAmount) ? "当前金豆：0.00" : "当前金豆：" + canUserAmount);
        tvExchangeRate.setText(!TextUtils.isEmpty(exchangeRate) ? exchangeRate + "金豆合成1能量分" : "");

        // 允许弹出输入法
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The input takes focus now, and the keyboard request is posted 100 ms later on this
        // thread's looper, so it runs after onCreate has returned.
        etNum.setFocusableInTouchMode(true);
        etNum.requestFocus();
        new Handler().postDelayed(new Runnable(){
            public void run() {

                InputMethodManager inputManager =
                        (InputMethodManager) etNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etNum, 0);
            }
        }, 100);

        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String total = editable.toString().trim();

                // 输入小于1时能量分显示为0.00
                if (TextUtils.isEmpty(canUserAmount) || TextUtils.isEmpty(exchangeRate) || TextUtils.isEmpty(total) ||
                        (new BigDecimal(total)).compareTo(new BigDecimal(1)) < 0) {
                    tvCalculateEnery.setText("0.00");
                } else {
                    // Division keeps two decimals and truncates toward zero: 25 at a rate of 10
                    // gives 2.50, and 25.678 gives 2.56. A missing balance or rate also shows
                    // 0.00, even for a valid amount.
                    BigDecimal enery = (new BigDecimal(total)).divide(new BigDecimal(exchangeRate),
                            2,
                            RoundingMode.DOWN); // 计算能量分
                    tvCalculateEnery.setText(AppUtils.formatNumber(enery.doubleValue()));


                }

            }
        });




    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_order_bottom_left: // 取消
                dismiss();
                break;
            case R.id.tv_order_bottom_right: // 确认

                // Checks run in order: empty, below 1, above balance. Each failure shows a toast
                // and leaves the dialog open. Passing all three calls the listener with the
                // trimmed text, but the dialog is not dismissed here.
                String amount = etNum.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.showCenteredToast(context, "请输入要兑换的金豆数量");
                    return;
                }

                // For example "0.5" is rejected here, while "1" and "1.00" pass.
                if (!TextUtils.isEmpty(amount) && (new BigDecimal(amount)).compareTo(new BigDecimal(1)) < 0) {
                    ToastUtils.showCenteredToast(context, "合成能量分至少需要1个金豆");
                    return;
                }

                // compareTo ignores scale, so "10.0" against a balance of "10" passes. An empty
                // balance counts as 0.
                if (!TextUtils.isEmpty(amount) && (new BigDecimal(amount)).compareTo(new BigDecimal(TextUtils.isEmpty(canUserAmount) ? "0" : canUserAmount)) > 0) {
                    ToastUtils.showCenteredToast(context, "当前金豆数量不足");
                    return;
                }
                if (onEneryComplexDialogSureClickListener != null) {
                    onEneryComplexDialogSureClickListener.onSureClick(amount);
                }

                break;
            case R.id.tvTotalHC:
                // An empty balance skips this check and fills the input with empty text, which the
                // watcher shows as 0.00. A balance such as "0.8" is refused with a toast.
                if (!TextUtils.isEmpty(canUserAmount) && (new BigDecimal(canUserAmount)).compareTo(new BigDecimal(1)) < 0 ) {
                    ToastUtils.showCenteredToast(context, "合成能量分至少需要1个金豆");
                    return;
                }
                // Setting the full balance fires the watcher, so the estimate updates at once.
                etNum.setText(canUserAmount);
                break;
            default:
                break;
        }

    }

    public void setOnEneryComplexDialogSureClickListener(EneryComplexDialog.OnEneryComplexDialogSureClickListener onEneryComplexDialogSureClickListener) {
        this.onEneryComplexDialogSureClickListener = onEneryComplexDialogSureClickListener;
    }

    /**
     * Receives the trimmed amount only after it passed all three confirm checks.
     */
    public interface OnEneryComplexDialogSureClickListener {
        void onSureClick(String num);
    }

}
