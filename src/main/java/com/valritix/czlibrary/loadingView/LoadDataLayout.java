/*
 * Wraps a page's own child views in a FrameLayout and, on setStatus, covers them with a loading
 * column or a message column that it builds in code. The constructor creates both columns and
 * hides them, so the content shows at first, matching the SUCCESS default. setStatus fills the
 * message column's texts and reload button through fill, then showState toggles every child's
 * visibility. The last accepted status is stored and handed to the reload listener. The message
 * setters write to the same two TextViews whichever status is showing.
 */
package com.valritix.czlibrary.loadingView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Switches a page between its content (the child views given in the layout) and a loading, empty,
 * error or no-network view that it builds itself. setStatus picks one:
 * LOADING 10, SUCCESS 11 (the content), EMPTY 12, ERROR 13, NO_NETWORK 14.
 * Each status starts with its default texts; setEmptyMessage/setEmptyTip and
 * setErrorMessage/setErrorTip after setStatus change them, and setReloadButtonVisible hides the
 * reload button of the error and no-network views. The reload button calls the OnReloadListener
 * with the status shown.
 */
public class LoadDataLayout extends FrameLayout {
    /**
     * These numbers are the only values setStatus accepts; any other value leaves the view and the
     * stored status as they were.
     */
    public static final int LOADING = 10;
    public static final int SUCCESS = 11;
    public static final int EMPTY = 12;
    public static final int ERROR = 13;
    public static final int NO_NETWORK = 14;

    private static final String LOADING_TEXT = "加载中...";
    private static final String EMPTY_MESSAGE = "暂无数据";
    private static final String EMPTY_TIP = "";
    private static final String ERROR_MESSAGE = "加载失败";
    private static final String ERROR_TIP = "请稍后重试";
    private static final String NO_NETWORK_MESSAGE = "网络异常";
    private static final String NO_NETWORK_TIP = "请检查网络后重试";
    private static final String RELOAD_TEXT = "重新加载";

    public interface OnReloadListener {
        void onReload(View view, int status);
    }

    private final LinearLayout loadingView;
    private final LinearLayout stateView;
    private final TextView messageView;
    private final TextView tipView;
    private final Button reloadButton;
    /**
     * This holds the status passed to the reload listener, so it is written only after setStatus
     * has switched the views.
     */
    private int status = SUCCESS;
    private OnReloadListener onReloadListener;

    public LoadDataLayout(Context context) {
        this(context, null);
    }

    public LoadDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The columns are added in the constructor, before the children from the XML layout are
        // inflated, which puts them below those children until showState brings them forward.
        loadingView = column(context);
        ProgressBar progressBar = new ProgressBar(context);
        loadingView.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));
        TextView loadingText = text(context, LOADING_TEXT, 14, 0xFF999999);
        loadingView.addView(loadingText, topMargin(dp(10)));

        stateView = column(context);
        messageView = text(context, "", 15, 0xFF333333);
        stateView.addView(messageView, topMargin(0));
        tipView = text(context, "", 13, 0xFF999999);
        stateView.addView(tipView, topMargin(dp(8)));
        reloadButton = new Button(context);
        reloadButton.setText(RELOAD_TEXT);
        reloadButton.setAllCaps(false);
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    // status is read at click time, so the listener gets the status that is
                    // showing, for example ERROR (13) or NO_NETWORK (14).
                    onReloadListener.onReload(v, status);
                }
            }
        });
        stateView.addView(reloadButton, topMargin(dp(16)));

        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Both columns start hidden, so the content is what shows until setStatus is called.
        loadingView.setVisibility(GONE);
        stateView.setVisibility(GONE);
    }

    /**
     * Shows the view of the status; an unknown number is ignored.
     */
    public void setStatus(int status) {
        switch (status) {
            case LOADING:
                showState(true, false);
                break;
            case SUCCESS:
                showState(false, false);
                break;
            case EMPTY:
                // fill runs before showState, so the new texts are already in place when the
                // column becomes visible. EMPTY_TIP is empty, so the tip row is hidden.
                fill(EMPTY_MESSAGE, EMPTY_TIP, false);
                showState(false, true);
                break;
            case ERROR:
                fill(ERROR_MESSAGE, ERROR_TIP, true);
                showState(false, true);
                break;
            case NO_NETWORK:
                fill(NO_NETWORK_MESSAGE, NO_NETWORK_TIP, true);
                showState(false, true);
                break;
            default:
                return;
        }
        // An unknown status returns early and never reaches this line.
        this.status = status;
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public void setEmptyMessage(String message) {
        setText(messageView, message);
    }

    public void setEmptyTip(String tip) {
        setText(tipView, tip);
    }

    public void setErrorMessage(String message) {
        setText(messageView, message);
    }

    public void setErrorTip(String tip) {
        setText(tipView, tip);
    }

    public void setReloadButtonVisible(boolean visible) {
        // fill resets the button on every setStatus, so this call has to come after setStatus to
        // last.
        reloadButton.setVisibility(visible ? VISIBLE : GONE);
    }

    private void fill(String message, String tip, boolean reload) {
        setText(messageView, message);
        setText(tipView, tip);
        // Only EMPTY passes false, so the empty view never shows a reload button unless
        // setReloadButtonVisible(true) is called later.
        reloadButton.setVisibility(reload ? VISIBLE : GONE);
    }

    private static void setText(TextView view, String text) {
        // Null is shown as empty text, and both null and "" hide the view, so its row takes no
        // space in the column.
        view.setText(text == null ? "" : text);
        view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Content children show only without a state view; the state views are kept on top.
     */
    private void showState(boolean loading, boolean state) {
        // Content is visible only when neither column is shown, which is the SUCCESS case.
        boolean content = !loading && !state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != stateView) {
                child.setVisibility(content ? VISIBLE : GONE);
            }
        }
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        stateView.setVisibility(state ? VISIBLE : GONE);
        // XML children are added after the columns, so without this the content would be drawn
        // over them. stateView is brought forward last, so it ends up on top.
        loadingView.bringToFront();
        stateView.bringToFront();
    }

    private LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        // A clickable column takes touches, so taps on a shown column never reach the hidden
        // content under it, and the white background hides that content.
        layout.setClickable(true);
        return layout;
    }

    private static TextView text(Context context, String text, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static LinearLayout.LayoutParams topMargin(int margin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = margin;
        return params;
    }

    private int dp(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 40 dp gives
        // 110.5, which becomes 110; at 3.0, 10 dp gives 30.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
