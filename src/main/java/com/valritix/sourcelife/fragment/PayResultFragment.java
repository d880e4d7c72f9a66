/*
 * Shows the outcome of a payment as one of three states (0 success, 1 failed, 2 still processing),
 * fixed by the number passed to newInstance and read back in initView. initView picks the icon or
 * animated GIF, the title, and the labels of the two bottom buttons for that state. onClick then
 * maps each of the back arrow and the two buttons, per state, to one of three actions: open the
 * home screen, open the orders list, or finish the host activity. payState is the one piece of
 * state shared by initView, onClick and both navigation helpers, so it must be read from the
 * arguments before any click is handled.
 */
package com.valritix.sourcelife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valritix.sourcelife.MainActivity;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.OrdersActivity;
import com.valritix.sourcelife.base.BaseProgressFragment;
import com.valritix.sourcelife.model.PaySuccessNotificationEvent;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PayResultFragment extends BaseProgressFragment {

    /**
     * Used by SurePayFragment as the fragment tag when it swaps itself for this screen.
     */
    public static final String TAG = "PayResultFragment";
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.iv_actionbar_back)
    ImageView ivBack;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.ivPayState)
    ImageView ivPayState;
    @BindView(R.id.tvPayResultLeft)
    TextView tvPayResultLeft;
    @BindView(R.id.tvPayResultRight)
    TextView tvPayResultRight;
    @BindView(R.id.llBottomBtn)
    LinearLayout llBottomBtn;
    @BindView(R.id.gifView)
    GifImageView gifView;
    //0代表支付成功，1表示失败，2处理中
    private int payState = 2;


    /**
     * 回到首页并发送支付成功通知
     */
    private void navigateToMainAndNotify() {
        // activity is the host supplied by BaseProgressFragment; the same enter and exit
        // animations are used for both navigation targets.
        startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        // The event is posted after the home screen call, and only for a payment that succeeded;
        // this activity is left unfinished, unlike in navigateToOrders.
        if (payState == 0) {
            EventBus.getDefault().post(new PaySuccessNotificationEvent());
        }
    }

    /**
     * 导航orders
     */
    private void navigateToOrders() {
        // Finishing the host activity at the end drops the payment screens from the back stack, so
        // pressing back in the orders list does not return here.
        Intent orderIntent = new Intent(activity, OrdersActivity.class);
        // The bizType extra is a fixed value handed unchanged to OrdersActivity.
        orderIntent.putExtra("bizType", "027-047");
        startActivity(orderIntent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_result;
    }

    /**
     * payState is kept in the arguments, so a fragment the system recreates shows the same state. A
     * value other than 0, 1 or 2 leaves initView changing nothing.
     */
    public static PayResultFragment newInstance(int payState) {
        PayResultFragment fragment = new PayResultFragment();
        Bundle args = new Bundle();
        args.putInt("payState", payState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Arguments are set only in newInstance, so a fragment built any other way has null
        // arguments and this line throws.
        payState = getArguments().getInt("payState");
        //0代表支付成功
        if (payState == 0) {
            // Success hides the GIF and shows the static icon and the button row; the right button
            // gets the green background.
            ivPayState.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
            llBottomBtn.setVisibility(View.VISIBLE);
            ivPayState.setImageResource(R.drawable.pay_success);
            tvPayResultRight.setBackgroundResource(R.drawable.shape_bg_gradient_green_corner_20);
            tvActionbarTitle.setText("支付成功");
            tvPayResultLeft.setText("查看订单");
            tvPayResultRight.setText("开始赚钱");
        } else if (payState == 1) {//failed
            ivPayState.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
            llBottomBtn.setVisibility(View.VISIBLE);
            ivPayState.setImageResource(R.drawable.pay_failed);
            tvPayResultRight.setBackgroundResource(R.drawable.gradient_theme_btn_bg);
            tvActionbarTitle.setText("支付失败");
            tvPayResultLeft.setText("回到首页");
            tvPayResultRight.setText("重新购买");
        } else if (payState == 2) {//doing
            // Processing hides the button row, so in this state only the back arrow can be
            // clicked.
            tvActionbarTitle.setText("支付处理中...");
            ivPayState.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            llBottomBtn.setVisibility(View.GONE);
            // The cast assumes the layout gives gifView a GIF source; starting it runs the waiting
            // animation.
            GifDrawable gifDrawable = (GifDrawable) gifView.getDrawable();
            gifDrawable.start();
        }
    }


    @OnClick({R.id.iv_actionbar_back, R.id.tvPayResultLeft, R.id.tvPayResultRight})
    public void onClick(View view) {
        // Example: in state 0, back and the right button both go home and post the success event,
        // and the left button opens orders; in state 1, the left button goes home with no event
        // and the right button finishes the activity.
        switch (view.getId()) {
            case R.id.iv_actionbar_back:
                if (payState == 2) {
                    navigateToOrders();
                } else if (payState == 0) {
                    navigateToMainAndNotify();
                } else {
                    activity.finish();
                }
                break;
            case R.id.tvPayResultLeft:
                if (payState == 0) {
                    navigateToOrders();
                } else if (payState == 1) {//failed
                    // With payState 1, navigateToMainAndNotify only opens the home screen, because
                    // the event is posted only for state 0.
                    navigateToMainAndNotify();
                }
                break;
            case R.id.tvPayResultRight:
                if (payState == 0) {
                    navigateToMainAndNotify();
                } else if (payState == 1) {//failed
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
