/*
 * Wraps an AlertDialog in a process-wide singleton that shows the same auto-search layout as
 * AutoSearchingDialog. showDialog must run first, since it inflates a fresh view, creates a new
 * AlertDialog and records the Context. The buy button picks keyValue, or totalContent when
 * keyValue is empty. If SearchResultActivity is already on top, it posts an
 * AutoSearchNoticeChangeEvent on EventBus; otherwise it starts that activity with a
 * "goodsSearchKey" extra. Either way it then clears the stored key and the clipboard and
 * dismisses.
 */
package com.valritix.sourcelife.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.SearchResultActivity;
import com.valritix.sourcelife.model.AutoSearchNoticeChangeEvent;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;

public class AutoSearchingV1Dialog implements View.OnClickListener {

    private ImageView ivDialogClose;
    private TextView tvContent;
    private Button btnBuy;
    private LayoutInflater inflater;
    private View view;
    /**
     * Replaced on each showDialog, so dismiss, isShowing and setCancelDismiss act on the most
     * recently created dialog.
     */
    private AlertDialog dialog;
    public String totalContent = "";
    public String keyValue = "";
    private Context context;


    /**
     * Created on the first getInstance call and kept for the life of the process, along with the
     * last Context passed to showDialog.
     */
    private static AutoSearchingV1Dialog instance = null;

    private AutoSearchingV1Dialog() {

    }

    public static AutoSearchingV1Dialog getInstance() {
        if (instance == null) {
            instance = new AutoSearchingV1Dialog();
        }
        return instance;
    }

    /**
     * Null-checked so dismiss is a no-op before the first showDialog.
     */
    public void dismiss() {
        if(dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Reports false until showDialog has created a dialog.
     */
    public boolean isShowing() {
        if(dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDialogClose:
                dismiss();
                break;
            case R.id.btnBuy:
                String goodsSearchKey = !TextUtils.isEmpty(keyValue) ? keyValue : totalContent;

                // The Context is cast to Activity, so showDialog must have been given an Activity.
                if (AppUtils.isTopActivity((Activity) context, SearchResultActivity.class.getName())) {
                    // 搜索结果页已在前台，通知其更新关键字
                    EventBus.getDefault().post(new AutoSearchNoticeChangeEvent(goodsSearchKey));
                }else {
                    // 跳转
                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("goodsSearchKey", goodsSearchKey);
                    context.startActivity(intent);
                }

                SharedPrefsUtils.putString("dialog_auto_searching_key", "");
                AppUtils.copyToClipboard("");
                this.dismiss();
                break;
        }
    }

    /**
     * Unlike dismiss, this does not check for null, so it must follow showDialog.
     */
    public void setCancelDismiss(boolean canCancel) {
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
    }


    /**
     * Only updates the text when a dialog exists, and here it shows totalContent. showDialog
     * instead prefers keyValue when it is non-empty.
     */
    public void setShowContent(String totalContent, String keyValue) {
        this.totalContent = totalContent;
        this.keyValue = keyValue;
        if (dialog != null) { // dialog已创建时更新content
            tvContent.setText(totalContent);
        }
    }

    public void showDialog(Context context, String totalContent, final String keyValue) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_auto_searching, null);

        ivDialogClose = view.findViewById(R.id.ivDialogClose);
        tvContent = view.findViewById(R.id.tvContent);
        btnBuy = view.findViewById(R.id.btnBuy);

        ivDialogClose.setOnClickListener(this);
        btnBuy.setOnClickListener(this);

        // The dialog is shown before the inflated view is installed with window.setContentView, so
        // the layout replaces the AlertDialog's default content.
        dialog = new AlertDialog.Builder(context, R.style.dialgShow).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(view);

        this.totalContent = totalContent;
        this.keyValue = keyValue;
        // The visible text prefers the key. keyValue "bag" with totalContent "long copied text"
        // displays "bag".
        tvContent.setText(!TextUtils.isEmpty(keyValue) ? keyValue : totalContent);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

}
