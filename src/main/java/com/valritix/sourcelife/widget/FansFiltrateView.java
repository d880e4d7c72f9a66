/*
 * A three-tab sort bar: each of three clickable containers holds a label and an arrow icon, and
 * tapping one makes its label bold and dark, sets the other two labels to normal grey and resets
 * their arrows to up. The tap then flips the tapped tab's own direction flag. The three boolean
 * fields carry each tab's direction between taps. The tapped tab's flag picks the up or down
 * drawable and is passed, with the tab index 0, 1 or 2, to the matching listener callback.
 * setInitViewStyle applies the same look to a chosen tab without calling the listener; views are
 * bound in initView, so both it and onClick depend on that having run.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritix.sourcelife.R;

import java.util.ArrayList;
import java.util.List;

public class FansFiltrateView extends LinearLayout implements View.OnClickListener {
    private View.OnClickListener onClickListener = null;
    private String itemTxtStr;
    private LinearLayout llFirstContent;
    private LinearLayout llSecondContent;
    private LinearLayout llThirdContent;
    private TextView tvFirst;
    private TextView tvSecond;
    private TextView tvThird;
    private ImageView ivFirst;
    private ImageView ivSecond;
    private ImageView ivThird;
    /**
     * Starts as three empty slots and is replaced by the split labels when itemTxt is set, so its
     * length then follows the attribute rather than staying at three.
     */
    private String[] tabsArray = new String[3];
    /**
     * Label views in tab order, so label i of the split string goes to tab i.
     */
    private List<TextView> viewList = new ArrayList<>();
    /**
     * Direction flags, one per tab: each is flipped by a tap on its own tab and forced back to
     * true when another tab is picked. The first starts false, so the first tap on it gives true
     * and shows up, while a first tap on tab two or three gives false and shows down.
     */
    private boolean isFirstItemUp = false;
    private boolean isSecondUp = true;
    private boolean isThirdUp = true;

    public FansFiltrateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // itemTxt holds the tab labels as one string split on '|', e.g. "A|B|C".
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFiltrateView);
        itemTxtStr = typedArray.getString(R.styleable.CustomFiltrateView_itemTxt);
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // what lets findViewById in initView find them.
        LayoutInflater.from(context).inflate(R.layout.view_fans_filtrate, this);
        // In the layout editor the views are bound right here and the constructor returns at once;
        // at runtime binding waits for onFinishInflate.
        if (isInEditMode()) {
            initView();
            return;
        }
        typedArray.recycle();
    }

    private void initView() {
        // Clearing first keeps the list at exactly three entries even if initView runs more than
        // once.
        viewList.clear();
        llFirstContent = (LinearLayout) findViewById(R.id.llFirstContent);
        llSecondContent = (LinearLayout) findViewById(R.id.llSecondContent);
        llThirdContent = (LinearLayout) findViewById(R.id.llThirdContent);
        tvFirst = (TextView) findViewById(R.id.tvFirst);
        tvSecond = (TextView) findViewById(R.id.tvSecond);
        tvThird = (TextView) findViewById(R.id.tvThird);
        ivFirst = (ImageView) findViewById(R.id.ivFirst);
        ivSecond = (ImageView) findViewById(R.id.ivSecond);
        ivThird = (ImageView) findViewById(R.id.ivThird);
        viewList.add(tvFirst);
        viewList.add(tvSecond);
        viewList.add(tvThird);

        llFirstContent.setOnClickListener(this);
        llSecondContent.setOnClickListener(this);
        llThirdContent.setOnClickListener(this);
        // A missing or empty attribute leaves the labels with whatever text the inflated layout
        // gives them.
        if (!TextUtils.isEmpty(itemTxtStr)) {
            // The pipe is escaped because split takes a regex, where a bare pipe means
            // alternation; "Hot|New|Price" yields three labels.
            tabsArray = itemTxtStr.split("\\|");
            // The loop runs over the labels, not over the three views, and writes label i into tab
            // i.
            for (int i = 0; i < tabsArray.length; i++) {
                viewList.get(i).setText(tabsArray[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by the container's id, so a tap anywhere inside a tab's container counts;
        // any other id falls to default and changes nothing.
        switch (v.getId()) {
            case R.id.llFirstContent:
                // The flag is flipped before the icon and the callback are set, so both see the
                // new direction.
                isFirstItemUp = !isFirstItemUp;
                tvFirst.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                tvFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tvSecond.setTextColor(getResources().getColor(R.color.color_666666));
                tvSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvThird.setTextColor(getResources().getColor(R.color.color_666666));
                tvThird.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                // The other tabs go back to up, so returning to one later flips true to false and
                // shows down.
                isSecondUp = true;
                isThirdUp = true;

                ivSecond.setImageResource(R.drawable.up);
                ivThird.setImageResource(R.drawable.up);
                // True shows the up drawable, false the down one; the same rule holds for every
                // tab.
                if (isFirstItemUp) {
                    ivFirst.setImageResource(R.drawable.up);
                } else {
                    ivFirst.setImageResource(R.drawable.down);
                }

                // With no listener set, taps only change the look.
                if (onFiltrateItemSelectListener != null) {
                    onFiltrateItemSelectListener.onLeftSelectClick(0, isFirstItemUp);
                }
                break;
            case R.id.llSecondContent:
                // Same steps as the first tab with the roles moved to tab two; it reports index 1
                // through onCenterSelectClick.
                isSecondUp = !isSecondUp;
                tvFirst.setTextColor(getResources().getColor(R.color.color_666666));
                tvFirst.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvSecond.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                tvSecond.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tvThird.setTextColor(getResources().getColor(R.color.color_666666));
                tvThird.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                isFirstItemUp = true;
                isThirdUp = true;

                ivFirst.setImageResource(R.drawable.up);
                ivThird.setImageResource(R.drawable.up);
                if (isSecondUp) {
                    ivSecond.setImageResource(R.drawable.up);
                } else {
                    ivSecond.setImageResource(R.drawable.down);
                }

                if (onFiltrateItemSelectListener != null) {
                    onFiltrateItemSelectListener.onCenterSelectClick(1, isSecondUp);
                }
                break;
            case R.id.llThirdContent:
                // Same steps again for tab three, reported as index 2 through onRightSelectClick.
                isThirdUp = !isThirdUp;
                tvFirst.setTextColor(getResources().getColor(R.color.color_666666));
                tvFirst.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvSecond.setTextColor(getResources().getColor(R.color.color_666666));
                tvSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvThird.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                tvThird.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                isFirstItemUp = true;
                isSecondUp = true;

                ivFirst.setImageResource(R.drawable.up);
                ivSecond.setImageResource(R.drawable.up);
                if (isThirdUp) {
                    ivThird.setImageResource(R.drawable.up);
                } else {
                    ivThird.setImageResource(R.drawable.down);
                }

                if (onFiltrateItemSelectListener != null) {
                    onFiltrateItemSelectListener.onRightSelectClick(2, isThirdUp);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        // Children from the layout XML are attached by now, so runtime view binding happens here
        // rather than in the constructor.
        super.onFinishInflate();
        if (!isInEditMode()) {
            initView();
        }
    }

    /**
     * Stays null until setOnFiltrateItemSelectListener is called; every click path checks it
     * before calling.
     */
    private onFiltrateItemSelectListener onFiltrateItemSelectListener = null;

    /**
     * Mirrors onClick for one tab but stores isUp as given instead of flipping it, and never calls
     * the listener. Positions other than 0, 1 or 2 change nothing. It reads the bound views, so it
     * must be called after inflation has finished.
     */
    public void setInitViewStyle(int position, boolean isUp) {
        if (position == 0) {
            isFirstItemUp = isUp;
            tvFirst.setTextColor(getResources().getColor(R.color.color_1e1e1e));
            tvFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvSecond.setTextColor(getResources().getColor(R.color.color_666666));
            tvSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tvThird.setTextColor(getResources().getColor(R.color.color_666666));
            tvThird.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            isSecondUp = true;
            isThirdUp = true;

            ivSecond.setImageResource(R.drawable.up);
            ivThird.setImageResource(R.drawable.up);
            if (isFirstItemUp) {
                ivFirst.setImageResource(R.drawable.up);
            } else {
                ivFirst.setImageResource(R.drawable.down);
            }
        } else if (position == 1) {
            isSecondUp = isUp;
            tvFirst.setTextColor(getResources().getColor(R.color.color_666666));
            tvFirst.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tvSecond.setTextColor(getResources().getColor(R.color.color_1e1e1e));
            tvSecond.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvThird.setTextColor(getResources().getColor(R.color.color_666666));
            tvThird.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            isFirstItemUp = true;
            isThirdUp = true;

            ivFirst.setImageResource(R.drawable.up);
            ivThird.setImageResource(R.drawable.up);
            // Example: setInitViewStyle(1, false) bolds tab two, shows its down arrow, and sets
            // the other two flags and arrows to up.
            if (isSecondUp) {
                ivSecond.setImageResource(R.drawable.up);
            } else {
                ivSecond.setImageResource(R.drawable.down);
            }
        } else if (position == 2) {
            isThirdUp = isUp;
            tvFirst.setTextColor(getResources().getColor(R.color.color_666666));
            tvFirst.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tvSecond.setTextColor(getResources().getColor(R.color.color_666666));
            tvSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tvThird.setTextColor(getResources().getColor(R.color.color_1e1e1e));
            tvThird.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            isFirstItemUp = true;
            isSecondUp = true;

            ivFirst.setImageResource(R.drawable.up);
            ivSecond.setImageResource(R.drawable.up);
            if (isThirdUp) {
                ivThird.setImageResource(R.drawable.up);
            } else {
                ivThird.setImageResource(R.drawable.down);
            }
        }
    }

    public void setOnFiltrateItemSelectListener(FansFiltrateView.onFiltrateItemSelectListener onFiltrateItemSelectListener) {
        this.onFiltrateItemSelectListener = onFiltrateItemSelectListener;
    }

    /**
     * Each callback gets the tab index (0, 1 or 2) and that tab's direction after the tap; which
     * method fires also tells which tab was tapped.
     */
    public interface onFiltrateItemSelectListener {
        void onLeftSelectClick(int position, boolean isUp);

        void onCenterSelectClick(int position, boolean isUp);

        void onRightSelectClick(int position, boolean isUp);
    }

}
