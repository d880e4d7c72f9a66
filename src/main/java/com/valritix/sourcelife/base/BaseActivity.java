/*
 * Gives every screen a fixed onCreate sequence and shared helpers. After the layout is set and
 * bound, initBaseViews, initView and initContent run in that order, and then EventBus registration
 * follows if setNeedEventBus(true) was called. onResume may offer a search for new clipboard text.
 * onDestroy closes the loading dialog, unregisters from EventBus and releases the view binding.
 * The loading dialog is one lazily created Dialog, always touched on the UI thread through
 * runOnUiThread.
 */
package com.valritix.sourcelife.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.LoginActivity;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.SharedPrefsUtils;
import com.valritix.sourcelife.widget.AutoSearchingV1Dialog;
import com.valritix.sourcelife.widget.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's activities. onCreate sets the layout of getLayoutId(), binds the views through
 * ButterKnife (the class's _ViewBinding), then calls initView and initContent, in that order.
 * A subclass that calls setNeedEventBus(true) in those methods is registered with the default
 * EventBus until onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * context and mContext both refer to the activity itself.
     */
    protected Context context;
    protected Context mContext;
    protected FragmentManager fragmentManager;

    private Unbinder unbinder;
    private Dialog loadingDialog;
    /**
     * This is read only once, at the end of onCreate, so changing it later has no effect on
     * registration.
     */
    private boolean needEventBus = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        fragmentManager = getSupportFragmentManager();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initBaseViews();
        initView(savedInstanceState);
        initContent(savedInstanceState);
        // The isRegistered check keeps EventBus from being asked to register the same subscriber
        // twice, which it rejects with an exception.
        if (needEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Coming to the front with text on the clipboard that was neither offered before nor copied by
     * the app itself (AppUtils.copyToClipboardAndSave): offers to search for it, once per text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is offered until the privacy agreement key is stored as true.
        String clip = AppUtils.getClipboardText();
        if (!TextUtils.isEmpty(clip) && SharedPrefsUtils.getBoolean(SharedPrefsUtils.privacyAgreementKey, false)
                && !clip.equals(SharedPrefsUtils.getString(SharedPrefsUtils.dialogAutoSearchingKey, ""))) {
            // The text is saved before the dialog opens, so the next resume with the same
            // clipboard text sees it as already offered.
            SharedPrefsUtils.putString(SharedPrefsUtils.dialogAutoSearchingKey, clip);
            AutoSearchingV1Dialog.getInstance().showDialog(this, clip, "");
        }
    }

    @Override
    protected void onDestroy() {
        // When called on the UI thread, runOnUiThread runs the dismissal at once, before the
        // window goes away.
        dismissLoadingDialog();
        // This unregisters whenever the activity is registered, including when a subclass
        // registered itself without setNeedEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            // Clearing the binding afterwards keeps a second onDestroy pass from unbinding again.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Runs after binding and before initView; BaseToolbarActivity sets up its toolbar here.
     */
    protected void initBaseViews() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initContent(Bundle savedInstanceState) {
    }

    /**
     * Asks for EventBus registration. Call it from initView or initContent: the registration
     * happens right after them.
     */
    protected void setNeedEventBus(boolean needEventBus) {
        this.needEventBus = needEventBus;
    }

    /**
     * Shows the loading circle; repeated calls keep one dialog. Safe from any thread.
     */
    public void showLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no dialog, which avoids showing a window for a screen
                // that is closing.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = CustomProgressDialog.creatProgressDialog(BaseActivity.this);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The reference is always dropped, so the next showLoadingDialog creates a fresh
                // dialog.
                loadingDialog = null;
            }
        });
    }

    /**
     * hideLoadingDialog, showLoading and hideLoading are aliases that call the two methods above.
     */
    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void startActivityWithAnim(Class<?> cls) {
        startActivity(new Intent(this, cls));
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Opens the login screen, sliding up from the bottom.
     */
    public void startLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.activity_from_bottom_show, R.anim.activity_from_bottom_hide);
    }

    /**
     * Lets the layout draw below a translucent status bar (or stops it).
     */
    public void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            // Setting the bit leaves the other window flags unchanged, and clearing with the
            // inverted mask removes only this one.
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
    }

    /**
     * This checks only whether the permission is held and never requests it.
     */
    public boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA);
    }
}
