/*
 * Shows CollectionListInfo items in item_new_goods_list rows with image, name, prices, sales
 * count, coupon, return text, seller icon and the tvLoseEfficacy label. It also supports a
 * selection mode. While showLeftSelectMenu(true) is in effect, each row shows a checkbox, a tap on
 * the row toggles it, and the checked state is stored in map by layout position. Otherwise a tap
 * on the row goes to OnLayoutItemClickListener. changeAllItemSelectState and showLeftSelectMenu
 * rebuild the map for the current data size and rebind every row.
 */
package com.valritix.sourcelife.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.CollectionListInfo;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionAdapter extends BaseQuickAdapter<CollectionListInfo, BaseViewHolder> {
    private OnLayoutItemClickListener onLayoutItemClickListener;
    private Context context;

    public void setOnLayoutItemClickListener(OnLayoutItemClickListener onLayoutItemClickListener) {
        this.onLayoutItemClickListener = onLayoutItemClickListener;
    }

    /**
     * Default checked state for rows not yet in map. It is set by changeAllItemSelectState and
     * reset to false by showLeftSelectMenu.
     */
    private boolean isTotalSelect = false;

    private boolean isShowLeftMenu = false;

    /**
     * Checked state keyed by layout position, not by item. Rows bound later than the last initMap
     * get the select-all state in convert.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    public CollectionAdapter(@Nullable List<CollectionListInfo> data, Context mContext) {
        super(R.layout.item_new_goods_list, data);
        this.context = mContext;
        // Seeds false for each item given at construction.
        initMap(false);
    }

    /**
     * Rebuilds map with one entry per current item, all set to isSelect, then rebinds every row so
     * each checkbox shows that state.
     */
    public void changeAllItemSelectState(boolean isSelect) {
        isTotalSelect = isSelect;
        initMap(isSelect);
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy. Callers read the selection from it, and any change they
     * make affects the adapter.
     */
    public Map<Integer, Boolean> getMapData() {
        return map;
    }

    /**
     * Only positions 0 to size-1 are filled. Rows added after this call are given an entry on
     * first bind in convert.
     */
    public void initMap(boolean isTotalSelect) {
        map.clear();
        for (int i = 0; i < getData().size(); i++) {
            map.put(i, isTotalSelect);
        }
    }

    /**
     * Showing or hiding the checkboxes always clears every selection and the select-all default.
     */
    public void showLeftSelectMenu(boolean isShowLeftMenu) {
        this.isShowLeftMenu = isShowLeftMenu;
        this.isTotalSelect = false;
        initMap(false);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CollectionListInfo item) {
        RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
        CheckBox checkBox = helper.getView(R.id.checkBox);
        ImageView ivGoodsBg = helper.getView(R.id.ivGoodsBg);
        TextView tvGoodsName = helper.getView(R.id.tvGoodsName);
        ImageView ivGoodsType = helper.getView(R.id.ivGoodsType);
        TextView tvQuan = helper.getView(R.id.tvQuan);
        TextView tvReturnMoney = helper.getView(R.id.tvReturnMoney);
        TextView tvAfterPrice = helper.getView(R.id.tvAfterPrice);
        TextView tvLinePrice = helper.getView(R.id.tvLinePrice);
        TextView tvSaleNum = helper.getView(R.id.tvSaleNum);
        TextView tvLoseEfficacy = helper.getView(R.id.tvLoseEfficacy);

        // setFlags replaces every other paint flag with the strike-through flag, which is why
        // anti-aliasing is turned back on right after.
        tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvLinePrice.getPaint().setAntiAlias(true);

        if (isShowLeftMenu) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // The listener is set before the checked state is applied below. The setChecked call in
        // convert then triggers this new listener, not one left over from the row's previous item.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Outside selection mode, checkbox changes are not recorded in map.
                if (isShowLeftMenu) {
                    map.put(helper.getLayoutPosition(), isChecked);
                    checkBox.setChecked(isChecked);
                }
            }
        });


        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowLeftMenu) {
                    // Toggles using the checkbox's current state, then updates the box from the
                    // map. In this mode the row tap never reaches OnLayoutItemClickListener.
                    map.put(helper.getLayoutPosition(), !checkBox.isChecked());
                    checkBox.setChecked(map.get(helper.getLayoutPosition()));
                } else {
                    if (onLayoutItemClickListener != null) {
                        onLayoutItemClickListener.onAdapterItemClick(helper.getLayoutPosition());
                    }

                }
            }
        });

        // A row new to the map takes the select-all state; one already in it keeps its choice.
        if (map.get(helper.getLayoutPosition()) == null) {
            map.put(helper.getLayoutPosition(), isTotalSelect);
        }
        // Example: after changeAllItemSelectState(true) the map holds true for every item, so each
        // bound row shows checked. A row the user unchecked keeps false until the map is rebuilt.
        checkBox.setChecked(map.get(helper.getLayoutPosition()));

        ImageUtils.loadRoundedImage(ivGoodsBg, item.imageUrl, 8);

        tvAfterPrice.setText(!TextUtils.isEmpty(item.afterPrice) ? item.afterPrice : "");
        tvLinePrice.setText(!TextUtils.isEmpty(item.price) ? "￥" + item.price : "");
        tvSaleNum.setText("已购" + AppUtils.formatCount(item.salesVolume));


        // The coupon shows only for non-empty, positive amounts. For example, "5" shows "5元券",
        // while "0" or an empty value hides the view.
        if (!TextUtils.isEmpty(item.couponAmount) && AppUtils.isPositiveNumber(item.couponAmount)) {
//            优惠券
            tvQuan.setVisibility(View.VISIBLE);
            tvQuan.setText(!TextUtils.isEmpty(item.couponAmount) ? item.couponAmount + "元券" : "");


        } else {
            tvQuan.setVisibility(View.GONE);

        }

        // Four cases: commission "3" with beanCommission "10" shows "返3元+10金豆", commission "3"
        // alone shows "返3元", beans "10" alone show "10金豆", and neither positive hides the view.
        if (!TextUtils.isEmpty(item.commission) && AppUtils.isPositiveNumber(item.commission)) {
//            佣金
            if (!TextUtils.isEmpty(item.beanCommission) && AppUtils.isPositiveNumber(item.beanCommission)) {
//            赠豆
                tvReturnMoney.setVisibility(View.VISIBLE);
                tvReturnMoney.setText("返" + item.commission + "元+" + item.beanCommission + "金豆");
            } else {
                tvReturnMoney.setVisibility(View.VISIBLE);
                tvReturnMoney.setText("返" + item.commission + "元");
            }

        } else {

//            赠豆
            if (!TextUtils.isEmpty(item.beanCommission) && AppUtils.isPositiveNumber(item.beanCommission)) {
                tvReturnMoney.setVisibility(View.VISIBLE);
                tvReturnMoney.setText(item.beanCommission + "金豆");
            } else {
                tvReturnMoney.setVisibility(View.GONE);
            }

        }

//        平台类型 0 淘宝  1 天猫
        if (!TextUtils.isEmpty(item.sellerType)) {
            ivGoodsType.setVisibility(View.VISIBLE);
            if (item.sellerType.equals("0")) {
                ivGoodsType.setImageResource(R.drawable.tb);

            } else if (item.sellerType.equals("1")) {
                ivGoodsType.setImageResource(R.drawable.tm);

            } else {
                ivGoodsType.setVisibility(View.GONE);
            }
        } else {
            ivGoodsType.setVisibility(View.GONE);

        }

        // Uses the same sellerType cases as the icon: "0" calls createIndentSpan with 16, "1" with
        // 21, and any other or empty value sets the plain name.
        if (!TextUtils.isEmpty(item.name)) {
            if (!TextUtils.isEmpty(item.sellerType)) {
                if (item.sellerType.equals("0")) {
                    tvGoodsName.setText(AppUtils.createIndentSpan(context, 16, item.name));


                } else if (item.sellerType.equals("1")) {
                    tvGoodsName.setText(AppUtils.createIndentSpan(context, 21, item.name));

                } else {
                    tvGoodsName.setText(item.name);
                }
            } else {
                tvGoodsName.setText( item.name);

            }
        } else {
            tvGoodsName.setText("");
        }

        // Only status "0" shows the label. Null, empty or any other status hides it.
        if (!TextUtils.isEmpty(item.status) && item.status.equals("0")) {
            tvLoseEfficacy.setVisibility(View.VISIBLE);
        } else {
            tvLoseEfficacy.setVisibility(View.GONE);
        }

    }

    /**
     * Implemented by the screen to handle a row tap outside selection mode, given the adapter
     * position.
     */
    public interface OnLayoutItemClickListener {
        void onAdapterItemClick(int position);
    }

}
