/*
 * A settings-style row inflated into itself from item_mine_op_line, with an optional leading icon,
 * a title, a content text and a trailing arrow. The constructor reads texts, colors, the icon id
 * and two flags from XML attributes. onFinishInflate binds the views and applies those values, or
 * the constructor does it under edit mode. setOnClick forwards taps on the whole row, and
 * setShowArror toggles the arrow together with the content text's right margin.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.utils.DensityUtils;

public class CustomLine extends LinearLayout implements View.OnClickListener {


    private String title;
    private String content;

    private int title_color;
    private int content_color;
    private boolean arrow;

    /**
     * When true, content_wrap gets the border_bottom background; when false, the layout's own
     * background stays.
     */
    private boolean bordered;
    /**
     * 0 means no icon, and refreshView then hides lineIcon.
     */
    private int line_icon;

    private Context context;


    RelativeLayout contentLine;
    ImageView lineIcon;
    TextView titleView;
    TextView contentView;
    ImageView arrowView;

    private View.OnClickListener onClickListener = null;

    public CustomLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Arrow and bordered default to true and both colors to color_1e1e1e.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomLine);
        // Both flags default to true when the attribute is absent.
        bordered = typedArray.getBoolean(R.styleable.CustomLine_line_bordered, true);
        line_icon = typedArray.getResourceId(R.styleable.CustomLine_line_icon, 0);
        title = typedArray.getString(R.styleable.CustomLine_line_title);
        content = typedArray.getString(R.styleable.CustomLine_line_content);

        arrow = typedArray.getBoolean(R.styleable.CustomLine_line_arrow, true);


        title_color = typedArray.getColor(
                R.styleable.CustomLine_line_title_color,
                getResources().getColor(R.color.color_1e1e1e));
        content_color = typedArray.getColor(
                R.styleable.CustomLine_line_content_color,
                getResources().getColor(R.color.color_1e1e1e));


        LayoutInflater.from(context).inflate(R.layout.item_mine_op_line, this);
        // In edit mode the views are set up here and the TypedArray is kept. Otherwise the values
        // are already in fields, so it is recycled and setup waits for onFinishInflate.
        if (isInEditMode()) {
            initView();
            refreshView();
        } else {
            typedArray.recycle();
        }
    }


    private void initView() {
        contentLine = findViewById(R.id.content_wrap);
        lineIcon = findViewById(R.id.line_icon);
        titleView = findViewById(R.id.line_title);
        contentView = findViewById(R.id.line_content);
        arrowView = findViewById(R.id.line_arrow);
    }

    private void refreshView() {

        if (bordered) {
            contentLine.setBackgroundResource(R.drawable.border_bottom);
        }
        // getResourceId returns the default 0 when no line_icon is given, so the icon view is
        // removed from the layout (GONE).
        if (line_icon == 0) {
            lineIcon.setVisibility(View.GONE);
        } else {
            lineIcon.setImageResource(line_icon);
        }

        titleView.setText(title);
        titleView.setTextColor(title_color);
        contentView.setText(content);
        contentView.setTextColor(content_color);



        // Only the false case is handled here. The right margin of the content text drops to 0 so
        // it can use the arrow's space, and with arrow true the layout's own margin stays.
        if(!arrow) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            lp.rightMargin = 0;
            contentView.setLayoutParams(lp);
            Log.e("T",lp.rightMargin+"");
            arrowView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (onClickListener == null) {
            return;
        }
        onClickListener.onClick(v);
    }

    /**
     * Needs the views bound, which happens in onFinishInflate outside edit mode.
     */
    public void setContent(String _txt) {
        contentView.setText(_txt);
    }

    /**
     * Making this view its own listener routes taps on the whole row through onClick to the
     * caller's listener.
     */
    public void setOnClick(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            initView();
            refreshView();
        }
    }


    /**
     * Either branch rewrites the margin. false sets 0 and hides the arrow; true sets a fixed 20dp,
     * converted with the application context's density, and shows the arrow, rather than restoring
     * the layout's original value.
     */
    public void setShowArror(boolean arror) {
        if (arror==false){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            lp.rightMargin = 0;
            contentView.setLayoutParams(lp);
            Log.e("T",lp.rightMargin+"");
            arrowView.setVisibility(View.GONE);
        }else{
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            lp.rightMargin = DensityUtils.dpToPx(SourceLifeApplication.appContext,20f);
            contentView.setLayoutParams(lp);
            Log.e("T",lp.rightMargin+"");
            arrowView.setVisibility(View.VISIBLE);
        }
    }

}
