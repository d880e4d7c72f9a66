/*
 * Shows the cashier-detail tip layout as a full-width dialog with a single close icon. Its window
 * gravity follows isBottom, which starts true and is not changed here, so the dialog sits at the
 * bottom of the screen.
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

import com.valritix.sourcelife.R;

public class CashierDetailDialog extends Dialog {


    private Context context;
    private ImageView ivTopClose;
    private boolean isBottom = true;
    private ShareImageDialogCallback callback;


    public CashierDetailDialog(Context context, ShareImageDialogCallback callback) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.callback = callback;
    }

    public CashierDetailDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById, or the lookup below returns null and
        // setting the listener would crash.
        setContentView(R.layout.dialog_cashier_detail_tip);

        ivTopClose = findViewById(R.id.ivTopClose);

        // onClickListener is an instance field initializer, so it is already built before the
        // constructor body runs and is non-null by onCreate.
        ivTopClose.setOnClickListener(onClickListener);


        Window window = this.getWindow();

        if (isBottom){
            this.getWindow().setGravity(Gravity.BOTTOM);
        }else {
            this.getWindow().setGravity(Gravity.TOP);
        }
        // Width is edited on the window's own params and written back with setAttributes, so the
        // dialog spans the full screen width instead of wrapping its content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

    }


    /**
     * Only ivTopClose is given this listener, so the id check matches every click it receives and
     * any click dismisses the dialog.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ivTopClose) {
                dismiss();

            }

        }
    };


    public interface ShareImageDialogCallback {



    }

}
