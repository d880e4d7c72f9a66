/*
 * Binds each menu entry to an item_main_classifyview cell, loading its icon and showing its title,
 * or "" when the title is missing. Each cell's width is forced to a fifth of the screen, so five
 * cells fit across the screen whatever the layout file declares.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.MenuModel;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.ImageUtils;

import java.util.List;

public class MainClassifyViewAdapter extends BaseQuickAdapter<MenuModel, BaseViewHolder> {
    private Context context;

    public MainClassifyViewAdapter(@Nullable List<MenuModel> data, Context context) {
        super(R.layout.item_main_classifyview, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MenuModel item) {
        RelativeLayout rlMenu = helper.getView(R.id.rlMenuContent);
        ImageView img = helper.getView(R.id.ivMenu);
        TextView tvName = helper.getView(R.id.tvMenu);

        // 每行显示 5 个菜单
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rlMenu.getLayoutParams();
        // Integer division drops the remainder, so a 1080 px screen gives 216 px and a 1082 px
        // screen also gives 216. The params object is changed in place before the row is laid out,
        // so no setLayoutParams call follows. The cast assumes the cell's parent is a
        // RecyclerView.
        params.width = DensityUtils.getScreenWidth(context) / 5;

        ImageUtils.loadImage(img, item.icon);
        tvName.setText(!TextUtils.isEmpty(item.title) ? item.title : "");

    }
}
