/*
 * A bottom sheet of three titled explanations, covering a receiving address, a counterparty
 * address and a transaction ID. onCreate inflates a tip layout, docks the window to the bottom at
 * full width and wires the close icon to dismiss. It then writes the title and body text for each
 * entry. The constructors only store the context and, in one case, a callback.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valritix.sourcelife.R;

public class EneryDetailTipDialog extends Dialog {

    private Context context;

    /**
     * Starts true and nothing in this class changes it, so the top placement branch is never taken
     * here.
     */
    private boolean isBottom = true;    //控制dialog位于屏幕底部或者顶部
    private ShareImageDialogCallback callback;

    private ImageView ivTopClose;

    private TextView tvxdTitle;
    private TextView tvshareTitle;
    private TextView tvjsTitle;

    private TextView tvFirstChild;
    private TextView tvSecondChild;
    private TextView tvThirdChild;

    private RelativeLayout rlThirdTopContent;


    /**
     * Registered only on the close icon; any other id falls through without action.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ivTopClose:
                    dismiss();
                    break;
            }
        }
    };


    public EneryDetailTipDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //加载布局文件
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cashier_detail_tip);

        ivTopClose = findViewById(R.id.ivTopClose);
        ivTopClose.setOnClickListener(onClickListener);

        Window window = getWindow();
        if (isBottom) {
            //设置弹窗位于屏幕底部
            window.setGravity(Gravity.BOTTOM);
        } else {
            //设置弹窗位于屏幕顶部
            window.setGravity(Gravity.TOP);
        }
        //获取Window的LayoutParams
        WindowManager.LayoutParams attributes = window.getAttributes();
        //一定要重新设置, 才能生效
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Applied in onCreate after the content view is set, so the full width takes effect on
        // first show.
        window.setAttributes(attributes);

        tvxdTitle = findViewById(R.id.tvxdTitle);
        tvshareTitle = findViewById(R.id.tvshareTitle);
        tvjsTitle = findViewById(R.id.tvjsTitle);

        tvFirstChild = findViewById(R.id.tvFirstChild);
        tvSecondChild = findViewById(R.id.tvSecondChild);
        tvThirdChild = findViewById(R.id.tvThirdChild);

        // Looked up but left visible, so all three entries show, unlike FansBottomTipDialog, which
        // hides this row.
        rlThirdTopContent = findViewById(R.id.rlThirdTopContent);

        tvxdTitle.setText("接收地址");
        tvFirstChild.setText("该笔能量钻接收账户在蚂蚁区块链上的地址");

        tvshareTitle.setText("对方地址");
        tvSecondChild.setText("对方账户在蚂蚁区块链上的地址");

        tvjsTitle.setText("TxID");
        tvThirdChild.setText("即TransactionID,也可称作交易哈希，记录该笔交易在蚂蚁区块链上的地址");


    }

    /**
     * The callback is only stored; its interface declares no methods, so nothing in this class
     * calls it.
     */
    public EneryDetailTipDialog(Context context, ShareImageDialogCallback callback) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.callback = callback;
    }

    public interface ShareImageDialogCallback {
    }



}
