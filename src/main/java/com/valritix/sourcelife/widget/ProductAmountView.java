/*
 * A quantity stepper widget: it inflates a layout holding a minus button, a count label and a plus
 * button, and keeps the current count only as the label's text. Clicks on minus or plus parse that
 * text, change it by one within the bounds, recolor the minus button and report the new count to
 * an optional listener. setHeightLimit sets both the upper bound and the count shown, so calling
 * it resets the count.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.utils.ToastUtils;

import java.math.BigDecimal;

public class ProductAmountView extends LinearLayout implements View.OnClickListener {

    private TextView tv_num;
    private TextView tv_add;
    private TextView tv_subtract;
    private int FLOOR_LIMIT = 1;// 下限
    /**
     * Upper bound checked by the plus button; with the default 0, a count of 1 already counts as
     * at the limit, so plus only shows the tip until setHeightLimit raises it.
     */
    private int HEIGHT_LIMIT = 0;// 上限
    private Context context;
    private OnProductNumChangeClickListener onProductNumChangeClickListener;

    public ProductAmountView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ProductAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public ProductAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    //初始化View
    private void initView(Context context) {
        setPadding(0, 0, 0, 0);
        // Inflated without a parent, so the layout's root params are dropped and the wrap-content
        // params passed to addView apply instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_product_amount, null);
        tv_subtract = (TextView) view.findViewById(R.id.tv_subtract);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_add = (TextView) view.findViewById(R.id.tv_add);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        //设置监听器
        tv_subtract.setOnClickListener(this);
        tv_add.setOnClickListener(this);
    }

    /**
     * Returns the label text as shown, so callers get the count as a string and must parse it
     * themselves.
     */
    public String getProductAmount(){
        return tv_num.getText().toString();
    }
    //监听器监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_subtract:
                // At a count of 1 or less nothing is subtracted: the minus button is greyed and a
                // toast is shown instead.
                BigDecimal minBd = new BigDecimal(tv_num.getText().toString());
                if (minBd.compareTo(BigDecimal.ONE)<=0){
                    tv_subtract.setTextColor(context.getResources().getColor(R.color.color_ccc));
                    ToastUtils.showCenteredToast(context, context.getResources().getString(R.string.txt_amount_add_sub));
                } else {
                    // Decrements by parsing the text as an int; the listener gets the new value,
                    // then the minus button is greyed again if the count has reached 1, e.g. going
                    // from 2 to 1.
                    tv_num.setText((Integer.parseInt(tv_num.getText().toString()) - 1) + "");
                    if (null != onProductNumChangeClickListener){
                        onProductNumChangeClickListener.onProductNumChange(Integer.parseInt(tv_num.getText().toString()));
                    }
                    if (new BigDecimal(tv_num.getText().toString()).compareTo(BigDecimal.ONE)<=0){
                        tv_subtract.setTextColor(context.getResources().getColor(R.color.color_ccc));
                    } else {
                        tv_subtract.setTextColor(context.getResources().getColor(R.color.color_666666));
                    }
                }
                break;
            case R.id.tv_add:
                BigDecimal addBD = new BigDecimal(tv_num.getText().toString());
                // Plus is refused once the count is at or above HEIGHT_LIMIT; for a limit of 5, a
                // count of 5 shows the tip and stays 5.
                if (addBD.compareTo(new BigDecimal(HEIGHT_LIMIT+""))>=0) {
                    ToastUtils.showCenteredToast(context, context.getResources().getString(R.string.txt_amount_add_tip));
                } else {
                    // Any successful increment leaves the count above 1, so the minus button is
                    // returned to its active color first.
                    tv_subtract.setTextColor(context.getResources().getColor(R.color.color_666666));
                    tv_num.setText((Integer.parseInt(tv_num.getText().toString()) + 1) + "");
                    if (null != onProductNumChangeClickListener){
                        onProductNumChangeClickListener.onProductNumChange(Integer.parseInt(tv_num.getText().toString()));
                    }
                }
                break;

        }
    }

    /**
     * 上限值
     *
     * @param heightLimit
     */
    public void setHeightLimit(int heightLimit) {
        // A limit of zero or below is written into the label as the count, while any positive
        // limit resets the count to 1; e.g. setHeightLimit(10) shows 1 and allows plus up to 10.
        BigDecimal maxBD = new BigDecimal(heightLimit+"");
        if (maxBD.compareTo(BigDecimal.ZERO)<=0){
            tv_num.setText(heightLimit + "");
        } else {
            tv_num.setText("1");
        }
        this.HEIGHT_LIMIT = heightLimit;
    }

    public void setOnProductNumChangeClickListener(OnProductNumChangeClickListener listener){
        this.onProductNumChangeClickListener = listener;
    }

    /**
     * Receives the count after each change made through the buttons; setHeightLimit changes the
     * count without calling it.
     */
    public interface OnProductNumChangeClickListener{
        void onProductNumChange(int productNum);
    }
}
