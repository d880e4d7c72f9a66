/*
 * Shows a vertical stack of product detail pictures, one screen-width ImageView per entry in the
 * list given to setData. Each item's height is scaled from the picture's reported width and height
 * so the aspect ratio holds at screen width; when no usable width is known the item falls back to
 * wrap-content with size caps. Pictures are loaded through Glide, and the list is kept in a field
 * so getItem can read entries by index.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.GoodsDetailBottomPicInfo;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.DensityUtils;

import java.util.List;

public class ProductDetailMessageView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout contentLay;
    private LayoutInflater inflater;
    private List<GoodsDetailBottomPicInfo> Listinfo;

    public ProductDetailMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        contentLay = initParentLay();
        addView(contentLay);
    }

    private LinearLayout initParentLay() {
        LinearLayout parentLay = new LinearLayout(context);
        parentLay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        parentLay.setOrientation(LinearLayout.VERTICAL);
        return parentLay;
    }

    /**
     * A null or empty list hides the whole view without clearing old items; a non-empty list
     * replaces every item, so repeated calls do not stack pictures.
     */
    public void setData(List<GoodsDetailBottomPicInfo> picInfos){
        if (picInfos != null){
            if (picInfos.size() == 0){
                setVisibility(GONE);
            } else {
                contentLay.removeAllViews();
                Listinfo = picInfos;
                setVisibility(VISIBLE);
                for (int i = 0; i < picInfos.size(); i++) {
                    View view = getItem(i);
                    contentLay.addView(view);
                }
            }
        } else {
            setVisibility(GONE);
        }
    }

    private View getItem(int position){
        View itemView = inflater.inflate(R.layout.view_product_detail_message, null);
        ImageView mImageView = itemView.findViewById(R.id.iv_detail);

        GoodsDetailBottomPicInfo picInfo = Listinfo.get(position);
        int viewHeight = 0;
        // 按屏幕宽度等比缩放图片高度
        if (!TextUtils.isEmpty(picInfo.imageWidth+"")  && AppUtils.isPositiveNumber(picInfo.imageWidth+"")) {
            viewHeight = (int) (DensityUtils.getScreenWidth(context) / Double.parseDouble(picInfo.imageWidth+"") * picInfo.imageHeight);
        }
        setViewHeight(mImageView, viewHeight);
        loadImg(mImageView, picInfo.imgPath);
        return itemView;
    }

    private void loadImg(ImageView imageView, String url) {
        // The ImageView's current drawable, if any, serves as both placeholder and error image,
        // and animation is turned off.
        RequestOptions mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(imageView.getDrawable())
                .error(imageView.getDrawable())
                .dontAnimate();
        if (context == null) return;
        Glide.with(context).load(url).apply(mRequestOptions).into(imageView);
    }



    private void setViewHeight(ImageView imageView, int height) {
        int width = DensityUtils.getScreenWidth(context)  ;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width   ;
        // A height of 0 or less, the value getItem keeps when the width is not usable, means
        // wrap-content, bounded by the screen width and ten times that width.
        params.height = height> 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(params);
        if (height <= 0){
            imageView.setMaxWidth(width);
            imageView.setMaxHeight(width*10);
        }
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isFastClick()){
            return;
        }
    }
}
