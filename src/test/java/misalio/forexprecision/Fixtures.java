package misalio.forexprecision;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.messaging.RemoteMessage;

import billing.StoreBilling;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps: pushes as the host delivers them, the app's preferences and its signals table. */
final class Fixtures {

    // A buy on eur/jpy, active, 0 pips: fields 1 signal_id .. 13 max_reached_tp
    static final String BUY_101 = "2!101!eur/jpy!H1!2026-12-16 10:00:00!1.085!1.0860!1.0870!1.0880!1.0800!1!1!0!0";
    static final String SELL_102 = "2!102!usd/jpy!H4!2026-12-16 11:00:00!150.10!150.00!149.90!149.80!150.30!2!1!0!0";

    private Fixtures() {}

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("Prefsforexprcon", 0);
    }

    /** Buys the paid version on the purchase screen, with the store stand-in answering paid for this one call. */
    static void buyThePaidVersion() {
        StoreBilling.answerPaid(true);
        try {
            ActivityController<aktivity_app_vasarlas> purchase = Robolectric.buildActivity(aktivity_app_vasarlas.class).setup();
            purchase.get().findViewById(R.id.vasarlas_gomb).performClick();
            purchase.pause().stop().destroy();
        } finally {
            StoreBilling.answerPaid(false);
        }
    }

    static void push(String body) {
        RemoteMessage message = new RemoteMessage.Builder("x@fcm.googleapis.com").addData("body", body).build();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        ShadowLooper.idleMainLooper();
    }

    /** The first row's columns of a query, as text; null when there is no row. */
    static String[] row(String sql, String... args) {
        DatabaseAccess.initializeInstance(null);
        SQLiteDatabase db = DatabaseAccess.getInstance().openDatabase(app());
        try (Cursor c = db.rawQuery(sql, args)) {
            if (!c.moveToFirst()) {
                return null;
            }
            String[] values = new String[c.getColumnCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = c.getString(i);
            }
            return values;
        } finally {
            DatabaseAccess.getInstance().closeDatabase();
        }
    }

    static int count(String sql, String... args) {
        return Integer.parseInt(row("SELECT COUNT(*) FROM (" + sql + ")", args)[0]);
    }
}
