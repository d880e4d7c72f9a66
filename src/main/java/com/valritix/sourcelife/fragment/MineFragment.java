/*
 * Builds the signed-in user's profile page and keeps it in step with the login state. On creation
 * and on pull-to-refresh, loadUserInfo fetches the profile and fills in the header, rank badge,
 * invite code and balances. When the user is logged out, the other header is shown and the
 * balances are zeroed. Login and payment events from EventBus, and results from screens started
 * with REQUEST_CODE, all go through refreshLoginState, which either reloads or clears. userDetail
 * keeps the last loaded profile, and onClick reads it for the fans list and for copying the invite
 * code.
 */
package com.valritix.sourcelife.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.activity.AccountDetailActivity;
import com.valritix.sourcelife.activity.AddressListActivity;
import com.valritix.sourcelife.activity.BindOrderActivity;
import com.valritix.sourcelife.activity.CashierDetailActivity;
import com.valritix.sourcelife.activity.CommonFansActivity;
import com.valritix.sourcelife.activity.EneryPointActivity;
import com.valritix.sourcelife.activity.ExchangeMallActivity;
import com.valritix.sourcelife.activity.GoodsCollectionActivity;
import com.valritix.sourcelife.activity.InviteFriendActivity;
import com.valritix.sourcelife.activity.OrderEntranceActivity;
import com.valritix.sourcelife.activity.PersonSettingActivity;
import com.valritix.sourcelife.activity.PointDetailActivity;
import com.valritix.sourcelife.activity.VipFansActivity;
import com.valritix.sourcelife.base.BaseProgressFragment;
import com.valritix.sourcelife.model.ContactServerModel;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.model.LoginSuccessNotificationEvent;
import com.valritix.sourcelife.model.PaySuccessNotificationEvent;
import com.valritix.sourcelife.model.UserDetail;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ImageUtils;
import com.valritix.sourcelife.utils.NetworkUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.ContactServerDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseProgressFragment {
    /**
     * Request code given to startActivityForResult for the settings and cashier screens;
     * onActivityResult compares against it to decide when to refresh.
     */
    public static final int REQUEST_CODE = 100;
    @BindView(R.id.header_not_login)
    View headerNotLogin;
    @BindView(R.id.header_logined)
    View headerLogined;
    @BindView(R.id.user_icon)
    CircleImageView headerView;
    @BindView(R.id.tv_user_name)
    TextView userText;
    @BindView(R.id.tv_invite_code)
    TextView inviteCodeView;
    @BindView(R.id.bean_amount)
    TextView beanAmount;
    @BindView(R.id.cashier_amount)
    TextView cashierAmount;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ivRankState)
    ImageView ivRankState;
    @BindView(R.id.tvRankDate)
    TextView tvRankDate;
    @BindView(R.id.llCopyInviteCode)
    LinearLayout llCopyInviteCode;
    @BindView(R.id.enery_amount)
    TextView enery_amount;
    /**
     * Last profile returned by the server. It is null until the first successful load and set back
     * to null on logout, which is why onClick checks it before use.
     */
    private UserDetail userDetail = null;

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View rootView) {
        // Registering with the event bus lets the two @Subscribe methods below receive login and
        // payment events.
        setEventBusEnabled(true);
        // Only this first load shows the progress dialog; a pull refresh relies on the refresh
        // header instead. Both are closed in onAfter.
        if (AppUtils.isLoggedIn()) {
            showProgressDialog();
            loadUserInfo();
        }
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (AppUtils.isLoggedIn()) {
                    loadUserInfo();
                } else {
                    // No request is made when logged out, so onAfter never runs and the refresh
                    // must be finished here, or the header would keep spinning.
                    refreshLoginState();
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Requests the profile through ApiManager. Every caller relies on onAfter to end both the pull
     * refresh and the progress dialog, whichever one started the load.
     */
    private void loadUserInfo() {
        ApiManager.getCommonRequest(ApiPath.personInfo, new BaseResponseCallback<BaseModel<UserDetail>>(getActivity()) {

            @Override
            public void onSuccess(BaseModel<UserDetail> response, int id) {
                // The headers switch even when the result object is null, and in that case the
                // fields keep whatever they showed before.
                headerNotLogin.setVisibility(View.GONE);
                headerLogined.setVisibility(View.VISIBLE);
                if (response.result.object != null) {
                    userDetail = response.result.object;
                    // Copies the authorization state and the rank into LoginInfo, so they are held
                    // outside this fragment.
                    LoginInfo.setTaoBaoAuthorizatonState(userDetail.thirdAuthStatus.taoBaoChannel);

                    if (!TextUtils.isEmpty(userDetail.rankId + "")) {
                        LoginInfo.setRankId(userDetail.rankId);
                    }
                    ImageUtils.loadImageNoCache(headerView, userDetail.headImgUrl);
                    ImageUtils.loadImageNoCache(ivRankState, userDetail.rankLogo);
                    // Border colour follows the rank; for example, rankId 4 resolves to
                    // rank_partner through getRankColor.
                    headerView.setBorderColor(getRankColor(userDetail.rankId));
                    userText.setText(userDetail.nickName);
                    if (!TextUtils.isEmpty(userDetail.inviteCode)) {
                        llCopyInviteCode.setVisibility(View.VISIBLE);
                        inviteCodeView.setText("邀请码:" + userDetail.inviteCode);
                    } else {
                        llCopyInviteCode.setVisibility(View.GONE);
                    }

                    //PERMANENT
                    if (!TextUtils.isEmpty(userDetail.effectiveStatus) && userDetail.effectiveStatus.equals("PERMANENT")) {
                        tvRankDate.setVisibility(View.VISIBLE);
                        tvRankDate.setText("终身有效");
                    } else if (!TextUtils.isEmpty(userDetail.effectiveTime)) {
                        tvRankDate.setVisibility(View.VISIBLE);
                        tvRankDate.setText("有效期至:" + AppUtils.formatDate(Long.parseLong(userDetail.effectiveTime)));
                    } else {
                        tvRankDate.setVisibility(View.GONE);
                    }

                    // When both amounts are present, the sum is shown, cut down to two decimals
                    // before formatting: "1.237" + "0.500" = 1.737, which is shown from 1.73. If
                    // only one is present, its raw string is shown unchanged.
                    if (!TextUtils.isEmpty(userDetail.miniAmount.getAmount()) && !TextUtils.isEmpty(userDetail.unsettleMiniAmount.getAmount())) {
                        BigDecimal frozenAmount = new BigDecimal(userDetail.miniAmount.getAmount()).add(new BigDecimal(userDetail.unsettleMiniAmount.getAmount()));
                        beanAmount.setText(AppUtils.formatNumber(frozenAmount.setScale(2, BigDecimal.ROUND_DOWN).doubleValue()));
                    } else {
                        if (!TextUtils.isEmpty(userDetail.miniAmount.getAmount())) {
                            beanAmount.setText(userDetail.miniAmount.getAmount());
                        }
                        if (!TextUtils.isEmpty(userDetail.unsettleMiniAmount.getAmount())) {
                            beanAmount.setText(userDetail.unsettleMiniAmount.getAmount());
                        }
                    }
                    cashierAmount.setText(userDetail.acctAmount.getAmount());
                    // An empty energy amount falls back to "0.00", the same text used when logged
                    // out.
                    enery_amount.setText(!TextUtils.isEmpty(userDetail.edAmount) ? userDetail.edAmount : "0.00");

                }

            }

            @Override
            public void onFailed(String errorCode, String errorMsg, int id) {
                // ApiManager.APiErrorParse decides how a failed profile load is reported to the
                // user.
                ApiManager.APiErrorParse(getContext(), errorCode, errorMsg);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Closing both indicators here covers the first-load path and the pull-refresh
                // path alike.
                smartRefreshLayout.finishRefresh();
                dismissProgressDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }
        });
    }

    /**
     * 联系客服
     */
    public void requestContactServer() {
        // Fetches customer-service contact details using a fixed platformCode. The request is
        // tagged with this fragment, which OkGo can use to cancel it by tag. The progress dialog
        // runs from onStart to onFinish.
        OkGo.<BaseOkGoResponse<ContactServerModel>>get(ApiPath.Contact_Server_Url).tag(this)
                .params("platformCode", "YXB")
                .execute(new JsonCallback<BaseOkGoResponse<ContactServerModel>>() {

            @Override
            public void onStart(com.lzy.okgo.request.base.Request<BaseOkGoResponse<ContactServerModel>, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
                showProgressDialog();
            }

            @Override
            public void onSuccess(Response<BaseOkGoResponse<ContactServerModel>> response) {
                ContactServerModel contactServerModel = response.body().result.object;
                ContactServerDialog serverDialog = new ContactServerDialog(activity);
                serverDialog.show();
                // Content is set on the dialog after show(), using the returned image URL and
                // public id.
                serverDialog.setShowContent(contactServerModel.imageUrl, contactServerModel.publicId);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }


            @Override
            public void onFailed(String errorCode, String errorMsg) {
                ApiManager.APiErrorParse(activity, errorCode, errorMsg);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationLoginSuccessRefresh(LoginSuccessNotificationEvent notificationEvent) {
        // Runs on the main thread because refreshLoginState changes views.
        Log.i("alex", "MineFragment>>>>notificationLoginSuccessRefresh>>>");
        refreshLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationPaySuccessRefresh(PaySuccessNotificationEvent notificationEvent) {
        Log.i("alex", "MineFragment>>>>notificationPaySuccessRefresh>>>");
        // A payment result goes through the same path as a login: refreshLoginState reloads the
        // profile so the balances update.
        refreshLoginState();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so any return from the settings or cashier screen triggers a
        // reload.
        if (requestCode == REQUEST_CODE) {
            refreshLoginState();
        }
    }

    private void refreshLoginState() {
        // Being offline only produces a toast. It does not stop the code below, so a load is still
        // attempted when logged in.
        if (!NetworkUtils.isNetworkAvailable(SourceLifeApplication.context)){
          ToastUtils.showCenteredToast(activity, "亲，请检查您的网络！");
        }
        if (AppUtils.isLoggedIn()) {
            loadUserInfo();
            // Headers switch at once, before the response arrives.
            headerNotLogin.setVisibility(View.GONE);
            headerLogined.setVisibility(View.VISIBLE);
        } else {
            headerNotLogin.setVisibility(View.VISIBLE);
            headerLogined.setVisibility(View.GONE);
            // Drops the stale profile so nothing from the previous account stays on screen.
            userDetail = null;
            beanAmount.setText("0.00");
            cashierAmount.setText("0.00");
            enery_amount.setText("0.00");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.header_not_login, R.id.icon_order, R.id.point_btn,
            R.id.im_icon_config, R.id.icon_friend, R.id.icon_income, R.id.cashier_btn,
            R.id.icon_invite, R.id.icon_bind, R.id.contactServer, R.id.aboutUs, R.id.icon_collect,
            R.id.user_icon, R.id.addressItemView, R.id.llCopyInviteCode, R.id.enery_btn, R.id.exchangeMallItemView})
    public void onClick(View view) {
        // This check covers every bound view. header_not_login has no case below, so tapping it
        // only ever leads here, to the login screen.
        if (!AppUtils.isLoggedIn()) {
            startLoginActivity();
            return;
        }
        switch (view.getId()) {
            case R.id.im_icon_config:
            case R.id.user_icon:
                Intent settingIntent = new Intent(activity, PersonSettingActivity.class);
                // Started for a result so that returning from settings runs refreshLoginState. The
                // transition is overridden after the start call.
                startActivityForResult(settingIntent, REQUEST_CODE);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.icon_order:
                openActivity(OrderEntranceActivity.class);
                break;
            case R.id.point_btn:
                openActivity(PointDetailActivity.class);
                break;
            case R.id.icon_bind:
                openActivity(BindOrderActivity.class);
                break;
            case R.id.icon_collect:
                openActivity(GoodsCollectionActivity.class);
                break;
            case R.id.icon_friend:
                // Before the first profile load, this tap does nothing. rankId 1 and below open
                // the common fans list, while VIP and higher ranks open the VIP list.
                if (userDetail != null) {
                    if (userDetail.rankId <= 1) {
                        openActivity(CommonFansActivity.class);
                    } else {
                        openActivity(VipFansActivity.class);
                    }
                }
                break;
            case R.id.icon_invite:
                openActivity(InviteFriendActivity.class);
                break;
            case R.id.icon_income:
                openActivity(AccountDetailActivity.class);
                break;
            case R.id.cashier_btn:
                Intent intent = new Intent(activity, CashierDetailActivity.class);
                // The cashier screen also uses REQUEST_CODE, so the balances are reloaded when it
                // closes.
                startActivityForResult(intent, REQUEST_CODE);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.contactServer:
                requestContactServer();
                break;
            case R.id.aboutUs:
                // The about page URL carries the app version name as a query parameter.
                AppUtils.openWebview(activity, ApiPath.Web_Mine_About_Url + "?version=" + AppUtils.getAppVersionName());
                break;
            case R.id.addressItemView:
                openActivity(AddressListActivity.class);
                break;
            case R.id.llCopyInviteCode:
                //复制邀请码
                if (userDetail != null && !TextUtils.isEmpty(userDetail.inviteCode)) {
                    AppUtils.copyToClipboardAndSave(userDetail.inviteCode);
                    ToastUtils.showCenteredToast(activity, "复制成功");
                }
                break;
            case R.id.enery_btn:
                openActivity(EneryPointActivity.class);
                break;
            case R.id.exchangeMallItemView:
                openActivity(ExchangeMallActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * 根据等级 返回边框颜色
     * rankId 2/3 为vip，rankId 4/5 为合伙人，其他为普通用户
     */
    private int getRankColor(int rankId) {
        int colorId;
        switch (rankId) {
            case 2:
            case 3:
                colorId = R.color.rank_vip;
                break;
            case 4:
            case 5:
                colorId = R.color.rank_partner;
                break;
            case 1:
            default:
                colorId = R.color.rank_normal;
        }

        // Resolving the colour through getResources requires the fragment to be attached. rankId
        // 0, negatives and values above 5 fall to rank_normal.
        return getResources().getColor(colorId);
    }
}
