/*
 * A centred dialog for editing one line of text. The caller fills it with setContent, and a save
 * tap hands the current text to the OnSaveClickListener. beginLoading and stopLoading swap the
 * save button for a looping loading indicator while the caller works. Views are looked up in
 * onCreate, so setContent and the loading methods need the dialog to have been created, normally
 * by showing it.
 */
package com.valritix.sourcelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.utils.DensityUtils;

public class EditLineDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View loadingIcon;
    private View loadingBtn;
    private TextView saveBtn;
    private DelEditText dialogContent;
    private ImageView ivBottomClose;
    private OnSaveClickListener onSaveClickListener;


    public EditLineDialog( Context context) {
        super(context, R.style.dialgShow);
        this.context = context;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(true);

        // Width and height both use the screen width, giving a square window as wide as the
        // screen.
        params.width = DensityUtils.getScreenWidth(context);
        params.height = DensityUtils.getScreenWidth(context);
        window.setAttributes(params);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_item);
        initView();
    }

    private void initView() {
        loadingIcon = findViewById(R.id.loading_icon);
        loadingBtn = findViewById(R.id.loading_btn);
        saveBtn = findViewById(R.id.save_btn);
        dialogContent = findViewById(R.id.dialog_content);
        ivBottomClose = findViewById(R.id.ivBottomClose);

        // The save tap neither validates nor dismisses. It passes the raw text, possibly empty, so
        // a listener must be set before the first tap.
        saveBtn.setOnClickListener(view -> {
            String str = dialogContent.getText().toString();
            onSaveClickListener.onSaveClick(str);
        });

        ivBottomClose.setOnClickListener(v -> {
            dismiss();
        });
    }


    @Override
    public void onClick(View v) {
        // Only reads the id; the two buttons use the lambdas set in initView instead.
        int id = v.getId();
    }


    private void loading(){
        // Runs the loading animation at constant speed, restarting it endlessly, on the loading
        // icon.
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_btn);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        operatingAnim.setRepeatMode(Animation.RESTART);
        loadingIcon.setAnimation(operatingAnim);
    }

    public void setContent(String content){
        dialogContent.setText(content);
    }

    public void beginLoading(){
        // While loading, the save button is gone, so no second save tap can fire until stopLoading
        // shows it again.
        saveBtn.setVisibility(View.GONE);
        loadingBtn.setVisibility(View.VISIBLE);
        loading();
    }

    public void stopLoading(){
        saveBtn.setVisibility(View.VISIBLE);
        loadingBtn.setVisibility(View.GONE);
    }

    public void setOnSaveClickListener(OnSaveClickListener onSaveClickListener) {
        this.onSaveClickListener = onSaveClickListener;
    }

    public interface OnSaveClickListener {
        void onSaveClick(String content);
    }

}
