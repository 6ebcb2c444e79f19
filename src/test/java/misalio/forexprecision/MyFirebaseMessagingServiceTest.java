/*
 * Drives the push-message service through Fixtures.push, using message strings whose fields are
 * separated by '!'. Each test checks what a message kind leaves behind: rows in the signals and
 * newmsg tables, preference flags, posted notifications and local broadcasts. setUp marks the app
 * as paused and collects every intent sent with the "Shared_ResponseReceiver" action, so each test
 * starts in the background and can still read what an open screen would be told. Preferences set
 * before a push decide which pairs notify, which alert tiers are armed and which sound channel is
 * used. buyThePaidVersion unlocks the tier and stop-loss alerts that a free user does not get.
 */
package misalio.forexprecision;

import static misalio.forexprecision.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Push messages as the host delivers them: kinds 2, 3, 9, A and 8, and the notifications they post. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Holds the broadcast intents received since setUp, in arrival order; tests read either the
     * first entry or the last one.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        // Starts every test with no screen showing, so a selected pair's new signal is notified
        // rather than only broadcast; tests that need the foreground call activityResumed
        // themselves.
        MyApplication.activityPaused();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("Shared_ResponseReceiver"));
    }

    /**
     * Reads the posted notifications from Robolectric's shadow of the notification manager, in the
     * order they were posted.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Returns the body text of a notification; it throws if the notification carries no text
     * extra, which makes a missing body fail the test.
     */
    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void newSignalIsStoredOnceAndNotifiedInTheBackgroundForASelectedPair() {
        // Selects only eur/jpy, the pair of BUY_101, so the notification comes from that single
        // pair setting.
        prefs().edit().putInt("fxprec_eurjpy_sg", 1).apply();

        push(BUY_101);
        // A second delivery of the same signal id must add neither a row nor a second
        // notification.
        push(BUY_101);

        assertEquals(1, count("SELECT * FROM signals WHERE signal_id=?", "101"));
        // Columns come back as strings, so numeric values are compared as text such as "1.085" and
        // "0".
        String[] row = row("SELECT chart_name, entry, irany, status, profit, max_reached_tp, alert_one FROM signals");
        assertArrayEquals(new String[]{"eur/jpy", "1.085", "1", "1", "0", "0", "0"}, row);
        assertEquals(1, notifications().size());
        // eur/jpy prices are padded to 7 characters in the text
        assertEquals("BUY Signal on EUR/JPY ENTRY: 1.08500 MIN TP: 1.08600 SL: 1.08000", text(notifications().get(0)));
        // In the background, a new signal for a selected pair produces the notification and no
        // broadcast.
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void newSignalOfAPairNotSelectedIsOnlyBroadcast() {
        // No pair preference is set, so this usd/jpy signal is not notified.
        push(SELL_102);

        assertTrue(notifications().isEmpty());
        assertEquals(1, broadcasts.size());
        // A new signal broadcasts 2 in omsg_0; main_1 is 0 here and 1 in the next test, where the
        // pair is selected.
        assertEquals(2, broadcasts.get(0).getIntExtra("omsg_0", 0));
        assertEquals(0, broadcasts.get(0).getIntExtra("main_1", -1));
    }

    @Test
    public void newSignalInTheForegroundIsBroadcastNotNotified() {
        // fxprec_all_sg selects every pair; the resumed state then turns what would be a
        // notification into a broadcast only.
        prefs().edit().putInt("fxprec_all_sg", 1).apply();
        MyApplication.activityResumed();

        push(BUY_101);

        assertTrue(notifications().isEmpty());
        assertEquals(2, broadcasts.get(0).getIntExtra("omsg_0", 0));
        assertEquals(1, broadcasts.get(0).getIntExtra("main_1", 0));
    }

    @Test
    public void updateReachingAnAlertedTpLevelMarksTheTierAndNotifiesAPaidUser() {
        // Tier alerts are stored only for a paid user, as the free-version test below shows.
        buyThePaidVersion();
        prefs().edit().putInt("auto_rec_tp", 1).putInt("fxprec_all_sg", 1).apply();
        // With auto_rec_tp on, the new signal is stored with alert_one at 1.
        push(BUY_101);
        assertEquals("1", row("SELECT alert_one FROM signals")[0]);

        // After signal id 101 come profit 12 and two more fields; the row ends with profit 12,
        // status 1, max_reached_tp 1, ertesites 1, and alert_one raised from 1 to 2.
        push("3!101!12!1!1");

        assertArrayEquals(new String[]{"12", "1", "1", "1", "2"}, row("SELECT profit, status, max_reached_tp, ertesites, alert_one FROM signals"));
        Notification alert = notifications().get(0);
        assertEquals("EUR/JPY signal has reached the Recommended TP Level!", text(alert));
        // Tier alerts post on their own channel, separate from the new-signal one.
        assertEquals("forexprecision-default_alert", alert.getChannelId());
        // new_sig_siker is set to 1 together with the alert notification.
        assertEquals(1, prefs().getInt("new_sig_siker", -1));

        // in the foreground the same update only tells the open screen (15)
        MyApplication.activityResumed();
        prefs().edit().putInt("auto_medc_tp", 1).apply();
        // Signal 103 arrives with both auto_rec_tp and auto_medc_tp on, so after its update two
        // tier columns hold values: alert_one 3 and alert_two 2.
        push("2!103!eur/jpy!H1!2026-12-16 12:00:00!1.0850!1.0860!1.0870!1.0880!1.0800!1!1!0!0");
        push("3!103!25!1!2");
        assertArrayEquals(new String[]{"3", "2"}, row("SELECT alert_one, alert_two FROM signals WHERE signal_id=?", "103"));
        // Only the last broadcast is checked, because the push of signal 103 itself broadcast as
        // well.
        assertEquals(15, broadcasts.get(broadcasts.size() - 1).getIntExtra("omsg_0", 0));
    }

    @Test
    public void updateWithoutPaidVersionStoresButAlertsNothing() {
        // Uses the same alert preferences as the paid case, but buyThePaidVersion is never called.
        prefs().edit().putInt("auto_rec_tp", 1).putInt("fxprec_all_sg", 1).apply();
        push(BUY_101);
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // The update is still stored (profit becomes 12), but alert_one stays 0 and nothing is
        // posted.
        push("3!101!12!1!1");

        assertArrayEquals(new String[]{"12", "0"}, row("SELECT profit, alert_one FROM signals"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void closingAtAStopLossMarksTheRowAndWarnsAPaidUser() {
        buyThePaidVersion();
        // No pair is selected, so the only notification this test can see is the stop-loss warning
        // that auto_stop enables.
        prefs().edit().putInt("auto_stop", 1).apply();
        push(SELL_102);

        // A profit of -15 followed by two zero fields closes the row, leaving status 0 and
        // extra_text "S".
        push("3!102!-15!0!0");

        assertArrayEquals(new String[]{"-15", "0", "S"}, row("SELECT profit, status, extra_text FROM signals"));
        assertEquals("USD/JPY signal has reached the StopLoss Level!", text(notifications().get(0)));
        assertEquals(1, prefs().getInt("new_sig_stop", -1));
        // The closing update's broadcast is the last one and carries 5 in omsg_0.
        assertEquals(5, broadcasts.get(broadcasts.size() - 1).getIntExtra("omsg_0", 0));
    }

    @Test
    public void plainMessageIsStoredAndNotified() {
        // After kind 9 come a link, the notification text and the message body; the body and link
        // go into newmsg with showed at 0.
        push("9!https://page.example/news!New analysis is out!Read the weekly outlook");

        assertArrayEquals(new String[]{"Read the weekly outlook", "https://page.example/news", "0"}, row("SELECT uzenet, website, showed FROM newmsg"));
        assertEquals("New analysis is out", text(notifications().get(0)));
        assertEquals(1, prefs().getInt("new_uz", -1));
        // This kind broadcasts 81 in omsg_0 even in the background.
        assertEquals(81, broadcasts.get(0).getIntExtra("omsg_0", 0));
    }

    @Test
    public void updateRequiredMessageSetsTheFlagAndNotifies() {
        // Kind A has no further fields; it stores upd_req as the string "1", not an int.
        push("A");

        assertEquals("1", prefs().getString("upd_req", null));
        assertEquals(app().getString(R.string.please_update_app), text(notifications().get(0)));
    }

    @Test
    public void testMessageIsDroppedOutsideTestMode() {
        // Without test_mod, a kind 8 message leaves test_uz unset and posts nothing.
        push("8!x!Test message!y");
        assertEquals(-1, prefs().getInt("test_uz", -1));
        assertTrue(notifications().isEmpty());

        // Once test_mod is 1, the same message is notified, test_uz becomes 1 and 84 is broadcast.
        prefs().edit().putInt("test_mod", 1).apply();
        push("8!x!Test message!y");
        assertEquals(1, prefs().getInt("test_uz", -1));
        assertEquals("Test message", text(notifications().get(0)));
        assertEquals(84, broadcasts.get(0).getIntExtra("omsg_0", 0));
    }

    @Test
    public void notificationTakesTheChosenSoundChannelAndIcon() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // fxprec_hng 2 selects the loud channel with the octobre sound, and dev_dpi 320 selects
        // the white 48 icon.
        prefs().edit().putInt("fxprec_all_sg", 1).putInt("fxprec_hng", 2).putInt("dev_dpi", 320).apply();

        push(BUY_101);

        Notification n = notifications().get(0);
        assertEquals("forexprecision-loud", n.getChannelId());
        assertEquals(R.drawable.notification_ikon_white48, n.getSmallIcon().getResId());
        assertEquals("android.resource://misalio.forexprecision/" + R.raw.octobre, manager.getNotificationChannel("forexprecision-loud").getSound().toString());
        // Building the loud channel also leaves the default channel registered.
        assertNotNull(manager.getNotificationChannel("forexprecision-default"));

        // sound notifications switched off in the settings: no notification at all
        manager.cancelAll();
        // sound_noti 0 suppresses the notification entirely, even with every pair selected.
        prefs().edit().putInt("sound_noti", 0).apply();
        push(SELL_102);
        assertTrue(notifications().isEmpty());
    }
}
