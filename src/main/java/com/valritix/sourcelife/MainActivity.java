/*
 * Hosts the app's three bottom tabs (home, member, mine) and, at start-up, runs the
 * privacy-consent gate, the update check, push and deep-link routing, and the APK download and
 * install flow. Tab changes all go through switchFragment, which finds or creates the fragment by
 * its tag, hides the current one and calls selectTab to restyle the bottom bar. Other screens can
 * ask for a tab by setting the static pendingFragmentCode fields, which onStart or onResume
 * consume once. Update handling runs checkAppUpdate, then showUpdateDialog, then downloadApk, then
 * installApk, and on Android O and later it may detour through the unknown-sources settings screen
 * and return via onActivityResult.
 */
package com.valritix.sourcelife;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.sourcelife.activity.CashierDetailActivity;
import com.valritix.sourcelife.base.BaseActivity;
import com.valritix.sourcelife.base.BaseProgressFragment;
import com.valritix.sourcelife.fragment.MainFragment;
import com.valritix.sourcelife.fragment.MemberFragment;
import com.valritix.sourcelife.fragment.MineFragment;
import com.valritix.sourcelife.model.ActiveConfigurationModel;
import com.valritix.sourcelife.model.AppUpdataModel;
import com.valritix.sourcelife.model.BannerInfo;
import com.valritix.sourcelife.model.JpushGoodsDetailJsonInfo;
import com.valritix.sourcelife.model.JpushInfo;
import com.valritix.sourcelife.model.JpushZeroBuyJsonInfo;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.JsonUtils;
import com.valritix.sourcelife.utils.LinkJumpUtils;
import com.valritix.sourcelife.utils.SharedPrefsUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.ActiveConfigurationDialog;
import com.valritix.sourcelife.widget.PrivacyAgreementDialog;
import com.valritix.sourcelife.widget.UpdataVersionDialog;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Receives EasyPermissions callbacks for the storage permission needed before an update APK is
 * written to disk.
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Static, so it outlives the activity instance; it holds the last tab passed to selectTab, and
     * initContent seeds it with 0, which matches no tab constant.
     */
    public static int currentTabIndex;

    public static final String FRAGMENT_CODE_EXTRA = "FragmentCode";
    public static final String CHILD_FRAGMENT_CODE_EXTRA = "ChildFragmentCode";
    /**
     * A value of -1 means no tab request is waiting; any other value is a tab constant that
     * switchFragment will open on the next onStart or onResume, after which both fields go back to
     * -1.
     */
    public static int pendingFragmentCode = -1;
    public static int pendingChildFragmentCode = -1;
    /**
     * Static flag set by the update check and cleared when the user skips the version; it is true
     * only when a newer, non-skipped version was found.
     */
    public static boolean hasNewVersion = false;

    /**
     * These codes double as fragment tags: switchFragment and initDefaultFragment tag each
     * fragment with the code turned into a string, such as "100" for home.
     */
    public static final int TAB_HOME = 100;
    public static final int TAB_MEMBER = 101;
    public static final int TAB_MINE = 102;

    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;

    @BindView(R.id.rl_main_first)
    RelativeLayout rlMainFirst;

    @BindView(R.id.ll_main_page_def)
    LinearLayout llMainPageDef;

    @BindView(R.id.rl_main_second)
    RelativeLayout rlMainSecond;

    @BindView(R.id.rl_main_third)
    RelativeLayout rlMainThird;

    @BindView(R.id.iv_first)
    ImageView ivFirst;

    @BindView(R.id.iv_main_page_sel)
    ImageView ivMainPageSel;

    @BindView(R.id.tv_second)
    TextView tvSecond;

    @BindView(R.id.iv_second)
    ImageView ivSecond;

    @BindView(R.id.tv_third)
    TextView tvThird;

    @BindView(R.id.iv_third)
    ImageView ivThird;

    private static final int STORAGE_PERMISSION_REQUEST_CODE = 123;
    private static final int OTHER_PERMISSION_REQUEST_CODE = 124;

    /**
     * Set by the first back press and cleared by exitTimerTask about two seconds later; a second
     * press while it is true exits the app.
     */
    private Boolean backPressedOnce = false;
    private BaseProgressFragment currentFragment;
    private UpdataVersionDialog updateDialog = null;
    /**
     * Filled by checkAppUpdate and read later by the dialog listeners, downloadApk and
     * onActivityResult, so those paths depend on the update check having succeeded first.
     */
    private AppUpdataModel appUpdateModel = null;
    private PrivacyAgreementDialog privacyDialog = null;

    private Timer exitTimer;
    private TimerTask exitTimerTask;

    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches on it to
     * resume a pending install.
     */
    private static final int INSTALL_PERMISSION_REQUEST_CODE = 9999;

    @BindView(R.id.bottomMenu)
    LinearLayout bottomMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Fetches the banner configuration for the home alert display code and shows an
     * ActiveConfigurationDialog for the first content entry. Each level of the response, from the
     * list to its first item, the alert, its content list and the first entry's map, must be
     * non-null and non-empty, otherwise nothing is shown.
     */
    private void loadHomeAlert() {
        OkGo.<BaseOkGoResponse<List<ActiveConfigurationModel>>>get(ApiPath.getBannerInfo)
                .params("displayCodeList", "YXB_APP_HOME_ALERT")
                .tag(this)
                .execute(new JsonCallback<BaseOkGoResponse<List<ActiveConfigurationModel>>>() {
                    @Override
                    public void onStart(Request<BaseOkGoResponse<List<ActiveConfigurationModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<List<ActiveConfigurationModel>>> response) {
                        if (response.body().result.object != null && response.body().result.object.size() > 0) {
                            if (response.body().result.object.get(0) != null && response.body().result.object.get(0).YXB_APP_HOME_ALERT != null) {
                                if (response.body().result.object.get(0).YXB_APP_HOME_ALERT.contentInfoList != null && response.body().result.object.get(0).YXB_APP_HOME_ALERT.contentInfoList.size() > 0) {
                                    List<BannerInfo.ContentInfoList> contentInfoList = response.body().result.object.get(0).YXB_APP_HOME_ALERT.contentInfoList;
                                    if (contentInfoList.get(0) != null && contentInfoList.get(0).contentInfoMap != null) {
                                        ActiveConfigurationDialog activeConfigurationDialog = new ActiveConfigurationDialog(MainActivity.this, contentInfoList.get(0));
                                        activeConfigurationDialog.show();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Errors are passed to ApiManager's shared error parser rather than
                        // handled here.
                        ApiManager.APiErrorParse(MainActivity.this.context, code, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void checkAppUpdate() {
        // Asks the server for the latest Android build of this platform; every outcome of
        // onSuccess sets hasNewVersion, while onFailed leaves it and the dialog untouched.
        OkGo.<BaseOkGoResponse<AppUpdataModel>>post(ApiPath.APP_Updata_Url)
                .params("deviceType", "Android")
                .params("platformCode", "YXB")
                .tag(this)
                .execute(new JsonCallback<BaseOkGoResponse<AppUpdataModel>>() {
                    @Override
                    public void onFailed(String code, String msg) {
                        // Update check failures are ignored.
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<AppUpdataModel>> response) {
                        appUpdateModel = response.body().result.object;
                        if (appUpdateModel != null) {
                            // Only a result of exactly 1 from compareVersion against the installed
                            // version name leads to a prompt; any other result counts as no
                            // update.
                            int nCompareResult = AppUtils.compareVersion(appUpdateModel.version, AppUtils.getAppVersionName());
                            if (nCompareResult == 1) {
                                // A version the user chose to skip is stored under
                                // "ignoreappupdata" by showUpdateDialog's left button, so that
                                // same version is never prompted again, but a later version string
                                // will be.
                                String ignoreVersion = SharedPrefsUtils.getString("ignoreappupdata", "");
                                if (!ignoreVersion.equals(appUpdateModel.version)) {
                                    hasNewVersion = true;
                                    showUpdateDialog();
                                } else
                                    hasNewVersion = false;
                            } else
                                hasNewVersion = false;
                        } else {
                            hasNewVersion = false;
                        }
                    }
                });
    }

    /**
     * Reports device info for this platform to the server once per initContent; both success and
     * failure are deliberately ignored.
     */
    private void uploadDeviceInfo() {
        Map<String, String> param = new HashMap();
        param.put("platformCode", "YXB");
        ApiManager.post(ApiPath.Upload_Device_Info_Url, param, new BaseResponseCallback<BaseModel<Object>>(this) {
            @Override
            public void onSuccess(BaseModel<Object> data, int id) {
            }

            @Override
            public void onFailed(String errorMsg, String errorCode, int id) {
            }
        });
    }

    /**
     * Builds the update dialog from appUpdateModel, so it must only be called once that model is
     * non-null.
     */
    private void showUpdateDialog() {
        updateDialog = new UpdataVersionDialog(MainActivity.this, appUpdateModel.version, appUpdateModel.enforcedUpdate, appUpdateModel.content, new UpdataVersionDialog.OnUpdataRightBottomListener() {
            @Override
            public void onLeftClick() {
                // On a forced update the left button records nothing, so the prompt returns on the
                // next check; otherwise the version is saved as skipped.
                if (!appUpdateModel.enforcedUpdate){
                    String ignoreVersion = appUpdateModel.version;
                    SharedPrefsUtils.putString("ignoreappupdata", ignoreVersion);
                    hasNewVersion = false;
                }
            }

            @Override
            public void onRightClick() {
                // Without storage permission the request is started and this click ends; the user
                // has to press the button again after granting.
                if (!hasStoragePermission()) {
                    storageTask();
                    return;
                }
                // "apkdownloadsuccess" holds the version of the last finished download, and the
                // APK is reused only if that version matches and the file is still on disk;
                // otherwise it is downloaded again.
                String sVesion = SharedPrefsUtils.getString("apkdownloadsuccess", "");
                File apk = new File(AppUtils.downloadPath + "sourcelife.apk");
                if (sVesion.equals(appUpdateModel.version) && apk.exists()) {
                    installApk(apk);
                } else {
                    downloadApk(appUpdateModel.plistUrl);
                }
            }
        });
        updateDialog.show();
    }

    /**
     * Highlights the new tab first and then resets the previous one, so the order matters. For
     * example, going from member (101) to mine (102) highlights mine and then restores member's
     * default colour and icon. On the first call currentTabIndex is 0, so resetTab has nothing to
     * clear.
     */
    private void selectTab(int selIndex) {
        switch (selIndex) {
            case TAB_HOME:
                llMainPageDef.setVisibility(View.INVISIBLE);
                ivMainPageSel.setVisibility(View.VISIBLE);
                break;
            case TAB_MEMBER:
                tvSecond.setTextColor(getResources().getColor(R.color.main_member_tab_sel));
                ivSecond.setImageResource(R.drawable.main_member_sel);
                break;
            case TAB_MINE:
                tvThird.setTextColor(getResources().getColor(R.color.main_tab_sel));
                ivThird.setImageResource(R.drawable.main_mine_sel);
                break;
            default:
                break;
        }
        resetTab(currentTabIndex);
        currentTabIndex = selIndex;
    }

    /**
     * Restores a tab's default look: for home it swaps the visible layout back to the unselected
     * one, and for the others it resets the text colour and icon. Unknown indexes, such as the
     * initial 0, are ignored.
     */
    private void resetTab(int nIndex) {
        switch (nIndex) {
            case TAB_HOME:
                llMainPageDef.setVisibility(View.VISIBLE);
                ivMainPageSel.setVisibility(View.INVISIBLE);
                break;
            case TAB_MEMBER:
                tvSecond.setTextColor(getResources().getColor(R.color.main_tab_def));
                ivSecond.setImageResource(R.drawable.main_member_def);
                break;
            case TAB_MINE:
                tvThird.setTextColor(getResources().getColor(R.color.main_tab_def));
                ivThird.setImageResource(R.drawable.main_mine_def);
                break;
            default:
                break;
        }
    }

    /**
     * Completes an install that installApk had to interrupt to send the user to the
     * unknown-sources settings screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INSTALL_PERMISSION_REQUEST_CODE) {
            // The install starts only if the permission is now granted, the recorded downloaded
            // version matches the current update and the APK file still exists; otherwise
            // returning from settings does nothing.
            boolean bInstallPermision = canInstallPackages(context);
            if (bInstallPermision == true) {
                String sVesion = SharedPrefsUtils.getString("apkdownloadsuccess", "");
                if (sVesion.equals(appUpdateModel.version)) {
                    File apk = new File(AppUtils.downloadPath + "sourcelife.apk");
                    if (apk.exists()) {
                        installApk(apk);
                    }
                }
            }
        }
    }

    @OnClick({R.id.rl_main_first, R.id.rl_main_second, R.id.rl_main_third})
    public void onClick(View view) {
        // Each bottom-bar item maps to its tab code with no child code; switchFragment ignores a
        // tap on the tab that is already showing.
        switch (view.getId()) {
            case R.id.rl_main_first:
                switchFragment(TAB_HOME, -1);
                break;
            case R.id.rl_main_second:
                switchFragment(TAB_MEMBER, -1);
                break;
            case R.id.rl_main_third:
                switchFragment(TAB_MINE, -1);
                break;
        }
    }

    /**
     * Implements press-back-twice-to-exit: the first back press consumes the event and shows a
     * hint, and a second press within the window exits through the app manager.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!backPressedOnce) {
                backPressedOnce = true;
                String toastStr = getResources().getString(R.string.txt_exit);
                ToastUtils.showCenteredToast(MainActivity.this, toastStr);
                // A fresh Timer is created on each first press; its task clears the flag after
                // 2000 ms and then cancels its own timer, so the 1000 ms repeat period never fires
                // again.
                exitTimer = new Timer();
                exitTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                        exitTimer.cancel();
                    }
                };
                exitTimer.schedule(exitTimerTask, 2000L, 1000L);

                return true;
            } else {
                SourceLifeApplication.appManager.exitApp();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles a new intent delivered to the existing instance: push extras are honoured only after
     * privacy consent, while a deep link is handled either way.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("lei", "MainActivity>>>onNewIntent");
        if(SharedPrefsUtils.getBoolean("privacyagreementkey", false)) {
            handlePushIntent(intent);
        }
        //处理scheme
        Uri uri = intent.getData();
        // A deep link opens goods details only when both the "cID" and "source" query parameters
        // are present and non-empty; for example, a link carrying only cID does nothing.
        if (uri != null) {
            Log.i("lei", "host = " + uri.getHost() + " path = " + uri.getPath() + " query = " + uri.getQuery());
            String goodsId = uri.getQueryParameter("cID");
            String goodsType = uri.getQueryParameter("source");
            Log.i("lei", "MainActivity>>>>>Jumpscheme>>>" + goodsId + "  " + goodsType);
            if (!TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(goodsType)) {
                LinkJumpUtils.openGoodsDetails(MainActivity.this, goodsId, goodsType);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("lei", "MainActivity>>>onPause");
        TCAgent.onPageEnd(MainActivity.this, "主页面");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, MainActivity.this);
    }

    /**
     * Consumes any pending tab request, for example one set by another screen before it returned
     * here; resetting to -1 stops the same request from being replayed on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("lei", "MainActivity>>>onResume");
        TCAgent.onPageStart(MainActivity.this, "主页面");
        if (pendingFragmentCode != -1) {
            switchFragment(pendingFragmentCode, pendingChildFragmentCode);
            pendingFragmentCode = -1;
            pendingChildFragmentCode = -1;
        }
    }

    /**
     * Also consumes the pending request here; whichever of onStart or onResume runs first clears
     * the fields, so the other finds -1 and skips.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.i("lei", "MainActivity>>>onStart");
        if (pendingFragmentCode != -1) {
            switchFragment(pendingFragmentCode, pendingChildFragmentCode);
            pendingFragmentCode = -1;
            pendingChildFragmentCode = -1;
        }
    }

    /**
     * EasyPermissions calls this again once the storage permission is granted; it only issues the
     * request when the permission is missing.
     */
    @AfterPermissionGranted(STORAGE_PERMISSION_REQUEST_CODE)
    public void storageTask() {
        if (!hasStoragePermission()) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(MainActivity.this, STORAGE_PERMISSION_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setRationale(R.string.rationale_storage)
                            .build());
        }
    }

    /**
     * Opens the home tab as the initial content, used when the launching intent names no tab.
     */
    private void initDefaultFragment(Bundle savedInstanceState) {
        // After a restore, the back stack entries recreated from saved state are popped before a
        // fresh home fragment is added, to avoid stacking a second copy on top of the restored
        // one.
        if (savedInstanceState != null) {
            // Pop the back stack restored from the saved state.
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
        }

        FragmentTransaction beginTx = getSupportFragmentManager()
                .beginTransaction();
        currentFragment = new MainFragment();
        // The "100" tag lets switchFragment find this fragment again rather than creating another
        // home fragment.
        beginTx.add(R.id.fragment_content, currentFragment, TAB_HOME + "");
        beginTx.addToBackStack(null);
        beginTx.commit();

        selectTab(TAB_HOME);
    }

    /**
     * Routes a push notification carried in the intent's extra bundle. Only the first non-empty
     * field is acted on, checked in this order: mainPage, outLink, cashPage, freeBuyPage,
     * TBProductDetail.
     */
    private void handlePushIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("SURCELIFEEXTRABUNDLE");
        if (bundle != null) {
            JpushInfo jpushInfo = (JpushInfo) bundle.getSerializable("SURCELIFEJpushInfoBUNDLE");
            if (jpushInfo != null) {
                //0首页，1会员页，2我的
                if (!TextUtils.isEmpty(jpushInfo.mainPage)) {
                    // "0", "1" and "2" map to the home, member and mine tabs; any other non-empty
                    // value does nothing, and the later fields are not checked.
                    if (jpushInfo.mainPage.equals("0")) {
                        switchFragment(TAB_HOME, -1);
                    } else if (jpushInfo.mainPage.equals("1")) {
                        switchFragment(TAB_MEMBER, -1);
                    } else if (jpushInfo.mainPage.equals("2")) {
                        switchFragment(TAB_MINE, -1);
                    }
                } else if (!TextUtils.isEmpty(jpushInfo.outLink)) {
                    AppUtils.openWebview(this, jpushInfo.outLink);
                } else if (!TextUtils.isEmpty(jpushInfo.cashPage)) {
                    // Cashier pushes require login; without it the login screen opens instead.
                    if (AppUtils.isLoggedIn()) {
                        // "1" or "2" is passed to the cashier screen as its starting index, so "2"
                        // opens it at index 2; any other value opens the cashier screen with its
                        // default index.
                        if (jpushInfo.cashPage.equals("1") || jpushInfo.cashPage.equals("2")) {
                            Intent cashierIntent = new Intent(MainActivity.this, CashierDetailActivity.class);
                            cashierIntent.putExtra("defaultcurrentindex", Integer.parseInt(jpushInfo.cashPage));
                            startActivity(cashierIntent);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        } else
                            MainActivity.this.startActivityWithAnim(CashierDetailActivity.class);
                    } else {
                        MainActivity.this.startLoginActivity();
                    }
                } else if (!TextUtils.isEmpty(jpushInfo.freeBuyPage)) {
                    // freeBuyPage and TBProductDetail hold JSON strings; if parsing yields null
                    // the push is silently dropped.
                    JpushZeroBuyJsonInfo jpushZeroBuyJsonInfo = JsonUtils.fromJson(jpushInfo.freeBuyPage, JpushZeroBuyJsonInfo.class);
                    if (jpushZeroBuyJsonInfo != null)
                        LinkJumpUtils.openZeroMoneyBuy(MainActivity.this, jpushZeroBuyJsonInfo.pageTitle, jpushZeroBuyJsonInfo.categoryIds, jpushZeroBuyJsonInfo.source, "", jpushZeroBuyJsonInfo.channel);
                } else if (!TextUtils.isEmpty(jpushInfo.TBProductDetail)) {
                    JpushGoodsDetailJsonInfo jpushGoodsDetailJsonInfo = JsonUtils.fromJson(jpushInfo.TBProductDetail, JpushGoodsDetailJsonInfo.class);
                    if (jpushGoodsDetailJsonInfo != null)
                        LinkJumpUtils.openGoodsDetails(MainActivity.this, jpushGoodsDetailJsonInfo.cID, jpushGoodsDetailJsonInfo.source);
                }
            }
        }
        // Removing the bundle means a later call with the same intent, such as the one made after
        // privacy consent from getIntent(), finds no push to handle again.
        intent.removeExtra("SURCELIFEEXTRABUNDLE");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        String deviceinfo = AppUtils.getDeviceInfo();
        Log.i("lei", "AppDeviceInfo>>>" + deviceinfo);
        Log.i("lei", "MainActivity>>>initView>>>" + DensityUtils.getScreenWidth(this) + "   " + DensityUtils.getScreenHeight(this));
        pendingFragmentCode = getIntent().getIntExtra(FRAGMENT_CODE_EXTRA, -1);
        pendingChildFragmentCode = getIntent().getIntExtra(CHILD_FRAGMENT_CODE_EXTRA, -1);
        // Reset to 0 because the field is static and may still hold the tab from an earlier
        // instance; 0 matches no tab, so the first selectTab has nothing to reset.
        currentTabIndex = 0;
        // An explicit tab in the launching intent replaces the default home setup entirely, in
        // which case initDefaultFragment is not called.
        if (pendingFragmentCode != -1) {
            switchFragment(pendingFragmentCode, pendingChildFragmentCode);
        } else {
            initDefaultFragment(savedInstanceState);
        }

        uploadDeviceInfo();

        // The update check and push routing wait for privacy consent, which is stored under
        // "privacyagreementkey" and also checked by onNewIntent.
        boolean isAgree = SharedPrefsUtils.getBoolean("privacyagreementkey", false);
        if (isAgree) {
            checkAppUpdate();
            handlePushIntent(getIntent());
        } else {
            privacyDialog = new PrivacyAgreementDialog(MainActivity.this, new PrivacyAgreementDialog.OnDialogAgreeClickListener() {
                @Override
                public void onAgreementClick() {
                    SharedPrefsUtils.putBoolean("privacyagreementkey", true);
                    checkAppUpdate();
                    handlePushIntent(getIntent());
                }
            });
            if (privacyDialog != null && !privacyDialog.isShowing())
                privacyDialog.show();
        }
        //处理scheme
        Uri uri = getIntent().getData();
        if (uri != null) {
            Log.i("lei", "host = " + uri.getHost() + " path = " + uri.getPath() + " query = " + uri.getQuery());
            String goodsId = uri.getQueryParameter("cID");
            String goodsType = uri.getQueryParameter("source");
            Log.i("lei", "MainActivity>>>>>Jumpscheme>>>" + goodsId + "  " + goodsType);
            if (!TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(goodsType)) {
                LinkJumpUtils.openGoodsDetails(MainActivity.this, goodsId, goodsType);
            }
        }
    }

    /**
     * Sends the user to the system screen for allowing installs from this app; the cast assumes
     * the context is an Activity, and the result comes back through onActivityResult with
     * INSTALL_PERMISSION_REQUEST_CODE.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourceSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity) context).startActivityForResult(intent, INSTALL_PERMISSION_REQUEST_CODE);
    }

    /**
     * Maps a tab code to a new fragment instance and returns null for an unknown code, which makes
     * switchFragment do nothing; the child code is not used here.
     */
    private BaseProgressFragment createFragment(int fragId, int childFragId) {
        BaseProgressFragment fragment = null;
        switch (fragId) {
            case TAB_HOME:
                fragment = new MainFragment();
                break;
            case TAB_MEMBER:
                fragment = new MemberFragment();
                break;
            case TAB_MINE:
                fragment = new MineFragment();
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i("lei", "onPermissionsGranted:" + requestCode + "   " + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.i("lei", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (EasyPermissions.somePermissionPermanentlyDenied(MainActivity.this, perms)) {
            String storagehint = "请到设置中开启本应用的文件读写权限";
            ToastUtils.showCenteredToast(this, storagehint);
            Intent intent = new Intent(Settings.ACTION_SETTINGS);

            startActivity(intent);
        }
    }

    /**
     * Downloads the APK to AppUtils.downloadPath as "sourcelife.apk", showing progress in the
     * update dialog, and starts installation as soon as the download succeeds.
     */
    private void downloadApk(String url) {
        OkGo.<File>get(url)
                .execute(new FileCallback(AppUtils.downloadPath, "sourcelife.apk") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        updateDialog.showProgressHideBottom();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // On failure the dialog's buttons come back, as one button for a forced
                        // update and two otherwise, so the user can retry.
                        String downloadErrorStr = getResources().getString(R.string.txt_new_install_error);
                        ToastUtils.showCenteredToast(MainActivity.this.context, downloadErrorStr);
                        if (appUpdateModel != null && updateDialog != null) {
                            if (appUpdateModel.enforcedUpdate)
                                updateDialog.showSingleBottom();
                            else
                                updateDialog.showDoubleBottom();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // Records which version finished downloading so that showUpdateDialog and
                        // onActivityResult can reuse the file instead of downloading it again.
                        SharedPrefsUtils.putString("apkdownloadsuccess", appUpdateModel.version);
                        if (!appUpdateModel.enforcedUpdate) {
                            if (updateDialog != null) {
                                updateDialog.showDoubleBottom();
                                updateDialog.setBottomRightText(getResources().getString(R.string.txt_new_install));
                            }
                        } else {
                            if (updateDialog != null) {
                                updateDialog.showSingleBottom();
                                updateDialog.setBottomRightText(getResources().getString(R.string.txt_new_install));
                            }
                        }
                        installApk(response.body());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Fraction runs from 0 to 1 and is scaled to a whole percent; for example
                        // 0.456 becomes 45.6 and rounds to 46.
                        if (updateDialog != null)
                            updateDialog.setProgress(Math.round(progress.fraction * 100));
                    }
                });
    }

    /**
     * Opens the system package installer for the APK; from Android N on the file is shared through
     * the FileProvider authority with read permission granted, and before N a plain file URI is
     * used.
     */
    private void installApk(File file) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later the install stops here and the user is sent to the
                // unknown-sources settings when this app may not request installs;
                // onActivityResult retries afterwards.
                boolean bInstallPermision = canInstallPackages(context);
                if (bInstallPermision == false) {
                    openUnknownSourceSettings(context);
                    return;
                }
            }
            intent = new Intent(Intent.ACTION_VIEW);
            Uri contentUri = FileProvider.getUriForFile(context, "com.valritix.sourcelife.provider", file);

            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // NEW_TASK launches the installer in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri fileUri = Uri.fromFile(file);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Returns false for a null context; otherwise it reports whether this app is currently allowed
     * to request package installs.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean canInstallPackages(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        return packageManager.canRequestPackageInstalls();
    }

    /**
     * Shows the fragment for a tab code, creating it on first use. Existing fragments are found by
     * their tag and only hidden or shown, so each tab keeps its state. Switching to the tab
     * already on screen, or to a code that yields no fragment, does nothing.
     */
    public void switchFragment(int fragId, int childFragId) {
        BaseProgressFragment to = (BaseProgressFragment) getSupportFragmentManager().findFragmentByTag(fragId + "");
        boolean visible = true;
        if (to == null) {
            visible = false;
            to = createFragment(fragId, childFragId);
        }
        if (to != null && (currentFragment != to)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // The bottom bar is restyled from the fragment's class rather than from fragId, so it
            // always matches what is about to be shown.
            if (to instanceof MainFragment) {
                selectTab(TAB_HOME);
            } else if (to instanceof MemberFragment) {
                selectTab(TAB_MEMBER);
            } else if (to instanceof MineFragment) {
                selectTab(TAB_MINE);
            }
            if (currentFragment != null)
                transaction.hide(currentFragment);
            // A fragment found by tag is already added and only needs showing; a new one is added
            // with its code as the tag so the next lookup finds it.
            if (visible)
                transaction.show(to);
            else
                transaction.add(R.id.fragment_content, to, fragId + "");
            transaction.commit();
            currentFragment = to;
        }
    }
}
