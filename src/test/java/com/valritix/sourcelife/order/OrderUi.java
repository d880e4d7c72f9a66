/*
 * Gathers the screen steps shared by the order tests: taps that drain the main looper, lookups by
 * id, type and shown text, RecyclerView row access after a forced layout, and turning WheelView
 * pickers. Everything runs on Robolectric's paused main looper, so click is the call that lets
 * posted work run. fillAddress combines the other helpers to complete the address form.
 */
package com.valritix.sourcelife.order;

import static com.valritix.sourcelife.TestSupport.waitUntil;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.TestSupport;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the order tests do on screens: tap, read, lay out lists, pick in the pickers. */
final class OrderUi {
    private OrderUi() {
    }

    /**
     * A tap as a user makes it: a moment after the last one (the app drops fast repeats).
     */
    static void click(View view) {
        // allowClicks and a one-second advance of the main looper put the tap past the app's
        // repeat window; the idle afterwards runs what the tap posted, so callers can check the
        // results right away.
        TestSupport.allowClicks();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(Activity activity, int id) {
        // The cast is unchecked: a wrong T fails with ClassCastException only where the caller
        // uses the view.
        return (T) activity.findViewById(id);
    }

    static int itemCount(RecyclerView rv) {
        // Returns zero while no adapter is set, so waits can poll before the list is bound.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row view at a position, after laying the list out. */
    static View item(RecyclerView rv, int position) {
        View root = rv.getRootView();
        // Robolectric does not lay views out by itself; measuring the whole window at 1080 × 1920
        // makes the RecyclerView bind the rows that fit, so a row beyond that height has no holder
        // and fails here.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position + " of " + itemCount(rv));
        }
        return holder.itemView;
    }

    /**
     * Walks depth-first with the root first, so results come in layout order, whether shown or
     * not.
     */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    static TextView withText(View root, String text) {
        for (TextView tv : all(root, TextView.class)) {
            // Hidden views are skipped, so matching text in a closed picker is not returned; the
            // first match in layout order wins.
            if (tv.isShown() && text.equals(tv.getText().toString())) {
                return tv;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Turns the shown wheels (left to right) to the given rows. */
    static void turnWheels(View root, int... rows) {
        List<WheelView> wheels = new ArrayList<>();
        for (WheelView w : all(root, WheelView.class)) {
            // Only shown wheels count, so the wheels of a hidden picker don't shift the indices.
            if (w.isShown()) {
                wheels.add(w);
            }
        }
        for (int i = 0; i < rows.length; i++) {
            // More rows than shown wheels fail with IndexOutOfBoundsException; fewer rows leave
            // the remaining wheels as they were.
            wheels.get(i).setCurrentItem(rows[i]);
        }
    }

    /** Fills AddressUpdateActivity's form, the region through its picker (rows in province.json). */
    static void fillAddress(Activity screen, String name, String phone, int province, int city, int area, String detail) {
        OrderUi.<TextView>find(screen, R.id.etName).setText(name);
        OrderUi.<TextView>find(screen, R.id.etPhone).setText(phone);
        OrderUi.<TextView>find(screen, R.id.et_ad_detail).setText(detail);
        View content = screen.findViewById(android.R.id.content);
        // the region file loads in the background; until then a tap only asks for it
        waitUntil(() -> {
            if (all(content, WheelView.class).isEmpty()) {
                screen.findViewById(R.id.llSelectAdContent).performClick();
            }
            return !all(content, WheelView.class).isEmpty();
        }, 10000);
        turnWheels(content, province, city, area);
        // "完成" closes the picker with the chosen region.
        click(withText(content, "完成"));
    }
}
