/*
 * Binds each fan record to an item_fans row: a rank badge, the nickname, a fan count, one
 * bottom-right line chosen by the type passed to the constructor, and an avatar. The avatar goes
 * through Glide with the row's current drawable as placeholder. Each avatar ImageView is tagged
 * with the layout position it was last bound for. A recycled view bound to a new position
 * therefore has its earlier Glide request cleared before the next load starts, so the old request
 * cannot overwrite the new avatar.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.CommonFansListModel;
import com.valritix.sourcelife.utils.ImageUtils;

import java.util.List;

/**
 * 粉丝名单适配器
 */
public class FansAdapter extends BaseQuickAdapter<CommonFansListModel, BaseViewHolder> {
    private Context context;
    /**
     * Picks the bottom-right text: 0 shows the join time, and any other value shows the inviter
     * name with an "邀请人：" prefix.
     */
    private int typeIndex = 0;

    public FansAdapter(@Nullable List<CommonFansListModel> data, Context context, int type) {
        super(R.layout.item_fans, data);
        this.context = context;
        this.typeIndex = type;
    }

    private void loadUserImg(ImageView view, String url) {
        // The drawable already on the view serves as both placeholder and error image, so a
        // recycled row keeps its old picture until the new one arrives or fails. dontAnimate stops
        // a fade from running over that swap.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(view.getDrawable())
                .error(view.getDrawable())
                .dontAnimate();
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommonFansListModel item) {
        ImageView imgUser = helper.getView(R.id.userIcon);
        TextView tvNick = helper.getView(R.id.tvName);
        ImageView ivRank = helper.getView(R.id.ivRankState);
        TextView tvRightTop = helper.getView(R.id.tvRightTop);
        TextView tvRightBottom = helper.getView(R.id.tvRightBottom);

        String rankUrl = item.rankLogo;
        ImageUtils.loadImageDiskCache(ivRank, rankUrl);

        // A null or empty field becomes "", so a recycled row never keeps the previous item's
        // text. For number "12" the top-right line reads "12粉丝".
        tvNick.setText(!TextUtils.isEmpty(item.nickName) ? item.nickName : "");
        tvRightTop.setText(!TextUtils.isEmpty(item.number) ? item.number + "粉丝" : "");
        if (typeIndex == 0) {
            tvRightBottom.setText(!TextUtils.isEmpty(item.joinTime) ? item.joinTime : "");
        } else {
            tvRightBottom.setText(!TextUtils.isEmpty(item.inviterName) ? "邀请人：" + item.inviterName : "");
        }
        String imageUrl = item.headImgUrl;
        // With no URL, any load still in flight is cleared first, so it cannot finish later and
        // replace the default avatar.
        if (TextUtils.isEmpty(imageUrl)) {
            Glide.with(context).clear(imgUser);
            imgUser.setImageResource(R.drawable.default_user_logo);
            imgUser.setTag(R.id.imageid, helper.getLayoutPosition());
        } else {
            // The tag is null on a view's first bind, and then nothing is cleared. If the tag
            // differs from the current position, the view was recycled from another row and its
            // request is dropped.
            Object lastPostion = imgUser.getTag(R.id.imageid);
            if (lastPostion != null) {
                if ((int) lastPostion != helper.getLayoutPosition()) {
                    Glide.with(context).clear(imgUser);
                }
            }
            loadUserImg(imgUser, imageUrl);
            // The tag is updated after the load starts, so the next bind compares against this
            // position.
            imgUser.setTag(R.id.imageid, helper.getLayoutPosition());
        }
    }
}
