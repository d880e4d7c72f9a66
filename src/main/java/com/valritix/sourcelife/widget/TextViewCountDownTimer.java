/*
 * A countdown that drives a TextView, disabling it and showing the seconds left on each tick, then
 * re-enabling it with a fixed label and theme color when time runs out, and notifying an optional
 * listener last.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.valritix.sourcelife.R;

public class TextViewCountDownTimer extends CountDownTimer {


    private Context context;

    /**
     * 监听什么时间完成
     */
    public interface OnCountDownTimerFinish {
        void onCountDownFinish();
    }

    private OnCountDownTimerFinish onCountDownTimerFinish = null;

    /**
     * @param millisInFuture    倒计总时长
     * @param countDownInterval 倒计间隔
     */
    public TextViewCountDownTimer(Context context, TextView tv, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        textView = tv;
        this.context = context;
    }

    /**
     * 加入完计时监听器
     */
    public TextViewCountDownTimer(Context context, TextView tv, long millisInFuture, long countDownInterval, OnCountDownTimerFinish onCountDownTimerFinish) {
        super(millisInFuture, countDownInterval);
        textView = tv;
        this.context = context;
        this.onCountDownTimerFinish = onCountDownTimerFinish;
    }

    //重写倒计完毕
    @Override
    public void onFinish() {
        // Restores the label, enabled state and color before calling the listener, so the listener
        // sees the view already reset.
        textView.setText(R.string.txt_send_yzm);
        textView.setEnabled(true);
        textView.setTextColor(context.getResources().getColor(R.color.color_theme));
        if (onCountDownTimerFinish != null) {
            onCountDownTimerFinish.onCountDownFinish();
        }
    }

    //重写间隔事件
    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Whole seconds come from integer division, so 59500 ms left shows 59s.
        textView.setText(millisUntilFinished / 1000 + "s");
        textView.setTextColor(context.getResources().getColor(R.color.color_999999));
    }

    /**
     * Set only by the constructors; every tick and the finish callback write to this view.
     */
    private TextView textView;


}
