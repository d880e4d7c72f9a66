/*
 * Runs the user settings screen: it fetches the profile from the server into the rows, and handles
 * avatar change, nickname edit, account binding, third-party authorization, cache clearing, logout
 * and app updates. The avatar path is head click → chooser → openCamera or openAlbum →
 * startPhotoZoom → saveHeadIcon → uploadImage, with each step resumed in onActivityResult by its
 * request code. Shared state links the steps: settingModel gates several taps, ossModel must be
 * loaded before uploadImage or the upload is skipped, and appUpdateModel from checkUpdate feeds
 * the update dialog, download and install. dialogType is set by putOutDialogView and decides what
 * the confirm dialog's right button does.
 */
package com.valritix.sourcelife.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.AppUpdataModel;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.model.OssModel;
import com.valritix.sourcelife.model.SettingModel;
import com.valritix.sourcelife.model.TaobaoAuthorizatioModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AliBaichuanAuthorizationUtils;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.CacheUtils;
import com.valritix.sourcelife.utils.FileUtils2;
import com.valritix.sourcelife.utils.ImageUtils;
import com.valritix.sourcelife.utils.SharedPrefsUtils;
import com.valritix.sourcelife.utils.StatusBarUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.CustomLine;
import com.valritix.sourcelife.widget.EditLineDialog;
import com.valritix.sourcelife.widget.StyleFreedomDialog;
import com.valritix.sourcelife.widget.UpdataVersionDialog;
import com.valritix.sourcelife.widget.dialogBottom.AlertView;
import com.valritix.sourcelife.widget.dialogBottom.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 设置页面
 */
public class PersonSettingActivity extends BaseToolbarActivity implements StyleFreedomDialog.DialogViewListener, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for the image chain, dispatched in the onActivityResult switch; they must stay
     * distinct from 8484 and 9999, which are checked before that switch.
     */
    private static final int REQUEST_ALBUM = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;
    //存储图片名称
    private static final String HEAD_ICON_FILE_NAME = "sourcelife_user_head_icon.jpg";
    //动态授权请求码
    private static final int REQUEST_STORAGE_PERMISSION = 123;
    private static final int REQUEST_CAMERA_PERMISSION = 124;

    /**
     * Setting rows injected by ButterKnife from the layout ids; loadSettings fills their content.
     */
    @BindView(R.id.cacheCustomLine)
    CustomLine cacheCustomLine;
    @BindView(R.id.versionCustomLine)
    CustomLine versionCustomLine;
    @BindView(R.id.login_head)
    CircleImageView loginHead;
    @BindView(R.id.nick_name)
    CustomLine nickName;
    @BindView(R.id.line_invite)
    CustomLine inviteCode;
    @BindView(R.id.level_name)
    CustomLine levelName;
    @BindView(R.id.phone_number)
    CustomLine phoneNumber;
    @BindView(R.id.myInviteBtn)
    CustomLine inviteFrom;
    @BindView(R.id.taobaoAuthorizationItem)
    CustomLine taobaoAuthorizationItem;
    @BindView(R.id.bindAlipayItem)
    CustomLine bindAlipayItem;

    /**
     * Views of the shared confirm dialog, looked up again each time putOutDialogView receives a
     * new content view.
     */
    private TextView dialogContentView;
    private TextView dialogLeftButton;
    private TextView dialogRightButton;
    private ImageView dialogCloseIcon;
    /**
     * Stays null until loadSettings succeeds; while it is null, taps on the nickname, invite and
     * bind-account rows are ignored.
     */
    private SettingModel settingModel = null;
    /**
     * Built once in initContent; the head-image click dereferences it without a null check, so
     * initContent must run first.
     */
    private AlertView photoChooserDialog = null;
    /**
     * Upload policy fields for uploadImage, fetched on every resume and on every head click;
     * uploadImage returns without uploading while it is null.
     */
    private OssModel ossModel = null;
    /**
     * 1 means clear cache and 2 means logout; -1 until a confirm dialog has been shown.
     */
    private int dialogType = -1;
    /**
     * Kept so downloadApk's callbacks can update progress and buttons on the dialog that started
     * the download.
     */
    private UpdataVersionDialog updateDialog = null;
    /**
     * Set by checkUpdate and read later by the dialog, download and install steps, so those steps
     * assume an update check has already run.
     */
    private AppUpdataModel appUpdateModel = null;

    //修改昵称
    EditLineDialog nickNameDialog;

    /**
     * Posts policyName=head and stores the returned object as ossModel; a failure is passed to
     * APiErrorParse and leaves the previous ossModel in place.
     */
    private void loadOssPolicy() {
        PostRequest request = OkGo.post(ApiPath.Oss_Policies_Direct_Url).tag(this)
                .params("policyName", "head");
        request.execute(new JsonCallback<BaseOkGoResponse<OssModel>>() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                ApiManager.APiErrorParse(context, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(Response<BaseOkGoResponse<OssModel>> objectResponse) {
                // Overwrites ossModel even when the result object is null, which makes the next
                // uploadImage return early.
                ossModel = objectResponse.body().result.object;
            }
        });
    }

    /**
     * Uses ACTION_PICK on the media store from KITKAT on and ACTION_GET_CONTENT below it; the
     * result comes back as REQUEST_ALBUM.
     */
    private void openAlbum() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("image/*");
        // Starts the picker only if some app resolves the intent; otherwise the tap does nothing
        // instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Asks the camera to write to a fixed file, HEAD_ICON_FILE_NAME in the save dir, so no image
     * data returns in the result intent and onActivityResult rebuilds the same path.
     */
    private void openCamera() {
        Intent intent;
        Uri picUri;
        File sdCardFile = new File(FileUtils2.getSaveDir(), HEAD_ICON_FILE_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
            intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            picUri = FileProvider.getUriForFile(this, "com.valritix.sourcelife.provider",
                    sdCardFile);
        } else {
            intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            picUri = Uri.fromFile(sdCardFile);
        }
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(intent, REQUEST_CAMERA);//跳转界面传回拍照所得图片
    }

    /**
     * Action-sheet positions follow the array order: 0 is camera and 1 is album; cancel and any
     * other position fall to default and do nothing.
     */
    private void showPhotoChooser() {
        photoChooserDialog = new AlertView(null, null,
                getResources().getString(R.string.txt_cancel), null,
                new String[]{getResources().getString(R.string.txt_camera),
                        getResources().getString(R.string.txt_photoalbum)},
                context, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openAlbum();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Posts device type and platform code and compares the server version with the installed one;
     * only a compareVersion result of 1 opens the update dialog, and any other result shows the
     * latest-version toast.
     */
    private void checkUpdate() {
        PostRequest request = OkGo.post(ApiPath.APP_Updata_Url).tag(this)
                .params("deviceType", "Android")//Android
                .params("platformCode", "YXB");//YXB

        request.execute(new JsonCallback<BaseOkGoResponse<AppUpdataModel>>() {
            @Override
            public void onSuccess(Response<BaseOkGoResponse<AppUpdataModel>> response) {
                appUpdateModel = response.body().result.object;
                if (appUpdateModel != null) {
                    int updateResult = AppUtils.compareVersion(appUpdateModel.version, AppUtils.getAppVersionName());
                    if (updateResult == 1) {
                        showUpdateDialog();
                    } else {
                        ToastUtils.showCenteredToast(context, "当前已是最新版本");
                    }
                }
            }

            // Failures are ignored here, so the user gets no message when the check fails.
            @Override
            public void onFailed(String errorCode, String errorMsg) {


            }
        });
    }

    /**
     * Clears the local session, dismisses the loading dialog and finishes the screen in onAfter
     * rather than in the empty onSuccess.
     */
    private void logout() {
        ApiManager.getCommonRequest(ApiPath.exitLogin, new BaseResponseCallback<BaseModel<Object>>(this) {
            @Override
            public void onSuccess(BaseModel<Object> model, int id) {
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                AppUtils.logout();
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg, int id) {
                ApiManager.APiErrorParse(context, errorCode, errorMsg);
            }
        });
    }

    /**
     * Fills every profile row from the server and dismisses the loading dialog that initContent
     * showed; it runs on each resume, after a return with code 8484, and after an avatar upload.
     */
    private void loadSettings() {
        ApiManager.getCommonRequest(ApiPath.Setting_Url, new BaseResponseCallback<BaseModel<SettingModel>>(this) {
            @Override
            public void onSuccess(BaseModel<SettingModel> model, int id) {

                settingModel = model.result.object;
                if (settingModel != null) {
                    // Caches the authorization flag in LoginInfo so the click handler can decide
                    // without a server call; once authorized, the row loses its arrow and is
                    // disabled.
                    LoginInfo.setTaoBaoAuthorizatonState(settingModel.thirdAuthStatus.taoBaoChannel);
                    taobaoAuthorizationItem.setShowArror(!settingModel.thirdAuthStatus.taoBaoChannel);
                    taobaoAuthorizationItem.setEnabled(!settingModel.thirdAuthStatus.taoBaoChannel);
                    taobaoAuthorizationItem.setContent(settingModel.thirdAuthStatus.taoBaoChannel ? "已授权" : "未授权");

                    // loadImageNoCache is used because the avatar can be replaced behind the same
                    // URL after an upload, and a cached bitmap could hide the new one.
                    ImageUtils.loadImageNoCache(loginHead, settingModel.headImgUrl);
                    nickName.setContent(settingModel.nickName);
                    inviteCode.setContent(settingModel.inviteCode);
                    levelName.setContent(settingModel.rankName);
                    phoneNumber.setContent(settingModel.phone);
                    inviteFrom.setContent(settingModel.inviterName);

                    // Both branches leave the row enabled with an arrow, so binding can always be
                    // opened; only the text differs, depending on whether accountNo is non-empty.
                    if (settingModel.aliPayAccount != null && !TextUtils.isEmpty(settingModel.aliPayAccount.accountNo)) {
                        bindAlipayItem.setShowArror(true);
                        bindAlipayItem.setEnabled(true);
                        bindAlipayItem.setContent("已绑定");
                    } else {
                        bindAlipayItem.setShowArror(true);
                        bindAlipayItem.setEnabled(true);
                        bindAlipayItem.setContent("未绑定");
                    }


                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();

            }

            @Override
            public void onFailed(String errorCode, String errorMsg, int id) {
                ApiManager.APiErrorParse(context, errorCode, errorMsg);
            }

        });
    }

    /**
     * Asks the server for the current authorization state; if the state is already true it caches
     * that and shows a toast, otherwise it starts the client-side flow through
     * AliBaichuanAuthorizationUtils.
     */
    private void authorizeTaobao() {
        PostRequest request = OkGo.post(ApiPath.TaoBao_Authorization_Url).tag(this);
        JsonCallback<BaseOkGoResponse<TaobaoAuthorizatioModel>> callback = new JsonCallback<BaseOkGoResponse<TaobaoAuthorizatioModel>>() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {

                ApiManager.APiErrorParse(context, errorCode, errorMsg);
            }

            // onStart and onFinish only call super; no loading dialog is shown for this request.
            @Override
            public void onStart(com.lzy.okgo.request.base.Request<BaseOkGoResponse<TaobaoAuthorizatioModel>, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<BaseOkGoResponse<TaobaoAuthorizatioModel>> response) {
                TaobaoAuthorizatioModel taobaoAuthorizatioModel = response.body().result.object;
                if (taobaoAuthorizatioModel != null) {
                    if (taobaoAuthorizatioModel.taoBaoChannel) {
                        LoginInfo.setTaoBaoAuthorizatonState(true);
                        ToastUtils.showCenteredToast(context, "已授权");
                    } else {
                        AliBaichuanAuthorizationUtils.authorizeTaobao(PersonSettingActivity.this);
                    }
                }

            }
        };
        request.execute(callback);
    }

    /**
     * Builds the dialog from the version, enforcement flag and notes in appUpdateModel; the right
     * button either installs a saved APK or starts a download.
     */
    private void showUpdateDialog() {
        updateDialog = new UpdataVersionDialog(PersonSettingActivity.this, appUpdateModel.version, appUpdateModel.enforcedUpdate,
                appUpdateModel.content, new UpdataVersionDialog.OnUpdataRightBottomListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // The saved APK is reused only when the version recorded by the last successful
                // download equals the offered version and the file exists. For example, a recorded
                // 1.2.0 against an offered 1.3.0 triggers a new download into the same file name.
                if (SharedPrefsUtils.getString("apkdownloadsuccess", "").equals(appUpdateModel.version) &&
                        new File(AppUtils.downloadPath + "sourcelife.apk").exists()) {
                    installApk(new File(AppUtils.downloadPath + "sourcelife.apk"));
                } else {
                    downloadApk(appUpdateModel.plistUrl);
                }

            }
        });
        updateDialog.show();
    }


    /**
     * Dispatches returns from other screens: 9999 from the unknown-sources settings, 8484 from the
     * invite and bind screens, and the three image request codes.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            // Retries the install after returning from the install-permission settings, only if
            // the permission is now granted and the saved APK still matches the offered version.
            if (canInstallPackages(context)) {
                if (SharedPrefsUtils.getString("apkdownloadsuccess", "").equals(appUpdateModel.version)
                        && new File(AppUtils.downloadPath + "sourcelife.apk").exists()) {
                    installApk(new File(AppUtils.downloadPath + "sourcelife.apk"));
                }
            }
        }
        // Reloads the profile after returning from MyInviteActivity or BindAliPayActivity,
        // whatever result they set.
        if (requestCode == 8484) {
            //个人信息变更
            loadSettings();
        }
        // This return sits after the 9999 and 8484 checks so that those run even when the other
        // screen returns a cancelled result; the image steps continue only on RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri picUri = null;
        switch (requestCode) {
            case REQUEST_ALBUM:
                if (data != null) {
                    startPhotoZoom(FileUtils2.getUriFromIntent(this, data));
                }
                break;
            case REQUEST_CAMERA:
                //拍照完成后裁剪拍摄的图片
                File cropFile = new File(FileUtils2.getSaveDir(), HEAD_ICON_FILE_NAME);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    picUri = FileProvider.getUriForFile(this, "com.valritix.sourcelife.provider",
                            cropFile);
                    Log.e("lei", "picURI=" + picUri.toString());
                } else {
                    picUri = Uri.fromFile(cropFile);
                    Log.e("lei", "picURI=" + picUri.toString());
                }
                startPhotoZoom(picUri);
                break;
            case REQUEST_CROP:  //根据裁剪后存储的图片保存头像并上传
                // startPhotoZoom sent the crop output to crop.jpg in the save dir, so the result
                // is read from there instead of from data.
                File resultFile = new File(FileUtils2.getSaveDir(), "crop.jpg");
                saveHeadIcon(Uri.fromFile(resultFile));
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick({R.id.cacheCustomLine, R.id.versionCustomLine, R.id.login_head, R.id.nick_name,
            R.id.userAgreementLine, R.id.privacyAgreementLine, R.id.tvExitLogin,
            R.id.myInviteBtn, R.id.bindAlipayItem,
            R.id.taobaoAuthorizationItem})
    public void onClick(View view) {
        // Drops rapid repeated taps so a double tap cannot open two dialogs or send two requests.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cacheCustomLine://清空缓存
                showConfirmDialog(1);
                break;
            case R.id.versionCustomLine://版本更新
                // Asks for storage permission when it is missing; after a grant, the re-invoked
                // requestStoragePermission finds the permission present and returns, so the user
                // taps again to check.
                if (hasStoragePermission()) {
                    checkUpdate();
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.login_head://上传头像
                // Starts a fresh policy fetch right away so it can finish while the user picks and
                // crops, and makes sure the save dir exists before the camera or crop writes into
                // it.
                loadOssPolicy();
                FileUtils2.prepareSaveDir();
                if (hasStoragePermission() && hasCameraPermission()) {
                    if (!photoChooserDialog.isShowing()) {
                        photoChooserDialog.show();
                    }
                } else {
                    // Both requests are issued; each one returns immediately if its permission is
                    // already held.
                    requestStoragePermission();
                    requestCameraPermission();
                }
                break;
            case R.id.nick_name://修改昵称
                if (settingModel != null) {
                    nickNameDialog.show();
                    nickNameDialog.setContent(settingModel.nickName);
                }
                break;
            case R.id.userAgreementLine://用户协议
                AppUtils.openWebview(this, ApiPath.Web_Login_Agreement_Url);
                break;
            case R.id.privacyAgreementLine://隐私政策
                AppUtils.openWebview(this, ApiPath.Web_Login_Privacy_Url);
                break;
            case R.id.tvExitLogin://退出登录
                showConfirmDialog(2);
                break;
            case R.id.myInviteBtn://我的邀请
                if (settingModel != null) {
                    // Opens the invite screen only when bindStatus equals ABLE_BIND, ignoring
                    // case; any other status ignores the tap.
                    if ("ABLE_BIND".equalsIgnoreCase(settingModel.bindStatus)) {
                        Intent intent = new Intent(this, MyInviteActivity.class);
                        // Code 8484 makes onActivityResult reload the settings when this screen
                        // comes back.
                        startActivityForResult(intent, 8484);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }
                }
                break;
            case R.id.bindAlipayItem:
                //绑定支付宝
                if (settingModel != null) {
                    Intent intent = new Intent(this, BindAliPayActivity.class);
                    // Passes the existing account number and holder name as extras, each only when
                    // it is non-empty.
                    if (settingModel.aliPayAccount != null) {
                        if (!TextUtils.isEmpty(settingModel.aliPayAccount.accountNo)) {
                            intent.putExtra("alipayaccount", settingModel.aliPayAccount.accountNo);
                        }
                        if (!TextUtils.isEmpty(settingModel.aliPayAccount.accountHolderName)) {
                            intent.putExtra("alipayname", settingModel.aliPayAccount.accountHolderName);
                        }
                    }
                    startActivityForResult(intent, 8484);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }


                break;
            case R.id.taobaoAuthorizationItem:
                //淘宝授权
                if (!AppUtils.isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    overridePendingTransition(R.anim.activity_from_bottom_show, R.anim.activity_from_bottom_hide);
                    return;
                }
                // Uses the flag cached by loadSettings or authorizeTaobao; a server request is
                // made only when that flag is false.
                if (!LoginInfo.getTaoBaoAuthorizatonState()) {
                    authorizeTaobao();
                } else {
                    ToastUtils.showCenteredToast(context, "已授权");
                }
                break;
            // Close icon and left button both just dismiss the confirm dialog.
            case R.id.iv_order_dialog_cancel:
            case R.id.tv_order_bottom_left://清空缓存 左取消，右确定,退出登录
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            // The right button dismisses the dialog and then acts on dialogType: 1 clears the
            // cache and refreshes the size row, and 2 starts logout.
            case R.id.tv_order_bottom_right:
                StyleFreedomDialog.GetInstance().dismiss();
                if (dialogType == 1) {
                    CacheUtils.clearAll(this);
                    ToastUtils.showCenteredToast(context, getResources().getString(R.string.txt_cache_all_clear));
                    try {
                        // getCacheSize can throw, so the refresh is wrapped and a failure leaves
                        // the old text in the row.
                        cacheCustomLine.setContent(CacheUtils.getCacheSize(context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (dialogType == 2) {

                    logout();
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted,
        // onPermissionsDenied and the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with a rationale; it does nothing when the permission is
     * held, which is also what happens when it is re-invoked after a grant.
     */
    @AfterPermissionGranted(REQUEST_STORAGE_PERMISSION)
    public void requestStoragePermission() {
        if (!hasStoragePermission()) {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, REQUEST_STORAGE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setRationale(R.string.rationale_storage)
                            .build());
        }

    }

    /**
     * Same pattern as the storage request, for CAMERA under its own request code.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSION)
    public void requestCameraPermission() {

        if (!hasCameraPermission()) {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, REQUEST_CAMERA_PERMISSION, Manifest.permission
                            .CAMERA)
                            .setRationale(R.string.rationale_camera)
                            .build());
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //提醒用户，如果按了“不再询问”，那么需要到设置里面打开权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //当用户同意授权的时候
    }


    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE;
    }

    @Override
    protected String getToolbarTitle() {
        return "设置";
    }

    /**
     * Layout inflated by the base class for this screen; the ButterKnife ids above must exist in
     * it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_per_setting;
    }

    /**
     * The chooser is built first because the head click uses it; the authorization row starts
     * disabled until loadSettings knows the state.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {

        StatusBarUtils.initStatusBar(this);
        showPhotoChooser();
        taobaoAuthorizationItem.setEnabled(false);
        try {
            // Shows the version as "V " plus the version name; this and the cache size share one
            // try, so a failure in the first also skips the second.
            versionCustomLine.setContent("V " + AppUtils.getAppVersionName());
            cacheCustomLine.setContent(CacheUtils.getCacheSize(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        //弹出框 更改昵称
        nickNameDialog = new EditLineDialog(this);
        // Serialises {nickName, platformCode:"YXB"} with Gson and posts it as a string body,
        // passing the new nickname to PersonNicknameCallback.
        nickNameDialog.setOnSaveClickListener(nickname -> {
            Map<String, String> params = new HashMap<>();
            params.put("nickName", nickname);
            params.put("platformCode", "YXB");
            Gson gson = new GsonBuilder().create();
            ApiManager.postStringCommonRequest(ApiPath.modifyPerson, gson.toJson(params), new PersonNicknameCallback(this,this,nickname));
        });

        // Shown last; the loadSettings call in onResume dismisses it in onAfter.
        showLoadingDialog();
    }

    /**
     * Passes dialogType through the StyleFreedomDialog singleton, which hands it back in
     * putOutDialogView; the field is set there, not here.
     */
    private void showConfirmDialog(int dialogType) {

        StyleFreedomDialog.GetInstance()
                .showDialog(this, R.layout.dialog_order_any_state,
                        this, R.style.dialgShow, 0, true, true, dialogType);
    }

    /**
     * Refreshes the profile and upload policy every time the screen becomes visible, including
     * after returning from the camera, crop or other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadSettings();
        loadOssPolicy();
    }

    /**
     * Records the type for the right-button handler, routes all three controls to onClick, and
     * sets the message text for type 1 or type 2.
     */
    @Override
    public void putOutDialogView(View contentView, int dialogType) {

        this.dialogType = dialogType;
        dialogContentView = contentView.findViewById(R.id.tv_order_dialog_content);
        dialogLeftButton = contentView.findViewById(R.id.tv_order_bottom_left);
        dialogRightButton = contentView.findViewById(R.id.tv_order_bottom_right);
        dialogCloseIcon = contentView.findViewById(R.id.iv_order_dialog_cancel);
        dialogCloseIcon.setOnClickListener(this);
        dialogLeftButton.setOnClickListener(this);
        dialogRightButton.setOnClickListener(this);
        dialogLeftButton.setText(getResources().getString(R.string.txt_cancel));
        dialogRightButton.setText(getResources().getString(R.string.txt_sure));

        if (dialogType == 1)
            dialogContentView.setText(getResources().getString(R.string.txt_clear_cache));
        else if (dialogType == 2)
            dialogContentView.setText(getResources().getString(R.string.txt_login_out));

    }

    /**
     * 裁剪图片
     */
    private void startPhotoZoom(Uri uri) {
        Log.i("lei", "startPhotoZoom>>>>>>Uri = " + uri.toString());
        File cropFile = new File(FileUtils2.getSaveDir(), "crop.jpg");
        try {
            if (cropFile.exists()) {
                cropFile.delete();
                Log.e("lei", "delete");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Intent intent;
        Uri picUri = Uri.fromFile(cropFile);
        Uri cropUri;
        // Sends a crop request for a square image of 300 x 300 pixels, written as JPEG to
        // crop.jpg.
        intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The input Uri can be a FileProvider content Uri, such as the camera file on 7.0+, so
            // the crop app needs temporary read access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是裁剪框宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪后生成图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        intent.putExtra("scale", true);
        //是否将数据保留在Bitmap中返回
        intent.putExtra("return-data", false);
        cropUri = picUri;
        Log.e("lei", "cropUri = " + cropUri.toString());
        // 裁剪结果写入的文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Downloads into downloadPath as sourcelife.apk and shows progress in updateDialog; on success
     * it records the version in prefs, so later installs can reuse the file, then installs it.
     */
    private void downloadApk(final String plistUrl) {
        OkGo.<File>get(plistUrl)
                .execute(new FileCallback(AppUtils.downloadPath, "sourcelife.apk") {  //文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        SharedPrefsUtils.putString("apkdownloadsuccess", appUpdateModel.version);
                        // An enforced update keeps the dialog open with a single install button,
                        // so the user can reinstall after backing out; an optional update closes
                        // the dialog.
                        if (appUpdateModel.enforcedUpdate) {
                            if (updateDialog != null) {
                                updateDialog.showSingleBottom();
                                updateDialog.setBottomRightText(getResources().getString(R.string.txt_new_install));
                            }
                        } else {
                            if (updateDialog != null && updateDialog.isShowing()) {
                                updateDialog.dismiss();
                            }
                        }

                        installApk(response.body());
                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<File, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        updateDialog.showProgressHideBottom();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1 and is scaled to a percent; for example 0.456
                        // × 100 = 45.6, which rounds to 46.
                        if (updateDialog != null)
                            updateDialog.setProgress(Math.round(progress.fraction * 100));
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<File> response) {
                        super.onError(response);
                        ToastUtils.showCenteredToast(context, getResources().getString(R.string.txt_new_install_error));
                        // Restores the bottom buttons after a failure, single for an enforced
                        // update and double otherwise, so the user can retry.
                        if (appUpdateModel != null && updateDialog != null) {
                            if (appUpdateModel.enforcedUpdate) {
                                updateDialog.showSingleBottom();
                            } else {
                                updateDialog.showDoubleBottom();
                            }
                        }

                    }
                });
    }

    /**
     * Posts a multipart form to ossModel.host with the policy fields and the image file, asking
     * for status 200; on success it reloads the settings so the new avatar appears, and upload
     * errors are only logged.
     */
    private void uploadImage(String picture) {
        Log.i("lei", "uploadImage>>>>" + picture);
        if (ossModel == null) {
            return;
        }
        File localImage = new File(picture);
        PostRequest request
                = OkGo.post(ossModel.host).tag(this)
                .params("key", ossModel.uploadAddress)
                .params("policy", ossModel.policy)
                .params("OSSAccessKeyId", ossModel.accessId)
                .params("success_action_status", "200")
                .params("callback", ossModel.callback)
                .params("signature", ossModel.signature)
                .params("file", localImage);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("oss", "onSuccess>>>" + response.body().toString());
                loadSettings();
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                Log.i("oss", "uploadProgress>>>" + progress);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.i("oss", "onError>>>" + response.body());
            }

            @Override
            public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

        });
    }

    //保存裁剪之后的图片数据
    public void saveHeadIcon(Uri uri) {
        Bitmap bm = null;
        if (uri != null) {
            try {
                bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // An image that cannot be opened or decoded ends the flow here without an upload.
            if (bm == null) {
                return;
            }
            String picUrl = null;
            // The file is written only when external storage is mounted; otherwise picUrl stays
            // null and no upload happens.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(FileUtils2.getSaveDir());//directory为要创建的目录路径
                if (!file.exists()) {//如果目录不存在
                    if (!file.mkdirs()) {//创建目录
                        Log.d("lei", "in setPicToView->文件夹创建失败");
                    } else {
                        Log.d("lei", "in setPicToView->文件夹创建成功");
                    }
                }
                File sdCardFile = new File(file, HEAD_ICON_FILE_NAME);
                picUrl = sdCardFile.getPath();
                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(sdCardFile);
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(picUrl)) {
                uploadImage(picUrl);
            }
        }
    }

    /**
     * 开启设置安装未知来源应用权限界面
     *
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourceSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity) context).startActivityForResult(intent, 9999);

    }

    /**
     * On 8.0+ without the install permission it opens that settings screen and returns, and the
     * install resumes from onActivityResult. Otherwise it opens the package installer: a
     * FileProvider Uri with read access on 7.0+, and a file Uri below.
     */
    private void installApk(File file) {

        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本是否为7.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !canInstallPackages(context)) {
                openUnknownSourceSettings(context);
                return;
            }

            intent = new
                    Intent(Intent.ACTION_VIEW);
            Uri contentUri = FileProvider.getUriForFile(context,
                    "com.valritix.sourcelife.provider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new
                    Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }//执行安装应用的操作
        startActivity(intent);

    }

    /**
     * 8.0检查对设置为安装未知应用有没有开启
     *
     * @return 是否开启
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean canInstallPackages(Context context) {
        // A null context reports false, which makes installApk open the settings screen.
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }


}
