/*
 * Turns each incoming push message into stored data, notifications and in-app broadcasts. The
 * "body" data string loses its line breaks and is split on "!". The first field and the field
 * count pick the branch. Kind "2" adds a new signal row and may notify. Kind "3" updates profit
 * and status on a known signal and raises stop-loss or take-profit alerts. Kind "9" stores a plain
 * message, "A" marks that an update is required, and "8" shows a test message. All branches share
 * one SharedPreferences file and a database opened and closed through DatabaseAccess. They tell
 * any open screen through local broadcasts whose "omsg_0" extra names the event, and they build
 * notifications through sendNotification.
 */
package misalio.forexprecision;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Runs on the platform's messaging callbacks. onMessageReceived must set mContext before it calls
 * the helper methods that read preferences through it.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Handed to DatabaseAccess.initializeInstance on each message and assigned nowhere in this
     * class.
     */
    private static SQLiteOpenHelper mDatabaseHelper;
    /**
     * Set to this service at the start of each onMessageReceived; check_SETTINGS,
     * Check_Paid_Verzio, Save_Aktiv_Alerts and sendNotification all read it, so they must run
     * after that assignment.
     */
    private Context mContext;
    /**
     * Shared by the branches of onMessageReceived and by Save_Aktiv_Alerts; each opens it before
     * use and closes it through DatabaseAccess when done.
     */
    SQLiteDatabase db;
    /**
     * Name of the one SharedPreferences file that every method here reads and writes; all the keys
     * below live in it.
     */
    private static final String PREFS_NAME = "Prefsforexprcon";
    private static final String PREF_DATABASE_IMPORTED = "database_imported";

    /**
     * Per-pair opt-in flags; a value of 1 means the user wants that pair, and any other value,
     * including absent, means no unless the "all" flag is 1.
     */
    private static final String PREF_RECEIVE_EURCHF_SIGNAL = "fxprec_eurchf_sg";
    private static final String PREF_RECEIVE_GBPJPY_SIGNAL = "fxprec_gbpjpy_sg";
    private static final String PREF_RECEIVE_AUDUSD_SIGNAL = "fxprec_audusd_sg";
    private static final String PREF_RECEIVE_USDJPY_SIGNAL = "fxprec_usdjpy_sg";
    private static final String PREF_RECEIVE_AUDJPY_SIGNAL = "fxprec_audjpy_sg";
    private static final String PREF_RECEIVE_EURJPY_SIGNAL = "fxprec_eurjpy_sg";
    private static final String PREF_RECEIVE_USDCHF_SIGNAL = "fxprec_usdchf_sg";
    private static final String PREF_RECEIVE_USDCAD_SIGNAL = "fxprec_usdcad_sg";
    private static final String PREF_RECEIVE_NZDUSD_SIGNAL = "fxprec_nzdusd_sg";
    private static final String PREF_RECEIVE_ALL_SIGNAL = "fxprec_all_sg";
    private static final String PREF_SETTING_SOUND_NOTIFICATION = "sound_noti";

    /**
     * Fixed job ID for the token registration work; JobIntentService requires the same ID every
     * time work is enqueued for the same service class.
     */
    private static final int JOB_ID_REGISTER_TOKEN = 109;


    /**
     * Sound choice for signal notifications: absent or 1 picks the first sound, 2 picks the
     * second.
     */
    private static final String PREF_HANGJELZES = "fxprec_hng";
    /**
     * Set to 1 once the two signal channels have been created, so the one-time setup block in
     * sendNotification runs once per install.
     */
    private static final String PREF_HANGJELZES_SETUP_DONE = "fxprec_hng_done";
    private static final String PREF_HANGJELZES_ALERT = "fxprec_hng_alert";
    private static final String PREF_ALERT_HANGJELZES_SETUP_DONE = "fxprec_alert_hng_done";

    /**
     * Budapest-zone date of the last free Wednesday signal, stored as "yyyy-MM-dd" so a later
     * string compare spots a repeat on the same day.
     */
    private static final String PREF_WEEKLY_FREE_SIGNAL = "fprc_fr_sz";
    /**
     * Take-profit alert opt-ins; when the user's paid flag is 1 they are copied into the
     * alert_one, alert_two and alert_three columns as each signal is inserted.
     */
    private static final String PREF_AUTOMATIC_RECOMMENDED_TP_ALERT = "auto_rec_tp";
    private static final String PREF_AUTOMATIC_MEDIUM_TP_ALERT = "auto_medc_tp";
    private static final String PREF_AUTOMATIC_HIGH_TP_ALERT = "auto_hig_tp";

    /**
     * Set to 1 when a kind "9" message is saved, for the UI to pick up.
     */
    private static final String PREF_NEW_UZENET = "new_uz";
    private static final String PREF_SIGNAL_SUCCESS_NEW = "new_sig_siker";
    private static final String PREF_DATABASE_AKTIV_ALERTS = "database_aktiv_alerts";
    private static final String PREF_DATABASE_AKTIV_ALERTS_SHOW = "database_aktiv_alerts_show";
    private static final String PREF_UPDATE_REQUIRED = "upd_req";
    private static final String PREF_TEST_UZENET = "test_uz";
    /**
     * Raw paid flag read both directly and through Check_Paid_Verzio; 1 and 2 are the values
     * Check_Paid_Verzio maps.
     */
    private static final String PREF_PAID_VERSION = "pdd";
    private static final String PREF_DEVICE_SCREEN_DPI = "dev_dpi";
    private static final String PREF_TEST_MODE = "test_mod";
    /**
     * The latest push token, saved by onNewToken before registration is queued.
     */
    private static final String PREF_REGISTERED_TOKEN = "registered_token";
    /**
     * Reset to -1 on each new token so the token reads as not yet registered until the job reports
     * back.
     */
    private static final String PREF_TOKEN_REGISTERED = "token_registered";
    private static final String PREF_SIGNAL_STOPLOSS_NEW = "new_sig_stop";
    /**
     * Only checked for being absent: while absent, Check_Paid_Verzio returns 3 whatever the paid
     * flag says.
     */
    private static final String PREF_DEVICE_EXPIRED = "device_expired";
    private static final String PREF_AUTOMATIC_STOPLOSS_ALERT = "auto_stop";

    /**
     * Profit field parsed from kind "2" and kind "3" messages; kind "3" compares it against the
     * stored profit to decide which updates and alerts to run.
     */
    int profit_szam = 0;
    /**
     * Default passed to every getInt and used as the "not set" marker in the checks below.
     */
    final int DOESNT_EXIST = -1;

    private boolean van_new_alert = false;

    /**
     * Public no-argument constructor so the platform can create the service itself.
     */
    public MyFirebaseMessagingService() {}

    /**
     * Each message goes through a fixed order: the body is split, at most one kind branch matches,
     * and the database is closed before its broadcast is sent. A body with fields outside the
     * counts checked below matches no branch and changes nothing.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The whole payload travels in the "body" data entry; other data keys are not read.
        String message = remoteMessage.getData().get("body");

        // Assigned before any helper runs, since those helpers read preferences through mContext.
        mContext = this;
        SharedPreferences Prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        int adatb_imp = Prefs.getInt(PREF_DATABASE_IMPORTED, DOESNT_EXIST);
        // Prepares the DatabaseAccess singleton before any branch calls getInstance() on it.
        DatabaseAccess.initializeInstance(mDatabaseHelper);
        // Removes CR and LF first so a line break inside the text does not end up inside a field
        // after the split.
        String stripped = message.replaceAll("(\\r|\\n)", "");
        // String.split drops trailing empty strings, so a body whose last fields are empty gives a
        // shorter array and fails the field-count checks. For example, a kind "2" body with an
        // empty last field yields 13 parts, not 14.
        String[] comp = stripped.split("\\!");

        // Kind "2" carries 14 fields: id, pair, time range, date, entry, three take-profit levels,
        // stop loss, direction, status, profit and max reached TP. Indexes 1 to 13 map to the
        // table columns in that order.
        if(comp.length==14 && comp[0].equals("2")){
            //adatb bejegyzés !!!!!!!!!!!!!!!!!!!!
            try{
                profit_szam = Integer.parseInt(comp[12]);
            }catch(NumberFormatException e){}

            // The table is created on demand, so the first signal after a fresh install can still
            // be inserted and queried.
            db = DatabaseAccess.getInstance().openDatabase(mContext);
            // Column order matters: the positional INSERT below and the index-based cursor reads
            // in the kind "3" branch both depend on it.
            db.execSQL("CREATE TABLE IF NOT EXISTS signals (ID INTEGER PRIMARY KEY,signal_id VARCHAR,chart_name VARCHAR,chart_timerange VARCHAR,Datum Date,entry VARCHAR,profit_stop VARCHAR,profit_stop_2 VARCHAR,profit_stop_3 VARCHAR,stop_loss VARCHAR,irany INTEGER,status INTEGER,profit INTEGER,ertesites INTEGER,max_reached_tp VARCHAR,extra_int INTEGER,extra_text VARCHAR,alert_one INTEGER,alert_two INTEGER,alert_three INTEGER);");

            // The signal id is bound as a parameter, so the lookup is not affected by the
            // characters in the incoming text.
            Cursor cursor = db.rawQuery("SELECT * FROM signals WHERE signal_id=?", new String[]{comp[1]});

            // A signal id already in the table is ignored entirely, with no insert, notification
            // or broadcast, so delivering the same message twice has no further effect.
            if(cursor.getCount()==0){
                int free_send = 0;
                int binary_changed = 0;
                Calendar calendar = Calendar.getInstance();
                // Calendar.DAY_OF_WEEK counts from Sunday as 1, so 4 is Wednesday. That check uses
                // the device's default zone, while the date stored below comes from the Budapest
                // zone.
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                if(day==4){
                    //szerdán napi egy ingyenes jelzés
                    String prev_date = Prefs.getString(PREF_WEEKLY_FREE_SIGNAL, "-1");
                    // Only the Budapest date is compared, so at most one new signal per Budapest
                    // calendar day gets free_send set. For example, a first Wednesday signal
                    // stores today's date and sets 1; a second one that day finds the same string
                    // and gets 0.
                    String curr_date = Get_current_time_Budapest(0);

                    // "-1" is the default when no free signal was ever given; that case and a
                    // different stored date take the same path of storing today and granting one.
                    if(prev_date.equals("-1")){
                        Prefs.edit().putString(PREF_WEEKLY_FREE_SIGNAL, curr_date).apply();
                        free_send = 1;
                        binary_changed = 1;
                    }else if(prev_date.equals(curr_date)){
                        free_send = 0;
                        binary_changed = 0;
                    }else{
                        Prefs.edit().putString(PREF_WEEKLY_FREE_SIGNAL, curr_date).apply();
                        free_send = 1;
                        binary_changed = 1;
                    }
                }

                //alertok kapnak-e-értesítés
                int tp_recommended_1=0, tp_medium_2=0, tp_high_3=0;
                // Each opt-in is copied as 1 only when it is exactly 1; absent or any other value
                // becomes 0.
                int get_1=Prefs.getInt(PREF_AUTOMATIC_RECOMMENDED_TP_ALERT,DOESNT_EXIST), get_2=Prefs.getInt(PREF_AUTOMATIC_MEDIUM_TP_ALERT,DOESNT_EXIST), get_3=Prefs.getInt(PREF_AUTOMATIC_HIGH_TP_ALERT,DOESNT_EXIST);
                // Read straight from the paid flag, not through Check_Paid_Verzio, so an unset
                // device-expired flag does not turn these alerts on here.
                int paid_status = Prefs.getInt(PREF_PAID_VERSION,DOESNT_EXIST);

                // Free users never get take-profit alerts armed at insert time, whatever their
                // opt-ins say.
                if(paid_status==1){
                    if(get_1==1){tp_recommended_1=1;}else{tp_recommended_1=0;}
                    if(get_2==1){tp_medium_2=1;}else{tp_medium_2=0;};
                    if(get_3==1){tp_high_3=1;}else{tp_high_3=0;}
                }else{
                    tp_recommended_1=0;
                    tp_medium_2=0;
                    tp_high_3=0;
                }

                // The integers are concatenated into the SQL and the 12 text fields are bound. In
                // column order: ID auto, comp[1] to comp[11] through status, then profit,
                // ertesites fixed at 0, comp[13] as max_reached_tp, binary_changed into extra_int,
                // an empty extra_text, and the three alert flags.
                db.execSQL("INSERT INTO signals VALUES(null,?,?,?,?,?,?,?,?,?,?,?,"+profit_szam+",0,?,"+binary_changed+",'',"+tp_recommended_1+","+tp_medium_2+","+tp_high_3+");",
                        new Object[]{comp[1],comp[2],comp[3],comp[4],comp[5],comp[6],comp[7],comp[8],comp[9],comp[10],comp[11],comp[13]});

                // Notification or broadcast happens for Check_Paid_Verzio results 1 or 3, or when
                // this signal took the free Wednesday slot; result 2 or -1 without the free slot
                // stays silent after the insert.
                if(Check_Paid_Verzio()==1 || Check_Paid_Verzio()==3 || free_send==1){
                    boolean activ_app=MyApplication.isActivityVisible();

                    String xSIRANY="";
                    // The direction field "1" reads as BUY; every other value, including empty,
                    // reads as SELL.
                    if(comp[10].equals("1")){xSIRANY ="BUY";}else{xSIRANY ="SELL";};
                    String xPAIR=comp[2];
                    int pair_selected=0;

                    // The "all" flag at 1 selects every pair; otherwise each pair's own flag must
                    // be 1 and the pair text must match in lower case with a slash, as it arrives
                    // in the message.
                    int all = Prefs.getInt(PREF_RECEIVE_ALL_SIGNAL, DOESNT_EXIST);
                    if(all==1){pair_selected = 1;}else{
                        int audjpy=Prefs.getInt(PREF_RECEIVE_AUDJPY_SIGNAL,DOESNT_EXIST), audusd=Prefs.getInt(PREF_RECEIVE_AUDUSD_SIGNAL,DOESNT_EXIST);
                        int eurchf=Prefs.getInt(PREF_RECEIVE_EURCHF_SIGNAL,DOESNT_EXIST), eurjpy=Prefs.getInt(PREF_RECEIVE_EURJPY_SIGNAL,DOESNT_EXIST);
                        int gbpjpy=Prefs.getInt(PREF_RECEIVE_GBPJPY_SIGNAL,DOESNT_EXIST), nzdusd=Prefs.getInt(PREF_RECEIVE_NZDUSD_SIGNAL,DOESNT_EXIST);
                        int usdcad=Prefs.getInt(PREF_RECEIVE_USDCAD_SIGNAL,DOESNT_EXIST), usdchf=Prefs.getInt(PREF_RECEIVE_USDCHF_SIGNAL,DOESNT_EXIST);
                        int usdjpy=Prefs.getInt(PREF_RECEIVE_USDJPY_SIGNAL,DOESNT_EXIST);

                        // The checks only ever set the flag to 1, so any one match selects the
                        // pair. A pair not in this list of nine is selected only through the "all"
                        // flag.
                        if(audjpy==1 && xPAIR.equals("aud/jpy")){pair_selected=1;}
                        if(audusd==1 && xPAIR.equals("aud/usd")){pair_selected=1;}
                        if(eurchf==1 && xPAIR.equals("eur/chf")){pair_selected=1;}
                        if(eurjpy==1 && xPAIR.equals("eur/jpy")){pair_selected=1;}
                        if(gbpjpy==1 && xPAIR.equals("gbp/jpy")){pair_selected=1;}
                        if(nzdusd==1 && xPAIR.equals("nzd/usd")){pair_selected=1;}
                        if(usdcad==1 && xPAIR.equals("usd/cad")){pair_selected=1;}
                        if(usdchf==1 && xPAIR.equals("usd/chf")){pair_selected=1;}
                        if(usdjpy==1 && xPAIR.equals("usd/jpy")){pair_selected=1;}

                    }

                    // A notification is built only when no activity is visible and the pair is
                    // selected. Otherwise the UI gets a broadcast with main_1 set to
                    // pair_selected; this also happens in the background when the pair is not
                    // selected.
                    if(activ_app==false && pair_selected==1){
                        //értesítést küldünk
                        if (comp[5].length()>7) {
                            // Entry, three TP levels and stop loss are cut to at most 7 characters
                            // for display only. The values already went into the database in full.
                            comp[5] = comp[5].substring(0, 7);
                        }if (comp[6].length()>7) {
                            comp[6] = comp[6].substring(0, 7);
                        }if (comp[7].length()>7) {
                            comp[7] = comp[7].substring(0, 7);
                        }if (comp[8].length()>7) {
                            comp[8] = comp[8].substring(0, 7);
                        }if (comp[9].length()>7) {
                            comp[9] = comp[9].substring(0, 7);
                        }
                        // These six pairs are padded to 7 characters. usd/cad and usd/chf get only
                        // the cut above, with no padding.
                        if(xPAIR.equals("eur/chf") || xPAIR.equals("nzd/usd") || xPAIR.equals("aud/usd") || xPAIR.equals("usd/jpy") || xPAIR.equals("gbp/jpy") || xPAIR.equals("eur/jpy")){
                            // The two checks run in sequence: a 6-character value gets one "0" and
                            // reaches 7, so the 5-character check then fails. For example,
                            // "1.0845" becomes "1.08450", and a 5-character "1.084" gets "00" to
                            // become "1.08400".
                            if (comp[5].length() == 6) {
                                comp[5] = comp[5] + "0";
                            } if (comp[5].length() == 5) {
                                comp[5] = comp[5] + "00";
                            }
                            if (comp[6].length() == 6) {
                                comp[6] = comp[6] + "0";
                            } if (comp[6].length() == 5) {
                                comp[6] = comp[6] + "00";
                            }
                            if (comp[7].length() == 6) {
                                comp[7] = comp[7] + "0";
                            } if (comp[7].length() == 5) {
                                comp[7] = comp[7] + "00";
                            }
                            if (comp[8].length() == 6) {
                                comp[8] = comp[8] + "0";
                            } if (comp[8].length() == 5) {
                                comp[8] = comp[8] + "00";
                            }
                            if (comp[9].length() == 6) {
                                comp[9] = comp[9] + "0";
                            } if (comp[9].length() == 5) {
                                comp[9] = comp[9] + "00";
                            }
                        }
                        // aud/jpy values, already at most 7 characters, are cut again to 6.
                        if(xPAIR.equals("aud/jpy")){
                            if (comp[5].length() > 6) {
                                comp[5] = comp[5].substring(0, 6);
                            }if (comp[6].length() > 6) {
                                comp[6] = comp[6].substring(0, 6);
                            }if (comp[7].length() > 6) {
                                comp[7] = comp[7].substring(0, 6);
                            }if (comp[8].length() > 6) {
                                comp[8] = comp[8].substring(0, 6);
                            }if (comp[9].length() > 6) {
                                comp[9] = comp[9].substring(0, 6);
                            }
                            // Same sequencing as above but aimed at 6 characters. For example,
                            // "98.5" (4 characters) gets "00" and becomes "98.500", while "98.55"
                            // gets one "0" to become "98.550".
                            if (comp[5].length() == 5) {
                                comp[5] = comp[5] + "0";
                            } if (comp[5].length() == 4) {
                                comp[5] = comp[5] + "00";
                            }
                            if (comp[6].length() == 5) {
                                comp[6] = comp[6] + "0";
                            } if (comp[6].length() == 4) {
                                comp[6] = comp[6] + "00";
                            }
                            if (comp[7].length() == 5) {
                                comp[7] = comp[7] + "0";
                            } if (comp[7].length() == 4) {
                                comp[7] = comp[7] + "00";
                            }
                            if (comp[8].length() == 5) {
                                comp[8] = comp[8] + "0";
                            } if (comp[8].length() == 4) {
                                comp[8] = comp[8] + "00";
                            }
                            if (comp[9].length() == 5) {
                                comp[9] = comp[9] + "0";
                            } if (comp[9].length() == 4) {
                                comp[9] = comp[9] + "00";
                            }
                        }

                        // check_SETTINGS treats an absent or non-zero setting as on, so only a
                        // stored 0 suppresses the notification.
                        if(check_SETTINGS(PREF_SETTING_SOUND_NOTIFICATION)) {
                            // The last argument 0 sends this through the signal channels in
                            // sendNotification, not the alert channels.
                            sendNotification("Forex Precision", xSIRANY + " Signal on " + xPAIR.toUpperCase() + " ENTRY: " + comp[5] + " MIN TP: " + comp[6] + " SL: " + comp[9], 1, 0, 0, 0, 0);
                        }
                    }else{
                        //frissítünk
                        Intent intent = new Intent("Shared_ResponseReceiver");
                        // Code 2 tells the shared receiver that a new signal arrived.
                        intent.putExtra("omsg_0", 2);
                        intent.putExtra("", "NEW Signal on " + xPAIR.toUpperCase());
                        // main_1 tells the receiver whether the pair was one the user selected: 1
                        // when selected, 0 when not.
                        if(pair_selected==1){intent.putExtra("main_1", 1);}else{intent.putExtra("main_1", 0);};
                        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
                    }
                }
            }

            cursor.close();
            DatabaseAccess.getInstance().closeDatabase();
        }

        // Kind "3" carries five fields: signal id, new profit, status ("0" or "1"), and the max
        // reached TP text.
        if(comp.length==5 && comp[0].equals("3")) {
            Intent intent = new Intent("Shared_ResponseReceiver");
            // The broadcast starts as code 5 and may be overwritten with 25 for a stop-loss hit or
            // 15 for a take-profit hit. Later putExtra calls replace earlier ones, so 15 wins when
            // both fire in one message. It is sent even when the signal id is unknown.
            intent.putExtra("omsg_0", 5);

            intent.putExtra("main_1", 0);
            // The same table creation as in kind "2", so an update arriving before any signal does
            // not fail on a missing table.
            db = DatabaseAccess.getInstance().openDatabase(mContext);
            db.execSQL("CREATE TABLE IF NOT EXISTS signals (ID INTEGER PRIMARY KEY,signal_id VARCHAR,chart_name VARCHAR,chart_timerange VARCHAR,Datum Date,entry VARCHAR,profit_stop VARCHAR,profit_stop_2 VARCHAR,profit_stop_3 VARCHAR,stop_loss VARCHAR,irany INTEGER,status INTEGER,profit INTEGER,ertesites INTEGER,max_reached_tp VARCHAR,extra_int INTEGER,extra_text VARCHAR,alert_one INTEGER,alert_two INTEGER,alert_three INTEGER);");
            Cursor cursor = db.rawQuery("SELECT * FROM signals WHERE signal_id=?", new String[]{comp[1]});

            // An unknown signal id skips all updates and alerts; only the plain code-5 broadcast
            // goes out.
            if(cursor.getCount()!=0){
                cursor.moveToNext();
                try{
                    profit_szam = Integer.parseInt(comp[2]);
                }catch(NumberFormatException e){}

                String new_datum = convert_date_to_local_format(cursor.getString(4));
                // By the column order of the CREATE statement, index 11 is status and indexes 17
                // to 19 are alert_one to alert_three, which hold 1 when the take-profit alert was
                // armed at insert.
                int sgn_ertesites=cursor.getInt(11), get_1=cursor.getInt(17), get_2=cursor.getInt(18), get_3=cursor.getInt(19);
                // Upper-cased from the stored pair, so the pair checks below compare against
                // upper-case names like "AUD/JPY".
                String xPAIR=cursor.getString(2).toUpperCase();

                // Any status text other than "0" or "1" is treated as 0.
                int status=0;
                if(comp[3].equals("0")){status=0;}
                if(comp[3].equals("1")){status=1;}

                // Index 12 is the stored profit column, used as the previous highest profit for
                // the comparisons below.
                int old_tp = cursor.getInt(12); //régi legnagyobb tp státusz
                // Stop-loss alerts need both the paid flag exactly 1 and this opt-in at 1.
                int auto_stop = Prefs.getInt(PREF_AUTOMATIC_STOPLOSS_ALERT,DOESNT_EXIST);
                int fizes = Prefs.getInt(PREF_PAID_VERSION, DOESNT_EXIST);

                boolean activ_app=MyApplication.isActivityVisible();
                // Status 0 on a signal with stored profit 0 is taken as a stop-loss hit: the row
                // is updated and, for paid users who opted in, extra_text is set to "S".
                if(status==0 && old_tp==0){
                    db.execSQL("UPDATE signals SET profit="+profit_szam+",status="+status+",max_reached_tp=? WHERE signal_id=?", new Object[]{comp[4], comp[1]});
                    // old_tp is raised to the new profit, so the next block's "greater than" test
                    // fails for the same message. Without this, one message could fire the
                    // stop-loss alert twice.
                    old_tp = profit_szam;

                    // Outside the app the user gets an alert-channel notification; with a screen
                    // visible the broadcast code becomes 25 instead.
                    if(fizes==1 && auto_stop==1){
                        db.execSQL("UPDATE signals SET extra_text='S' WHERE signal_id=?", new Object[]{comp[1]});
                        Prefs.edit().putInt(PREF_SIGNAL_STOPLOSS_NEW, 1).apply();

                        if(activ_app==false){
                            sendNotification("Forex Precision", xPAIR.toUpperCase()+" signal has reached the StopLoss Level!", 1, 0, 0, 0, 1);
                        }else{
                            intent.putExtra("omsg_0", 25);
                        }
                    }
                }
                // Status 0 with a higher profit than stored takes the same update and stop-loss
                // path. For example, stored 0 and new 12 is caught by the block above, and the
                // update in that block makes this one skip.
                if(status==0 && profit_szam>old_tp){
                    db.execSQL("UPDATE signals SET profit="+profit_szam+",status="+status+",max_reached_tp=? WHERE signal_id=?", new Object[]{comp[4], comp[1]});
                    old_tp = profit_szam;

                    if(fizes==1 && auto_stop==1){
                        db.execSQL("UPDATE signals SET extra_text='S' WHERE signal_id=?", new Object[]{comp[1]});
                        Prefs.edit().putInt(PREF_SIGNAL_STOPLOSS_NEW, 1).apply();

                        if(activ_app==false){
                            sendNotification("Forex Precision", xPAIR.toUpperCase()+" signal has reached the StopLoss Level!", 1, 0, 0, 0, 1);
                        }else{
                            intent.putExtra("omsg_0", 25);
                        }
                    }
                }
                // Status 1 only records a higher profit, status and max TP, with no alert. A lower
                // or equal profit leaves the row unchanged.
                if(status==1 && profit_szam>old_tp){
                    db.execSQL("UPDATE signals SET profit="+profit_szam+",status="+status+",max_reached_tp=? WHERE signal_id=?", new Object[]{comp[4], comp[1]});
                }

                // Profit 0 or below skips all take-profit handling.
                if(profit_szam>=1){

                    // ertesites becomes 1 when Check_Paid_Verzio gives 1 or 3 and 2 otherwise, so
                    // the row records which way it was handled.
                    if(Check_Paid_Verzio()==1 || Check_Paid_Verzio()==3){
                        db.execSQL("UPDATE signals SET ertesites=1 WHERE signal_id=?", new Object[]{comp[1]});

                        // Same pair selection as kind "2", but against upper-case names because
                        // xPAIR came from the upper-cased stored pair.
                        int all = Prefs.getInt(PREF_RECEIVE_ALL_SIGNAL, DOESNT_EXIST);
                        int kuldiss=0;
                        if(all==1){kuldiss=1;}else{
                            int audjpy=Prefs.getInt(PREF_RECEIVE_AUDJPY_SIGNAL,DOESNT_EXIST), audusd=Prefs.getInt(PREF_RECEIVE_AUDUSD_SIGNAL,DOESNT_EXIST);
                            int eurchf=Prefs.getInt(PREF_RECEIVE_EURCHF_SIGNAL,DOESNT_EXIST), eurjpy=Prefs.getInt(PREF_RECEIVE_EURJPY_SIGNAL,DOESNT_EXIST);
                            int gbpjpy=Prefs.getInt(PREF_RECEIVE_GBPJPY_SIGNAL,DOESNT_EXIST), nzdusd=Prefs.getInt(PREF_RECEIVE_NZDUSD_SIGNAL,DOESNT_EXIST);
                            int usdcad=Prefs.getInt(PREF_RECEIVE_USDCAD_SIGNAL,DOESNT_EXIST), usdchf=Prefs.getInt(PREF_RECEIVE_USDCHF_SIGNAL,DOESNT_EXIST);
                            int usdjpy=Prefs.getInt(PREF_RECEIVE_USDJPY_SIGNAL,DOESNT_EXIST);

                            if(audjpy==1 && xPAIR.equals("AUD/JPY")){kuldiss=1;}
                            if(audusd==1 && xPAIR.equals("AUD/USD")){kuldiss=1;}
                            if(eurchf==1 && xPAIR.equals("EUR/CHF")){kuldiss=1;}
                            if(eurjpy==1 && xPAIR.equals("EUR/JPY")){kuldiss=1;}
                            if(gbpjpy==1 && xPAIR.equals("GBP/JPY")){kuldiss=1;}
                            if(nzdusd==1 && xPAIR.equals("NZD/USD")){kuldiss=1;}
                            if(usdcad==1 && xPAIR.equals("USD/CAD")){kuldiss=1;}
                            if(usdchf==1 && xPAIR.equals("USD/CHF")){kuldiss=1;}
                            if(usdjpy==1 && xPAIR.equals("USD/JPY")){kuldiss=1;}
                        }

                        // The take-profit alerts need both a selected pair and the raw paid flag
                        // at 1; result 3 from Check_Paid_Verzio alone is not enough here.
                        int all_tp = Prefs.getInt(PREF_PAID_VERSION,DOESNT_EXIST);
                        if(kuldiss==1 && all_tp==1){
                            //leküldi-e és paid!!!

                            if(MyApplication.isActivityVisible()){
                                //alkalmazás aktiv, frissítni kell

                                if(profit_szam>=10 && profit_szam<=19 && get_1==1){
                                    // The bands test the current profit, not a change in it: 10–19
                                    // needs the first armed flag, 20–29 the second, 30 and up the
                                    // third.
                                    db.execSQL("UPDATE signals SET alert_one=2 WHERE signal_id=?", new Object[]{comp[1]});
                                    Prefs.edit().putInt(PREF_SIGNAL_SUCCESS_NEW, 1).apply();

                                    intent.putExtra("omsg_0", 15);
                                }
                                if(profit_szam>=20 && profit_szam<=29 && get_2==1){
                                    // In a higher band the lower alert columns are set to 3 and
                                    // the reached one to 2. For example, profit 25 with alert_two
                                    // armed gives alert_one=3 and alert_two=2.
                                    db.execSQL("UPDATE signals SET alert_one=3,alert_two=2 WHERE signal_id=?", new Object[]{comp[1]});
                                    Prefs.edit().putInt(PREF_SIGNAL_SUCCESS_NEW, 1).apply();

                                    intent.putExtra("omsg_0", 15);
                                }
                                if(profit_szam>=30 && get_3==1){
                                    // Profit 30 or more marks all three: the first two as 3 and
                                    // alert_three as 2.
                                    db.execSQL("UPDATE signals SET alert_one=3,alert_two=3,alert_three=2 WHERE signal_id=?", new Object[]{comp[1]});
                                    Prefs.edit().putInt(PREF_SIGNAL_SUCCESS_NEW, 1).apply();

                                    intent.putExtra("omsg_0", 15);
                                }

                            }else{
                                // Same bands and column updates as the visible-app path, but with
                                // a notification through the alert channels instead of a broadcast
                                // code.
                                if(profit_szam>=10 && profit_szam<=19 && get_1==1){
                                    sendNotification("Forex Precision", xPAIR+" signal has reached the Recommended TP Level!", 1, 0, 0, 0, 1);
                                    db.execSQL("UPDATE signals SET alert_one=2 WHERE signal_id=?", new Object[]{comp[1]});
                                    Prefs.edit().putInt(PREF_SIGNAL_SUCCESS_NEW, 1).apply();
                                }
                                if(profit_szam>=20 && profit_szam<=29 && get_2==1){
                                    sendNotification("Forex Precision", xPAIR+" signal has reached the Medium Risk TP Level!", 1, 0, 0, 0, 1);
                                    db.execSQL("UPDATE signals SET alert_one=3,alert_two=2 WHERE signal_id=?", new Object[]{comp[1]});
                                    Prefs.edit().putInt(PREF_SIGNAL_SUCCESS_NEW, 1).apply();
                                }
                                if(profit_szam>=30 && get_3==1){
                                    sendNotification("Forex Precision", xPAIR+" signal has reached the High Risk TP Level!", 1, 0, 0, 0, 1);
                                    db.execSQL("UPDATE signals SET alert_one=3,alert_two=3,alert_three=2 WHERE signal_id=?", new Object[]{comp[1]});
                                    Prefs.edit().putInt(PREF_SIGNAL_SUCCESS_NEW, 1).apply();
                                }

                            }

                        }

                    }else{
                        // -1 in the success flag and ertesites=2 mark the update as handled for a
                        // user who is not paid.
                        Prefs.edit().putInt(PREF_SIGNAL_SUCCESS_NEW, -1).apply();
                        db.execSQL("UPDATE signals SET ertesites=2 WHERE signal_id=?", new Object[]{comp[1]}); //ureg
                    }

                }else{
                    // Sets main_1 to 0 again, the same value it already holds.
                    intent.putExtra("main_1", 0);
                }
            }

            // The cursor and database are closed before the broadcast, so a receiver that reads
            // the table sees the committed updates.
            cursor.close();
            DatabaseAccess.getInstance().closeDatabase();
            // Sent on every kind "3" message that matched the field count, whether or not the
            // signal was found.
            LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
        }

        // Kind "9" has four fields: comp[1] goes to website, comp[2] is the notification text, and
        // comp[3] is stored as the message.
        if(comp[0].equals("9") && comp.length==4){
            //szimpla üzenet érkezett, mentünk el DB-be és jelezzük
            SharedPreferences Prefs2 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

            // Uses the application context here rather than mContext; both branches reach the same
            // database through DatabaseAccess.
            db = DatabaseAccess.getInstance().openDatabase(getApplicationContext());
            db.execSQL("CREATE TABLE IF NOT EXISTS newmsg (ID INTEGER PRIMARY KEY,uzenet VARCHAR,website VARCHAR,showed INTEGER);");
            // Each message is stored as a new row with showed=0, so repeats of the same text
            // become separate rows.
            db.execSQL("INSERT INTO newmsg VALUES(null,?,?,0);", new Object[]{comp[3], comp[1]});
            DatabaseAccess.getInstance().closeDatabase();

            // Flag set whether or not a notification is shown, so the UI can find the unread
            // message later.
            Prefs2.edit().putInt(PREF_NEW_UZENET, 1).apply();

            boolean activ_app=MyApplication.isActivityVisible();
            if(activ_app==false){
                // Sent through the alert channels, and only when no activity is visible.
                sendNotification("Forex Precision", comp[2], 1, 0, 0, 0, 1);
            }

            Intent intent = new Intent("Shared_ResponseReceiver");
            // Code 81 goes out in every case, so an open screen can reload the stored messages.
            intent.putExtra("omsg_0", 81);
            LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
        }

        // Kind "A", a single field, tells that this version must be updated.
        if(comp[0].equals("A") && comp.length==1){
            SharedPreferences Prefs2 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            // Stored as the string "1", not an int, so readers must use getString on this key.
            Prefs2.edit().putString(PREF_UPDATE_REQUIRED, "1").apply();

            boolean activ_app = MyApplication.isActivityVisible();
            if (activ_app == false) {
                sendNotification("Forex Precision", getString(R.string.please_update_app), 1, 0, 0, 0, 1);
            }
        }

        // Kind "8" does nothing unless the test-mode flag is exactly 1; otherwise the message is
        // dropped.
        if(comp[0].equals("8") && comp.length==4){
            SharedPreferences Prefs2 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            int tesztmod = Prefs2.getInt(PREF_TEST_MODE, DOESNT_EXIST);
            if(tesztmod==1){
                //tesztmódban vagyunk, minden üzik
                Prefs2.edit().putInt(PREF_TEST_UZENET, 1).apply();

                boolean activ_app=MyApplication.isActivityVisible();
                if(activ_app==false){
                    sendNotification("Forex Precision", comp[2], 1, 0, 0, 0, 1);
                }

                Intent intent = new Intent("Shared_ResponseReceiver");
                // Code 84 tells an open screen that a test message arrived.
                intent.putExtra("omsg_0", 84);
                LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
            }
        }

        if(van_new_alert){
            Save_Aktiv_Alerts();
        }

    }

    /**
     * The new token is saved and marked unregistered before the job is queued, so the job can read
     * it from preferences. A failed registration leaves the flag at -1.
     */
    @Override
    public void onNewToken(String newToken) {
        SharedPreferences Prefs2 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        Prefs2.edit().putString(PREF_REGISTERED_TOKEN, newToken).apply();
        Prefs2.edit().putInt(PREF_TOKEN_REGISTERED, DOESNT_EXIST).apply();

        // JobIntentService runs Intent_Register_Token off the messaging thread; the intent carries
        // no extras, so the token travels only through preferences.
        JobIntentService.enqueueWork(MyFirebaseMessagingService.this, Intent_Register_Token.class,
                JOB_ID_REGISTER_TOKEN, new Intent(MyFirebaseMessagingService.this, Intent_Register_Token.class));
    }

    /**
     * Returns false only when the stored value is 0; absent, 1 or any other value gives true. For
     * example, 5 falls through to the final return true.
     */
    private boolean check_SETTINGS(String what_cont){
        //Prefs mb a szerint visszaad --> igaz/hamis
        SharedPreferences Prefs = mContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        int get = Prefs.getInt(what_cont, DOESNT_EXIST);
        if(get != DOESNT_EXIST) {
            if (get == 1) return true;
            else if (get == 0) return false;
        }else if(get==DOESNT_EXIST){ return true; }
        return true;
    }

    /**
     * Three states matter to callers: 3 when the device-expired flag was never set, otherwise 1 or
     * 2 copied from the paid flag, and -1 for anything else. An unset expired flag wins even over
     * paid=2.
     */
    public int Check_Paid_Verzio(){
        SharedPreferences Prefs = mContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        int paid=Prefs.getInt(PREF_PAID_VERSION, DOESNT_EXIST);
        int device_expired=Prefs.getInt(PREF_DEVICE_EXPIRED, DOESNT_EXIST);
        if(device_expired==DOESNT_EXIST){return 3;} //minden k√ºld√ºnk
        if(paid==1){return 1;} //fizet√∂s
        if(paid==2){return 2;} //nem fizet√∂s
        return -1; //hiba
    }

    /**
     * Builds date strings from the Budapest zone clock. Every mode but 2 zero-pads each part to
     * two digits; an unknown mode returns just the year and a dash.
     */
    public String Get_current_time_Budapest(int what){
        //what: 0:YYYY-MM-DD 1:YYYY-MM 2:YYYY-MM-DD HH:MM:SS 3:dd 4:YYYY mm dd 5:YYYY-MM-DD HH:mm:ss 6:nap jövőre
        String returned = "";
        String year_s="", month_s="", day_s="", hour_s="", minute_s="", second_s="";

        // The zone is fixed rather than taken from the device, so the free-signal date changes at
        // Budapest midnight whatever zone the phone is in.
        TimeZone tz = TimeZone.getTimeZone("Europe/Budapest");
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeZone(tz);

        // Mode 6 moves the calendar one day forward before the fields are read, and month and year
        // roll over with it.
        if(what==6){calendar.add(Calendar.DAY_OF_YEAR, 1);}

        int year_i=calendar.get(Calendar.YEAR);
        int month_i=calendar.get(Calendar.MONTH);
        int day_i=calendar.get(Calendar.DAY_OF_MONTH);
        int hour_i=calendar.get(Calendar.HOUR_OF_DAY);
        int minute_i=calendar.get(Calendar.MINUTE);
        int second_i=calendar.get(Calendar.SECOND);
        // Calendar months run from 0, so one is added. For example, internal 2 becomes month 3 and
        // is padded to "03".
        month_i=month_i + 1;
        year_s=Integer.toString(year_i) + "-";
        returned = year_s;

        if(month_i<10){month_s="0"+Integer.toString(month_i);}else{month_s=Integer.toString(month_i);};
        if(day_i<10){day_s="0"+Integer.toString(day_i);}else{day_s=Integer.toString(day_i);};
        if(hour_i<10){hour_s="0"+Integer.toString(hour_i);}else{hour_s=Integer.toString(hour_i);};
        if(minute_i<10){minute_s="0"+Integer.toString(minute_i);}else{minute_s=Integer.toString(minute_i);};
        if(second_i<10){second_s="0"+Integer.toString(second_i);}else{second_s=Integer.toString(second_i);};

        if(what==0){returned = Integer.toString(year_i) + "-" + month_s + "-" + day_s;}
        if(what==1){returned = (year_i) + "-" + month_s;}
        // Mode 2 uses the unpadded hour, minute and second, so 9:05:03 comes out as "9:5:3", while
        // mode 5 gives "09:05:03".
        if(what==2){returned = Integer.toString(year_i) + "-" + month_s + "-" + day_s + " " + Integer.toString(hour_i) + ":" + Integer.toString(minute_i) + ":" + Integer.toString(second_i);}
        if(what==3){returned = day_s;}
        if(what==4){returned = Integer.toString(year_i) + " " + month_s + " " + day_s;}
        if(what==5){returned = Integer.toString(year_i) + "-" + month_s + "-" + day_s + " " + hour_s + ":" + minute_s + ":" + second_s;}
        // Mode 6 formats like mode 0 but on the shifted date.
        if(what==6){returned = Integer.toString(year_i) + "-" + month_s + "-" + day_s;}

        return returned;
    }

    /**
     * Turns a stored "yyyy-MM-dd HH:mm:ss" text into the device's locale date pattern followed by
     * the time, each part taken from its own parse.
     */
    public String convert_date_to_local_format(String get_that)
    {
        // The pattern comes from the user's system date format, so the output order of day, month
        // and year follows the device settings.
        String my_locald_format= ((SimpleDateFormat) DateFormat.getDateFormat(getApplicationContext())).toLocalizedPattern();
        // SimpleDateFormat.parse(String) reads only the leading part it needs, so this date-only
        // pattern also accepts a string that carries a time after the date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat(my_locald_format);
        String new_date=null;
        try {
            Date d = sdf.parse(get_that);
            new_date = output.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String new_time=null;
        // A second parse with the full pattern pulls out the time. A string without a time part
        // makes this parse throw ParseException, which is printed and leaves new_time unset.
        SimpleDateFormat input5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat output5 = new SimpleDateFormat("HH:mm:ss");
        try {
            Date tempDate = input5.parse(get_that);
            new_time = output5.format(tempDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Joins the two results with a single space between them.
        return new_date+" "+new_time;
    }

    private String getFormattedDate(String time) {
        String shortedTime = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TimeZone tz = TimeZone.getTimeZone("Europe/London");
            inputFormat.setTimeZone(tz);
            Date date = inputFormat.parse(time);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            outputFormat.setTimeZone(TimeZone.getDefault());
            shortedTime = outputFormat.format(date);
        } catch (Exception e) {
        }
        return shortedTime;
    }

    /**
     * Counts all saved alert rows and the unread ones, stores both counts in preferences, and
     * tells the alerts screen the total.
     */
    public void Save_Aktiv_Alerts(){
        db = DatabaseAccess.getInstance().openDatabase(mContext);
        db.execSQL("CREATE TABLE IF NOT EXISTS saved_riasztasok (ID INTEGER PRIMARY KEY,alert_ID INTEGER,alert_type VARCHAR,chart_name VARCHAR,chart_timeframe VARCHAR,alert_received Date,extra_txt VARCHAR,already_read INTEGER,alert_timestamp Date,extra_info VARCHAR);");
        // The DESC order does not affect the counts; every row is visited.
        Cursor cursor = db.rawQuery("SELECT * FROM saved_riasztasok ORDER BY ID DESC",null);

        int count_items=0, count_unread=0;

        if(cursor.getCount()==0){}else{
            while(cursor.moveToNext()) {
                count_items++;
                // Column 7 is already_read by the CREATE order; 0 counts as unread.
                if(cursor.getInt(7)==0){count_unread++;}
            }
        }

        cursor.close();
        DatabaseAccess.getInstance().closeDatabase();
        SharedPreferences Prefs = mContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Both counts are written after the database is closed, so a failure in the query leaves
        // the previous counts in place.
        Prefs.edit().putInt(PREF_DATABASE_AKTIV_ALERTS,count_items).apply();
        Prefs.edit().putInt(PREF_DATABASE_AKTIV_ALERTS_SHOW,count_unread).apply();

        // This goes to a different receiver action than the message branches use, with code 5 and
        // the total count in main_1.
        Intent intent = new Intent("Alerts_ResponseReceiver");
        intent.putExtra("omsg_0", 5);
        intent.putExtra("main_1", count_items);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Shows one notification. what=0 uses the signal channels and sounds, what=1 the alert
     * channels and sounds, and any other value builds nothing. hang_yes=1 picks the chosen custom
     * sound, and every call in this class passes 1.
     */
    private void sendNotification(String messageTitle,String messageBody,int hang_yes,int para_2, int para_3, int para_4, int what) {
        Intent intent = new Intent(mContext, SplashScreen.class);
        Bundle bundle=new Bundle();
        // The para_ values and tab_id 2 ride along to SplashScreen so the launched screen can read
        // them.
        bundle.putInt("para_1", hang_yes); //infok/hiba
        bundle.putInt("para_2", para_2);
        bundle.putInt("para_3", para_3);
        bundle.putInt("para_4", para_4);
        bundle.putInt("tab_id", 2);
        intent.putExtras(bundle);

        // MAIN with LAUNCHER and NEW_TASK opens the app as a launcher start would, which a service
        // context needs in order to start an activity.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code comes from the current time cut to an int, so each call usually gets
        // its own PendingIntent. FLAG_UPDATE_CURRENT does not then rewrite the extras of an
        // earlier notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis()  /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The base icon is used when no dpi was stored or the dpi is below 120.
        int id_ik = mContext.getResources().getIdentifier("notification_ikon_white", "drawable", mContext.getPackageName());

        SharedPreferences Prefs = mContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        int dpi = Prefs.getInt(PREF_DEVICE_SCREEN_DPI, DOESNT_EXIST);
        // dpi 320 and up picks the 48 icon, 240–319 the 36 one, and 120–239 the 24 one. For
        // example, dpi 280 gets the 36 icon.
        if(dpi!=DOESNT_EXIST){
            if(dpi>=320){id_ik = mContext.getResources().getIdentifier("notification_ikon_white48", "drawable", mContext.getPackageName());}
            if(dpi>=240 && dpi<320){id_ik = mContext.getResources().getIdentifier("notification_ikon_white36", "drawable", mContext.getPackageName());}
            if(dpi>=120 && dpi<240){id_ik = mContext.getResources().getIdentifier("notification_ikon_white24", "drawable", mContext.getPackageName());}
        }

        // Signal path: the sound comes from the signal sound setting, and the channel id is
        // whichever was assigned last before the builder.
        if(what==0){
            //SIGNAL
            int num_s = Prefs.getInt(PREF_HANGJELZES, DOESNT_EXIST);
            // Starts from the first signal sound, so a stored value other than 1 or 2 also ends up
            // with it.
            Uri defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.overthoughts);
            if(num_s==DOESNT_EXIST || num_s==1){defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.overthoughts);} //alapért/semleges
            if(num_s==2){defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.octobre);}

            NotificationManager notif = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Stays "forexprecision-default" unless a later step below changes it.
            String notChannelID = "forexprecision-default";
            // The first call on Android 8+ creates both signal channels with fixed sounds; on
            // older versions only the done flag is written.
            int setup_now = Prefs.getInt(PREF_HANGJELZES_SETUP_DONE, DOESNT_EXIST);
            if(setup_now==DOESNT_EXIST){
                //ide majd belepünk EGYSZER
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //default
                    NotificationChannel notificationChannel = new NotificationChannel(notChannelID,mContext.getString(R.string.signal_received_hang_1), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setLightColor(Color.DKGRAY);
                    notificationChannel.enableLights(true);

                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                    // On Android 8+ a channel's sound is fixed once the channel exists, and
                    // creating it again with the same id keeps the first sound. This first
                    // creation is what decides what users hear.
                    notificationChannel.setSound(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.overthoughts), audioAttributes);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationChannel.setVibrationPattern(new long[]{2000});
                    notificationChannel.enableVibration(true);
                    if(notif!=null){notif.createNotificationChannel(notificationChannel);}

                    //Agresszív

                    notChannelID = "forexprecision-loud";
                    // After this the channel id is "forexprecision-loud", so on Android 8+ a sound
                    // value other than 1 or 2 on the first call leaves the notification on the
                    // loud channel.
                    NotificationChannel notificationChannel2 = new NotificationChannel(notChannelID,mContext.getString(R.string.signal_received_hang_2), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel2.setLightColor(Color.DKGRAY);
                    notificationChannel2.enableLights(true);

                    AudioAttributes audioAttributes2 = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                    notificationChannel2.setSound(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.octobre), audioAttributes2);
                    notificationChannel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationChannel2.setVibrationPattern(new long[]{2000});
                    notificationChannel2.enableVibration(true);
                    if(notif!=null){notif.createNotificationChannel(notificationChannel2);}
                }
                // Written even below Android 8, so older devices never enter this block again.
                Prefs.edit().putInt(PREF_HANGJELZES_SETUP_DONE, 1).apply();
            }

            // On Android 8+ the selected channel is created again on every call; with an existing
            // id this keeps its first sound, and it makes sure the channel exists before notify.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //android8+
                if(hang_yes==1) {
                    // Absent or 1 keeps the default channel, 2 switches to the loud one, and any
                    // other value leaves the id from earlier in the method.
                    if(num_s==DOESNT_EXIST || num_s==1){
                        notChannelID = "forexprecision-default";
                        NotificationChannel notificationChannel = new NotificationChannel(notChannelID,mContext.getString(R.string.signal_received_hang_1), NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.setLightColor(Color.DKGRAY);
                        notificationChannel.enableLights(true);

                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                        notificationChannel.setSound(defaultSoundUri, audioAttributes);
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        notificationChannel.setVibrationPattern(new long[]{2000});
                        notificationChannel.enableVibration(true);
                        if(notif!=null){notif.createNotificationChannel(notificationChannel);}
                    }
                    if(num_s==2){
                        notChannelID = "forexprecision-loud";
                        NotificationChannel notificationChannel = new NotificationChannel(notChannelID,mContext.getString(R.string.signal_received_hang_2), NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.setLightColor(Color.DKGRAY);
                        notificationChannel.enableLights(true);

                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                        notificationChannel.setSound(defaultSoundUri, audioAttributes);
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        notificationChannel.setVibrationPattern(new long[]{2000});
                        notificationChannel.enableVibration(true);
                        if(notif!=null){notif.createNotificationChannel(notificationChannel);}
                    }
                }else{
                    // With hang_yes other than 1 the default channel is created without setting a
                    // sound; if it already exists, its first settings stay.
                    NotificationChannel notificationChannel = new NotificationChannel("forexprecision-default",mContext.getString(R.string.signal_received_hang_1), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setLightColor(Color.GRAY);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationChannel.setVibrationPattern(new long[]{2000});
                    notificationChannel.enableVibration(true);
                    if(notif!=null){notif.createNotificationChannel(notificationChannel);}
                }
            }

            // The channel id applies only on Android 8+; older versions take sound and vibration
            // from the builder instead.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, notChannelID)
                    .setSmallIcon(id_ik)
                    .setContentTitle(messageTitle)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setColor(mContext.getResources().getColor(R.color.action_head))
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setVibrate(new long[]{2000})
                    .setContentIntent(pendingIntent);

            // Below Android 8 the builder's own sound is used: the chosen custom sound, or the
            // system notification sound when hang_yes is not 1.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if(hang_yes==1){notificationBuilder.setSound(defaultSoundUri);}else{notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));}
            }

            // A fixed id of 1 means each new notification replaces the one shown before, whether
            // it was a signal or an alert.
            if(notif!=null){notif.notify(1, notificationBuilder.build());}
        }
        // Alert path, built the same way as the signal path but with its own setting, sounds,
        // channel ids and setup flag.
        if(what==1){
            //ALERT
            int num_s = Prefs.getInt(PREF_HANGJELZES_ALERT, DOESNT_EXIST);
            Uri defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.altitude);
            if(num_s==DOESNT_EXIST || num_s==1){defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.altitude);} //alapért/semleges
            if(num_s==2){defaultSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.apocalypse);}

            NotificationManager notif = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Alert channel ids differ from the signal ones, so the two kinds keep separate sounds
            // and user settings.
            String notChannelID = "forexprecision-default_alert";
            // One-time alert channel setup on Android 8+, tracked by its own done flag apart from
            // the signal one.
            int setup_now = Prefs.getInt(PREF_ALERT_HANGJELZES_SETUP_DONE, DOESNT_EXIST);
            if(setup_now==DOESNT_EXIST) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //ide majd belepünk EGYSZER
                    //default
                    NotificationChannel notificationChannel = new NotificationChannel(notChannelID,mContext.getString(R.string.pattern_received_hang_1), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setLightColor(Color.DKGRAY);
                    notificationChannel.enableLights(true);

                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                    notificationChannel.setSound(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.altitude), audioAttributes);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationChannel.setVibrationPattern(new long[]{2000});
                    notificationChannel.enableVibration(true);
                    if(notif!=null){notif.createNotificationChannel(notificationChannel);}

                    //Agresszív
                    notChannelID = "forexprecision-loud_alert";
                    NotificationChannel notificationChannel2 = new NotificationChannel(notChannelID,mContext.getString(R.string.pattern_received_hang_2), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel2.setLightColor(Color.DKGRAY);
                    notificationChannel2.enableLights(true);

                    AudioAttributes audioAttributes2 = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                    notificationChannel2.setSound(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.apocalypse), audioAttributes2);
                    notificationChannel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationChannel2.setVibrationPattern(new long[]{2000});
                    notificationChannel2.enableVibration(true);
                    if(notif!=null){notif.createNotificationChannel(notificationChannel2);}
                }

                // Written even below Android 8, so the setup block is not entered again.
                Prefs.edit().putInt(PREF_ALERT_HANGJELZES_SETUP_DONE, 1).apply();
            }

            // The same per-call channel step as the signal path: absent or 1 gives the default
            // alert channel, 2 the loud one, and other values leave the id from earlier.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //android8+
                if(hang_yes==1) {
                    if(num_s==DOESNT_EXIST || num_s==1){
                        notChannelID = "forexprecision-default_alert";
                        NotificationChannel notificationChannel = new NotificationChannel(notChannelID,mContext.getString(R.string.pattern_received_hang_1), NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.setLightColor(Color.DKGRAY);
                        notificationChannel.enableLights(true);

                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                        notificationChannel.setSound(defaultSoundUri, audioAttributes);
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        notificationChannel.setVibrationPattern(new long[]{2000});
                        notificationChannel.enableVibration(true);
                        if(notif!=null){notif.createNotificationChannel(notificationChannel);}
                    }
                    if(num_s==2){
                        notChannelID = "forexprecision-loud_alert";
                        NotificationChannel notificationChannel = new NotificationChannel(notChannelID,mContext.getString(R.string.pattern_received_hang_2), NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.setLightColor(Color.DKGRAY);
                        notificationChannel.enableLights(true);

                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                        notificationChannel.setSound(defaultSoundUri, audioAttributes);
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        notificationChannel.setVibrationPattern(new long[]{2000});
                        notificationChannel.enableVibration(true);
                        if(notif!=null){notif.createNotificationChannel(notificationChannel);}
                    }
                }else{
                    // With hang_yes other than 1 only the default alert channel is created, with
                    // no sound set.
                    NotificationChannel notificationChannel = new NotificationChannel("forexprecision-default_alert",mContext.getString(R.string.pattern_received_hang_1), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setLightColor(Color.GRAY);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationChannel.setVibrationPattern(new long[]{2000});
                    notificationChannel.enableVibration(true);
                    if(notif!=null){notif.createNotificationChannel(notificationChannel);}
                }
            }

            // Same builder settings as the signal path, with the alert channel id.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, notChannelID)
                    .setSmallIcon(id_ik)
                    .setContentTitle(messageTitle)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{2000})
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setColor(mContext.getResources().getColor(R.color.action_head))
                    .setContentIntent(pendingIntent);

            // The pre-Android 8 sound choice follows the same rule as the signal path.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if(hang_yes==1){notificationBuilder.setSound(defaultSoundUri);}else{notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));}
            }

            // Shares id 1 with signal notifications, so an alert replaces a signal notification
            // still on screen and the other way round.
            if(notif!=null){notif.notify(1, notificationBuilder.build());}
        }
    }
}
