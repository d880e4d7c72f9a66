/*
 * Base for fragments that show a loading dialog: it inflates and binds the subclass layout, can
 * register with EventBus for the view's lifetime, and offers helpers that open activities with
 * transition animations. The progress dialog is created on first show, reused while it exists and
 * dropped on dismiss. Show and dismiss both post their work to the host activity's UI thread, so
 * they can be called from network callbacks.
 */
package com.valritix.sourcelife.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.LoginActivity;
import com.valritix.sourcelife.widget.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 作用：带有 加载圈 的 的 Fragment 的基类
 */
public abstract class BaseProgressFragment extends Fragment {

    protected Activity activity;

    /**
     * When true, onCreateView registers this fragment with the default EventBus and onDestroyView unregisters
     * it. Set it before onCreateView and keep it unchanged afterwards, or the register and
     * unregister calls no longer pair up.
     */
    private boolean eventBusEnabled;
    private Dialog progressDialog;
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void setEventBusEnabled(boolean eventBusEnabled) {
        this.eventBusEnabled = eventBusEnabled;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        View view = null;

        // A layout id of zero or less inflates nothing, so initView is skipped and onCreateView
        // returns null, leaving the fragment without a view; the EventBus registration below still
        // happens.
        if (layoutId > 0) {
            view = inflater.inflate(layoutId, null);
            unbinder = ButterKnife.bind(this, view);
            initView(view);
        }
        if (this.eventBusEnabled) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * 获取布局文件
     *
     * @return 布局文件
     */
    @LayoutRes
    protected abstract int getLayoutId();


    protected abstract void initView(View view);

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // The host must be a BaseActivity or this cast throws ClassCastException. The navigation
        // and dialog helpers use activity, so they need onAttach to have run.
        this.activity = (BaseActivity) act;
    }

    /**
     * 跳转
     *
     * @param cls
     */
    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        startActivity(intent);
        // Called right after startActivity so the enter and exit animations apply to this
        // transition.
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * 跳转登录界面
     */
    protected void startLoginActivity() {
        startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(R.anim.activity_from_bottom_show, R.anim.activity_from_bottom_hide);
    }

    /**
     * 隐藏圈圈
     */
    public void dismissProgressDialog() {
        // Checked on the calling thread; if there is no dialog, or it is already hidden, nothing
        // is posted.
        if (null != progressDialog && progressDialog.isShowing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        progressDialog.dismiss();
                        // Clearing the field makes the next showProgressDialog create a fresh
                        // dialog.
                        progressDialog = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 显示圈圈
     */
    public void showProgressDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Built only when none exists, so repeated shows reuse one dialog instead of
                    // stacking several.
                    if (null == progressDialog) {
                        progressDialog = CustomProgressDialog.creatProgressDialog(activity);

                    }
                    progressDialog.show();
                } catch (Exception e) {
                    // Any exception from creating or showing is printed and swallowed, so the
                    // caller never sees it.
                    e.printStackTrace();
                }
            }
        });

    }
}
