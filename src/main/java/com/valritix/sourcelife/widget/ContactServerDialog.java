/*
 * A centered, cancelable dialog that shows an image loaded from a URL, a close icon and an action
 * button. The layout is set and the views are bound in onCreate. setShowContent stores the image
 * URL and an id string and loads the image into ivContact. The button copies that id with
 * AppUtils, then opens a specific app if it is installed and dismisses the dialog, or shows a
 * centered toast and stays open.
 */
package com.valritix.sourcelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ImageUtils;
import com.valritix.sourcelife.utils.ToastUtils;

public class ContactServerDialog extends Dialog implements View.OnClickListener {
    
	private Context context;
    
    private ImageView ivContact;
    private ImageView ivDialogClose;
    private Button btnBuy;

    private OnShareClickListener onShareClickListener=null;
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }
    public interface OnShareClickListener {

        public void onShareClick();
    }
    
    private String imageUrl="";
    private String publicId="";
    
    /**
     * ivContact is assigned only in initView, which runs from onCreate, and Dialog runs onCreate
     * on the first show() or create(). So this must be called after that, or the image view is
     * still null.
     */
    public void setShowContent(String url,String publicIdStr){
        imageUrl=url;
        publicId=publicIdStr;

        ImageUtils.loadImage(ivContact, imageUrl);
    }

    /**
     * Closes on back press and on touches outside the window.
     */
    public ContactServerDialog(Context context) {
        super(context, R.style.dialgShow);
        this.context=context;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER );
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setAttributes(params);
    }


    private void initView(){

        ivDialogClose=(ImageView)findViewById(R.id.ivDialogClose);
        btnBuy=(Button)findViewById(R.id.btnBuy);
        ivContact=(ImageView)findViewById(R.id.ivContact);
        ivDialogClose.setOnClickListener(this);
        btnBuy.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.btnBuy:


                // The id is copied before the install check, so it reaches the clipboard whether
                // or not the app can be launched.
                AppUtils.copyToClipboardAndSave(publicId);

                if (AppUtils.isAppInstalled(context, "com.tencent.mm")) {

                    AppUtils.launchApp(context, "com.tencent.mm");

                    // The dialog is dismissed only when the launch branch is taken; otherwise it
                    // stays open behind the toast.
                    dismiss();
                }else{

                    ToastUtils.showCenteredToast(context,"尚未安装微信APP");

                }


                break;

            case R.id.ivDialogClose:
                dismiss();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("lei", "AutoSearchingDialog>>>onCreate");
        // The content is set before initView, since findViewById needs the inflated layout.
        setContentView(R.layout.dialog_contact_server);

        initView();


    }





}
