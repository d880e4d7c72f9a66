/*
 * A centered dialog confirming a withdrawal: it shows the amount with a fixed suffix, closes on
 * the close icon, and on the share button starts InviteFriendActivity from the stored context and
 * then closes.
 */
package com.valritix.sourcelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.InviteFriendActivity;

public class WithdrawSuccessDialog extends Dialog implements View.OnClickListener {

    private ImageView ivBottomClose;
    private Button btnShare;
    private ShareImageDialogCallback callback;
    private Context context;
    private TextView tvMoney;
    /**
     * Stays empty when the one-argument constructor is used, so the label then shows only the
     * suffix.
     */
    private String withDrawMoney = "";

    public WithdrawSuccessDialog(Context context) {
        super(context, R.style.TransBottomDialog);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBottomClose:
                dismiss();
                break;
            case R.id.btnShare:
                // The activity is started before dismissing, and the intent carries no extras.
                Intent intent=new Intent();
                intent.setClass(context, InviteFriendActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdraw_success);
        getWindow().setGravity(Gravity.CENTER);

        ivBottomClose = (ImageView) findViewById(R.id.ivBottomClose) ;
        btnShare = (Button) findViewById(R.id.btnShare) ;
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        ivBottomClose.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        // Reads withDrawMoney once at creation; the amount can be set only through the
        // three-argument constructor.
        tvMoney.setText(withDrawMoney + "元已实时到账");
    }

    /**
     * Stores the amount that onCreate shows and keeps the callback reference.
     */
    public WithdrawSuccessDialog (Context context, ShareImageDialogCallback callback, String moneyStr) {
        super(context, R.style.TransBottomDialog);
        this.context = context;
        this.callback = callback;
        this.withDrawMoney = moneyStr;

    }

    public interface ShareImageDialogCallback {
    }
}
