/*
 * Runs the address book screens of a freshly logged-in account against the test server, starting
 * AddressUpdateActivity by hand from each intent that AddressListActivity starts for a result.
 * After each save or delete, the kept intent is handed back to the list as RESULT_OK, and the test
 * waits for the list to show the change. The final state is checked both on screen and in the
 * server's stored addresses.
 */
package com.valritix.sourcelife.order;

import static com.valritix.sourcelife.TestSupport.text;
import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.AddressListActivity;
import com.valritix.sourcelife.activity.AddressUpdateActivity;
import com.valritix.sourcelife.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The address book of a new user: adds two addresses (the second as default) with the region
 * picker, edits one and deletes the other after confirming, all through AddressListActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends ServerTest {
    private static final String PHONE = "13900000000";
    /**
     * The intent of the editor most recently opened, kept so its result can be delivered back to
     * the list.
     */
    private Intent lastIntent;

    @Before
    public void setUp() {
        // Every test runs as this account, logged in through TestSupport.
        TestSupport.login(server, PHONE);
    }

    @Test
    public void addTwoEditOneDeleteOne() {
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);

        // The three numbers are the province, city and area positions handed to
        // OrderUi.fillAddress.
        addAddress(list, "王五", "13700001111", 2, 1, 1, "科技园 8 号", false);
        addAddress(list, "赵六", "13700002222", 0, 0, 2, "朝阳路 1 号", true);
        // Both saves reach the list only after their results are delivered, so the count is
        // polled.
        waitUntil(() -> OrderUi.itemCount(rv) == 2, 10000);
        // the default one comes first and carries the flag
        assertEquals("赵六", text(OrderUi.item(rv, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, OrderUi.item(rv, 0).findViewById(R.id.tv_def_flag).getVisibility());
        assertEquals("广东省深圳市南山区科技园 8 号", text(OrderUi.item(rv, 1), R.id.tv_address));

        // edit the second one's name
        AddressUpdateActivity edit = openEditor(list, rv, 1);
        OrderUi.<TextView>find(edit, R.id.etName).setText("王小五");
        OrderUi.click(edit.findViewById(R.id.btnBottom));
        waitUntil(edit::isFinishing, 10000);
        // Robolectric does not pass results between activities by itself, so the editor's result
        // is delivered to the list by hand.
        Shadows.shadowOf(list).receiveResult(lastIntent, Activity.RESULT_OK, null);
        waitUntil(() -> "王小五".equals(text(OrderUi.item(rv, 1), R.id.tv_name)), 10000);

        // delete the first one: the toolbar's delete asks first
        AddressUpdateActivity del = openEditor(list, rv, 0);
        OrderUi.click(del.findViewById(R.id.tv_actionbar_right));
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_bottom_right);
        assertEquals("确定要删除此地址吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_dialog_content)).getText().toString());
        OrderUi.click(confirm);
        waitUntil(del::isFinishing, 10000);
        Shadows.shadowOf(list).receiveResult(lastIntent, Activity.RESULT_OK, null);
        waitUntil(() -> OrderUi.itemCount(rv) == 1, 10000);

        List<State.Address> stored = server.account(PHONE).addresses;
        assertEquals(1, stored.size());
        assertEquals("王小五", stored.get(0).linkMan);
        // The one left was saved without the default box checked. Yet after the default address is
        // deleted, it is stored with isDefault "1".
        assertEquals("1", stored.get(0).isDefault);
    }

    // The row that showed a deleted address, reused for one without its area, shows no address
    // rather than the deleted one.
    @Test
    public void aReusedRowShowsNoStaleAddress() {
        List<State.Address> book = server.account(PHONE).addresses;
        // The book is changed under the state's monitor. The second entry's area is emptied, so
        // its row has no address to show.
        synchronized (server.state()) {
            book.addAll(server.account("13800000000").addresses);
            book.get(1).area = "";
        }
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitUntil(() -> OrderUi.itemCount(rv) == 2, 10000);
        assertEquals("浙江省杭州市西湖区文三路 100 号 2 单元 301", text(OrderUi.item(rv, 0), R.id.tv_address));
        synchronized (server.state()) {
            // The first entry is removed on the server only, and the screen learns of it through
            // the refresh below.
            book.remove(0);
        }
        ((SmartRefreshLayout) list.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // One second of looper time lets autoRefresh run its animation and start the reload.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil(() -> OrderUi.itemCount(rv) == 1, 10000);
        assertEquals("李四", text(OrderUi.item(rv, 0), R.id.tv_name));
        // The remaining entry is now bound into the row at position 0, which showed the deleted
        // address. An empty tv_address shows nothing of it was left behind.
        assertEquals("", text(OrderUi.item(rv, 0), R.id.tv_address));
    }

    private AddressUpdateActivity openEditor(AddressListActivity list, RecyclerView rv, int position) {
        OrderUi.click(OrderUi.item(rv, position).findViewById(R.id.ll_ad_modi));
        // getNextStartedActivityForResult removes the request it returns, so each open reads the
        // intent of its own click.
        lastIntent = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddressUpdateActivity.class, lastIntent).setup().get();
    }

    /** Taps add on the list, fills the form as a user would, saves, and returns to the list. */
    private void addAddress(AddressListActivity list, String name, String phone, int province, int city, int area,
                            String detail, boolean asDefault) {
        OrderUi.click(list.findViewById(R.id.btnAddress));
        lastIntent = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        AddressUpdateActivity add = Robolectric.buildActivity(AddressUpdateActivity.class, lastIntent).setup().get();
        OrderUi.fillAddress(add, name, phone, province, city, area, detail);
        // the region, picked last, completes the form
        assertTrue(add.findViewById(R.id.btnBottom).isEnabled());
        if (asDefault) {
            add.findViewById(R.id.checkBox).performClick();
        }
        OrderUi.click(add.findViewById(R.id.btnBottom));
        waitUntil(add::isFinishing, 10000);
        Shadows.shadowOf(list).receiveResult(lastIntent, Activity.RESULT_OK, null);
    }
}
