/*
 * Drives the mall's own goods details screen under Robolectric against the test server from
 * ServerTest. Each test starts the screen with the goods id and the exchange and special-member
 * flags as extras. It waits until the stock label appears, then reads labels with TestSupport.text
 * and taps with Screens.tap. Screens.opened hands back, and consumes, the intent the last tap
 * produced, so every opened check must follow its own tap. Buying is checked twice, once logged
 * out and again after TestSupport.login, because the same tap leads to different screens.
 */
package com.valritix.sourcelife.goods;

import static com.valritix.sourcelife.TestSupport.text;
import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.GoodsDetailsActivity;
import com.valritix.sourcelife.activity.LoginActivity;
import com.valritix.sourcelife.activity.TraderActivity;
import com.valritix.sourcelife.widget.ProductDetailMessageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A goods item of the app's own mall (GoodsDetailsActivity) against the server stand-in: its
 * data, the exchange and special-member variants, and buying, which opens order confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest extends ServerTest {

    /**
     * Starts the details screen the way its callers do, with three extras. It returns only once
     * the stock label begins with its prefix, which is the sign that the goods data has arrived
     * and been bound. Reading other labels before that could see empty text. The wait polls for up
     * to 10000 ms.
     */
    private static GoodsDetailsActivity open(String goodsId, boolean exchange, boolean specialMember) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra(GoodsDetailsActivity.GOODS_ID_EXTRA, goodsId);
        intent.putExtra(GoodsDetailsActivity.IS_EXCHANGE_GOODS_EXTRA, exchange);
        intent.putExtra(GoodsDetailsActivity.IS_SPECIAL_MEMBER_GOODS_EXTRA, specialMember);
        GoodsDetailsActivity details = Screens.start(GoodsDetailsActivity.class, intent);
        waitUntil(() -> text(details, R.id.tvStoreNum).startsWith("库存"), 10000);
        return details;
    }

    // The rice: name, price, line price, stock, rebate, its two images in the banner (1/2) and its
    // two detail pictures; buying asks for login first, then opens order confirmation for its product.
    @Test
    public void showsLocalGoodsAndBuysIt() {
        GoodsDetailsActivity details = open("L1001", false, false);
        assertEquals("有机五常大米 5kg", text(details, R.id.tvGoodsName));
        assertEquals("59.90", text(details, R.id.tvQhPrice));
        assertEquals("￥79.00", text(details, R.id.tvLinePrice));
        assertEquals("库存：50", text(details, R.id.tvStoreNum));
        assertEquals("预估返￥3.00+20.00金豆", text(details, R.id.tvReturnMoney));
        assertEquals("1/2", text(details, R.id.tvCurrentIndex));
        ProductDetailMessageView pictures = details.findViewById(R.id.goodsDetailView);
        // The detail picture view holds one group as its first child, with one child per detail
        // picture, so 2 matches this goods item's two pictures.
        assertEquals(2, ((ViewGroup) pictures.getChildAt(0)).getChildCount());
        assertEquals("立即购买", text(details, R.id.tvBuy));

        Screens.tap(details, R.id.tvBuy);
        // Logged out, the buy tap opens login instead of order confirmation. Screens.opened
        // removes that intent, so the check after login sees only the later one.
        assertEquals(LoginActivity.class.getName(), Screens.opened(details).getComponent().getClassName());

        TestSupport.login(server, "13800000000");
        Screens.tap(details, R.id.tvBuy);
        Intent order = Screens.opened(details);
        assertEquals(TraderActivity.class.getName(), order.getComponent().getClassName());
        // Order confirmation gets the product id, not the goods id: goods L1001 leads to product
        // P1001.
        assertEquals("P1001", order.getStringExtra("productorderid"));
        // The default is true, so this passes only if the extra is present and set to false.
        assertFalse(order.getBooleanExtra("isexchangegoods", true));
    }

    // Exchange goods show their energy-point price and "立即兑换"; the exchange and special-member
    // flags go on to order confirmation; goods out of stock are refused.
    @Test
    public void exchangeAndSpecialMemberVariants() {
        TestSupport.login(server, "13800000000");
        GoodsDetailsActivity exchange = open("L2001", true, true);
        assertEquals("30", text(exchange, R.id.tvQhPrice));
        assertEquals("立即兑换", text(exchange, R.id.tvBuy));
        Screens.tap(exchange, R.id.tvBuy);
        Intent order = Screens.opened(exchange);
        assertEquals("P2001", order.getStringExtra("productorderid"));
        // The defaults here are false, so both flags must be present and true, carried over from
        // the extras given to open.
        assertTrue(order.getBooleanExtra("isexchangegoods", false));
        assertTrue(order.getBooleanExtra("isspecialmembergoods", false));

        // The login at the start of this test still holds, so the refused buy shows as a toast
        // rather than opening the login screen.
        GoodsDetailsActivity soldOut = open("L1002", false, false);
        Screens.tap(soldOut, R.id.tvBuy);
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
    }
}
