/*
 * Shows the user's income summary. initContent sets the status bar and requests the summary, and
 * the callback writes totals, settled and estimated amounts, and per-category counts into bound
 * text views. A loading dialog opens in onBefore and closes in onAfter. Null or empty amount
 * strings display as 0.00. Category rows are filled for cateType "0", "1" and "3", and the "3"
 * area is made visible only when such an entry arrives.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.MineProfitInfo;
import com.valritix.sourcelife.model.MineProfitResult;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.StatusBarUtils;

import okhttp3.Request;

public class AccountDetailActivity extends BaseToolbarActivity {


    @BindView(R.id.total_point)
    TextView totalPoint;
    @BindView(R.id.total_amount)
    TextView totalAmount;
    @BindView(R.id.cashier_amount)
    TextView cashierAmount;
    @BindView(R.id.cashier_future)
    TextView cashierFuture;
    @BindView(R.id.point_amount)
    TextView pointAmount;
    @BindView(R.id.point_future)
    TextView pointFuture;
    @BindView(R.id.month_count)
    TextView monthCount;
    @BindView(R.id.month_future)
    TextView monthFuture;
    @BindView(R.id.month_point)
    TextView monthPoint;
    @BindView(R.id.dir_count)
    TextView dirCount;
    @BindView(R.id.dir_future)
    TextView dirFuture;
    @BindView(R.id.dir_point)
    TextView dirPoint;
    @BindView(R.id.ind_count)
    TextView indCount;
    @BindView(R.id.ind_future)
    TextView indFuture;
    @BindView(R.id.ind_point)
    TextView indPoint;
    /**
     * Made visible only when the summary contains a cateType "3" entry; otherwise it keeps
     * whatever visibility the layout gives it.
     */
    @BindView(R.id.ind_area)
    LinearLayout indArea;

    /**
     * Requests incomeSummary and fills the text views from the result.
     */
    private void loadIncomeSummary() {

        ApiManager.getCommonRequest(ApiPath.incomeSummary, new BaseResponseCallback<BaseModel<MineProfitResult>>(this) {
            @Override
            public void onSuccess(BaseModel<MineProfitResult> model, int requestId) {
                // Expects result.object and each nested amount object to be present; only a null
                // or empty amount string falls back to "0.00", since TextUtils.isEmpty is true for
                // both.
                MineProfitResult item = model.result.object;
                totalPoint.setText(!TextUtils.isEmpty(item.totalIntegralAmount.amount) ? item.totalIntegralAmount.amount : "0.00");
                totalAmount.setText(!TextUtils.isEmpty(item.totalCashierAmount.amount) ? item.totalCashierAmount.amount : "0.00");

                cashierAmount.setText(!TextUtils.isEmpty(item.currentSettleAmount.amount) ? item.currentSettleAmount.amount : "0.00");
                cashierFuture.setText(!TextUtils.isEmpty(item.currentEstimatedAmount.amount) ? item.currentEstimatedAmount.amount : "0.00");
                // Settled points are parsed to double and passed through formatNumber, so the
                // amount must be numeric text or parseDouble throws NumberFormatException; an
                // empty value becomes "0.00" and then 0.0. Estimated points below are shown as the
                // raw string.
                pointAmount.setText(AppUtils.formatNumber(Double.parseDouble(!TextUtils.isEmpty(item.settleIntegralAmount.amount) ? item.settleIntegralAmount.amount : "0.00")));
                pointFuture.setText(!TextUtils.isEmpty(item.estimatedIntegralAmount.amount) ? item.estimatedIntegralAmount.amount : "0.00");

                // Each entry overwrites its category's row, so if two entries share a cateType the
                // last one wins; entries with any other cateType are ignored.
                for (MineProfitInfo info : item.mineProfitInfoList)
                {
                    if ("0".equalsIgnoreCase(info.cateType))
                    {
                        // Concatenating with "" turns the int count into text, which setText
                        // needs; passing the int directly would be read as a string resource id.
                        monthCount.setText(""+info.count);
                        monthFuture.setText(!TextUtils.isEmpty(info.amount.amount) ? info.amount.amount : "0.00");
                        monthPoint.setText(AppUtils.formatNumber(Double.parseDouble(!TextUtils.isEmpty(info.integralAmount.amount) ? info.integralAmount.amount : "0.00")));
                    }
                    else if ("1".equalsIgnoreCase(info.cateType))
                    {
                        dirCount.setText(""+info.count);
                        dirFuture.setText(!TextUtils.isEmpty(info.amount.amount) ? info.amount.amount : "0.00");
                        dirPoint.setText(AppUtils.formatNumber(Double.parseDouble(!TextUtils.isEmpty(info.integralAmount.amount) ? info.integralAmount.amount : "0.00")));
                    }
                    else if ("3".equalsIgnoreCase(info.cateType))
                    {
                        indArea.setVisibility(View.VISIBLE);
                        indCount.setText(""+info.count);
                        indFuture.setText(!TextUtils.isEmpty(info.amount.amount) ? info.amount.amount : "0.00");
                        // Unlike the other two categories, points here are shown as the raw string
                        // without formatNumber.
                        indPoint.setText(!TextUtils.isEmpty(info.integralAmount.amount) ? info.integralAmount.amount : "0.00");
                    }
                }
            }

            @Override
            public void onFailed(String errObjCode, String errObjMsg, int requestId){
                // On failure no view is updated, so the text views keep their layout text.
                ApiManager.APiErrorParse(getBaseContext(),errObjCode,errObjMsg);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Closing the dialog in onAfter pairs it with showLoadingDialog in onBefore around
                // the request.
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog();
            }
        });
    }


    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        StatusBarUtils.setStatusBar(this);
        // Sets the status bar before starting the single summary request made from initContent.
        loadIncomeSummary();
    }

    @Override
    protected int getToolbarStyle()
    {
        return TOOLBAR_STYLE_THEME;
    }

    @Override
    protected String getToolbarTitle()
    {
        // The toolbar title reads "My earnings" and uses the theme-colored toolbar style.
        return "我的收益";
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_account_detail;
    }
}
