/*
 * Shows a fixed tip layout in a dialog that spans the full screen width, sits at the bottom of the
 * screen, and closes when its top close icon is tapped. The window's gravity and width are set in
 * onCreate, after the content view is in place.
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

public class GoodsDetailTipDialog extends Dialog {
    private ImageView ivTopClose;
    private boolean isBottom = true;
    private Context context;
    private ShareImageDialogCallback callback;

    /**
     * One shared click handler; only the close icon's id dismisses the dialog, and other ids are
     * ignored.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivTopClose:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public GoodsDetailTipDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_detail_tip);
        ivTopClose = (ImageView) findViewById(R.id.ivTopClose);
        ivTopClose.setOnClickListener(onClickListener);

        // Window settings come after setContentView in onCreate. isBottom keeps its declared value
        // of true, so the dialog sits at the bottom of the screen.
        Window win = this.getWindow();
        if (isBottom) {
            win.setGravity(Gravity.BOTTOM);
        } else {
            win.setGravity(Gravity.TOP);
        }
        // Only the width is changed; the height stays whatever the window attributes already hold.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    public GoodsDetailTipDialog(Context context, ShareImageDialogCallback callback) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Declares no methods, so an implementation needs no code.
     */
    public interface ShareImageDialogCallback {

    }
}
