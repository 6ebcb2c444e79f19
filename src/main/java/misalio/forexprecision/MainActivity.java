/*
 * Loads rows of the signals table into signals_arraylist through DatabaseAccess and draws them
 * with adapter_signals. onCreate reads the elo extra before the first Load_Signals, so the query
 * stays the same for the life of this screen. A local broadcast reloads the list, but only while
 * the screen is resumed, because the receiver is added in onResume and removed in onPause. A bell
 * tap runs through the static click fields: the adapter fills them, and the item-click listener
 * writes the chosen alert column, updates the in-memory signal and clears the ID. The drawer
 * starts other screens, or this one again with a new elo.
 */
package misalio.forexprecision;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

/**
 * The signals list, newest first; with the extra elo "1" the statistics, which list only the
 * closed signals. A bell tap in adapter_signals fills the click_data_from_adapter_* fields and
 * calls performItemClick, which the list's OnItemClickListener completes.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * alert_level must be 1, 2 or 3 when the listener runs, because it indexes alert_columns as
     * level minus one. alert_set is the value written, and position is the index into
     * signals_arraylist.
     */
    public static int click_data_from_adapter_position = 0;
    public static int click_data_from_adapter_alert_set = 0;
    public static int click_data_from_adapter_alert_level = 0;
    /**
     * null means no bell tap is pending. The listener resets it after each tap it handles, so a
     * later plain row tap does nothing.
     */
    public static String click_data_from_adapter_signal_ID = null;

    Context mContext;
    SQLiteDatabase db;
    private static SQLiteOpenHelper mDatabaseHelper;

    final ArrayList<class_signal> signals_arraylist = new ArrayList<>();
    adapter_signals signals_Adapter = null;
    /**
     * "0" lists every signal and "1" lists only rows with status 0. The extra is read only once,
     * in onCreate.
     */
    String elo = "0";
    AlertDialog dialog_feedback = null;

    // The messaging service sends "Shared_ResponseReceiver" for new and updated signals.
    private final BroadcastReceiver mResponseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Load_Signals();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // setStatusBarColor exists only from API 21, hence the check.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint the status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        mContext = this;
        MyApplication.activityResumed();
        // This must run before any getInstance call in this class, which otherwise throws
        // IllegalStateException.
        DatabaseAccess.initializeInstance(mDatabaseHelper);

        NavigationView navigationView = findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        navigationView.getBackground().setColorFilter(0xB0000000, PorterDuff.Mode.MULTIPLY);
        header.getBackground().setColorFilter(0x90000000, PorterDuff.Mode.MULTIPLY);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // A transparent scrim leaves the content behind the open drawer undimmed.
        drawer.setScrimColor(Color.TRANSPARENT);

        // Without the extra, elo stays "0", as when SplashScreen starts this screen.
        if (getIntent().getStringExtra("elo") != null) {
            elo = getIntent().getStringExtra("elo");
        }

        ListView signals_listview = findViewById(R.id.signals_listview);
        signals_Adapter = new adapter_signals(this, signals_arraylist, getResources().getDisplayMetrics().widthPixels);
        signals_listview.setAdapter(signals_Adapter);
        signals_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain row tap reaches here too, with no signal ID set by a bell.
                if (click_data_from_adapter_signal_ID == null) {
                    return;
                }
                // Only the column name is built into the SQL, and it comes from this fixed array;
                // the values are bound. Example: a tap on the second bell gives level 2 and index
                // 1, so the statement is UPDATE signals SET alert_two=? WHERE signal_id=?.
                String[] alert_columns = {"alert_one", "alert_two", "alert_three"};
                db = DatabaseAccess.getInstance().openDatabase(mContext);
                db.execSQL("UPDATE signals SET " + alert_columns[click_data_from_adapter_alert_level - 1] + "=? WHERE signal_id=?",
                        new Object[]{click_data_from_adapter_alert_set, click_data_from_adapter_signal_ID});
                DatabaseAccess.getInstance().closeDatabase();

                // The adapter draws this same list object, so changing the signal here updates the
                // row without reloading the table.
                class_signal signal = signals_arraylist.get(click_data_from_adapter_position);
                // Level 3, and any value other than 1 or 2, takes the else branch and sets alert
                // three.
                if (click_data_from_adapter_alert_level == 1) {
                    signal.set_alert_one_ON(click_data_from_adapter_alert_set);
                } else if (click_data_from_adapter_alert_level == 2) {
                    signal.set_alert_two_ON(click_data_from_adapter_alert_set);
                } else {
                    signal.set_alert_three_ON(click_data_from_adapter_alert_set);
                }
                signals_Adapter.notifyDataSetChanged();
                // Clearing the ID last makes the next item click a plain one unless a bell fills
                // the fields again.
                click_data_from_adapter_signal_ID = null;
            }
        });

        Load_Signals();
    }

    /**
     * Reads the signals table, newest first, into the list the adapter draws.
     */
    public void Load_Signals() {
        db = DatabaseAccess.getInstance().openDatabase(mContext);
        // IF NOT EXISTS lets the query below run on a first start, before any signal has been
        // stored. The column order here fixes the cursor indexes used below: ID is 0, signal_id is
        // 1, and so on up to alert_three at 19.
        db.execSQL("CREATE TABLE IF NOT EXISTS signals (ID INTEGER PRIMARY KEY,signal_id VARCHAR,chart_name VARCHAR,chart_timerange VARCHAR,Datum Date,entry VARCHAR,profit_stop VARCHAR,profit_stop_2 VARCHAR,profit_stop_3 VARCHAR,stop_loss VARCHAR,irany INTEGER,status INTEGER,profit INTEGER,ertesites INTEGER,max_reached_tp VARCHAR,extra_int INTEGER,extra_text VARCHAR,alert_one INTEGER,alert_two INTEGER,alert_three INTEGER);");
        Cursor cursor;
        // An INTEGER PRIMARY KEY column takes a larger value for each later insert by default, so
        // ID DESC lists the newest signal first.
        if (elo.equals("1")) {
            cursor = db.rawQuery("SELECT * FROM signals WHERE status=? ORDER BY ID DESC", new String[]{"0"});
        } else {
            cursor = db.rawQuery("SELECT * FROM signals ORDER BY ID DESC", null);
        }
        // The list is refilled in place because the adapter keeps a reference to it; a new list
        // would not be drawn.
        signals_arraylist.clear();
        while (cursor.moveToNext()) {
            // class_signal takes its arguments in its own order; the column numbers are those of
            // the CREATE TABLE above.
            signals_arraylist.add(new class_signal(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(5), cursor.getString(6), cursor.getString(9),
                    cursor.getInt(12), cursor.getInt(11), cursor.getString(4),
                    cursor.getInt(13), cursor.getInt(10), cursor.getString(16), cursor.getInt(15),
                    cursor.getString(7), cursor.getString(8), cursor.getString(14),
                    cursor.getInt(17), cursor.getInt(18), cursor.getInt(19)));
        }
        // The cursor is closed before closeDatabase. Each openDatabase here is paired with exactly
        // one closeDatabase, so the shared counter drops back and the connection closes when no
        // other caller holds it.
        cursor.close();
        DatabaseAccess.getInstance().closeDatabase();
        signals_Adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
        // The registration matches the visible flag set just above, which the messaging service
        // reads to decide on a broadcast instead of a notification.
        LocalBroadcastManager.getInstance(this).registerReceiver(mResponseReceiver, new IntentFilter("Shared_ResponseReceiver"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mResponseReceiver);
        MyApplication.activityPaused();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both items restart this activity with a fixed elo. CLEAR_TOP removes any screens above
        // an existing MainActivity in the task.
        if (id == R.id.menu_1 || id == R.id.menu_2) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("elo", id == R.id.menu_1 ? "0" : "1");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.menu_8) {
            startActivity(new Intent(getApplicationContext(), aktivity_app_vasarlas.class));
        } else if (id == R.id.menu_9) {
            startActivity(new Intent(getApplicationContext(), aktivity_beallitasok.class));
        } else if (id == R.id.menu_10) {
            startActivity(new Intent(getApplicationContext(), aktivity_segitseg.class));
        } else if (id == R.id.menu_11) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Forex Precision");
            // The shared text ends with the store page address built from this app's package name.
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.megosztas_szoveg) + "http://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(share, getString(R.string.share_szo)));
        } else if (id == R.id.menu_13) {
            Show_About();
        }
        // The drawer closes without animation after every item, including IDs matched by no
        // branch, and returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START, false);
        return true;
    }

    public void Show_About() {
        // A non-null dialog_feedback means About is already showing, so a second tap does not
        // stack another dialog. The close view sets the field back to null so About can open
        // again.
        if (dialog_feedback == null) {
            View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_about, null);
            TextView terms = dialogLayout.findViewById(R.id.terms);
            TextView privacy = dialogLayout.findViewById(R.id.privacy);
            ((TextView) dialogLayout.findViewById(R.id.verzio)).setText("Version 1.8");
            terms.setPaintFlags(terms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            privacy.setPaintFlags(privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            dialogLayout.findViewById(R.id.megosztas_bezaras).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (dialog_feedback != null) {
                        dialog_feedback.cancel();
                        dialog_feedback = null;
                    }
                }
            });
            terms.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/app/privacy_txm.html")));
                }
            });
            privacy.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/app/adatvedelem_txm.html")));
                }
            });
            dialog_feedback = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK).setView(dialogLayout).create();
            dialog_feedback.show();
            // Because the dialog is not cancelable, back and outside taps do not close it; only
            // the close view does, and that view also resets the field.
            dialog_feedback.setCancelable(false);
        }
    }
}
