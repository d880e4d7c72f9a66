/*
 * Shows one energy-point record in detail. initContent reads the EneryItemInfo passed in the
 * intent, puts the load layout into its loading state and calls loadDetail. loadDetail requests
 * ApiPath.diamondDetail with three values taken from that item. On success the layout switches to
 * its success state and, for a non-null result, bindViews fills the screen; on failure it switches
 * to the error state. The loaded EneryDetailModel is shared with onClick, whose copy actions check
 * the same fields that bindViews uses to show the copy buttons.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.EneryDetailModel;
import com.valritix.sourcelife.model.EneryListDetailModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.EneryDetailTipDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class EneryPointDetailActivity extends BaseToolbarActivity {
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.ivIdTip)
    ImageView ivIdTip;
    @BindView(R.id.llIdLeftContent)
    LinearLayout llIdLeftContent;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvCopyId)
    TextView tvCopyId;
    @BindView(R.id.rlItemFirst)
    RelativeLayout rlItemFirst;
    @BindView(R.id.tvSecondAddressZi)
    TextView tvSecondAddressZi;
    @BindView(R.id.tvFirstZi)
    TextView tvFirstZi;
    @BindView(R.id.ivAcceptorAddressTip)
    ImageView ivAcceptorAddressTip;
    @BindView(R.id.llAcceptorLeftContent)
    LinearLayout llAcceptorLeftContent;
    @BindView(R.id.tvAcceptorAddress)
    TextView tvAcceptorAddress;
    @BindView(R.id.tvCopyAddress)
    TextView tvCopyAddress;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAcceptorName)
    TextView tvAcceptorName;

    /**
     * Intent extra key; the starter must put a Serializable EneryItemInfo under it.
     */
    public static final String EXTRA_ITEM_INFO="enerydetailiteminfo";


    /**
     * Set once in initContent and read by loadDetail without a null check, so the extra must be
     * present.
     */
    private EneryListDetailModel.ListPageInfo.EneryItemInfo itemInfo = null;
    private EneryDetailModel detailModel = null;

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE;
    }

    @Override
    protected String getToolbarTitle() {
        return "详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enery_point_detail;
    }


    private void loadDetail() {

        // The request is keyed by the list item's bizOrderNo, debit flag and subTransCode under
        // the server's parameter names.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", itemInfo.bizOrderNo);
        params.put("isDebit", itemInfo.debit);
        params.put("subTransCode", itemInfo.subTransCode);

        ApiManager.get(ApiPath.diamondDetail, params, new BaseResponseCallback<BaseModel<EneryDetailModel>>(this) {

            @Override
            public void onSuccess(BaseModel<EneryDetailModel> response, int id) {
                // loaded state
                loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                // The success state is set before the null check, so a null object shows the
                // content layout with its views untouched.
                detailModel = response.result.object;
                if (detailModel != null)
                    bindViews();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onFailed(String errCode, String errMessage, int id) {

                // failed state
                loadDataLayout.setStatus(LoadDataLayout.ERROR);
                // The model stays null after a failure, so both copy actions in onClick do
                // nothing.
                ApiManager.APiErrorParse(context, errCode, errMessage);
            }
        });
    }

    private void bindViews() {

        // Only bizType exactly "T" shows the status text and the first row with the counterpart's
        // label and mobile number; any other value, including empty, hides them.
        if (!TextUtils.isEmpty(detailModel.bizType) && detailModel.bizType.equals("T")) {
            tvState.setVisibility(View.VISIBLE);
            // Only onChainStatus "S" gets the success text and theme color; every other value,
            // including empty, shows the in-progress text in grey.
            if (!TextUtils.isEmpty(detailModel.onChainStatus) && detailModel.onChainStatus.equals("S")) {
                tvState.setText("赠送成功");
                tvState.setTextColor(getResources().getColor(R.color.color_theme));
            } else {
                tvState.setText("处理中");
                tvState.setTextColor(getResources().getColor(R.color.color_666666));
            }
            rlItemFirst.setVisibility(View.VISIBLE);
            tvSecondAddressZi.setText("对方地址：");
            // The first-row label depends on debit, choosing between the giver and receiver
            // wording.
            tvFirstZi.setText(detailModel.debit == true ? "赠送人：" : "接收人：");
            tvAcceptorName.setText(!TextUtils.isEmpty(detailModel.mobileNo) ? detailModel.mobileNo : "");
        } else {
            // tvFirstZi and tvAcceptorName are not set on this path because their row is hidden.
            tvState.setVisibility(View.GONE);
            rlItemFirst.setVisibility(View.GONE);
            tvSecondAddressZi.setText("接收地址：");
        }

        // With an empty address, the copy button is hidden and tvAcceptorAddress keeps its layout
        // text.
        if (!TextUtils.isEmpty(detailModel.address)) {
            tvCopyAddress.setVisibility(View.VISIBLE);
            tvAcceptorAddress.setText(!TextUtils.isEmpty(detailModel.address) ? detailModel.address : "");
        } else {
            tvCopyAddress.setVisibility(View.GONE);
        }

        tvTime.setText(!TextUtils.isEmpty(detailModel.onChainTime) ? detailModel.onChainTime : "");

        // Without a txId, the copy button is hidden and the id field shows the in-progress text.
        if (!TextUtils.isEmpty(detailModel.txId)) {
            tvCopyId.setVisibility(View.VISIBLE);
            tvId.setText(detailModel.txId);
        } else {
            tvCopyId.setVisibility(View.GONE);
            tvId.setText("处理中...");
        }

        // Debit records get a "+" prefix and others a "-" prefix; an empty amount shows "0"
        // without a sign.
        if (detailModel.debit == true) {
            tvNum.setText(!TextUtils.isEmpty(detailModel.amount) ? "+" + detailModel.amount : "0");
        } else {
            tvNum.setText(!TextUtils.isEmpty(detailModel.amount) ? "-" + detailModel.amount : "0");
        }
        tvType.setText(!TextUtils.isEmpty(detailModel.memo) ? detailModel.memo : "");


    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The extra is cast directly; a missing extra leaves itemInfo null and the next call
        // fails.
        itemInfo = (EneryListDetailModel.ListPageInfo.EneryItemInfo) getIntent().getSerializableExtra(EXTRA_ITEM_INFO);
        // loading state
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        // Loading is set just before the request, so the layout shows it while the request is in
        // flight.
        loadDetail();
    }


    /**
     * The copy cases repeat bindViews' checks, so a tap copies only when the matching button could
     * be visible.
     */
    @OnClick({R.id.tvCopyId,R.id.ivIdTip,R.id.tvCopyAddress,R.id.ivAcceptorAddressTip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCopyId:
                if (detailModel != null) {
                    if (!TextUtils.isEmpty(detailModel.txId)) {
                        AppUtils.copyToClipboardAndSave(detailModel.txId);
                        ToastUtils.showCenteredToast(this.context, "复制成功");
                    }
                }
                break;
            case R.id.tvCopyAddress:
                if (detailModel != null) {
                    if (!TextUtils.isEmpty(detailModel.address)) {
                        AppUtils.copyToClipboardAndSave(detailModel.address);
                        ToastUtils.showCenteredToast(this.context, "复制成功");
                    }
                }
                break;
            case R.id.ivIdTip:
            case R.id.ivAcceptorAddressTip:
                // Each tap on either tip icon creates and shows a new dialog.
                EneryDetailTipDialog tipDialog=new EneryDetailTipDialog(context);
                tipDialog.show();
                break;
        }
    }
}
