/*
 * An edit text that shows a clear icon at its right edge while it holds text. When that icon is
 * tapped, the field empties itself and tells an optional listener. A text watcher and a focus
 * listener both call setDrawable to show or hide the icon. onTouchEvent checks each finger lift
 * against the icon's area and then passes the event on for normal handling.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valritix.sourcelife.R;

public class DelEditText extends androidx.appcompat.widget.AppCompatEditText {

    private final static String TAG = DelEditText.class.getCanonicalName();
    private OnEditDeleteTouchEventListener onEditDeleteTouchEventListener;
    /**
     * Loaded once in init and reused. A freshly loaded drawable has zero bounds until
     * setCompoundDrawablesWithIntrinsicBounds first places it.
     */
    private Drawable imgEnable;//右侧小图标
    private Context mContext = null;

    public DelEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public DelEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
    /**
     * 初始化
     */
    private void init() {


        imgEnable = mContext.getResources().getDrawable(R.drawable.delete);



        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText from code, so the icon can appear
                // while the field has no focus.
                setDrawable();
            }
        });


        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                /**此处为得到焦点时的处理内容**/
                if (hasFocus) {
                    setDrawable();
                } else {
                    /**此处为失去焦点时的处理内容**/
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
    }
    /**
     * 设置删除图片
     */
    private void setDrawable() {
        // Empty text hides the icon; any other length shows it at the right edge at its intrinsic
        // size.
        if (length() == 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, imgEnable, null);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imgEnable != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    int eventX = (int) event.getX();
                    // getTotalPaddingRight covers the padding plus the icon and its drawable
                    // padding. For example, width 500, padding 20, icon 48 and drawable padding 12
                    // need x strictly between 420 and 480. While the icon is hidden both bounds
                    // equal width minus padding, so no x matches.
                    boolean isInnerWidth = eventX > (getWidth() - getTotalPaddingRight())
                            && (eventX < (getWidth() - getPaddingRight()));
                    int height = imgEnable.getBounds().height();
                    int eventY = (int) event.getY();
                    // Assumes the icon is centred vertically. A height of 100 and an icon of 48
                    // give a distance of 26, so y must lie between 26 and 74. Before the icon is
                    // first shown its bounds height is 0, so no y matches.
                    int distance = (getHeight() - height) / 2;
                    boolean isInnerHeight = eventY > distance
                            && eventY < (distance + height);
                    if (isInnerWidth && isInnerHeight) {
                        // Emptying the text fires the watcher, which hides the icon before the
                        // listener is called.
                        this.setText("");
                        if (null != onEditDeleteTouchEventListener) {
                            onEditDeleteTouchEventListener.onEditDeleteTouchEnvent();
                        }
                    }
                    break;
            }
        }
        // The lift is also handled by the base class whether or not it hit the icon.
        return super.onTouchEvent(event);
    }

    public void removeDrawable() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
    public void setOnEditDeleteTouchEventListener(
            OnEditDeleteTouchEventListener onEditDeleteTouchEventListener) {
        this.onEditDeleteTouchEventListener = onEditDeleteTouchEventListener;
    }

    public interface OnEditDeleteTouchEventListener {
        void onEditDeleteTouchEnvent();
    }
}
