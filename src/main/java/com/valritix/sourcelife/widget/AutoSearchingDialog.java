/*
 * Shows a centered, non-cancellable dialog with text, a close icon and a buy button. The buy
 * button starts SearchResultActivity with keyValue, or totalContent when keyValue is empty, as the
 * "goodsSearchKey" extra. It then clears the stored "dialog_auto_searching_key" value and the
 * clipboard before dismissing. Content has to be set through setShowContent only after the dialog
 * has been created, because the text view is looked up in onCreate.
 */
package com.valritix.sourcelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.SearchResultActivity;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.SharedPrefsUtils;

/**
 * There is one instance per process, built from the Context passed to getInstance. A call with
 * another Context (another screen) builds a new one in its place.
 */
public class AutoSearchingDialog extends Dialog implements View.OnClickListener {

    private ImageView ivDialogClose;
    private TextView tvContent;
    private Button btnBuy;
    private OnShareClickListener onShareClickListener = null;
    /**
     * Defaults to empty, so a dialog shown before setShowContent displays blank text.
     */
    private String totalContent = "";
    private String keyValue = "";
    private Context context;
    private static AutoSearchingDialog dialog;

    /**
     * Back-press and outside-touch cancel are both disabled, so the user can leave only through
     * the close icon or the buy button.
     */
    private AutoSearchingDialog(Context context) {
        super(context, R.style.dialgShow);
        this.context = context;
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        window.setAttributes(lp);
    }


    public static final AutoSearchingDialog getInstance(Context context) {
        Log.i("lei", "AutoSearchingDialog>>>getInstance");
        // The Context is compared by reference. A different screen gets a fresh dialog and the
        // static field drops the old one, which is not dismissed here.
        if (dialog == null || dialog.context != context) {
            Log.i("lei", "AutoSearchingDialog>>>getInstance000");
            dialog = new AutoSearchingDialog(context);
        }
        Log.i("lei", "AutoSearchingDialog>>>getInstance111");
        return dialog;
    }

    private void initView() {
        ivDialogClose = this.findViewById(R.id.ivDialogClose);
        tvContent = this.findViewById(R.id.tvContent);
        btnBuy = this.findViewById(R.id.btnBuy);

        ivDialogClose.setOnClickListener(this);
        btnBuy.setOnClickListener(this);

        // Shows totalContent as it stood when onCreate ran. Later changes go through
        // setShowContent.
        tvContent.setText(totalContent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDialogClose:
                this.dismiss();
                break;
            case R.id.btnBuy:
                Intent intent = new Intent(context, SearchResultActivity.class);
                // keyValue takes priority. With keyValue "" and totalContent "shoes", the extra is
                // "shoes".
                intent.putExtra("goodsSearchKey", !TextUtils.isEmpty(keyValue) ? keyValue : totalContent);
                context.startActivity(intent);
                // The stored key and the clipboard are cleared right after launching, so the same
                // content is not offered again.
                SharedPrefsUtils.putString("dialog_auto_searching_key", "");
                AppUtils.copyToClipboard("");
                this.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("lei", "AutoSearchingDialog>>>onCreate");
        setContentView(R.layout.dialog_auto_searching);
        initView();

    }


    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }


    /**
     * tvContent is assigned only in initView during onCreate, so calling this before the dialog
     * has been shown leaves tvContent null.
     */
    public void setShowContent(String totalContent, String keyValue){
        this.totalContent = totalContent;
        this.keyValue = keyValue;
        tvContent.setText(totalContent);
    }

    public interface OnShareClickListener {
        void onShareClick();
    }





}
