/*
 * Walks the purchase flow from the settings drawer into aktivity_app_vasarlas, with StoreBilling
 * set to answer paid or unpaid, then checks the paid-only alert switches on a newly built settings
 * screen. setUp runs AsyncTask work inline and pushes a buy, a sell and a stop-loss close, so
 * signal 101 stays active and signal 102 is closed before any switch is touched. After each test
 * the store's answer is set back to unpaid, so a paid test does not change the next one.
 */
package misalio.forexprecision;

import static misalio.forexprecision.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import billing.StoreBilling;

/** Buying the paid version from the drawer, and the automatic alerts that only it opens. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Reassigned within a test: first to the screen that opens the purchase, then to a fresh one
     * built after the store has answered.
     */
    private aktivity_beallitasok settings;

    @Before
    public void setUp() {
        // Makes background work started by the screens run on the calling thread, so its results
        // can be asserted without waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        push(BUY_101);
        push(SELL_102);
        // Closes signal 102 at the stop loss, leaving 101 as the only active signal, which the
        // alert assertions depend on.
        push("3!102!-15!0!0");
    }

    @After
    public void storeAnswersUnpaidAgain() {
        StoreBilling.answerPaid(false);
    }

    /** Opens Settings, then the purchase screen from its drawer, and taps buy. */
    private aktivity_app_vasarlas buyFromSettings() {
        settings = Robolectric.buildActivity(aktivity_beallitasok.class).setup().get();
        ((NavigationView) settings.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_8, 0);
        // The drawer item starts the purchase screen through an intent, so the test builds that
        // activity from the same intent.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(aktivity_app_vasarlas.class.getName(), opened.getComponent().getClassName());
        aktivity_app_vasarlas purchase = Robolectric.buildActivity(aktivity_app_vasarlas.class, opened).setup().get();
        // The store answers immediately, so the outcome can be checked as soon as the click
        // returns.
        purchase.findViewById(R.id.vasarlas_gomb).performClick();
        return purchase;
    }

    @Test
    public void unpaidAnswerLeavesTheFreeVersion() {
        aktivity_app_vasarlas purchase = buyFromSettings();

        // An unpaid answer shows a toast, keeps the purchase screen open and leaves pdd unset.
        assertEquals(purchase.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(purchase.isFinishing());
        assertEquals(-1, prefs().getInt("pdd", -1));

        settings = Robolectric.buildActivity(aktivity_beallitasok.class).setup().get();
        class_CustomSwitch recommended = settings.findViewById(R.id.setting_switch_10);
        long now = SystemClock.uptimeMillis();
        // Raw down and up events go through the switch's own touch handling, which answers a free
        // user with a toast and leaves the switch unchecked.
        recommended.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        recommended.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(settings.getString(R.string.option_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(recommended.isChecked());
    }

    @Test
    public void paidAnswerStoresThePaidVersionAndOpensTheAutomaticAlerts() {
        StoreBilling.answerPaid(true);
        aktivity_app_vasarlas purchase = buyFromSettings();

        assertEquals(1, prefs().getInt("pdd", -1));
        assertTrue(purchase.isFinishing());

        settings = Robolectric.buildActivity(aktivity_beallitasok.class).setup().get();
        // For a paid user, switching recommended-TP alerts on shows the custom progress dialog;
        // idling the main looper lets the update finish and dismiss it.
        settings.findViewById(R.id.setting_switch_10).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof class_CustomProgressDialog);
        ShadowLooper.idleMainLooper();

        assertEquals(1, prefs().getInt("auto_rec_tp", -1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // only the active signal gets the alert
        assertEquals("1", row("SELECT alert_one FROM signals WHERE signal_id=?", "101")[0]);
        assertEquals("0", row("SELECT alert_one FROM signals WHERE signal_id=?", "102")[0]);

        // Switching it off again resets alert_one on the active signal to 0.
        settings.findViewById(R.id.setting_switch_10).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0", row("SELECT alert_one FROM signals WHERE signal_id=?", "101")[0]);

        // the stop-loss switch stores only its preference
        settings.findViewById(R.id.setting_switch_13).performClick();
        assertEquals(1, prefs().getInt("auto_stop", -1));
        assertArrayEquals(new String[]{"0", "0", "0"}, row("SELECT alert_one, alert_two, alert_three FROM signals WHERE signal_id=?", "101"));
    }
}
