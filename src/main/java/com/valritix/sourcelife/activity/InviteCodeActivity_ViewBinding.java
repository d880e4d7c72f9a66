/*
 * Wires the invite-code screen's views into InviteCodeActivity's fields and routes taps on the
 * back arrow and the jump text to its onClick through debouncing listeners. The constructor must
 * run on the UI thread after the layout is inflated, because every lookup is required and fails
 * otherwise. unbind undoes the work: it clears each bound field, detaches both listeners and
 * rejects a second call.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.widget.PasswordInputView;

public class InviteCodeActivity_ViewBinding implements Unbinder {
    private InviteCodeActivity target;

    private View ivBackView;
    private View tvJumpView;

    @UiThread
    public InviteCodeActivity_ViewBinding(InviteCodeActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
        this.target = target;

        // One local is reused for both clickable views, so each is cast into its field and also
        // kept for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept separately so unbind can still detach the listener after the target's fields are
        // nulled.
        ivBackView = view;
        // Debounced, so a second tap that arrives before the first has been handled is dropped.
        // Both clickable views call the same target.onClick, which has to tell them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Throws if the id is missing from the layout or the view is not of the given class; the
        // string names the field in that message.
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvOne'", TextView.class);
        // The line views are bound as plain View, with no cast.
        target.lineOne = Utils.findRequiredView(source, R.id.line1, "field 'lineOne'");
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvSecond'", TextView.class);
        target.lineSecond = Utils.findRequiredView(source, R.id.line2, "field 'lineSecond'");
        target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvThird'", TextView.class);
        target.lineThird = Utils.findRequiredView(source, R.id.line3, "field 'lineThird'");
        target.tvFourth = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tvFourth'", TextView.class);
        target.lineFourth = Utils.findRequiredView(source, R.id.line4, "field 'lineFourth'");
        target.tvFifth = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tvFifth'", TextView.class);
        target.lineFifth = Utils.findRequiredView(source, R.id.line5, "field 'lineFifth'");
        target.tvSixth = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tvSixth'", TextView.class);
        target.lineSixth = Utils.findRequiredView(source, R.id.line6, "field 'lineSixth'");
        target.etVerCode = Utils.findRequiredViewAsType(source, R.id.etVerCode, "field 'etVerCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvJump, "field 'tvJump' and method 'onClick'");
        target.tvJump = Utils.castView(view, R.id.tvJump, "field 'tvJump'", TextView.class);
        tvJumpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.inviteCodeEdit = Utils.findRequiredViewAsType(source, R.id.inviteCodeEdit, "field 'inviteCodeEdit'", PasswordInputView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteCodeActivity target = this.target;
        // A second unbind fails here instead of reaching the listener views, which were nulled the
        // first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any later call trips the check above.
        this.target = null;

        target.ivBack = null;
        target.tvPhoneNum = null;
        target.tvOne = null;
        target.lineOne = null;
        target.tvSecond = null;
        target.lineSecond = null;
        target.tvThird = null;
        target.lineThird = null;
        target.tvFourth = null;
        target.lineFourth = null;
        target.tvFifth = null;
        target.lineFifth = null;
        target.tvSixth = null;
        target.lineSixth = null;
        target.etVerCode = null;
        target.tvJump = null;
        target.inviteCodeEdit = null;

        // Detaching the listener releases the anonymous listener, which captures the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvJumpView.setOnClickListener(null);
        tvJumpView = null;
    }
}
