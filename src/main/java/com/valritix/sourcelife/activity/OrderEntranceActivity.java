/*
 * Order entry menu with four rows. Three rows open OrdersActivity, each with a different bizType
 * string extra passed on as given, and the fourth opens BindOrderActivity with no extras. Every
 * row uses the same in/out animation pair and leaves this screen on the back stack. The toolbar
 * title comes from a string resource, and initContent has nothing to set up.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.widget.CustomLine;

public class OrderEntranceActivity extends BaseToolbarActivity {
    @BindView(R.id.tbLayout)
    CustomLine tbLayout;
    @BindView(R.id.pddLayout)
    CustomLine pddLayout;
    @BindView(R.id.yxLayout)
    CustomLine yxLayout;
    @BindView(R.id.bindOrderLayout)
    CustomLine bindOrderLayout;

    @OnClick({R.id.tbLayout, R.id.pddLayout, R.id.yxLayout, R.id.bindOrderLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tbLayout:
                Intent tbIntent = new Intent(OrderEntranceActivity.this, OrdersActivity.class);
                // The extra name and value must match what OrdersActivity reads; the value is
                // forwarded unchanged.
                tbIntent.putExtra("bizType", "048");
                startActivity(tbIntent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.pddLayout:
                Intent pddIntent = new Intent(OrderEntranceActivity.this, OrdersActivity.class);
                pddIntent.putExtra("bizType", "025");
                startActivity(pddIntent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.yxLayout:
                Intent yxIntent = new Intent(OrderEntranceActivity.this, OrdersActivity.class);
                // A single string containing a hyphen; it is not split here and is passed as-is.
                yxIntent.putExtra("bizType", "027-047");
                startActivity(yxIntent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.bindOrderLayout:
                // Unlike the other rows, no bizType extra is added.
                startActivity(new Intent(OrderEntranceActivity.this, BindOrderActivity.class));
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.txt_order);
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_THEME;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_entrance;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }
}
