/*
 * Each test starts with the app marked as not visible and then handles three pushes through
 * MyFirebaseMessagingService: buy 101, sell 102, and an update for 102. Tests open MainActivity
 * with or without an elo extra. They read rows from the ListView after idling the looper, and read
 * stored alert columns through Fixtures.row. Newest first means signal 102 is at position 0 and
 * 101 at position 1.
 */
package misalio.forexprecision;

import static misalio.forexprecision.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The signals list and statistics: rows drawn from the signals table, the alert bells, reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // The setup pushes are handled as for a hidden app, so they are stored without a list on
        // screen.
        MyApplication.activityPaused();
        push(BUY_101);
        push(SELL_102);
        // This update is what makes the row for 102 show CLOSED with -15 PIPS, and what keeps it
        // in the statistics list.
        push("3!102!-15!0!0");
    }

    private void open(String elo) {
        Intent intent = new Intent(app(), MainActivity.class);
        if (elo != null) {
            intent.putExtra("elo", elo);
        }
        // setup runs onResume, which marks the app visible and registers the reload receiver. The
        // test of a push while the list is shown depends on this.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private ListView list() {
        return activity.findViewById(R.id.signals_listview);
    }

    /** The row on screen at a position, after the list has laid out. */
    private View row(int position) {
        // Idling first lets a pending notifyDataSetChanged relay the list out before getChildAt
        // reads it.
        ShadowLooper.idleMainLooper();
        return list().getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int image(View row, int id) {
        // Icons are compared by the resource ID their drawable was created from.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void storedSignalsAppearNewestFirst() {
        open(null);

        assertEquals(2, list().getAdapter().getCount());
        View closedSell = row(0);
        assertEquals("usd/jpy", text(closedSell, R.id.chart_name));
        assertEquals("SELL NOW", text(closedSell, R.id.signal_irany));
        assertEquals("CLOSED", text(closedSell, R.id.data_status));
        assertEquals("-15 PIPS", text(closedSell, R.id.data_profit_in_pips));
        assertEquals("Loss", text(closedSell, R.id.text_profit));
        assertEquals(View.GONE, closedSell.findViewById(R.id.csengo_img_1).getVisibility());

        View activeBuy = row(1);
        assertEquals("eur/jpy", text(activeBuy, R.id.chart_name));
        assertEquals("BUY NOW", text(activeBuy, R.id.signal_irany));
        assertEquals("ACTIVE", text(activeBuy, R.id.data_status));
        assertEquals("1.0860", text(activeBuy, R.id.data_first_profit_stop));
        assertEquals("1.0800", text(activeBuy, R.id.data_first_stop_loss));
        assertEquals(View.VISIBLE, activeBuy.findViewById(R.id.csengo_img_1).getVisibility());
        assertEquals(R.drawable.ic_action_notifications, image(activeBuy, R.id.csengo_img_1));
        assertEquals(View.GONE, activeBuy.findViewById(R.id.data_max_reached_tp_level).getVisibility());
    }

    @Test
    public void bellTapTurnsTheAlertOnAndASecondTapOff() {
        open("0");

        // The first bell of signal 101 sets alert_one to 1 and turns the icon blue. The listener
        // then clears the pending signal ID.
        row(1).findViewById(R.id.csengo_img_1).performClick();
        assertEquals(R.drawable.ic_action_notifications_kek, image(row(1), R.id.csengo_img_1));
        assertEquals("1", Fixtures.row("SELECT alert_one FROM signals WHERE signal_id=?", "101")[0]);
        assertNull(MainActivity.click_data_from_adapter_signal_ID);

        // A tap on the tp_rec area toggles the same alert as the bell, back to 0.
        row(1).findViewById(R.id.tp_rec_linearlayout).performClick();
        assertEquals(R.drawable.ic_action_notifications, image(row(1), R.id.csengo_img_1));
        assertEquals("0", Fixtures.row("SELECT alert_one FROM signals WHERE signal_id=?", "101")[0]);

        // a plain row tap changes nothing
        list().performItemClick(row(1), 1, 1);
        assertEquals("0", Fixtures.row("SELECT alert_one FROM signals WHERE signal_id=?", "101")[0]);
    }

    @Test
    public void levelsAlreadyReachedIgnoreTapsAndHigherOnesStillToggle() {
        // An update that reaches level 2 arrives before the list opens. Level 2 then shows a check
        // instead of a bell and ignores taps, while level 3 still toggles its alert to 1.
        push("3!101!25!1!2");
        open("0");

        View row = row(1);
        assertEquals(View.GONE, row.findViewById(R.id.csengo_img_2).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.pipa_img_2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.pipa_img_3).getVisibility());
        assertEquals("2", text(row, R.id.data_max_reached_tp_level));

        row.findViewById(R.id.tp_med_linearlayout).performClick();
        row.findViewById(R.id.tp_hig_linearlayout).performClick();

        assertArrayEquals(new String[]{"0", "1"}, Fixtures.row("SELECT alert_two, alert_three FROM signals WHERE signal_id=?", "101"));
        assertEquals(R.drawable.ic_action_notifications_kek, image(row(1), R.id.csengo_img_3));
    }

    @Test
    public void statisticsListOnlyTheClosedSignals() {
        open("1");

        assertEquals(1, list().getAdapter().getCount());
        assertEquals("usd/jpy", text(row(0), R.id.chart_name));
    }

    @Test
    public void aSignalPushedWhileTheListIsShownAppearsInIt() {
        open("0");

        // The app is visible, so this push reaches the receiver and reloads the list. The new
        // signal has the highest ID, so it lands at position 0.
        push("2!104!gbp/jpy!H1!2026-12-17 09:00:00!190.10!190.20!190.30!190.40!189.80!1!1!0!0");

        assertEquals(3, list().getAdapter().getCount());
        assertEquals("gbp/jpy", text(row(0), R.id.chart_name));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        open("0");
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Each item is paired by index with the screen it should open. The chooser intent has no
        // component, so its action is compared instead.
        int[] items = {R.id.menu_2, R.id.menu_8, R.id.menu_9, R.id.menu_10, R.id.menu_11};
        String[] opened = {MainActivity.class.getName(), aktivity_app_vasarlas.class.getName(),
                aktivity_beallitasok.class.getName(), aktivity_segitseg.class.getName(), Intent.ACTION_CHOOSER};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(opened[i], started.getComponent() != null ? started.getComponent().getClassName() : started.getAction());
        }
        // About is shown through dialog_feedback, which MainActivity sets when it opens the
        // dialog.
        nav.getMenu().performIdentifierAction(R.id.menu_13, 0);
        assertTrue(activity.dialog_feedback.isShowing());
    }
}
