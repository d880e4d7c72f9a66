/*
 * Adds a shared title bar to BaseActivity. When BaseActivity.onCreate reaches initBaseViews, the
 * bar's views are already bound, so the bar is styled from getToolbarStyle and the back arrow is
 * wired. The title is set later, in onPostCreate, once the subclass's initContent has run. Styling
 * uses only colours, a tint and the divider's visibility.
 */
package com.valritix.sourcelife.base;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valritix.sourcelife.R;

/**
 * An activity with the app's title bar. Its layout includes layout/view_base_toolbar at the top:
 * back arrow (iv_actionbar_back, finishes the screen), centred title (tv_actionbar_title, from
 * getToolbarTitle()) and a right text (tv_actionbar_right, hidden until setRightText).
 * getToolbarStyle() picks the look of the bar:
 * 0 white bar, dark content, a divider below; 1 the same without divider;
 * 2 theme-coloured bar with white content; 3 transparent bar with white content, over a header.
 */
public abstract class BaseToolbarActivity extends BaseActivity {
    public static final int TOOLBAR_STYLE_WHITE = 0;
    public static final int TOOLBAR_STYLE_WHITE_NO_LINE = 1;
    public static final int TOOLBAR_STYLE_THEME = 2;
    public static final int TOOLBAR_STYLE_TRANSPARENT = 3;

    // Bound by BaseToolbarActivity_ViewBinding.
    protected View rl_actionbar;
    protected ImageView iv_actionbar_back;
    protected TextView tv_actionbar_title;
    protected TextView tv_actionbar_right;
    protected View view_actionbar_line;

    /**
     * This is called from onPostCreate, after initContent. A null result shows as an empty title.
     */
    protected abstract String getToolbarTitle();

    /**
     * Any value other than 2 or 3 gets the white look, and only 0 shows the divider.
     */
    protected abstract int getToolbarStyle();

    @Override
    protected void initBaseViews() {
        // Binding has already filled the bar fields by this point. Called before ButterKnife.bind,
        // these fields would still be null.
        applyBarStyle(getToolbarStyle());
        iv_actionbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed, so a subclass that overrides it controls
                // what the arrow does.
                onBackPressed();
            }
        });
    }

    // The title is read once onCreate is done: screens take it from their intent in initContent
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitleText(getToolbarTitle());
    }

    private void applyBarStyle(int style) {
        int background;
        int foreground;
        switch (style) {
            case TOOLBAR_STYLE_THEME:
                background = ContextCompat.getColor(this, R.color.color_theme);
                foreground = Color.WHITE;
                break;
            case TOOLBAR_STYLE_TRANSPARENT:
                background = Color.TRANSPARENT;
                foreground = Color.WHITE;
                break;
            default:
                background = Color.WHITE;
                foreground = ContextCompat.getColor(this, R.color.color_1e1e1e);
                break;
        }
        // For example, style 1 gives a white background, colour color_1e1e1e on the arrow and
        // texts, and a hidden divider.
        rl_actionbar.setBackgroundColor(background);
        // SRC_IN paints the colour only over the arrow's opaque pixels, so the icon keeps its
        // shape.
        iv_actionbar_back.setColorFilter(foreground, PorterDuff.Mode.SRC_IN);
        tv_actionbar_title.setTextColor(foreground);
        tv_actionbar_right.setTextColor(foreground);
        view_actionbar_line.setVisibility(style == TOOLBAR_STYLE_WHITE ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        tv_actionbar_title.setText(title == null ? "" : title);
    }

    /**
     * Shows the right text; an empty text hides it.
     */
    public void setRightText(String text) {
        // The text is set even when empty, so a later non-empty call only has to show the view
        // again.
        tv_actionbar_right.setText(text);
        tv_actionbar_right.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
