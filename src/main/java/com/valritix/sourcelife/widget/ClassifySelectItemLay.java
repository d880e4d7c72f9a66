/*
 * Splits a menu list into rows of five slots, each row inflated from
 * item_main_page_classification, which has five fixed cells. setData hides the view for a null or
 * empty list. Otherwise it computes the row count as size / 5 rounded up, clears ContentLay, and
 * adds one inflated row per index from getItem. getItem fills each slot that has an item and
 * stores the model under a tag key of its own for that slot. After the list's last item it makes
 * the rest of that row INVISIBLE. onClick tries the five tag keys in turn and passes the model it
 * finds to OnReservingListener, ignoring fast repeat taps.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.MenuModel;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.ImageUtils;

import java.util.List;

public class ClassifySelectItemLay  extends LinearLayout implements View.OnClickListener{

    private Context context;
    private LayoutInflater inflater;
    private List<MenuModel> menuList;
    private LinearLayout ContentLay;
    /**
     * setData resets and recomputes this for each non-empty list.
     */
    private int rowNum;
    /**
     * 5 matches the five slots in the row layout. The switch in getItem handles only columns 0–4,
     * so a larger value would leave items with no slot.
     */
    private int  initItemSize=5;

    private OnReservingListener onReservingListener=null;

    @Override
    public void onClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        if (onReservingListener != null) {

            // Each slot stores its model under a different key, so the chain tries them in order.
            // Only slots filled in getItem get this listener, and each holds exactly one of these
            // keys.
            MenuModel tag = (MenuModel)v.getTag(R.id.tjb_select_item_one);
            if(tag==null){
                tag = (MenuModel)v.getTag(R.id.tjb_select_item_two);
            }
            if(tag==null){
                tag = (MenuModel)v.getTag(R.id.tjb_select_item_three);
            }
            if(tag==null){
                tag = (MenuModel)v.getTag(R.id.tjb_select_item_four);
            }
            if(tag==null){
                tag = (MenuModel)v.getTag(R.id.tjb_select_item_five);
            }

            onReservingListener.onReserving(tag);
        }
    }

    public void setOnReservingListener(OnReservingListener onReservingListener) {
        this.onReservingListener = onReservingListener;
    }

    public interface OnReservingListener {
        void onReserving(MenuModel tag);
    }

    private View getItem(int r){
        // With a null root, the row's own layout_* attributes are dropped. ContentLay.addView then
        // gives it a vertical LinearLayout's defaults: match-parent width, wrap-content height.
        View view = inflater.inflate(R.layout.item_main_page_classification, null);
        LinearLayout lay1=(LinearLayout)view.findViewById(R.id.content1);
        ImageView iv1=(ImageView)lay1.findViewById(R.id.iv1);
        TextView tv1=(TextView)lay1.findViewById(R.id.tv1);

        LinearLayout lay2=(LinearLayout)view.findViewById(R.id.content2);
        ImageView iv2=(ImageView)lay2.findViewById(R.id.iv2);
        TextView tv2=(TextView)lay2.findViewById(R.id.tv2);

        LinearLayout lay3=(LinearLayout)view.findViewById(R.id.content3);
        ImageView iv3=(ImageView)lay3.findViewById(R.id.iv3);
        TextView tv3=(TextView)lay3.findViewById(R.id.tv3);

        LinearLayout lay4=(LinearLayout)view.findViewById(R.id.content4);
        ImageView iv4=(ImageView)lay4.findViewById(R.id.iv4);
        TextView tv4=(TextView)lay4.findViewById(R.id.tv4);

        LinearLayout lay5=(LinearLayout)view.findViewById(R.id.content5);
        ImageView iv5=(ImageView)lay5.findViewById(R.id.iv5);
        TextView tv5=(TextView)lay5.findViewById(R.id.tv5);



        for (int c = 0; c <  initItemSize; c++) {

            // With 12 items there are 3 rows. Row 2, column 1 gives index 11, the last item, so
            // slots 3–5 of that row are made INVISIBLE.
            int index=r*initItemSize+c;

            if(index<menuList.size()){
                MenuModel menuModel=menuList.get(index);
                // after the last item, the remaining slots of the row are hidden
                switch (c){
                    case 0:
                        ImageUtils.loadImage(iv1,menuModel.icon);
                        tv1.setText(menuModel.title);

                        lay1.setTag(R.id.tjb_select_item_one,menuModel);
                        // Each case checks for the last item because the list can end in any slot.
                        // INVISIBLE rather than GONE keeps the empty slots' space, so columns stay
                        // aligned with the full rows above. Case 4 needs no check, since no slot
                        // follows it.
                        if(index==menuList.size()-1)
                        {
                            lay2.setVisibility(INVISIBLE);
                            lay3.setVisibility(INVISIBLE);
                            lay4.setVisibility(INVISIBLE);
                            lay5.setVisibility(INVISIBLE);
                        }
                        lay1.setOnClickListener(this);



                        break;
                    case 1:
                        ImageUtils.loadImage(iv2,menuModel.icon);
                        tv2.setText(menuModel.title);

                        // The hide check comes before the tag here and after it in case 0; the
                        // order has no effect.
                        if(index==menuList.size()-1)
                        {
                            lay3.setVisibility(INVISIBLE);
                            lay4.setVisibility(INVISIBLE);
                            lay5.setVisibility(INVISIBLE);
                        }

                        lay2.setTag(R.id.tjb_select_item_two,menuModel);
                        lay2.setOnClickListener(this);

                        break;
                    case 2:
                        ImageUtils.loadImage(iv3,menuModel.icon);
                        tv3.setText(menuModel.title);
                        if(index==menuList.size()-1)
                        {
                            lay4.setVisibility(INVISIBLE);
                            lay5.setVisibility(INVISIBLE);
                        }
                        lay3.setTag(R.id.tjb_select_item_three,menuModel);
                        lay3.setOnClickListener(this);
                        break;
                    case 3:

                        ImageUtils.loadImage(iv4,menuModel.icon);
                        tv4.setText(menuModel.title);
                        if(index==menuList.size()-1)
                        {
                            lay5.setVisibility(INVISIBLE);
                        }

                        lay4.setTag(R.id.tjb_select_item_four,menuModel);
                        lay4.setOnClickListener(this);



                        break;
                    case 4:

                        ImageUtils.loadImage(iv5,menuModel.icon);
                        tv5.setText(menuModel.title);
                        lay5.setTag(R.id.tjb_select_item_five,menuModel);


                        lay5.setOnClickListener(this);
                        break;
                }
            }
        }


        return view;


    }


    public ClassifySelectItemLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.inflater=LayoutInflater.from(context);

        init();


    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.ContentLay = initParentLay();
        this.addView(this.ContentLay);
    }


    private LinearLayout initParentLay() {
        LinearLayout parentLay = new LinearLayout(this.context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parentLay.setLayoutParams(layoutParams);

        parentLay.setOrientation(LinearLayout.VERTICAL);


        return parentLay;
    }


    /**
     * Rebuilds every row from model; a later call replaces the previous rows.
     */
    public void setData(List<MenuModel> model){
        // A null or empty list only hides the view, and the old rows and menuList are kept.
        if(model==null||model.size()==0){
            setVisibility(View.GONE);
            return;
        }
        this.menuList=model;

        setVisibility(View.VISIBLE);

        // Clearing first keeps repeated calls from stacking rows.
        this.ContentLay.removeAllViews();



        rowNum=0;
        // Integer ceiling of size / 5: 11 items give 11 / 5 = 2, and the remainder 1 adds a third
        // row. 10 items give exactly 2.
        rowNum=menuList.size()/initItemSize;
        if(menuList.size()%initItemSize>0){
            rowNum++;
        }
        for (int r = 0; r <  rowNum; r++) {

            View view=getItem(r);
            this.ContentLay.addView(view);



        }

    }


}
