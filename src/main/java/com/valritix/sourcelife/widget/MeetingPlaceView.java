/*
 * Shows a list of banner entries as a vertical stack of rows, two images per row, each image sized
 * from the screen width. setData stores the list and rebuilds every row from scratch; getItem
 * reads that stored list by row index. setData hides the whole view when the list is null or
 * empty. Each image carries its entry as a view tag, and onClick reads the tag back to hand the
 * entry to the listener, dropping taps that AppUtils.isFastClick flags.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.BannerInfo;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.ImageUtils;

import java.util.List;

public class MeetingPlaceView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout ContentLay;//限量精选部分内容容器
    private int initItemSize = 2;//每行的数目
    private int rowNum;//限量精选一共有多少行
    private LayoutInflater inflater;//加载布局
    private List<BannerInfo.ContentInfoList> bannerList;//限量精选列表
    private OnReservingListener onReservingListener = null;//预定点击监听

    /**
     * Builds only the empty inner container; no rows appear until setData is called.
     */
    public MeetingPlaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Builds the row at this position, which covers entries position*2 and position*2+1 of
     * bannerList.
     */
    private View getItem(int position) {
        //限量精选每行的view
        View view = inflater.inflate(R.layout.item_main_page_meeting, null);
        ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);

        LayoutParams layoutParams = null;
        //根据屏幕宽度来设置每个预定商品view的大小
        int itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 34.0F)) / 2;
        int itemHeight = (int) ((itemWidth / 22.0) * 9.0);
        // The cast works only if the images' parent in the item layout is a LinearLayout, since
        // LayoutParams here resolves to LinearLayout.LayoutParams.
        layoutParams = (LayoutParams) iv1.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        // The 2 dp inner margin on each image gives a 4 dp gap between the pair.
        layoutParams.rightMargin = DensityUtils.dp2px(context, 2.0F);
        layoutParams.bottomMargin = DensityUtils.dp2px(context, 4.0F);
        iv1.setLayoutParams(layoutParams);

        layoutParams = (LayoutParams) iv2.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        layoutParams.leftMargin = DensityUtils.dp2px(context, 2.0F);
        layoutParams.bottomMargin = DensityUtils.dp2px(context, 4.0F);
        iv2.setLayoutParams(layoutParams);

        //将列表数据加到容器中,并设置每个预定商品的tag为其对应位置的数据
        for (int i = 0; i < initItemSize; i++) {
            // The index check stops the last row of an odd-length list from reading past the end.
            if (position * initItemSize + i < bannerList.size()) {
                BannerInfo.ContentInfoList banner = bannerList.get(position * initItemSize + i);
                switch (i) {
                    case 0:
                        ImageUtils.loadImage(iv1, banner.contentInfoMap.contentUrl);
                        // Each slot uses its own tag key; onClick tries the left key first, then
                        // the right.
                        iv1.setTag(R.id.tjb_select_item_one, banner);
                        // When the left slot holds the final entry, the right image is made
                        // invisible rather than gone, so the left one keeps its size and place.
                        // Example: with 3 entries, row 1 puts index 2 on the left, which is the
                        // last entry, so iv2 is hidden.
                        if (position * initItemSize + i == bannerList.size() - 1) {
                            iv2.setVisibility(View.INVISIBLE);
                        }
                        iv1.setOnClickListener(this);
                        break;
                    case 1:
                        ImageUtils.loadImage(iv2, banner.contentInfoMap.contentUrl);
                        iv2.setTag(R.id.tjb_select_item_two, banner);
                        iv2.setOnClickListener(this);
                        break;
                }
            }
        }
        return view;
    }

    private void init() {
        setOrientation(VERTICAL);
        ContentLay = initParentLay();
        addView(ContentLay);
    }

    private LinearLayout initParentLay() {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    @Override
    public void onClick(View view) {
        //对连续点击做了处理
        if (AppUtils.isFastClick()) {
            return;
        } else {
            if (onReservingListener != null) {
                BannerInfo.ContentInfoList tag = (BannerInfo.ContentInfoList) view.getTag(R.id.tjb_select_item_one);
                if (tag == null) {
                    tag = (BannerInfo.ContentInfoList) view.getTag(R.id.tjb_select_item_two);
                }
                onReservingListener.onReserving(tag);
            }
        }
    }

    public void setData(List<BannerInfo.ContentInfoList> data) {
        // Returns before bannerList or the rows are touched, so any earlier rows stay in the
        // container, just hidden.
        if (data == null || data.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        bannerList = data;
        setVisibility(View.VISIBLE);
        // Old rows are removed first, so repeated setData calls do not stack rows.
        ContentLay.removeAllViews();//移除所有子view
        rowNum = 0;//行数初始化
        //行数计算
        rowNum = bannerList.size() / initItemSize;
        if (bannerList.size() % initItemSize > 0) {
            rowNum += 1;//行数加一
        }
        //将数据加入父容器
        for (int i = 0; i < rowNum; i++) {
            ContentLay.addView(getItem(i));
        }
    }

    public void setOnReservingListener(OnReservingListener onReservingListener) {
        this.onReservingListener = onReservingListener;
    }

    public interface OnReservingListener {
        void onReserving(BannerInfo.ContentInfoList banner);
    }
}
