/*
 * Shows the user's energy-point summary. initContent wires the pull-to-refresh listener and runs
 * loadEnergyPoints, whose success callback stores the fetched EneryPointModel and calls bindViews.
 * bindViews fills the text views with formatted amounts, rebuilds the two chart lists and passes
 * each to setupPieView, which turns a pair of string amounts into two proportional pie slices with
 * percentage labels. The stored model is shared with onClick, so the address copy works only after
 * a load has returned a non-null model; the other two clicks open the detail list and give-away
 * screens.
 */
package com.valritix.sourcelife.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.EneryPointModel;
import com.valritix.sourcelife.model.PieChartInitData;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class EneryPointActivity extends BaseToolbarActivity {


    @BindView(R.id.tvLookDetails)
    TextView tvLookDetails;
    @BindView(R.id.tvTopNum)
    TextView tvTopNum;
    @BindView(R.id.llSafetyContent)
    LinearLayout llSafetyContent;
    @BindView(R.id.tvSafetyCode)
    TextView tvSafetyCode;
    @BindView(R.id.tv_invite_copy)
    TextView tvInviteCopy;
    @BindView(R.id.tvGiveAway)
    TextView tvGiveAway;
    @BindView(R.id.llHCTopContent)
    LinearLayout llHCTopContent;
    @BindView(R.id.tvTotalEneryPoint)
    TextView tvTotalEneryPoint;
    @BindView(R.id.tvYHCNum)
    TextView tvYHCNum;
    @BindView(R.id.tvSurplusNum)
    TextView tvSurplusNum;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.animatedPieView)
    AnimatedPieView mAnimatedPieView;
    @BindView(R.id.tvYXHNum)
    TextView tvYXHNum;
    @BindView(R.id.tvYXHSurplusNum)
    TextView tvYXHSurplusNum;
    @BindView(R.id.animatedXhPieView)
    AnimatedPieView mUserUpAnimatedPieView;
    @BindView(R.id.tvMiLjHc)
    TextView tvMiLjHc;

    /**
     * Holds the latest success result. A success whose object is null also overwrites it with
     * null, but a failed request leaves it unchanged, so the views and the copy action keep the
     * previous data.
     */
    private EneryPointModel eneryPointModel = null;

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE;
    }

    @Override
    protected String getToolbarTitle() {
        return "我的能量分";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enery_point;
    }


    /**
     * Fetches ApiPath.myDiamond and rebinds every view. Both the initial load and the refresh
     * listener call it.
     */
    private void loadEnergyPoints() {

        ApiManager.getCommonRequest(ApiPath.myDiamond, new BaseResponseCallback<BaseModel<EneryPointModel>>(this) {

            @Override
            public void onSuccess(BaseModel<EneryPointModel> response, int id) {
                // Assigned before the null check, so a null object clears the field but leaves the
                // views showing whatever was bound last.
                eneryPointModel = response.result.object;
                if (eneryPointModel != null)
                    bindViews();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Ends the pull-to-refresh indicator that the listener in initContent sets going.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onFailed(String errCode, String errMessage, int id) {
                // Failure does not touch eneryPointModel, so the last bound values stay on screen.
                ApiManager.APiErrorParse(context, errCode, errMessage);
            }
        });
    }

    /**
     * Requires eneryPointModel to be non-null. Empty text fields fall back to "0" or a zero label,
     * and the chart lists receive the raw strings, which setupPieView reads the same way.
     */
    private void bindViews() {
        tvMiLjHc.setText(!TextUtils.isEmpty(eneryPointModel.myExchangeAmount) ? "累计已合成" + eneryPointModel.myExchangeAmount + "个"
                : "累计已合成0个");
        // Unlike the amounts below, myEdAmount goes to AppUtils.formatPrice without an empty
        // check, so formatPrice's handling of empty input decides what shows here.
        tvTopNum.setText(AppUtils.formatPrice(eneryPointModel.myEdAmount));
        if (!TextUtils.isEmpty(eneryPointModel.address)) {
            llSafetyContent.setVisibility(View.VISIBLE);
            // Only the masked form from AppUtils.maskMiddle is displayed; the copy action in
            // onClick copies the full address.
            tvSafetyCode.setText(AppUtils.maskMiddle(eneryPointModel.address, 8, 8));
        } else {
            llSafetyContent.setVisibility(View.GONE);
        }

        tvTotalEneryPoint.setText(!TextUtils.isEmpty(eneryPointModel.totalIssueAmount) ? "能量分总量：" + AppUtils.formatPrice(eneryPointModel.totalIssueAmount) + "个"
                : "能量分总量0个");

        tvYHCNum.setText(!TextUtils.isEmpty(eneryPointModel.totalExchangeAmount) ? AppUtils.formatPrice(eneryPointModel.totalExchangeAmount)
                : "0");
        tvSurplusNum.setText(!TextUtils.isEmpty(eneryPointModel.exchangeRemainAmount) ? AppUtils.formatPrice(eneryPointModel.exchangeRemainAmount)
                : "0");
        tvYXHNum.setText(!TextUtils.isEmpty(eneryPointModel.consumeAmount) ? AppUtils.formatPrice(eneryPointModel.consumeAmount)
                : "0");

        tvYXHSurplusNum.setText(!TextUtils.isEmpty(eneryPointModel.consumeRemainAmount) ? AppUtils.formatPrice(eneryPointModel.consumeRemainAmount)
                : "0");


        // Clearing first keeps each list at exactly two entries across refreshes, which
        // setupPieView relies on when it reads indexes 0 and 1.
        chartDataList.clear();
        userChartDataList.clear();
        // In each list, entry 0 gets the share computed directly from the division and entry 1
        // gets the remainder.
        chartDataList.add(new PieChartInitData("已合成", "#FDC72F", eneryPointModel.totalExchangeAmount));
        chartDataList.add(new PieChartInitData("剩余", "#FB3B36", eneryPointModel.exchangeRemainAmount));
        userChartDataList.add(new PieChartInitData("已消耗", "#CCCCCC", eneryPointModel.consumeAmount));
        userChartDataList.add(new PieChartInitData("剩余", "#FDC72F", eneryPointModel.consumeRemainAmount));
        setupPieView(mAnimatedPieView, chartDataList);
        setupPieView(mUserUpAnimatedPieView, userChartDataList);
    }


    /**
     * The three ids match the views that the view binding routes here.
     */
    @OnClick({R.id.tvLookDetails, R.id.tv_invite_copy, R.id.tvGiveAway})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLookDetails:
                startActivityWithAnim(EneryPointDetailListActivity.class);
                break;
            case R.id.tv_invite_copy:
                // Copies only after a load has stored a model with a non-empty address; otherwise
                // the tap does nothing and shows no toast.
                if (eneryPointModel != null) {
                    if (!TextUtils.isEmpty(eneryPointModel.address)) {
                        AppUtils.copyToClipboardAndSave(eneryPointModel.address);
                        ToastUtils.showCenteredToast(this.context, "复制成功");
                    }
                }
                break;
            case R.id.tvGiveAway:
                startActivityWithAnim(EneryGiveAwayActivity.class);
                break;
        }
    }

    /**
     * Kept as fields and reused, so each bind refills the same two lists rather than allocating
     * new ones.
     */
    List<PieChartInitData> chartDataList = new ArrayList<>();
    List<PieChartInitData> userChartDataList = new ArrayList<>();

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Each pull re-runs the full load, which rebinds every view and restarts both pie
        // animations.
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                loadEnergyPoints();
            }
        });
        // The first load runs directly, without a pull gesture.
        loadEnergyPoints();
    }

    /**
     * Splits two values into shares of their sum. An empty value counts as 0, and a zero sum gives
     * both shares 0. For example, "30" and "70" give a sum of 100, a division of 0.3000, percent
     * 0.3 and rate 0.7.
     */
    private void setupPieView(AnimatedPieView pieView, List<PieChartInitData> pieChartData) {
        // Only entries 0 and 1 are read. A non-empty value that is not numeric makes the
        // BigDecimal constructor throw NumberFormatException.
        BigDecimal firstValue = new BigDecimal(TextUtils.isEmpty(pieChartData.get(0).value) ? "0" : pieChartData.get(0).value);
        BigDecimal secondValue = new BigDecimal(TextUtils.isEmpty(pieChartData.get(1).value) ? "0" : pieChartData.get(1).value);
        //和
        BigDecimal sum = firstValue.add(secondValue);//2个Bigdecimal相加
        //四舍五入保留4位小数
        BigDecimal division = sum.signum() == 0 ? BigDecimal.ZERO : firstValue.divide(sum, 4, RoundingMode.HALF_UP);
        double percent = division.doubleValue();
        // The double's string form feeds both the positivity check and the first label, so "0.0"
        // is what a zero share looks like.
        String percentText = percent + "";
        double rate = sum.signum() == 0 ? 0 : 1 - percent;
        final com.razerdp.widget.animatedpieview.AnimatedPieViewConfig config = new com.razerdp.widget.animatedpieview.AnimatedPieViewConfig();
        // With percent 0.3, the start angle is 315 - (360 × 0.3 / 2) = 261. If percentText fails
        // AppUtils.isPositiveNumber, rate decides instead: values 0 and 50 give rate 1.0 and 135 -
        // 180 = -45, and a zero sum gives rate 0 and 135.
        if (AppUtils.isPositiveNumber(percentText)) {
            config.startAngle((float) (315 - (360 * percent / 2)));
        } else {
            config.startAngle((float) (135 - (360 * rate / 2)));
        }
        // The label multiplies the text form by 100, so "0.3" becomes 30.0, and
        // AppUtils.formatNumber's output is followed by "%," and the entry name.
        config.addData(new com.razerdp.widget.animatedpieview.data.SimplePieInfo(percent,
                Color.parseColor(pieChartData.get(0).color), AppUtils.formatNumber(new BigDecimal(percentText).multiply(new BigDecimal("100")).doubleValue()) + "%," + pieChartData.get(0).name));
        // The remainder label is built from rate + "", so it reflects the double subtraction 1 -
        // percent rather than a BigDecimal result.
        config.addData(new com.razerdp.widget.animatedpieview.data.SimplePieInfo(rate,
                Color.parseColor(pieChartData.get(1).color), AppUtils.formatNumber(new BigDecimal(rate + "").multiply(new BigDecimal("100")).doubleValue()) + "%," + pieChartData.get(1).name));

        config.drawText(true);
        config.duration(1200L);
        config.textSize(26.0F);
        config.strokeMode(false);
        config.textMargin(16);
        config.guideLineMarginStart(32);
        config.interpolator(new DecelerateInterpolator());
        // Picks a radius of 140 on screens with density above 2.0 and 90 otherwise.
        config.pieRadius(DensityUtils.getDensity(this) > 2.0F ? 140 : 90);
        // The config must be applied before start, which animates over the 1200 ms duration set
        // above.
        pieView.applyConfig(config);
        pieView.start();
    }

}
