/*
 * Binds each Friend record to an item_friend row: the friend's name, a creation date formatted
 * through AppUtils.formatDateTime, and a circular avatar loaded without caching.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.Friend;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MineFriendAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {
    private Context context;

    public MineFriendAdapter(@Nullable List<Friend> data , Context context) {
        super(R.layout.item_friend, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Friend item) {
        CircleImageView imgHeader = helper.getView(R.id.userHeader);
        TextView tvName = helper.getView(R.id.userName);
        TextView tvDate = helper.getView(R.id.userDate);

        tvName.setText(item.toName);
        // gmtCreate is passed as it is to AppUtils.formatDateTime, and the returned text is shown
        // directly.
        tvDate.setText(AppUtils.formatDateTime(item.gmtCreate));

        // The avatar uses ImageUtils.loadImageNoCache, so each bind fetches the avatar again
        // rather than reusing a cached copy.
        ImageUtils.loadImageNoCache(imgHeader,item.toheadImg);
    }
}
