/*
 * Binds AddressUpdateActivity's views by id onto its fields and forwards clicks on the region row
 * and the submit button to the activity's onClick. The single-argument constructor binds against
 * the window's decor view. unbind clears each field and click listener, then the base toolbar
 * bindings, and throws if called a second time.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.valritix.sourcelife.widget.DelEditText;

public class AddressUpdateActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Holds the activity until unbind; null marks the bindings as cleared.
     */
    private AddressUpdateActivity target4;

    /**
     * Kept so unbind can detach their click listeners.
     */
    private View selectAddressView;
    private View submitView;

    @UiThread
    public AddressUpdateActivity_ViewBinding(AddressUpdateActivity target) {
        // Uses the whole window as the root to search for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        AddressUpdateActivity target = target4;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target4 = null;
        target.etName = null;
        target.etPhone = null;
        target.tvSelectAddress = null;
        target.llSelectAdContent = null;
        target.tvAdDetailZi = null;
        target.etAdDetail = null;
        target.checkBox = null;
        target.btnBottom = null;
        target.contentlayout = null;
        selectAddressView.setOnClickListener(null);
        selectAddressView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        // The base bindings are cleared last, after this class's own.
        super.unbind();
    }

    @UiThread
    public AddressUpdateActivity_ViewBinding(AddressUpdateActivity target, View source) {
        // The base class binds the toolbar views first.
        super(target, source);
        this.target4 = target;
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", DelEditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", DelEditText.class);
        target.tvSelectAddress = Utils.findRequiredViewAsType(source, R.id.tvSelectAddress, "field 'tvSelectAddress'", TextView.class);
        // Throws when the id is missing; the message names the field and the click method.
        View selectAddressView = Utils.findRequiredView(source, R.id.llSelectAdContent, "field 'llSelectAdContent' and method 'onClick'");
        target.llSelectAdContent = Utils.castView(selectAddressView, R.id.llSelectAdContent, "field 'llSelectAdContent'", LinearLayout.class);
        this.selectAddressView = selectAddressView;
        // DebouncingOnClickListener ignores a click that arrives right after another, which limits
        // double submissions.
        selectAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAdDetailZi = Utils.findRequiredViewAsType(source, R.id.tv_ad_detail_zi, "field 'tvAdDetailZi'", TextView.class);
        target.etAdDetail = Utils.findRequiredViewAsType(source, R.id.et_ad_detail, "field 'etAdDetail'", EditText.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        View submitView = Utils.findRequiredView(source, R.id.btnBottom, "field 'btnBottom' and method 'onClick'");
        target.btnBottom = Utils.castView(submitView, R.id.btnBottom, "field 'btnBottom'", Button.class);
        this.submitView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.contentlayout = Utils.findRequiredViewAsType(source, R.id.contentlayout, "field 'contentlayout'", RelativeLayout.class);
    }
}
