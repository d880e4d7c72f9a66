/*
 * Splash screen that asks for storage and phone-state permissions, then starts MainActivity after
 * a short delay and finishes. It moves on whether the user grants or denies the permissions.
 * navigateToMainDelayed may be reached from several callbacks, so the mainScheduled flag lets it
 * schedule the start only once. A bundle extra on the launch intent is forwarded to MainActivity.
 * A launch that only brings an existing task to the front finishes at once.
 */
package com.valritix.sourcelife.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.valritix.sourcelife.MainActivity;
import com.valritix.sourcelife.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class LoadingActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_PERMISSIONS = 123;
    /**
     * Set by the first call to navigateToMainDelayed and never reset.
     */
    private boolean mainScheduled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Launched again while the task already runs: just return to it
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // The layout is set only on a fresh launch; the brought-to-front path above returns before
        // reaching it.
        setContentView(R.layout.activity_loading);

        // FLAG_TRANSLUCENT_STATUS exists from API 19, which is why this is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        requestPermissions();
    }

    private void startMainActivity() {
        Intent launchIntent = new Intent(this, MainActivity.class);
        // A bundle under this key is copied to MainActivity unchanged. Without one, MainActivity
        // gets a plain intent.
        if (getIntent().getBundleExtra("SURCELIFEEXTRABUNDLE") != null) {
            launchIntent.putExtra("SURCELIFEEXTRABUNDLE", getIntent().getBundleExtra("SURCELIFEEXTRABUNDLE"));
        }

        startActivity(launchIntent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    private void requestPermissions() {
        requestStorageAndPhoneStatePermission();
    }

    private void navigateToMainDelayed() {
        // The permission callbacks may each call this; MainActivity is started once.
        if (mainScheduled) {
            return;
        }
        mainScheduled = true;
        // The 800 ms delay keeps the splash visible; the activity finishes only after MainActivity
        // has been started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainActivity();
                finish();
            }
        }, 800);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into the granted and denied callbacks below. When
        // everything asked for is granted, it also calls the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i("devlog", "onPermissionsGranted:" + requestCode + "  " + perms.size());
        // One request can fire several paths at once. For example, granting one permission and
        // denying the other calls both of these callbacks, and the guard reduces that to a single
        // start.
        navigateToMainDelayed();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.i("devlog", "onPermissionsDenied:" + requestCode + "  " + perms.size());
        // A denial does not block the app; it continues to MainActivity the same way.
        navigateToMainDelayed();
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSIONS)
    public void requestStorageAndPhoneStatePermission() {
        String[] storageAndPhoneState = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (!hasStoragePermission() && !hasPhoneStatePermission()) {
            PermissionRequest.Builder builder = new PermissionRequest.Builder(this, REQUEST_CODE_PERMISSIONS, storageAndPhoneState);
            PermissionRequest request = builder.setRationale(R.string.txt_storage_phone_state_permission).build();
            EasyPermissions.requestPermissions(request);
        } else if (!hasStoragePermission()) {
            PermissionRequest.Builder builder = new PermissionRequest.Builder(this, REQUEST_CODE_PERMISSIONS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            PermissionRequest request = builder.setRationale(R.string.txt_storage_phone_state_permission).build();
            EasyPermissions.requestPermissions(request);
        } else if (!hasPhoneStatePermission()) {
            PermissionRequest.Builder builder = new PermissionRequest.Builder(this, REQUEST_CODE_PERMISSIONS, Manifest.permission.READ_PHONE_STATE);
            PermissionRequest request = builder.setRationale(R.string.txt_storage_phone_state_permission).build();
            EasyPermissions.requestPermissions(request);
        } else {
            // Everything is already granted, so no dialog appears and the start is scheduled
            // directly.
            navigateToMainDelayed();
        }
    }

    public boolean hasPhoneStatePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
    }

    public boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit and leaves the window's other flags as
        // they are.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed flags take effect only once they are applied back to the window.
        win.setAttributes(winParams);
    }
}
