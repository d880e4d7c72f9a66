/*
 * Lays out a menu list as a grid of exactly two horizontal rows, built entirely in code. setData
 * hides the view for a null or empty list. Otherwise it keeps the list, clears ContentLay, sets
 * the cells per row to half the list size rounded up, and asks getItem for each row. getItem makes
 * that many cells, each one fifth of the screen wide, and fills a cell only while its computed
 * index is inside the list. A filled cell carries its MenuModel as its tag and reports taps to
 * onClick, which forwards the model to OnReservingListener.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritix.sourcelife.model.MenuModel;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.ImageUtils;

import java.util.List;

/**
 * Shows a menu list as rowNum (2) horizontal rows of initItemSize cells. Tapping a filled cell
 * passes its MenuModel to the listener.
 */
public class ClassifyAutoParseItemView  extends LinearLayout implements View.OnClickListener{

    private Context context;
    private LayoutInflater inflater;
    private List<MenuModel> menuList;
    private LinearLayout ContentLay;
    /**
     * Every setData call with a non-empty list overwrites this value, so 5 only matters before the
     * first call. It is both the cell count per row and the stride used to turn (row, column) into
     * a list index.
     */
    private int  initItemSize=5;
    /**
     * Two rows always cover the list, because setData sizes each row as ceil(n / 2).
     */
    private int rowNum=2;


    private OnReservingListener onReservingListener=null;

    @Override
    public void onClick(View v) {
        // When AppUtils.isFastClick() returns true, the tap is dropped before it reaches the
        // listener.
        if (AppUtils.isFastClick()) {
            return;
        }
        if (onReservingListener != null) {

            // Only filled cells get this view as their listener, and each of them has a MenuModel
            // tag from getItem, so the cast sees a model.
            MenuModel tag = (MenuModel)v.getTag();

            onReservingListener.onReserving(tag);
        }
    }

    public void setOnReservingListener(OnReservingListener onReservingListener) {
        this.onReservingListener = onReservingListener;
    }

    public interface OnReservingListener {
        void onReserving(MenuModel tag);
    }

    /**
     * Builds row r as a horizontal LinearLayout of initItemSize cells; menuList must already be
     * set by setData.
     */
    private View getItem(int r){

        Log.i("lei", "ClassifyAutoParseItemView444>>>>>>>>>>"+r );

        LinearLayout linearLayout=new LinearLayout(context);
        LinearLayout.LayoutParams rowParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(rowParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);




        for (int c = 0; c <  initItemSize; c++) {

            Log.i("lei", "ClassifyAutoParseItemView555>>>>>>>>>>"+r );
            LinearLayout itemLay=new LinearLayout(context);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The width is screen / 5 whatever initItemSize is, so with 12 items (6 per row) a row
            // is 6/5 of the screen wide.
            lp.width = DensityUtils.getScreenWidth(context) / 5;
            itemLay.setLayoutParams(lp);
            itemLay.setOrientation(LinearLayout.VERTICAL);
            itemLay.setGravity(Gravity.CENTER_HORIZONTAL);



            ImageView imageView = new ImageView(context);
            TextView textView=new TextView(context);

            // With 7 items, initItemSize is 4. Row 1, column 2 gives index 6, the last item;
            // column 3 gives index 7, which is past the end.
            int index=r*initItemSize+c;

            // Cells past the end are still added, with an empty image and text and no tag or
            // listener, so the columns of both rows line up.
            if(index<menuList.size()){

                MenuModel menuModel=menuList.get(index);
                ImageUtils.loadImage(imageView,menuModel.icon);
                textView.setText(menuModel.title);
                textView.setGravity(Gravity.CENTER);

                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);


                itemLay.setTag(menuModel);
                itemLay.setOnClickListener(this);

            }

            // The icon is a fixed 44dp square, added above the title.
            itemLay.addView(imageView,DensityUtils.dpToPx(context,44),DensityUtils.dpToPx(context,44));
            itemLay.addView(textView);

            linearLayout.addView(itemLay);


        }

        return linearLayout;


    }


    /**
     * menuList stays null until setData gets a non-empty list, and getItem is only reached
     * from there.
     */
    public ClassifyAutoParseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.inflater= LayoutInflater.from(context);

        init();


    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.ContentLay = initParentLay();
        this.addView(this.ContentLay);
    }


    private LinearLayout initParentLay() {
        LinearLayout parentLay = new LinearLayout(this.context);
        parentLay.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        parentLay.setOrientation(LinearLayout.VERTICAL);


        return parentLay;
    }


    /**
     * Replaces the whole grid with rows for model; calling it again rebuilds from scratch.
     */
    public void setData(List<MenuModel> model){

        Log.i("lei", "ClassifyAutoParseItemView000>>>>>>>>>>"+(model==null?0:model.size()));
        // A null or empty list only hides the view (GONE). The earlier menuList and rows stay as
        // they were.
        if(model==null||model.size()==0){
            Log.i("lei", "ClassifyAutoParseItemView111>>>>>>>>>>"+(model==null?0:model.size()));
            setVisibility(View.GONE);
            return;
        }

        Log.i("lei", "ClassifyAutoParseItemView222>>>>>>>>>>"+model.size());
        this.menuList=model;

        // This undoes a GONE left by an earlier empty call.
        setVisibility(View.VISIBLE);

        // Without the clear, each call would stack two more rows under the old ones.
        this.ContentLay.removeAllViews();


        // items per row, the list is split over two rows
        initItemSize=(int)Math.ceil(menuList.size()/2.00f);


        Log.i("lei", "ClassifyAutoParseItemView333>>>>>>>>>>"+initItemSize);

        // For n = 5, initItemSize = ceil(2.5) = 3. Row 0 shows items 0–2, and row 1 shows items
        // 3–4 plus one empty cell; any odd n leaves one empty cell at the end.
        for (int r = 0; r <  rowNum; r++) {

            View view=getItem(r);
            this.ContentLay.addView(view);



        }

    }


}
