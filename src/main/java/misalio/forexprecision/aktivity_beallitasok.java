/*
 * Builds the settings screen: it loads saved choices from one SharedPreferences file into
 * switches, tick images and panels, then writes each later tap back to the same keys. Settings are
 * stored as ints, where -1 means unset. Four expandable panels behave as an accordion, with
 * booleans tracking which one is open and an arrow icon showing the state. Tapping a sound row
 * saves the choice and plays a preview. Three of the alert switches also start a background task
 * that copies the new on/off value into a column of every row with status 1 in the local signals
 * table. A side drawer routes to other screens, a share chooser or a one-at-a-time About dialog.
 */
package misalio.forexprecision;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Activity that also serves as the navigation drawer's item listener, so drawer taps arrive in
 * onNavigationItemSelected below.
 */
public class aktivity_beallitasok extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set to this in onCreate; the listeners and the background task use it to reach preferences,
     * resources and the database.
     */
    Context mContext;

    /**
     * Text sizes in sp, filled at the end of onCreate by dividing pixel dimensions by the scaled
     * density; they keep 0 until then.
     */
    float roundview_textsize = 0;
    float kategoria_Textsize = 0;
    float tablazat_focim_Textsize = 0;
    float tablazat_Textsize = 0;
    float kicsi_Textsize = 0;
    /**
     * Raw pixel size read from a dimension resource, stored without any conversion to sp.
     */
    int betu_meret = 0;

    /**
     * Every key below lives in this one preferences file, opened with mode 0 (private) each time
     * it is read.
     */
    private static final String PREFS_NAME = "Prefsforexprcon";
    /**
     * Chosen notification sound: 1 or 2 once a row is tapped; -1 (absent) is shown as choice 1.
     */
    private static final String PREF_HANGJELZES = "fxprec_hng";
    private static final String PREF_HANGJELZES_ALERT = "fxprec_hng_alert";
    /**
     * Master sound switch: 1 on, 0 off; absent (-1) is treated as on.
     */
    private static final String PREF_SETTING_SOUND_NOTIFICATION = "sound_noti";
    /**
     * Alert switch states stored as 1 (on) or 0 (off); anything else, including absent, loads as
     * off.
     */
    private static final String PREF_AUTOMATIC_RECOMMENDED_TP_ALERT = "auto_rec_tp";
    private static final String PREF_AUTOMATIC_MEDIUM_TP_ALERT = "auto_medc_tp";
    private static final String PREF_AUTOMATIC_HIGH_TP_ALERT = "auto_hig_tp";
    private static final String PREF_AUTOMATIC_STOPLOSS_ALERT = "auto_stop";
    /**
     * Anything other than -1 here unlocks the four alert switches; -1 or absent keeps them locked
     * behind a toast.
     */
    private static final String PREF_PAID_VERSION = "pdd";

    /**
     * Per-pair selection flags: 1 means the pair is ticked, -1 means not ticked;
     * Set_Signal_Notification flips them between these two values.
     */
    private static final String PREF_RECEIVE_AUDJPY_SIGNAL = "fxprec_audjpy_sg";
    private static final String PREF_RECEIVE_AUDUSD_SIGNAL = "fxprec_audusd_sg";
    private static final String PREF_RECEIVE_EURCHF_SIGNAL = "fxprec_eurchf_sg";
    private static final String PREF_RECEIVE_EURJPY_SIGNAL = "fxprec_eurjpy_sg";
    private static final String PREF_RECEIVE_GBPJPY_SIGNAL = "fxprec_gbpjpy_sg";
    private static final String PREF_RECEIVE_NZDUSD_SIGNAL = "fxprec_nzdusd_sg";
    private static final String PREF_RECEIVE_USDCAD_SIGNAL = "fxprec_usdcad_sg";
    private static final String PREF_RECEIVE_USDCHF_SIGNAL = "fxprec_usdchf_sg";
    private static final String PREF_RECEIVE_USDJPY_SIGNAL = "fxprec_usdjpy_sg";
    /**
     * When 1, the "all" row is ticked, and every per-pair flag is kept at -1 so the two kinds of
     * selection never coexist.
     */
    private static final String PREF_RECEIVE_ALL_SIGNAL = "fxprec_all_sg";

    /**
     * The About dialog currently on screen, or null; Show_About only builds a new one while this
     * is null.
     */
    AlertDialog dialog_feedback = null;

    /**
     * Open state of the four accordion panels; each expand handler closes every other open panel
     * before toggling its own.
     */
    boolean hangjelzes_tablazat_open = false;
    boolean whatsup_tablazat_open = false;
    boolean chart_tablazat_open = false;
    boolean alert_hangjelzes_tablazat_open = false;
    /**
     * Set by the background task when it opens the database; shared with the activity only through
     * this field.
     */
    SQLiteDatabase db;
    /**
     * Static helper passed to DatabaseAccess.initializeInstance during onCreate.
     */
    private static SQLiteOpenHelper mDatabaseHelper;

    /**
     * Wires the whole screen in one pass: window and drawer styling, loading stored values into
     * views, then registering the listeners that write changes back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_aktivity_beallitasok);

        // setStatusBarColor exists only from API 21, and the system-bar-backgrounds flag must be
        // set for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        mContext = this;
        // Paired with activityPaused in onPause; called here as well as in onResume.
        MyApplication.activityResumed();
        DatabaseAccess.initializeInstance(mDatabaseHelper); // database access initialization
        // This activity receives the drawer's item selections, so its own onNavigationItemSelected
        // runs for every menu tap.
        NavigationView navigationView = findViewById(R.id.nav_view);

        View hView = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);
        // icons not in color
        navigationView.getBackground();
        // A null tint list leaves each menu icon drawn in its drawable's own colours.
        navigationView.setItemIconTintList(null);
        // Drawer body and header are each tinted by a multiply filter with semi-transparent black;
        // the two use different alpha bytes (0xb0 and 0x90).
        navigationView.getBackground().setColorFilter(0xb0000000, PorterDuff.Mode.MULTIPLY);  //0x80000000 = 50%
        hView.getBackground().setColorFilter(0x90000000, PorterDuff.Mode.MULTIPLY);  //0x80000000 = 50%
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // A transparent scrim leaves the content behind an open drawer undimmed.
        drawer.setScrimColor(Color.TRANSPARENT);


        // ------------------------------------------------- PREFERENCE ----- SETTINGS ----------------------------------------------------------------------------------------------------------------------------------
        final SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, 0);

        // The -1 default lets later checks tell "never saved" apart from a saved 0 or 1.
        int sound_noti = prefs.getInt(PREF_SETTING_SOUND_NOTIFICATION, -1);
        int recommended_alert = prefs.getInt(PREF_AUTOMATIC_RECOMMENDED_TP_ALERT, -1);
        int medium_alert = prefs.getInt(PREF_AUTOMATIC_MEDIUM_TP_ALERT, -1);
        int high_alert = prefs.getInt(PREF_AUTOMATIC_HIGH_TP_ALERT, -1);
        int stop_loss_alert = prefs.getInt(PREF_AUTOMATIC_STOPLOSS_ALERT, -1);

        // Switch 1 is the master sound toggle; 10, 11, 12 and 13 hold the recommended, medium and
        // high take-profit alerts and the stop-loss alert.
        final class_CustomSwitch mySwitch = findViewById(R.id.setting_switch_1);
        final class_CustomSwitch mySwitch10 = findViewById(R.id.setting_switch_10);
        final class_CustomSwitch mySwitch11 = findViewById(R.id.setting_switch_11);
        final class_CustomSwitch mySwitch12 = findViewById(R.id.setting_switch_12);
        final class_CustomSwitch mySwitch13 = findViewById(R.id.setting_switch_13);

        // Header icons that open and close the sound, alert sound, chart and phone panels; their
        // right-hand arrow is swapped between up (closed) and down (open).
        final TextView ikon_expand = findViewById(R.id.ikon_expand);
        final TextView ikon_expand_alert = findViewById(R.id.ikon_expand_alert);
        final TextView ikon_expand_5 = findViewById(R.id.ikon_expand_5);
        final TextView ikon_expand_whatsup = findViewById(R.id.ikon_expand_whatsup);
        final LinearLayout table_chart = findViewById(R.id.chart_tablazat);

        final LinearLayout hangjelzes_tablazat = findViewById(R.id.hangjelzes_tablazat);
        final LinearLayout hangjelzes_tablazat_alert = findViewById(R.id.hangjelzes_tablazat_alert);


        // Row that opens the advertising consent screen.
        RelativeLayout hirdetesi_beallitasok = findViewById(R.id.hirdetesi_beallitasok);

        final LinearLayout hangjelzes_1 = findViewById(R.id.hangjelzes_1);
        final LinearLayout hangjelzes_2 = findViewById(R.id.hangjelzes_2);
        final ImageView hangjelzes_img_1_alert = findViewById(R.id.hangjelzes_1_img_alert);
        final ImageView hangjelzes_img_2_alert = findViewById(R.id.hangjelzes_2_img_alert);
        LinearLayout hangjelzes_1_alert = findViewById(R.id.hangjelzes_1_alert);
        LinearLayout hangjelzes_2_alert = findViewById(R.id.hangjelzes_2_alert);
        // Row 0 is the "all pairs" choice; rows 1 to 9 each map to one pair key, in the order the
        // keys are read below.
        final LinearLayout chartjelzes_0 = findViewById(R.id.chartjelzes_0);
        final LinearLayout chartjelzes_1 = findViewById(R.id.chartjelzes_1);
        final LinearLayout chartjelzes_2 = findViewById(R.id.chartjelzes_2);
        final LinearLayout chartjelzes_3 = findViewById(R.id.chartjelzes_3);
        final LinearLayout chartjelzes_4 = findViewById(R.id.chartjelzes_4);
        final LinearLayout chartjelzes_5 = findViewById(R.id.chartjelzes_5);
        final LinearLayout chartjelzes_6 = findViewById(R.id.chartjelzes_6);
        final LinearLayout chartjelzes_7 = findViewById(R.id.chartjelzes_7);
        final LinearLayout chartjelzes_8 = findViewById(R.id.chartjelzes_8);
        final LinearLayout chartjelzes_9 = findViewById(R.id.chartjelzes_9);

        final ImageView hangjelzes_img_1 = findViewById(R.id.hangjelzes_1_img);
        final ImageView hangjelzes_img_2 = findViewById(R.id.hangjelzes_2_img);

        final ImageView chartjelzes_img_1 = findViewById(R.id.chartjelzes_1_img);
        final ImageView chartjelzes_img_2 = findViewById(R.id.chartjelzes_2_img);
        final ImageView chartjelzes_img_3 = findViewById(R.id.chartjelzes_3_img);
        final ImageView chartjelzes_img_4 = findViewById(R.id.chartjelzes_4_img);
        final ImageView chartjelzes_img_5 = findViewById(R.id.chartjelzes_5_img);
        final ImageView chartjelzes_img_6 = findViewById(R.id.chartjelzes_6_img);
        final ImageView chartjelzes_img_7 = findViewById(R.id.chartjelzes_7_img);
        final ImageView chartjelzes_img_8 = findViewById(R.id.chartjelzes_8_img);
        final ImageView chartjelzes_img_9 = findViewById(R.id.chartjelzes_9_img);

        // Per-pair flags; only a stored 1 shows that pair's tick, so 0 or absent both load
        // unticked.
        int audjpy = prefs.getInt(PREF_RECEIVE_AUDJPY_SIGNAL, -1);
        int audusd = prefs.getInt(PREF_RECEIVE_AUDUSD_SIGNAL, -1);
        int eurchf = prefs.getInt(PREF_RECEIVE_EURCHF_SIGNAL, -1);
        int eurjpy = prefs.getInt(PREF_RECEIVE_EURJPY_SIGNAL, -1);
        int gbpjpy = prefs.getInt(PREF_RECEIVE_GBPJPY_SIGNAL, -1);
        int nzdusd = prefs.getInt(PREF_RECEIVE_NZDUSD_SIGNAL, -1);
        int usdcad = prefs.getInt(PREF_RECEIVE_USDCAD_SIGNAL, -1);
        int usdchf = prefs.getInt(PREF_RECEIVE_USDCHF_SIGNAL, -1);
        int usdjpy = prefs.getInt(PREF_RECEIVE_USDJPY_SIGNAL, -1);
        int all = prefs.getInt(PREF_RECEIVE_ALL_SIGNAL, -1);


        // With "all" saved as 1, the tick images ignore the per-pair values read above and show
        // only the "all" tick.
        if (all == 1) {
            // Each key is written with its own editor and apply(); values are written back to -1
            // so leftover single-pair ticks cannot reappear later.
            prefs.edit().putInt(PREF_RECEIVE_AUDJPY_SIGNAL, -1).apply();
            prefs.edit().putInt(PREF_RECEIVE_AUDUSD_SIGNAL, -1).apply();
            prefs.edit().putInt(PREF_RECEIVE_EURCHF_SIGNAL, -1).apply();
            prefs.edit().putInt(PREF_RECEIVE_EURJPY_SIGNAL, -1).apply();
            prefs.edit().putInt(PREF_RECEIVE_GBPJPY_SIGNAL, -1).apply();
            prefs.edit().putInt(PREF_RECEIVE_NZDUSD_SIGNAL, -1).apply();
            prefs.edit().putInt(PREF_RECEIVE_USDCAD_SIGNAL, -1).apply();
            prefs.edit().putInt(PREF_RECEIVE_USDCHF_SIGNAL, -1).apply();
            prefs.edit().putInt(PREF_RECEIVE_USDJPY_SIGNAL, -1).apply();

            // The "all" tick is looked up by id here and again in each handler that changes it,
            // since it is not kept in a local.
            ImageView chart_img_0 = findViewById(R.id.chartjelzes_0_img);
            chart_img_0.setVisibility(View.VISIBLE);
            chartjelzes_img_1.setVisibility(View.INVISIBLE);
            chartjelzes_img_2.setVisibility(View.INVISIBLE);
            chartjelzes_img_3.setVisibility(View.INVISIBLE);
            chartjelzes_img_4.setVisibility(View.INVISIBLE);
            chartjelzes_img_5.setVisibility(View.INVISIBLE);
            chartjelzes_img_6.setVisibility(View.INVISIBLE);
            chartjelzes_img_7.setVisibility(View.INVISIBLE);
            chartjelzes_img_8.setVisibility(View.INVISIBLE);
            chartjelzes_img_9.setVisibility(View.INVISIBLE);

        } else {

            // "All" not set: each pair's tick follows its own flag, for example audjpy 1 shows
            // image 1, while -1 or 0 hides it.
            if (audjpy == 1) {
                chartjelzes_img_1.setVisibility(View.VISIBLE);
            } else {
                chartjelzes_img_1.setVisibility(View.INVISIBLE);
            }
            if (audusd == 1) {
                chartjelzes_img_2.setVisibility(View.VISIBLE);
            } else {
                chartjelzes_img_2.setVisibility(View.INVISIBLE);
            }
            if (eurchf == 1) {
                chartjelzes_img_3.setVisibility(View.VISIBLE);
            } else {
                chartjelzes_img_3.setVisibility(View.INVISIBLE);
            }
            if (eurjpy == 1) {
                chartjelzes_img_4.setVisibility(View.VISIBLE);
            } else {
                chartjelzes_img_4.setVisibility(View.INVISIBLE);
            }
            if (gbpjpy == 1) {
                chartjelzes_img_5.setVisibility(View.VISIBLE);
            } else {
                chartjelzes_img_5.setVisibility(View.INVISIBLE);
            }
            if (nzdusd == 1) {
                chartjelzes_img_6.setVisibility(View.VISIBLE);
            } else {
                chartjelzes_img_6.setVisibility(View.INVISIBLE);
            }
            if (usdcad == 1) {
                chartjelzes_img_7.setVisibility(View.VISIBLE);
            } else {
                chartjelzes_img_7.setVisibility(View.INVISIBLE);
            }
            if (usdchf == 1) {
                chartjelzes_img_8.setVisibility(View.VISIBLE);
            } else {
                chartjelzes_img_8.setVisibility(View.INVISIBLE);
            }

            if (usdjpy == 1) {
                chartjelzes_img_9.setVisibility(View.VISIBLE);
            } else {
                chartjelzes_img_9.setVisibility(View.INVISIBLE);
            }
        }

        // Choosing "all" stores 1 for the all flag and clears every pair, matching the invariant
        // kept by Set_Signal_Notification in the other direction.
        chartjelzes_0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                prefs.edit().putInt(PREF_RECEIVE_ALL_SIGNAL, 1).apply();

                prefs.edit().putInt(PREF_RECEIVE_AUDJPY_SIGNAL, -1).apply();
                prefs.edit().putInt(PREF_RECEIVE_AUDUSD_SIGNAL, -1).apply();
                prefs.edit().putInt(PREF_RECEIVE_EURCHF_SIGNAL, -1).apply();
                prefs.edit().putInt(PREF_RECEIVE_EURJPY_SIGNAL, -1).apply();
                prefs.edit().putInt(PREF_RECEIVE_GBPJPY_SIGNAL, -1).apply();
                prefs.edit().putInt(PREF_RECEIVE_NZDUSD_SIGNAL, -1).apply();
                prefs.edit().putInt(PREF_RECEIVE_USDCAD_SIGNAL, -1).apply();
                prefs.edit().putInt(PREF_RECEIVE_USDCHF_SIGNAL, -1).apply();
                prefs.edit().putInt(PREF_RECEIVE_USDJPY_SIGNAL, -1).apply();

                ImageView chart_img_0 = findViewById(R.id.chartjelzes_0_img);
                chart_img_0.setVisibility(View.VISIBLE);

                // INVISIBLE rather than GONE keeps each tick's space in the row, so the row layout
                // does not shift when ticks change.
                chartjelzes_img_1.setVisibility(View.INVISIBLE);
                chartjelzes_img_2.setVisibility(View.INVISIBLE);
                chartjelzes_img_3.setVisibility(View.INVISIBLE);
                chartjelzes_img_4.setVisibility(View.INVISIBLE);
                chartjelzes_img_5.setVisibility(View.INVISIBLE);
                chartjelzes_img_6.setVisibility(View.INVISIBLE);
                chartjelzes_img_7.setVisibility(View.INVISIBLE);
                chartjelzes_img_8.setVisibility(View.INVISIBLE);
                chartjelzes_img_9.setVisibility(View.INVISIBLE);
            }
        });

        // Each pair row toggles its own key and tick through Set_Signal_Notification, which also
        // clears the "all" choice.
        chartjelzes_9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Set_Signal_Notification(chartjelzes_img_9, PREF_RECEIVE_USDJPY_SIGNAL);
            }
        });

        chartjelzes_8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Set_Signal_Notification(chartjelzes_img_8, PREF_RECEIVE_USDCHF_SIGNAL);
            }
        });

        chartjelzes_7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Set_Signal_Notification(chartjelzes_img_7, PREF_RECEIVE_USDCAD_SIGNAL);
            }
        });

        chartjelzes_6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Set_Signal_Notification(chartjelzes_img_6, PREF_RECEIVE_NZDUSD_SIGNAL);
            }
        });

        chartjelzes_5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Set_Signal_Notification(chartjelzes_img_5, PREF_RECEIVE_GBPJPY_SIGNAL);
            }
        });

        chartjelzes_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Set_Signal_Notification(chartjelzes_img_4, PREF_RECEIVE_EURJPY_SIGNAL);
            }
        });

        chartjelzes_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Set_Signal_Notification(chartjelzes_img_3, PREF_RECEIVE_EURCHF_SIGNAL);
            }
        });

        chartjelzes_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Set_Signal_Notification(chartjelzes_img_2, PREF_RECEIVE_AUDUSD_SIGNAL);
            }
        });

        chartjelzes_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Set_Signal_Notification(chartjelzes_img_1, PREF_RECEIVE_AUDJPY_SIGNAL);
            }
        });

        // Sound choice 1: save it, move the tick, then play the matching raw sound as a preview.
        hangjelzes_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                prefs.edit().putInt(PREF_HANGJELZES, 1).apply();

                hangjelzes_img_1.setVisibility(View.VISIBLE);
                hangjelzes_img_2.setVisibility(View.INVISIBLE);

                // A new player is created on every tap, so quick repeated taps can overlap
                // previews; each one frees itself when it finishes.
                MediaPlayer play = MediaPlayer.create(mContext, R.raw.soft);
                play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer o) {
                        // reset then release inside the completion callback returns the player's
                        // resources once playback ends; nothing else holds a reference to it.
                        o.reset();
                        o.release();
                    }
                });
                play.start();
            }
        });

        // Sound choice 2: same sequence as choice 1 with value 2 and the other raw sound.
        hangjelzes_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                prefs.edit().putInt(PREF_HANGJELZES, 2).apply();
                hangjelzes_img_1.setVisibility(View.INVISIBLE);
                hangjelzes_img_2.setVisibility(View.VISIBLE);

                MediaPlayer play1 = MediaPlayer.create(mContext, R.raw.bell);
                play1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer o) {
                        o.reset();
                        o.release();
                    }
                });
                play1.start();
            }
        });

        // Alert sound choices use their own key, so the alert sound and the normal notification
        // sound are chosen independently.
        hangjelzes_1_alert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                prefs.edit().putInt(PREF_HANGJELZES_ALERT, 1).apply();

                hangjelzes_img_1_alert.setVisibility(View.VISIBLE);
                hangjelzes_img_2_alert.setVisibility(View.INVISIBLE);

                MediaPlayer play = MediaPlayer.create(mContext, R.raw.alertfirst);
                play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer o) {
                        o.reset();
                        o.release();
                    }
                });
                play.start();
            }
        });

        // Alert sound choice 2, stored as 2 under the alert key.
        hangjelzes_2_alert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                prefs.edit().putInt(PREF_HANGJELZES_ALERT, 2).apply();
                hangjelzes_img_1_alert.setVisibility(View.INVISIBLE);
                hangjelzes_img_2_alert.setVisibility(View.VISIBLE);

                MediaPlayer play1 = MediaPlayer.create(mContext, R.raw.alertsecond);
                play1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer o) {
                        o.reset();
                        o.release();
                    }
                });
                play1.start();
            }
        });

        // ------------------------- GOMB

        // ------------- ALERT HANGJELZESEK --------------------------------
        ikon_expand_alert.setOnClickListener(new View.OnClickListener() {
            // Accordion toggle for the alert sound panel: the three other panels are closed first,
            // then this panel flips between open and closed.
            public void onClick(View v) {

                // The phone panel is looked up by id on demand rather than held in a local like
                // the other panels.
                if (whatsup_tablazat_open) {
                    LinearLayout phonenumber_tablazat = findViewById(R.id.phonenumber_tablazat);

                    phonenumber_tablazat.setVisibility(View.GONE);
                    whatsup_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand_whatsup.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
                if (chart_tablazat_open) {
                    table_chart.setVisibility(View.GONE);
                    chart_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand_5.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
                if (hangjelzes_tablazat_open) {
                    hangjelzes_tablazat.setVisibility(View.GONE);
                    hangjelzes_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
                // Already open means this tap closes it; otherwise it opens and the ticks are
                // refreshed from the saved value.
                if (alert_hangjelzes_tablazat_open) {
                    hangjelzes_tablazat_alert.setVisibility(View.GONE);
                    alert_hangjelzes_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand_alert.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                } else {
                    hangjelzes_tablazat_alert.setVisibility(View.VISIBLE);
                    alert_hangjelzes_tablazat_open = true;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_down", "drawable", mContext.getPackageName());
                    ikon_expand_alert.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                    // The ticks are set again on each opening so they match the stored alert
                    // choice; -1 (never chosen) ticks the first option, as 1 does.
                    int ertek = prefs.getInt(PREF_HANGJELZES_ALERT, -1);
                    if (ertek == -1) {  // DEFAULT 1
                        hangjelzes_img_1_alert.setVisibility(View.VISIBLE);
                        hangjelzes_img_2_alert.setVisibility(View.INVISIBLE);
                    }
                    if (ertek == 1) {
                        hangjelzes_img_1_alert.setVisibility(View.VISIBLE);
                        hangjelzes_img_2_alert.setVisibility(View.INVISIBLE);
                    }
                    if (ertek == 2) {
                        hangjelzes_img_1_alert.setVisibility(View.INVISIBLE);
                        hangjelzes_img_2_alert.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // These setChecked calls run before any change listener is attached, so loading stored
        // values neither writes preferences nor starts a background task.
        if (recommended_alert == 1) {
            mySwitch10.setChecked(true);
        } else {
            mySwitch10.setChecked(false);
        }

        if (medium_alert == 1) {
            mySwitch11.setChecked(true);
        } else {
            mySwitch11.setChecked(false);
        }

        if (high_alert == 1) {
            mySwitch12.setChecked(true);
        } else {
            mySwitch12.setChecked(false);
        }

        if (stop_loss_alert == 1) {
            mySwitch13.setChecked(true);
        } else {
            mySwitch13.setChecked(false);
        }

        // DEFAULT ON ----------------------------------
        if (sound_noti == 1 || sound_noti == -1) {
            // Reached for a stored 1 and for -1, so the master sound switch starts on until it is
            // first turned off and saved as 0.
            mySwitch.setChecked(true);
        } else {
            mySwitch.setChecked(false);
        }

        // Stores 1 or 0 on each change, so after the first toggle the -1 default is never seen
        // again.
        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) prefs.edit().putInt(PREF_SETTING_SOUND_NOTIFICATION, 1).apply();
                if (!isChecked) prefs.edit().putInt(PREF_SETTING_SOUND_NOTIFICATION, 0).apply();
            }
        });

        // ----------------- DISABLE SWITCH  PAID OPTION ---------------------------------------------------------------------------------

        int fizetos = prefs.getInt(PREF_PAID_VERSION, -1);

        // Locked state: the four alert switches stop responding to clicks, and every touch is
        // taken by the listeners below.
        if (fizetos == -1) {
            mySwitch10.setClickable(false);
            mySwitch11.setClickable(false);
            mySwitch12.setClickable(false);
            mySwitch13.setClickable(false);

            // Only the finger-up event raises the toast, so one tap shows one message rather than
            // one per touch event.
            mySwitch10.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        // The paid flag is read again at touch time, so a value written after
                        // onCreate ran is seen here too.
                        final SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, 0);
                        int fizetos = prefs.getInt(PREF_PAID_VERSION, -1);

                        if (fizetos == -1) {
                            showToast(getString(R.string.option_not_available));
                        }
                    }
                    // Returning true for every event consumes the touch, so the switch never gets
                    // it and cannot change its checked state.
                    return true;
                }
            });

            mySwitch11.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        final SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, 0);
                        int fizetos = prefs.getInt(PREF_PAID_VERSION, -1);

                        if (fizetos == -1) {
                            showToast(getString(R.string.option_not_available));
                        }
                    }
                    return true;
                }
            });

            mySwitch12.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        final SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, 0);
                        int fizetos = prefs.getInt(PREF_PAID_VERSION, -1);

                        if (fizetos == -1) {
                            showToast(getString(R.string.option_not_available));
                        }
                    }
                    return true;
                }
            });

            mySwitch13.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        final SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, 0);
                        int fizetos = prefs.getInt(PREF_PAID_VERSION, -1);

                        if (fizetos == -1) {
                            showToast(getString(R.string.option_not_available));
                        }
                    }
                    return true;
                }
            });

        } else {

            // Unlocked state: the switches keep their default click handling, so a tap changes
            // them and fires the listeners below.
            mySwitch10.setEnabled(true);
            mySwitch11.setEnabled(true);
            mySwitch12.setEnabled(true);
            mySwitch13.setEnabled(true);
        }

        // Recommended take-profit alert: save 1 or 0, then push the same value to alert column
        // level 1 of the open signals.
        mySwitch10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefs.edit().putInt(PREF_AUTOMATIC_RECOMMENDED_TP_ALERT, 1).apply();
                    // Example: turning this switch on runs Turn_On_Alert(1, 1), which sets
                    // alert_one=1 on every row with status 1.
                    new Turn_On_Alert(1, 1).execute();
                }
                if (!isChecked) {
                    prefs.edit().putInt(PREF_AUTOMATIC_RECOMMENDED_TP_ALERT, 0).apply();
                    new Turn_On_Alert(0, 1).execute();
                }
            }
        });

        mySwitch11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefs.edit().putInt(PREF_AUTOMATIC_MEDIUM_TP_ALERT, 1).apply();
                    // Level 2 targets the alert_two column.
                    new Turn_On_Alert(1, 2).execute();
                }
                if (!isChecked) {
                    prefs.edit().putInt(PREF_AUTOMATIC_MEDIUM_TP_ALERT, 0).apply();
                    new Turn_On_Alert(0, 2).execute();
                }
            }
        });

        mySwitch12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefs.edit().putInt(PREF_AUTOMATIC_HIGH_TP_ALERT, 1).apply();
                    // Level 3 targets the alert_three column.
                    new Turn_On_Alert(1, 3).execute();
                }
                if (!isChecked) {
                    prefs.edit().putInt(PREF_AUTOMATIC_HIGH_TP_ALERT, 0).apply();
                    new Turn_On_Alert(0, 3).execute();
                }
            }
        });

        // The stop-loss alert is saved only as a preference; unlike the other three, no database
        // task is started.
        mySwitch13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) prefs.edit().putInt(PREF_AUTOMATIC_STOPLOSS_ALERT, 1).apply();
                if (!isChecked) prefs.edit().putInt(PREF_AUTOMATIC_STOPLOSS_ALERT, 0).apply();
            }
        });


        // Opens the advertising consent screen on top of this one.
        hirdetesi_beallitasok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), aktivity_reklam_engedely.class);
                startActivity(intent);
            }
        });

        // ------------------------- GOMB
        ikon_expand.setOnClickListener(new View.OnClickListener() {
            // Accordion toggle for the sound panel; same order as the alert panel: close the
            // others, then flip this one and refresh its ticks.
            public void onClick(View v) {

                if (whatsup_tablazat_open) {
                    LinearLayout phonenumber_tablazat = findViewById(R.id.phonenumber_tablazat);

                    phonenumber_tablazat.setVisibility(View.GONE);
                    whatsup_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand_whatsup.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
                if (chart_tablazat_open) {
                    table_chart.setVisibility(View.GONE);
                    chart_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand_5.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
                if (alert_hangjelzes_tablazat_open) {
                    hangjelzes_tablazat_alert.setVisibility(View.GONE);
                    alert_hangjelzes_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand_alert.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
                if (hangjelzes_tablazat_open) {
                    hangjelzes_tablazat.setVisibility(View.GONE);
                    hangjelzes_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                } else {
                    hangjelzes_tablazat.setVisibility(View.VISIBLE);
                    hangjelzes_tablazat_open = true;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_down", "drawable", mContext.getPackageName());
                    ikon_expand.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                    // Same defaulting as the alert panel: -1 and 1 both tick the first sound, and
                    // 2 ticks the second.
                    int ertek = prefs.getInt(PREF_HANGJELZES, -1);
                    if (ertek == -1) {  // DEFAULT 1
                        hangjelzes_img_1.setVisibility(View.VISIBLE);
                        hangjelzes_img_2.setVisibility(View.INVISIBLE);
                    }
                    if (ertek == 1) {
                        hangjelzes_img_1.setVisibility(View.VISIBLE);
                        hangjelzes_img_2.setVisibility(View.INVISIBLE);
                    }
                    if (ertek == 2) {
                        hangjelzes_img_1.setVisibility(View.INVISIBLE);
                        hangjelzes_img_2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // ------------------------- GOMB
        ikon_expand_5.setOnClickListener(new View.OnClickListener() {
            // Accordion toggle for the chart panel; its ticks were set in onCreate and by the row
            // handlers, so it only needs to be shown or hidden.
            public void onClick(View v) {

                if (whatsup_tablazat_open) {
                    LinearLayout phonenumber_tablazat = findViewById(R.id.phonenumber_tablazat);

                    phonenumber_tablazat.setVisibility(View.GONE);
                    whatsup_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand_whatsup.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
                if (hangjelzes_tablazat_open) {
                    hangjelzes_tablazat.setVisibility(View.GONE);
                    hangjelzes_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
                if (alert_hangjelzes_tablazat_open) {
                    hangjelzes_tablazat_alert.setVisibility(View.GONE);
                    alert_hangjelzes_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand_alert.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
                if (chart_tablazat_open) {
                    table_chart.setVisibility(View.GONE);
                    chart_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand_5.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                } else {
                    table_chart.setVisibility(View.VISIBLE);
                    chart_tablazat_open = true;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_down", "drawable", mContext.getPackageName());
                    ikon_expand_5.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
            }
        });


        // ------------------------- GOMB
        ikon_expand_whatsup.setOnClickListener(new View.OnClickListener() {
            // Accordion toggle for the phone number panel; the flag is flipped before the panel is
            // looked up and shown.
            public void onClick(View v) {

                if (hangjelzes_tablazat_open) {
                    hangjelzes_tablazat.setVisibility(View.GONE);
                    hangjelzes_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
                if (chart_tablazat_open) {
                    table_chart.setVisibility(View.GONE);
                    chart_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand_5.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
                if (alert_hangjelzes_tablazat_open) {
                    hangjelzes_tablazat_alert.setVisibility(View.GONE);
                    alert_hangjelzes_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand_alert.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                }
                if (whatsup_tablazat_open) {
                    LinearLayout phonenumber_tablazat = findViewById(R.id.phonenumber_tablazat);

                    phonenumber_tablazat.setVisibility(View.GONE);
                    whatsup_tablazat_open = false;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_up", "drawable", mContext.getPackageName());
                    ikon_expand_whatsup.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);
                } else {
                    whatsup_tablazat_open = true;
                    int drawableResourceId = mContext.getResources().getIdentifier("ic_action_keyboard_arrow_down", "drawable", mContext.getPackageName());
                    ikon_expand_whatsup.setCompoundDrawablesWithIntrinsicBounds( 0, 0, drawableResourceId, 0);

                    LinearLayout phonenumber_tablazat = findViewById(R.id.phonenumber_tablazat);
                    phonenumber_tablazat.setVisibility(View.VISIBLE);
                }
            }
        });

        // -------------------- BACK
        ImageView arrow_back = findViewById(R.id.putto_arrow_back);
        // The back arrow behaves like the system back action.
        arrow_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                onBackPressed();
            }
        });

        // Each pixel dimension is divided by the scaled density to get an sp value; for example 24
        // px at a scaled density of 2.0 gives 12.
        final int roundview = getResources().getDimensionPixelSize(R.dimen.roundview_Textsize);
        float scaledDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
        roundview_textsize = roundview / scaledDensity;
        final int kategoria = getResources().getDimensionPixelSize(R.dimen.kategoria_Textsize);
        kategoria_Textsize = kategoria / scaledDensity;
        final int tablazat_focim = getResources().getDimensionPixelSize(R.dimen.tablazat_focim_Textsize);
        tablazat_focim_Textsize = tablazat_focim / scaledDensity;
        final int tablazat = getResources().getDimensionPixelSize(R.dimen.tablazat_Textsize);
        tablazat_Textsize = tablazat / scaledDensity;
        final int kicsi = getResources().getDimensionPixelSize(R.dimen.kicsi_Textsize);
        kicsi_Textsize = kicsi / scaledDensity;

        // Kept in pixels, not divided like the text sizes above.
        betu_meret = mContext.getResources().getDimensionPixelSize(R.dimen.fab_korvonal);
    }



    /**
     * Short-duration toast with the given text, shown on this activity.
     */
    private void showToast(String msg){

        final Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * Flips one pair's flag: -1 becomes 1 and shows the tick, and any other stored value becomes
     * -1 and hides it. Either way the "all" choice is cleared, since any single-pair change means
     * the user is no longer choosing all pairs.
     */
    public void Set_Signal_Notification(ImageView my_img, String chart_name) {

        final SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, 0);
        int ertek = prefs.getInt(chart_name, -1);

        // Only an exact -1 counts as unselected, so an unexpected stored value such as 0 is
        // treated as selected and cleared on the first tap.
        if (ertek == -1) {  // DEFAULT 1
            my_img.setVisibility(View.VISIBLE);
            prefs.edit().putInt(chart_name, 1).apply();

        } else {

            my_img.setVisibility(View.INVISIBLE);
            prefs.edit().putInt(chart_name, -1).apply();
        }

        // Done after the flip in both branches; for example tapping USDJPY while "all" is ticked
        // leaves USDJPY at 1 and the all flag at -1.
        ImageView chart_img_0 = findViewById(R.id.chartjelzes_0_img);
        chart_img_0.setVisibility(View.INVISIBLE);
        prefs.edit().putInt(PREF_RECEIVE_ALL_SIGNAL, -1).apply();
    }


    /**
     * Reports the resume to MyApplication each time the activity comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
    }

    /**
     * Counterpart of activityResumed, reported every time the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }

    /**
     * Handles drawer taps by id, closes the drawer, and returns true so the tap counts as handled.
     */
    @Override
    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(MenuItem item) {

        int id =item.getItemId();

        if (id == R.id.menu_1) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // Both entries open MainActivity and differ only in the "elo" extra, "0" or "1".
            intent.putExtra("elo", "0");
            // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
            // screens above it, including this one, are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }  else if (id == R.id.menu_2) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("elo", "1");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.menu_8) {
            Intent intent = new Intent(getApplicationContext(), aktivity_app_vasarlas.class);
            startActivity(intent);
        } else if (id == R.id.menu_9) {

        } else if (id == R.id.menu_10) {
            Intent intent = new Intent(getApplicationContext(), aktivity_segitseg.class);
            startActivity(intent);
        } else if (id == R.id.menu_11) {
            // Share and About are handled in place without leaving this screen.
            simple_share();
        } else if (id == R.id.menu_13) {
            Show_About();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Passing false closes the drawer at once, without the slide animation.
        drawer.closeDrawer(GravityCompat.START,false);
        return true;
    }



    /**
     * Sends plain text through the system share chooser, so the user picks the target app.
     */
    private void simple_share() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Forex Precision");
        // The localized share text is followed by a store listing link built from this app's
        // package name.
        String shareBody =  getString(R.string.megosztas_szoveg) + "http://play.google.com/store/apps/details?id=" + getPackageName ();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_szo)));
    }



    /**
     * Builds and shows the About dialog only when none is open; closing it through its close
     * button resets the field so a later call builds a fresh one.
     */
    public void Show_About() {

        // The null check stops repeated menu taps from stacking several About dialogs.
        if (dialog_feedback == null) {

            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.dialog_about, null);

            TextView megosztas_bezaras = dialogLayout.findViewById(R.id.megosztas_bezaras);

            TextView terms = dialogLayout.findViewById(R.id.terms);
            TextView privacy = dialogLayout.findViewById(R.id.privacy);

            TextView verzio_num= dialogLayout.findViewById(R.id.verzio);

            verzio_num.setText("Version 1.8");

            // OR-ing in the underline flag keeps the label's existing paint flags and adds
            // underlining, so the labels look like links.
            terms.setPaintFlags(terms.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);

            privacy.setPaintFlags(privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // cancel closes the dialog and clearing the field lets the next Show_About build it
            // again; this button is the only way out since the dialog is not cancelable.
            megosztas_bezaras.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (dialog_feedback != null) {

                        dialog_feedback.cancel();
                        dialog_feedback = null;
                    }
                }
            });

            // Each link label sends a VIEW intent with a fixed web address, which the system hands
            // to a browser.
            terms.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("http://www.publisher.example/app/privacy_txm.html"));
                    startActivity(i);
                }
            });

            privacy.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("http://www.publisher.example/app/adatvedelem_txm.html"));
                    startActivity(i);
                }
            });

            // Dark Holo dialog theme, with the inflated layout as the whole dialog content.
            AlertDialog.Builder dialog_pop = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
            dialog_pop.setView(dialogLayout);
            dialog_feedback = dialog_pop.create();
            dialog_feedback.show();
            // With this set, the back key and outside taps do not close the dialog, so
            // dialog_feedback is cleared only by the close button.
            dialog_feedback.setCancelable(false);

            // The window's current attributes are copied first so that only width, height, gravity
            // and dim amount change.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

            Window window = dialog_feedback.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            // 0.7 dims the screen behind the dialog at 70 percent.
            lp.dimAmount=0.7f;
            window.setAttributes(lp);

            // The title divider id is looked up by name in the framework package; when it resolves
            // to no view, nothing is hidden.
            int dividerId = getResources().getIdentifier( "titleDivider", "id", "android");
            View divider = dialog_feedback.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
    }




    /**
     * Writes one alert on/off value into every open signal row, off the UI thread, while a spinner
     * covers the screen. Each switch change creates and executes a new instance.
     */
    public class Turn_On_Alert extends AsyncTask<Void, Void, Boolean> {

        /**
         * alert_set is the value written (1 or 0); alert_level picks the column: 1 alert_one, 2
         * alert_two, 3 alert_three, and any other level updates nothing.
         */
        int alert_set = 0;
        int alert_level = 0;

        /**
         * Stays null when the activity was finishing in onPreExecute; onPostExecute checks for
         * that before dismissing.
         */
        class_CustomProgressDialog progressDialog  = null;


        /**
         * Only stores the two values; no work starts until execute() is called.
         */
        Turn_On_Alert(int new_alert, int level) {

            alert_set = new_alert;
            alert_level = level;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing a dialog for an activity that is finishing is skipped, so no spinner appears
            // in that case.
            if (!((Activity) mContext).isFinishing()) {

                progressDialog = new class_CustomProgressDialog(aktivity_beallitasok.this);
                // Transparent window background, non-cancelable, so the user sees only the spinner
                // content and cannot dismiss it before the task ends.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Updating");
                progressDialog.show();
            }

        }

        /**
         * Runs on a worker thread: open the database, make sure the table exists, update each row
         * with status 1, close. Returns false when any exception is thrown.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {

            try {

                // The database is opened through the shared DatabaseAccess instance, and the
                // handle is kept in the activity field db.
                db = DatabaseAccess.getInstance().openDatabase(mContext);

                // Creating the table if it is absent lets the query below run on a device where no
                // signal has been stored yet.
                db.execSQL("CREATE TABLE IF NOT EXISTS signals (ID INTEGER PRIMARY KEY,signal_id VARCHAR,chart_name VARCHAR,chart_timerange VARCHAR,Datum Date,entry VARCHAR,profit_stop VARCHAR,profit_stop_2 VARCHAR,profit_stop_3 VARCHAR,stop_loss VARCHAR,irany INTEGER,status INTEGER,profit INTEGER,ertesites INTEGER,max_reached_tp VARCHAR,extra_int INTEGER,extra_text VARCHAR,alert_one INTEGER,alert_two INTEGER,alert_three INTEGER);");

                // Only rows with status 1 are changed; rows with any other status keep their alert
                // columns.
                Cursor csr = db.rawQuery("SELECT * FROM signals WHERE status=1", null);

                int row_id=0;
                // An empty result skips the loop and goes straight to closing.
                if(csr.getCount()!=0) {
                    while(csr.moveToNext()) {

                        // Index 0 is ID in the column order declared above, and it is used to
                        // target each row's update.
                        row_id = csr.getInt(0);

                        // One UPDATE per row; for example three open rows at level 2 produce three
                        // statements setting alert_two.
                        if (alert_level == 1) {

                            // alert_set and row_id are both ints, so the concatenated SQL
                            // contains only digits in these positions.
                            db.execSQL("UPDATE signals SET alert_one=" + alert_set + " WHERE ID=" + row_id);
                        }
                        if (alert_level == 2) {

                            db.execSQL("UPDATE signals SET alert_two=" + alert_set + " WHERE ID=" + row_id);
                        }
                        if (alert_level == 3) {

                            db.execSQL("UPDATE signals SET alert_three=" + alert_set + " WHERE ID=" + row_id);
                        }
                    }
                }
                // The cursor is closed before the database, after the last row has been read.
                csr.close();

                // Pairs with openDatabase above, so each run of the task opens and closes the
                // database once.
                DatabaseAccess.getInstance().closeDatabase();  // CLOSE DATABASE

            } catch (Exception e) {
                // Any failure is printed and reported as false to onPostExecute.
                e.printStackTrace();
                return false;
            }

            return true;
        }



        /**
         * Runs on the UI thread after the background work; it hides the spinner whatever the
         * result.
         */
        @Override
        protected void onPostExecute(Boolean result) {

            // The dialog reference is cleared after dismissing, so the same dialog is never
            // dismissed twice.
            if(progressDialog !=null) {

                progressDialog.dismiss();
                progressDialog =null;
            }


            if(result){


            }
        }
    }
}
