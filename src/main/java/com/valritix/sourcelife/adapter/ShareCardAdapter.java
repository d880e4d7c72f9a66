/*
 * Shows share card images loaded from URL strings, with a check icon marking the row at
 * selectIndex. Tapping the icon only reports the row position to the registered listener. The
 * caller then applies the choice through setSelectIndex, which rebinds every row so the old and
 * new icons both update.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.utils.ImageUtils;

import java.util.List;

public class ShareCardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    /**
     * Starts at 0, so the first card appears checked before any selection; it is compared against
     * layout positions.
     */
    private int selectIndex = 0;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public ShareCardAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.item_share_card, data);
        this.context = context;
    }

    public void setonRightTopClickListener(OnRightTopClickListener onRightTopClickListener) {
        this.onRightTopClickListener = onRightTopClickListener;
    }

    private OnRightTopClickListener onRightTopClickListener;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        ImageView ivGoodsBg = helper.getView(R.id.ivGoodsBg);
        CheckBox checkBox = helper.getView(R.id.checkBox);
        ImageView ivCheckbox = helper.getView(R.id.ivCheckbox);
        ImageUtils.loadImage(ivGoodsBg, item);
        // The check icon is reset on every bind because recycled holders keep the previous icon.
        if (selectIndex == helper.getLayoutPosition()) {
            ivCheckbox.setImageResource(R.drawable.cb_sel);
        } else {
            ivCheckbox.setImageResource(R.drawable.cb_def);
        }
        ivCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time, so a row that moved after binding reports where
                // it is now. With no listener set, taps are ignored.
                if (onRightTopClickListener!=null) {
                    onRightTopClickListener.onItemCheckClick(helper.getLayoutPosition());
                }
            }
        });
    }
    public interface OnRightTopClickListener{
        void onItemCheckClick(int position);
    }
}
