/*
 * Shows a centered promotional dialog whose image comes from bannerInfo.contentInfoMap.contentUrl
 * through Glide. The decoded bitmap is sized by scaling its pixel size from a 720x1080 design to
 * the screen, capped by maximum bounds. Tapping the image hands the banner to
 * LinkJumpUtils.handleBannerClick and then dismisses. The close icon only dismisses.
 */
package com.valritix.sourcelife.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.BannerInfo;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.LinkJumpUtils;

public class ActiveConfigurationDialog extends Dialog implements View.OnClickListener {


    /**
     * Kept as an Activity because it is passed to Glide.with, which ties the load to that
     * Activity's lifecycle, and to the banner link handler.
     */
    private Activity context;
    private ImageView ivTopClose;
    private ImageView ivActiveBg;
    /**
     * Stays null with the one-argument constructor, and then onCreate loads no image.
     */
    private BannerInfo.ContentInfoList bannerInfo;
    private ShareImageDialogCallback callback;


    public ActiveConfigurationDialog(Activity context) {
        super(context, R.style.TransBottomDialog);
        this.context = context;
    }


    public ActiveConfigurationDialog(Activity context, BannerInfo.ContentInfoList item) {
        super(context, R.style.TransBottomDialog);
        this.context = context;
        this.bannerInfo = item;
    }

    /**
     * asBitmap with a SimpleTarget gives the callback a decoded Bitmap whose pixel size drives the
     * layout. Glide does not set the image on the view itself; setViewHeight does.
     */
    private void loadImg(final ImageView imageView, String displayImg) {
        Glide.with(context).asBitmap()
                .load(displayImg)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        setViewHeight(imageView, width, height, resource);

                    }


                });
    }

    /**
     * Width and height use separate ratios. On a 1080x2340 screen, radioWidth is 1.5 and
     * radioHeight is 2.1667, so a 400x600 bitmap gets params of 600x1300, and the aspect ratio
     * shifts unless the screen is 2:3.
     */
    private void setViewHeight(ImageView imageView, int width, int height, Bitmap bitmap) {

        int screenHeight = DensityUtils.getScreenHeight(context);
        int screenWidth = DensityUtils.getScreenWidth(context);

        // 按 720x1080 设计稿比例缩放
        double radioWidth = (screenWidth / Double.parseDouble("720"));
        double radioHeight = (screenHeight / Double.parseDouble("1080"));

        // The params are LinearLayout.LayoutParams, so the image's parent in
        // dialog_active_configuration is expected to be a LinearLayout.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams((int) (radioWidth * width), (int) (radioHeight * height));
        imageView.setLayoutParams(imgParams);
        // The width cap converts 60dp to pixels, while the height cap subtracts a raw 150 pixels.
        // adjustViewBounds is what makes these max limits apply while keeping the bitmap's
        // proportions.
        imageView.setMaxWidth(screenWidth - DensityUtils.dip2px(context, 60.0F));
        imageView.setMaxHeight(screenHeight - 150);
        imageView.setAdjustViewBounds(true);          // 设置边界对齐
        imageView.setImageBitmap(bitmap);    // 设置图片

    }



    @Override
    public void onClick(View v) {
        // The image click opens the banner link before dismissing, so the jump starts while the
        // dialog is still attached.
        switch (v.getId()){
            case R.id.ivActiveBg:
                LinkJumpUtils.handleBannerClick(context, bannerInfo);
                dismiss();
                break;
            case R.id.ivTopClose:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_active_configuration);

        Window window = this.getWindow();

        // Centered gravity plus MATCH_PARENT width means the card fills the width and the style's
        // margins or background decide the visible size.
        this.getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


        ivTopClose = this.findViewById(R.id.ivTopClose);
        ivActiveBg = this.findViewById(R.id.ivActiveBg);
        // Both views share this dialog as their listener, and onClick tells them apart by id.
        ivTopClose.setOnClickListener(this);
        ivActiveBg.setOnClickListener(this);


        // The image is requested only when both the banner and its content map are present.
        // Otherwise ivActiveBg keeps whatever the layout gives it.
        if (bannerInfo != null) {
            BannerInfo.ContentInfoList.ContentInfoMap contentInfoMap = bannerInfo.contentInfoMap;
            if (contentInfoMap != null) {
                loadImg(ivActiveBg, contentInfoMap.contentUrl);
            }
        }
    }

    public interface ShareImageDialogCallback {



    }

}
