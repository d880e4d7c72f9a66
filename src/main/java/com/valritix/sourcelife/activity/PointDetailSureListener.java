/*
 * Forwards the amount confirmed in EneryComplexDialog straight to
 * PointDetailActivity.exchangeDiamond, passing the string unchanged.
 */
package com.valritix.sourcelife.activity;

import com.valritix.sourcelife.widget.EneryComplexDialog;

class PointDetailSureListener implements EneryComplexDialog.OnEneryComplexDialogSureClickListener {
    final PointDetailActivity activity;

    PointDetailSureListener(PointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSureClick(String amount) {
        activity.exchangeDiamond(amount);
    }
}
