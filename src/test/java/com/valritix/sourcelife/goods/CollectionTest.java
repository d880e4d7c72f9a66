/*
 * Checks the favourites screen against the favourites stored on the test server for one logged-in
 * account, driving it through the Screens helper that starts the activity, waits for rows and
 * taps. Server state is read and changed under a lock on server.state(), both to compare removals
 * with what the server kept and to add favourites before the screen starts. One test lists, opens,
 * removes two and then the last favourite in edit mode; the other checks that a row unchecked
 * after select-all stays unchecked once rebound.
 */
package com.valritix.sourcelife.goods;

import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.GoodsCollectionActivity;
import com.valritix.sourcelife.activity.TbGoodsDetailsActivity;
import com.valritix.sourcelife.model.CollectionListInfo;
import com.valritix.sourcelife.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites list (GoodsCollectionActivity) of the seeded account against the server
 * stand-in: listing, opening one, removing some in edit mode, the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends ServerTest {
    private static final String PHONE = "13800000000";

    @Before
    public void setUp() {
        TestSupport.login(server, PHONE);
    }

    private List<String> favouritesOnServer() {
        List<String> ids = new ArrayList<>();
        // Locked because the server thread changes this list when deletions arrive.
        synchronized (server.state()) {
            for (State.Fav f : server.account(PHONE).favourites) ids.add(f.relId);
        }
        return ids;
    }

    // The three favourites kept on the server are listed, the one taken off the shelf marked as no
    // longer valid; a tap opens the goods; in edit mode two chosen ones are removed on the server
    // and vanish from the list; removing the last one leaves the empty state.
    @Test
    public void listsOpensAndRemovesFavourites() {
        GoodsCollectionActivity favourites = Screens.start(GoodsCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsCollectionActivity.class));
        Screens.waitForRows(favourites, 3);
        CollectionListInfo first = (CollectionListInfo) Screens.list(favourites).getData().get(0);
        // The three seeded favourites come in server order; the third has been taken off the shelf
        // and is the only one marked invalid.
        assertEquals("R1001", first.relId);
        assertEquals(View.GONE, Screens.row(favourites, 0).findViewById(R.id.tvLoseEfficacy).getVisibility());
        assertEquals(View.VISIBLE, Screens.row(favourites, 2).findViewById(R.id.tvLoseEfficacy).getVisibility());

        Screens.tapRow(favourites, 0);
        Intent details = Screens.opened(favourites);
        assertEquals(TbGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the favourite's targetId, not its relId.
        assertEquals(first.targetId, details.getStringExtra("goodsId"));

        // The action bar's right button enters edit mode, where a row tap selects instead of
        // opening.
        Screens.tap(favourites, R.id.tv_actionbar_right);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.rlBottomManage).getVisibility());
        Screens.tapRow(favourites, 0);
        Screens.tapRow(favourites, 2);
        Screens.tap(favourites, R.id.tvBottomDelete);
        // Deleting the first and third leaves one row, and edit mode closes on its own.
        Screens.waitForRows(favourites, 1);
        assertEquals("R1002", ((CollectionListInfo) Screens.list(favourites).getData().get(0)).relId);
        assertEquals(List.of("R1002"), favouritesOnServer());
        assertEquals(View.GONE, favourites.findViewById(R.id.rlBottomManage).getVisibility());

        Screens.tap(favourites, R.id.tv_actionbar_right);
        // The checkbox selects every row, here the single one left.
        Screens.tap(favourites, R.id.checkbox);
        Screens.tap(favourites, R.id.tvBottomDelete);
        // With nothing left, the load layout shows only its empty text.
        waitUntil(() -> TestSupport.shownTexts(favourites.findViewById(R.id.loadDataLayout)).equals(List.of("暂无数据")), 10000);
        assertEquals(List.of(), favouritesOnServer());
    }

    // With all chosen in edit mode, the first one unchecked and scrolled out of sight and back
    // stays unchecked: only the others are removed.
    @Test
    public void aFavouriteUncheckedAfterSelectAllStaysUncheckedWhenScrolledBack() {
        synchronized (server.state()) {
            // Adds ten favourites, R2011 to R2020, making 13 rows, enough that rows scroll out of
            // sight.
            for (int i = 11; i <= 20; i++) {
                State.Fav f = new State.Fav();
                f.relId = "R20" + i;
                f.goodsId = "1010" + i;
                f.source = "M";
                server.account(PHONE).favourites.add(f);
            }
        }
        GoodsCollectionActivity favourites = Screens.start(GoodsCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsCollectionActivity.class));
        Screens.waitForRows(favourites, 13);
        Screens.tap(favourites, R.id.tv_actionbar_right);
        Screens.tap(favourites, R.id.checkbox);
        // After select-all, tapping the first row unchecks it.
        Screens.tapRow(favourites, 0);
        // Asking for rows 1 to 12 and then row 0 again takes row 0 out of sight and rebinds it.
        for (int i = 1; i <= 12; i++) Screens.row(favourites, i);
        Screens.row(favourites, 0);
        Screens.tap(favourites, R.id.tvBottomDelete);
        // Waits only for any row to go, then the server must keep just the unchecked first
        // favourite.
        waitUntil(() -> Screens.list(favourites).getData().size() < 13, 10000);
        assertEquals(List.of("R1001"), favouritesOnServer());
    }
}
