/*
 * Hosts the order flow in one fragment container, choosing the fragment from the intent extras it
 * was started with. initContent reads the order id, the trade number, the product type and three
 * flags. A non-empty trade number selects the payment fragment; otherwise the order confirmation
 * fragment is built from the order id, the product type and the flags.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseActivity;
import com.valritix.sourcelife.base.BaseProgressFragment;
import com.valritix.sourcelife.fragment.OrderConfirmationFragment;
import com.valritix.sourcelife.fragment.SurePayFragment;
import com.valritix.sourcelife.utils.StatusBarUtils;

public class TraderActivity extends BaseActivity {
    /**
     * Bound by the generated view binding; replace below addresses the container by the same id.
     */
    @BindView(R.id.fragment_content)
    FrameLayout fragment_content;
    private BaseProgressFragment currentFragment = null;
    public static final String PRODUCT_ORDER_ID_EXTRA = "productorderid";
    public static final String PRODUCT_TRADE_NO_EXTRA = "producttradeno";
    public  static  final String IS_EXCHANGE_GOODS_EXTRA = "isexchangegoods";
    public  static  final String IS_SPECIAL_MEMBER_GOODS_EXTRA = "isspecialmembergoods";
    public  static  final String PRODUCT_TYPE_EXTRA = "productType";
    public  static  final String VIRTUAL_MEMBER_EXTRA = "virtualmemeber";

    /**
     * These defaults last only until initContent runs, because getStringExtra returns null for a
     * missing key and overwrites them; the booleans fall back to false.
     */
    private  String productOrderId="";
    private String productTradeNo= "";
    private  boolean  isExchangeGoods = false;
    private  boolean isSpecialMemberGoods = false;
    private String productType = "";
    private  boolean virtualMember = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_trader;
    }

    @Override
    protected void initContent(Bundle savedInstance) {
        StatusBarUtils.initStatusBar(this);
        productOrderId =  getIntent().getStringExtra(PRODUCT_ORDER_ID_EXTRA);
        productTradeNo =  getIntent().getStringExtra(PRODUCT_TRADE_NO_EXTRA);
        isExchangeGoods = getIntent().getBooleanExtra(IS_EXCHANGE_GOODS_EXTRA,false);
        isSpecialMemberGoods = getIntent().getBooleanExtra(IS_SPECIAL_MEMBER_GOODS_EXTRA,false);
        productType = getIntent().getStringExtra(PRODUCT_TYPE_EXTRA);
        virtualMember = getIntent().getBooleanExtra(VIRTUAL_MEMBER_EXTRA,false) ;
        // A trade number means the order already exists and only needs paying
        if (!TextUtils.isEmpty(productTradeNo)) {
            // The payment path receives only the trade number and the two goods flags; the product
            // type and the virtual member flag are passed only on the confirmation path.
            currentFragment = SurePayFragment.newInstance(productTradeNo,isExchangeGoods,isSpecialMemberGoods);
        } else {
            currentFragment = OrderConfirmationFragment.newInstance(productOrderId, isExchangeGoods, isSpecialMemberGoods,productType,virtualMember);
        }
        // Both fragments are committed under the same tag. savedInstance is not checked, so each
        // call creates a new fragment that replaces whatever the container holds.
        fragmentManager.beginTransaction().replace(R.id.fragment_content, currentFragment, "OrderConfirmationFragment").commit();
    }
    /**
     * Both overrides only delegate to the base class and add no behaviour of their own.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode,event);
    }

}
