/*
 * Pages through a list of drawables in a ViewPager. Each page is a zoomable PhotoView built when
 * the pager asks for it and removed when the pager discards it. A tap on any page calls the single
 * listener, if one is set.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class SharePreviewAdapter extends PagerAdapter {
    private Context context;
    /**
     * getCount reads its size directly, so the list must be non-null whenever the pager is
     * attached.
     */
    private List<Drawable> imgList;

    public SharePreviewAdapter(Context context, List<Drawable> imgList) {
        super();
        this.imgList = imgList;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, which matches instantiateItem returning the PhotoView
        // it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // A new view is created on every call; FIT_CENTER shows the whole image scaled inside the
        // page.
        PhotoView photoView = new PhotoView(context);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (imgList != null && imgList.size()>0) {
            photoView.setImageDrawable(imgList.get(position));
        }
        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.onPhotoViewClickListener();
                }
            }
        });

        // The view must be added to the container here because destroyItem removes the same object
        // later.
        container.addView(photoView);
        return photoView;
    }

    public void setOnPhotoViewClickListener(OnPhotoViewClickListener listener){
        this.listener = listener;
    }
    public OnPhotoViewClickListener listener = null;
    public interface OnPhotoViewClickListener {
        void onPhotoViewClickListener();
    }
}
