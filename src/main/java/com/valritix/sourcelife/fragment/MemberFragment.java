/*
 * Shows the membership page and drives its two actions. refreshData is the single reload path: it
 * runs from initView, from pull-to-refresh, when the fragment becomes visible again, on return
 * from the trader screen, and on login or payment events. When the user is logged in it fetches
 * member info into memberModel, and bindMemberInfo draws it. A tap on the bottom bar reads
 * memberModel.purchase to choose between opening TraderActivity and a two-request chain (poster
 * parameters, then invite poster) that ends in a WeChat text share. The progress dialog opened by
 * the first request is closed by whichever step ends the chain.
 */
package com.valritix.sourcelife.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.activity.TraderActivity;
import com.valritix.sourcelife.base.BaseProgressFragment;
import com.valritix.sourcelife.model.InvitePosterContentModel;
import com.valritix.sourcelife.model.LoginSuccessNotificationEvent;
import com.valritix.sourcelife.model.MemberModel;
import com.valritix.sourcelife.model.PaySuccessNotificationEvent;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ImageUtils;
import com.valritix.sourcelife.utils.NetworkUtils;
import com.valritix.sourcelife.utils.ShareUtils;
import com.valritix.sourcelife.utils.StatusBarUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberFragment extends BaseProgressFragment {
    /**
     * Sent as cId when fetching member info and passed to TraderActivity as productorderid, so
     * both requests refer to the same product id.
     */
    private String memberProductId = "201906250500000000000001";
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.iv_actionbar_back)
    ImageView iv_actionbar_back;
    @BindView(R.id.tv_actionbar_title)
    TextView tv_actionbar_title;

    @BindView(R.id.user_icon)
    CircleImageView userIcon;

    @BindView(R.id.tvUsereName)
    TextView tvUsereName;

    @BindView(R.id.ivRankState)
    ImageView ivRankState;

    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;

    @BindView(R.id.tvMemberPrice)
    TextView tvMemberPrice;

    @BindView(R.id.tvLinePrice)
    TextView tvLinePrice;

    @BindView(R.id.llBottomGo)
    RelativeLayout llBottomGo;

    @BindView(R.id.llCommonBuy)
    LinearLayout llCommonBuy;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tvVipShare)
    TextView tvVipShare;

    @BindView(R.id.tvVipFlag)
    TextView tvVipFlag;

    @BindView(R.id.tvRankDate)
    TextView tvRankDate;

    /**
     * Null until member info loads, and reset to null on logout. While it is null and the user is
     * logged in, taps on the bottom bar do nothing.
     */
    private MemberModel memberModel = null;

    private void refreshData() {
        // This only warns the user; the login check below still runs and any request is still
        // sent.
        if (!NetworkUtils.isNetworkConnected(SourceLifeApplication.context)) {
            ToastUtils.showCenteredToast(activity, "亲，请检查您的网络！");
        }
        if (AppUtils.isLoggedIn()) {
            llUserInfo.setVisibility(View.VISIBLE);
            requestMemberInfo();
        }else {
            // Dropping the old model keeps onClick from acting on data that was loaded before
            // logout.
            memberModel = null;
            llUserInfo.setVisibility(View.GONE);
            tvVipShare.setVisibility(View.VISIBLE);
            llCommonBuy.setVisibility(View.GONE);
            tvVipFlag.setVisibility(View.GONE);
            tv_actionbar_title.setText("会员");

            // No request runs on this branch, so nothing else would end the pull-to-refresh
            // animation.
            smartRefreshLayout.finishRefresh();
        }
    }

    //会员信息
    private void requestMemberInfo() {
        // The request is tagged with the fragment so OkGo can group it with the fragment's other
        // requests. The screen is updated only when the reply carries an object, so an empty
        // result leaves the last shown data in place.
        OkGo.<BaseOkGoResponse<MemberModel>>get(ApiPath.Member_Info_Url)
                .tag(this)
                .params("cId", memberProductId)
                .execute(new JsonCallback<BaseOkGoResponse<MemberModel>>() {
                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<MemberModel>> response) {
                        if (null != response.body().result.object) {
                            memberModel = response.body().result.object;
                            bindMemberInfo();
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ApiManager.APiErrorParse(activity, code, message);
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<MemberModel>, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and failure, so the refresh animation
                        // always stops here.
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    //拿到海报模板参数
    private void requestPosterParams() {
        // First step of the share flow. The dialog shown in onStart is not closed in this
        // request's onFinish. With a non-empty template code it stays open while
        // requestInvitePoster runs, and that request's onFinish closes it. With an empty code or a
        // failure, it is closed here.
        OkGo.<BaseOkGoResponse<String>>get(ApiPath.Get_Poster_Parameter_Url)
                .tag(this)
                .params("channel", "APP")
                .execute(new JsonCallback<BaseOkGoResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<String>> response) {
                        if (!TextUtils.isEmpty(response.body().result.object)) {
                            requestInvitePoster(response.body().result.object);
                        }else {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ApiManager.APiErrorParse(activity, code, message);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<String>, ? extends Request> request) {
                        super.onStart(request);
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void bindMemberInfo() {
        // Requires memberModel to be non-null; the only caller, onSuccess, checks this first. A
        // null or empty nickName or rankName shows as empty text.
        tvUsereName.setText(TextUtils.isEmpty(memberModel.nickName)?"":memberModel.nickName);
        ImageUtils.loadImageNoCache(userIcon, memberModel.headImage);
        ImageUtils.loadImageNoCache(ivRankState, memberModel.rankLogo);
        tv_actionbar_title.setText(TextUtils.isEmpty(memberModel.rankName)?"":memberModel.rankName);
        if(!TextUtils.isEmpty(memberModel.goodsPrice)){
            // For a goodsPrice of "99" the text becomes 限时¥99/年, and only the "99" part gets the
            // white color and the 24 passed here. With no price, the view keeps its previous text.
            AppUtils.highlightText(tvMemberPrice, "限时¥" + memberModel.goodsPrice + "/年",
                    memberModel.goodsPrice, Color.WHITE, 24, false);
        }
        tvLinePrice.setText(TextUtils.isEmpty(memberModel.linePrice)?"":"¥"+memberModel.linePrice);
        // setFlags replaces every paint flag with strike-through alone, which clears
        // anti-aliasing. Anti-aliasing is therefore turned back on afterwards; swapping these two
        // lines would lose it.
        tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvLinePrice.getPaint().setAntiAlias(true);//抗锯齿

        // When purchase is true, the buy row is shown and onClick opens TraderActivity. When it is
        // false, the share row and the validity date are shown and onClick starts the poster
        // share.
        if(memberModel.purchase){
            tvVipShare.setVisibility(View.GONE);
            llCommonBuy.setVisibility(View.VISIBLE);
            tvVipFlag.setVisibility(View.GONE);
            tvRankDate.setVisibility(View.GONE);
        }else{
            // PERMANENT takes precedence over effectiveTime. effectiveTime must be a numeric
            // string, because Long.parseLong throws on anything else. If neither field is set, the
            // date view is still made visible with whatever text it held before.
            if(!TextUtils.isEmpty(memberModel.effectiveStatus) && memberModel.effectiveStatus.equals("PERMANENT")){
                tvRankDate.setText("终身有效");
            }else if(!TextUtils.isEmpty(memberModel.effectiveTime)){
                tvRankDate.setText("有效期至" + AppUtils.formatDate(Long.parseLong(memberModel.effectiveTime)));
            }
            tvRankDate.setVisibility(View.VISIBLE);
            tvVipShare.setVisibility(View.VISIBLE);
            llCommonBuy.setVisibility(View.GONE);
            tvVipFlag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the main thread because refreshData changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationLoginSuccessRefresh(LoginSuccessNotificationEvent event) {
        Log.i("dev", "MemberFragment>>>>notificationLoginSuccessRefresh>>>");
        refreshData();
    }


    //更新支付状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationPaySuccessRefresh(PaySuccessNotificationEvent event){
        // A completed payment can change purchase and the validity date, so the page is reloaded.
        Log.i("dev", "MemberFragment>>>>notificationPaySuccessRefresh>>>");
        refreshData();
    }

    @OnClick({R.id.llBottomGo})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.llBottomGo:
                if(!AppUtils.isLoggedIn()){
                    startLoginActivity();
                }else if(null != memberModel){
                    if (memberModel.purchase) {
                        // The result returns to onActivityResult under REQUEST_TRADER, which
                        // reloads the page.
                        Intent intent = new Intent(activity, TraderActivity.class);
                        intent.putExtra("productorderid", memberProductId);
                        intent.putExtra("isspecialmembergoods", true);
                        intent.putExtra("virtualmemeber", true);
                        startActivityForResult(intent, REQUEST_TRADER);
                        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }else{
                        requestPosterParams();
                    }
                }
                break;
        }
    }

    private void shareToWeixin(String shareContent){
        // All share callbacks are empty, so success, error and cancel are not reported to the
        // user.
        ShareUtils.shareText(activity, shareContent, SHARE_MEDIA.WEIXIN, new UMShareListener() {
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
     * Holds the last poster loaded; only its shareContent is read, and only right after it loads.
     */
    private InvitePosterContentModel invitePosterContent = null;
    private void requestInvitePoster(String templateCode){
        OkGo.<BaseOkGoResponse<InvitePosterContentModel>>get(ApiPath.invitePoster)
                .tag(this)
                .params("templateCode",templateCode)
                .execute(new JsonCallback<BaseOkGoResponse<InvitePosterContentModel>>() {
                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<InvitePosterContentModel>> response) {
                        // Nothing is shared when the object or its shareContent is missing.
                        if (null != response.body().result.object) {
                            invitePosterContent = response.body().result.object;
                            if(null != invitePosterContent && !TextUtils.isEmpty(invitePosterContent.shareContent)){
                                shareToWeixin(invitePosterContent.shareContent);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ApiManager.APiErrorParse(activity, code, message);
                    }

                    @Override
                    public void onStart(Request<BaseOkGoResponse<InvitePosterContentModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the dialog opened by requestPosterParams, after either success or
                        // failure.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Request code for TraderActivity, matched in onActivityResult.
     */
    public static final int REQUEST_TRADER = 999;
    @Override
    protected void initView(View view) {
        setEventBusEnabled(true);
        // INVISIBLE rather than GONE hides the back icon but keeps its space in the layout.
        iv_actionbar_back.setVisibility(View.INVISIBLE);
        tv_actionbar_title.setTextColor(getResources().getColor(R.color.white));
        if(null != statusBarView){
            // Sizes the placeholder view to the status bar height so the page content starts below
            // the status bar.
            statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(activity);
        }
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //手拉刷新  数据
                refreshData();
            }
        });
        // Loads the page once when the view is set up; later loads come from the refresh listener,
        // events, visibility changes and activity results.
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching fragments with show and hide does not call onResume, so a fragment that
        // becomes visible again reloads here.
        if(!hidden){
            refreshData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the resultCode is, so a cancelled purchase also refreshes the page.
        if(requestCode == REQUEST_TRADER){
            refreshData();
        }
    }
}
