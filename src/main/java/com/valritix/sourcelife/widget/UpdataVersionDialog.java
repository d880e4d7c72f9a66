/*
 * An update prompt dialog that cannot be dismissed by back or outside touch and centers itself in
 * the window. Its views are looked up in onCreate, after which the caller switches the bottom area
 * between three states (two buttons, one button, or a progress bar) and feeds progress values.
 * Button taps are forwarded to an OnUpdataRightBottomListener; only the cancel button also closes
 * the dialog.
 */
package com.valritix.sourcelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valritix.sourcelife.R;

/**
 * 版本更新对话框
 */
public class UpdataVersionDialog extends Dialog implements View.OnClickListener {

    private TextView tv_updata_title;
    private TextView tv_updata_content;
    private ImageView tv_updata_cancel;
    private TextView tv_updata_sure;
    private ProgressBar progress;
    private LinearLayout ll_updata_bottom;
    private View line_updata_bottom;
    private Context context;
    private String version;
    private boolean enforcedUpdate;
    private String content;
    public OnUpdataRightBottomListener onUpdataRightBottomListener = null;

    /**
     * Window gravity and the non-cancelable flags are set here, before onCreate, so they hold from
     * the first show.
     */
    public UpdataVersionDialog(Context context, String version, boolean enforcedUpdate, String content, OnUpdataRightBottomListener onUpdataRightBottomListener) {
        super(context, R.style.dialgShow);
        this.context = context;
        this.version = version;
        this.enforcedUpdate = enforcedUpdate;
        this.content = content;
        this.onUpdataRightBottomListener = onUpdataRightBottomListener;
        //窗口参数
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        window.setAttributes(params);
    }

    private void initView() {
        tv_updata_title = (TextView) findViewById(R.id.tv_updata_title);
        tv_updata_content = (TextView) findViewById(R.id.tv_updata_content);
        tv_updata_cancel = (ImageView) findViewById(R.id.tv_updata_cancel);
        tv_updata_sure = (TextView) findViewById(R.id.tv_updata_sure);
        progress = (ProgressBar) findViewById(R.id.progress);
        ll_updata_bottom = (LinearLayout) findViewById(R.id.ll_updata_bottom);
        line_updata_bottom = findViewById(R.id.line_updata_bottom);
        tv_updata_cancel.setOnClickListener(this);
        tv_updata_sure.setOnClickListener(this);
        // A forced update hides the cancel button, leaving no button in the dialog that dismisses
        // it.
        if (enforcedUpdate) {
            tv_updata_cancel.setVisibility(View.GONE);
        } else {
            tv_updata_cancel.setVisibility(View.VISIBLE);
        }
        tv_updata_content.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_updata_cancel:
                if (null != onUpdataRightBottomListener) {
                    onUpdataRightBottomListener.onLeftClick();
                }
                // Left click is reported before dismissing; the confirm case below reports the
                // click and does not dismiss.
                dismiss();
                break;
            case R.id.tv_updata_sure:
                if (null != onUpdataRightBottomListener) {
                    onUpdataRightBottomListener.onRightClick();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata_version);
        initView();
    }

    /**
     * Like the other setters below, it uses views found in initView, so onCreate must have run,
     * meaning the dialog has been created or shown; before that these fields are null.
     */
    public void setBottomRightText(String text) {
        tv_updata_sure.setText(text);
    }

    public void setProgress(int pro) {
        progress.setProgress(pro);
    }

    /**
     * Hides the progress bar, resets it to 0 and shows the bottom buttons with the divider line.
     */
    public void showDoubleBottom() {
        progress.setVisibility(View.GONE);
        progress.setProgress(0);
        ll_updata_bottom.setVisibility(View.VISIBLE);
        line_updata_bottom.setVisibility(View.VISIBLE);
    }

    public void showProgressHideBottom() {
        // Leaves the divider line's visibility as it was.
        progress.setVisibility(View.VISIBLE);
        ll_updata_bottom.setVisibility(View.GONE);
    }

    /**
     * Same as showDoubleBottom but hides the divider line.
     */
    public void showSingleBottom() {
        progress.setVisibility(View.GONE);
        progress.setProgress(0);
        ll_updata_bottom.setVisibility(View.VISIBLE);
        line_updata_bottom.setVisibility(View.GONE);
    }

    public interface OnUpdataRightBottomListener {
        void onRightClick();

        void onLeftClick();
    }

}
