/*
 * Runs the app's help screen, which has a start page with two topic buttons, an FAQ panel, contact
 * links, a navigation drawer, a banner ad, and about, terms and privacy dialogs. Tapping a topic
 * starts Loading_Help. It builds that topic's entries into a staging list off the main thread,
 * then copies them into the list behind the ListView adapter and swaps the scroll view for the
 * list. The showing_details flag is set whenever the list or the FAQ panel replaces the start
 * page, so the back key restores the start page before it leaves. Whether the banner shows, and
 * whether the main padding is removed, depends on an int stored in the shared preferences file.
 */
package misalio.forexprecision;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

/**
 * Implements the drawer's item listener so that taps reach onNavigationItemSelected; onCreate
 * registers it.
 */
public class aktivity_segitseg extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set to this in onCreate. It is read for preferences and for the isFinishing check in
     * Loading_Help, so nothing may use it before onCreate runs.
     */
    Context mContext;
    /**
     * Both preference keys below are read as ints from this file, and a missing key reads as -1.
     */
    private static final String PREFS_NAME = "Prefsforexprcon";
    private static final String PREF_PAID_VERSION = "pdd";
    private static final String PREF_REKLAM_ENGEDELY = "reklam_engedely";

    /**
     * Text sizes in sp, filled in onCreate from dimension resources; they stay 0 until then.
     */
    float roundview_textsize=0;
    float kategoria_Textsize =0;
    float tablazat_focim_Textsize=0;
    float tablazat_Textsize=0;
    float kicsi_Textsize=0;
    /**
     * Unlike the sizes above, this one is kept in raw pixels.
     */
    int betu_meret=0;

    /**
     * Backing list of the ListView adapter. It is only changed in the UI-thread step of
     * onPostExecute, and it is never reassigned because the adapter keeps this reference.
     */
    final ArrayList<class_help> help_lista_arraylist = new ArrayList<>();
    /**
     * Staging list that Loading_Help fills in the background before its contents are copied into
     * help_lista_arraylist.
     */
    final ArrayList<class_help> help_lista_arraylist_refresh = new ArrayList<>();

    adapter_help help_lista_Adapter = null;

    /**
     * Non-null while the about dialog is open, which stops Show_About from building a second one.
     */
    AlertDialog dialog_feedback=null;
    /**
     * Shared by the terms and privacy dialogs, so only one of the two can be open; asking for
     * either while one is shown does nothing.
     */
    AlertDialog dialog_term_use=null;

    //FACEBOOK
    private AdView adView;
    /**
     * True while the topic list or the FAQ panel covers the start page; onBackPressed reads it to
     * decide whether to leave the activity.
     */
    private boolean showing_details = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aktivity_segitseg);

        // Setting the status bar color needs API 21 or higher plus the system-bar-background flag;
        // older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }


        mContext=this;
        // Paired with the same call in onResume and with activityPaused in onPause.
        MyApplication.activityResumed();

        //ADVERTISING FACEBOOK
        AudienceNetworkAds.initialize(this);

        ListView help_listview = findViewById(R.id.help_listview);
        // The adapter keeps a reference to help_lista_arraylist, so later in-place clear/addAll
        // plus notifyDataSetChanged is enough to refresh the list.
        help_lista_Adapter = new adapter_help(aktivity_segitseg.this, help_lista_arraylist);
        help_listview.setDivider(null);
        help_listview.setAdapter(help_lista_Adapter);


        final LinearLayout help_layout_1 = findViewById(R.id.help_layout_1);
        final LinearLayout help_layout_2 = findViewById(R.id.help_layout_2);
        final LinearLayout help_layout_3 = findViewById(R.id.help_layout_3);


        // Each tap creates a new task because an AsyncTask instance can execute only once; topic 1
        // yields three entries.
        help_layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Loading_Help(1).execute();

            }
        });

        // Topic 2 yields two entries.
        help_layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Loading_Help(2).execute();

            }
        });

        // The FAQ panel needs no loading. The handler hides every start-page part, sets the flag
        // so back returns here, and scrolls to the top so the panel starts in view.
        help_layout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout still_have_question_layout = findViewById(R.id.still_have_question);
                LinearLayout welcome_fejlec_layout = findViewById(R.id.welcome_fejlec);
                ListView help_listview = findViewById(R.id.help_listview);
                ScrollView main_scrollview= findViewById(R.id.main_scrollview);

                help_listview.setVisibility(View.GONE);
                welcome_fejlec_layout.setVisibility(View.GONE);
                still_have_question_layout.setVisibility(View.GONE);
                help_layout_1.setVisibility(View.GONE);
                help_layout_2.setVisibility(View.GONE);
                help_layout_3.setVisibility(View.GONE);
                LinearLayout faq_info = findViewById(R.id.faq_info);
                showing_details=true;
                faq_info.setVisibility(View.VISIBLE);
                main_scrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });



        //region DRAWER
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Index 0 is the drawer's first header view, which gets its own darker tint below.
        View header = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons' own colors.
        navigationView.setItemIconTintList(null);
        // Multiplies the drawer background by translucent black to darken it; the header uses a
        // smaller alpha (0x90 against 0xB0).
        navigationView.getBackground().setColorFilter(0xB0000000, PorterDuff.Mode.MULTIPLY);
        header.getBackground().setColorFilter(0x90000000, PorterDuff.Mode.MULTIPLY);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // With a transparent scrim, the content behind an open drawer is not dimmed.
        drawer.setScrimColor(Color.TRANSPARENT);
        //endregion

        ImageView putto_arrow_back = findViewById(R.id.putto_arrow_back);
        putto_arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed, so it closes the list or FAQ panel first,
                // just like the back key.
                onBackPressed();
            }
        });

        // getDimensionPixelSize gives pixels, and dividing by scaledDensity turns them into sp,
        // the unit setTextSize(float) expects. For example, 42 px at a scaledDensity of 2.625
        // gives 16, so the button text renders at the resource's size.
        float px=this.getResources().getDimensionPixelSize(R.dimen.roundview_Textsize);
        roundview_textsize = px / mContext.getResources().getDisplayMetrics().scaledDensity;

        px=this.getResources().getDimensionPixelSize(R.dimen.kategoria_Textsize);
        kategoria_Textsize = px / mContext.getResources().getDisplayMetrics().scaledDensity;

        px=this.getResources().getDimensionPixelSize(R.dimen.tablazat_focim_Textsize);
        tablazat_focim_Textsize = px / mContext.getResources().getDisplayMetrics().scaledDensity;

        px=this.getResources().getDimensionPixelSize(R.dimen.tablazat_Textsize);
        tablazat_Textsize = px / mContext.getResources().getDisplayMetrics().scaledDensity;

        px=this.getResources().getDimensionPixelSize(R.dimen.kicsi_Textsize);
        kicsi_Textsize = px / mContext.getResources().getDisplayMetrics().scaledDensity;

        // Stored in raw pixels with no sp conversion, unlike the text sizes above.
        betu_meret=mContext.getResources().getDimensionPixelSize(R.dimen.fab_korvonal);



        TextView email=findViewById(R.id.email);
        TextView website=findViewById(R.id.website);

        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Email = new Intent(Intent.ACTION_VIEW);
                // Builds a mailto URI whose subject query joins the app name with the translated
                // help word; ACTION_VIEW lets an email app open it prefilled.
                Email.setData(Uri.parse("mailto:" + "support@mailbox.example?subject="+"(Forex Precision)"+ " "+getString(R.string.segitseg)));
                startActivity(Email);
            }
        });

        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help web page in whatever app handles ACTION_VIEW for that URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://page.example/help-page"));
                startActivity(intent);
            }
        });

        // Runs last so that the layout, including banner_container, already exists.
        Show_Facebook_Banner();

    }/* End of onCreate(Bundle savedInstanceState) */



    /**
     * Always creates adView, so it is non-null after onCreate and onDestroy can release it. The
     * banner is 50 high on phones and 90 on tablets, chosen by the is_tablet resource.
     */
    public void Show_Facebook_Banner(){
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            adView = new AdView(this, getString(R.string.ad_facebook_banner_id), AdSize.BANNER_HEIGHT_50);
        } else {
            adView = new AdView(this, getString(R.string.ad_facebook_banner_id), AdSize.BANNER_HEIGHT_90);
        }

        // -1 means the paid key was never stored; only then is the banner added to the layout and
        // an ad requested. Any stored value, even 0, hides it instead.
        if(check_PAID_VERSION()==-1){
            LinearLayout adContainer=findViewById(R.id.banner_container);
            // Add the ad view to your activity layout
            adContainer.addView(adView);
            // Request an ad
            adView.loadAd();
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Items that match none of the branches below simply fall through to closing the drawer.
        int id = menuItem.getItemId();
        if (id == R.id.menu_1) {
            Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
            intent.putExtra("elo", "0");
            // With CLEAR_TOP, a MainActivity already in the back stack is brought forward and the
            // activities above it are finished; the "elo" extra is passed as the string "0" or
            // "1".
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.menu_2) {
            Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
            intent.putExtra("elo", "1");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.menu_8) {
            Intent vasarlas = new Intent(getApplicationContext(), aktivity_app_vasarlas.class);
            startActivity(vasarlas);

        }//End of Menu_8-----------

        else if (id == R.id.menu_9) {
            Intent beallitasok = new Intent(getApplicationContext(), aktivity_beallitasok.class);
            startActivity(beallitasok);

        }// End of Beállítás

        else if (id == R.id.menu_10) {


        }//End of menu_10

        else if (id == R.id.menu_11) {
            simple_share();

        }//End of menu_11

        else if (id == R.id.menu_13) {
            Show_About();

        }//End of menu_13  (about...)

        // Closes the drawer without animation (false) after every item.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START,false);

        // Returning true marks the tapped item as selected.
        return true;
    }




    private void simple_share(){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Forex Precision");
        // The share text is the translated message followed by a store link that ends in this
        // app's package name; a package a.b, for example, gives "...details?id=a.b".
        share.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.megosztas_szoveg)+"http://play.google.com/store/apps/details?id="+this.getPackageName());
        // Wrapping the intent in a chooser asks the user to pick the target app each time.
        startActivity(Intent.createChooser(share, getString(R.string.share_szo)));
    }


    /**
     * Builds and shows the about dialog only when none is open. Its close text, not the back key,
     * is the only way to dismiss it, and that also clears dialog_feedback.
     */
    public void Show_About(){
        if(dialog_feedback==null){
            LayoutInflater factory = getLayoutInflater();

            View alertDialogView = factory.inflate(R.layout.dialog_about, null);
            TextView bezaras = alertDialogView.findViewById(R.id.megosztas_bezaras);
            TextView Terms=alertDialogView.findViewById(R.id.terms);
            TextView Privacy=alertDialogView.findViewById(R.id.privacy);

            TextView verzio_szam=alertDialogView.findViewById(R.id.verzio);
            // The version label is fixed text set here, not read from the package.
            verzio_szam.setText("Version 1.8");

            // ORing in the underline flag keeps the paint flags the views already have.
            Terms.setPaintFlags(Terms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            Privacy.setPaintFlags(Privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);



            bezaras.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling and nulling the field lets the next Show_About build a fresh
                    // dialog.
                    if(dialog_feedback!=null) {
                        dialog_feedback.cancel();
                        dialog_feedback = null;
                    }

                }
            });

            Terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Show_Term_Use_Dialog();
                }
            });

            Privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Show_Privacy_Dialog();
                }
            });



            /* Build, show & display */
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
            builder.setView(alertDialogView);

            // Shown before the window is adjusted; the copied attributes are then overridden for
            // full width, content height, centering and a 0.7 dim behind the dialog.
            dialog_feedback = builder.create();
            dialog_feedback.show();
            // With setCancelable(false), back and outside taps do nothing, so the close handler
            // stays the only place that clears dialog_feedback and the field stays in step with
            // the dialog.
            dialog_feedback.setCancelable(false);

            /* Builder done, Good time to adjust parameters */
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog_feedback.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = 0.7f;
            dialog_feedback.getWindow().setAttributes(lp);


            // getIdentifier returns 0 when the platform has no "titleDivider" id; if no view is
            // found, the null check skips hiding.
            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = dialog_feedback.findViewById(dividerId);
            if (divider != null){
                divider.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Shows the terms layout with a single close button, unless a terms or privacy dialog is
     * already open.
     */
    public void Show_Term_Use_Dialog(){

        if(dialog_term_use==null) {
            LayoutInflater factory = getLayoutInflater();

            View alertDialogView = factory.inflate(R.layout.dialog_terms_of_use, null);

            /* Build, show & display */
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
            builder.setView(alertDialogView);

            // Clears dialog_term_use when the builder's own button handling runs.
            builder.setNegativeButton(R.string.megsem, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (dialog_term_use != null) {
                        dialog_term_use.cancel();
                        dialog_term_use = null;
                    }

                }
            });

            dialog_term_use = builder.create();
            dialog_term_use.show();
            dialog_term_use.setCancelable(false);


            // AlertDialog only creates its buttons once it is shown, which is why getButton comes
            // after show().
            Button btn = dialog_term_use.getButton(AlertDialog.BUTTON_NEGATIVE);
            btn.setText(R.string.bezar);
            btn.setAllCaps(true);
            btn.setPadding(this.getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                    this.getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                    this.getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                    this.getResources().getDimensionPixelSize(R.dimen.dimen_10dp));
            // setting alert dialog button text size and color
            btn.setTextSize(roundview_textsize);
            btn.setTextColor(this.getResources().getColor(R.color.putto_tabla_szoveg));
            btn.setBackgroundResource(R.drawable.bg_button_megsem);

            // Replacing the button's click listener means the builder listener above is not called
            // on a tap, so this handler repeats the cancel and the nulling.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog_term_use != null) {
                        dialog_term_use.cancel();
                        dialog_term_use = null;

                    }
                }
            });




            // Same divider lookup as in Show_About; a missing view is skipped.
            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = dialog_term_use.findViewById(dividerId);
            if (divider != null){
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as Show_Term_Use_Dialog with the privacy layout, using the same dialog_term_use
     * field.
     */
    public void Show_Privacy_Dialog(){

        if(dialog_term_use==null) {
            LayoutInflater factory = getLayoutInflater();

            View alertDialogView = factory.inflate(R.layout.dialog_privacy_policy, null);

            /* Build, show & display */
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
            builder.setView(alertDialogView);

            builder.setNegativeButton(R.string.megsem, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (dialog_term_use != null) {
                        dialog_term_use.cancel();
                        dialog_term_use = null;
                    }

                }
            });

            dialog_term_use = builder.create();
            dialog_term_use.show();
            dialog_term_use.setCancelable(false);


            // Styled the same way as the terms close button; it is only available after show().
            Button btn = dialog_term_use.getButton(AlertDialog.BUTTON_NEGATIVE);
            btn.setText(R.string.bezar);
            btn.setAllCaps(true);
            btn.setPadding(this.getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                    this.getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                    this.getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                    this.getResources().getDimensionPixelSize(R.dimen.dimen_10dp));
            // setting alert dialog button text size and color
            btn.setTextSize(roundview_textsize);
            btn.setTextColor(this.getResources().getColor(R.color.putto_tabla_szoveg));
            btn.setBackgroundResource(R.drawable.bg_button_megsem);

            // Overrides the builder listener and clears dialog_term_use so the terms or privacy
            // dialog can open again.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog_term_use != null) {
                        dialog_term_use.cancel();
                        dialog_term_use = null;

                    }
                }
            });




            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = dialog_term_use.findViewById(dividerId);
            if (divider != null){
                divider.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Returns the stored paid flag, or -1 when none is stored; Show_Facebook_Banner treats -1 as
     * the case that shows ads.
     */
    private int check_PAID_VERSION(){
        SharedPreferences prefs=mContext.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
        return prefs.getInt(PREF_PAID_VERSION,-1);
    }


    /**
     * Same lookup for the ad-permission key, with -1 when absent.
     */
    private int check_REKLAM_ENGEDELY(){
        SharedPreferences prefs=mContext.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
        return prefs.getInt(PREF_REKLAM_ENGEDELY,-1);
    }



    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy so the SDK can release it while the
        // activity still exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
        // Read again on every resume, so a flag of exactly 1 stored elsewhere hides the banner and
        // removes fo_main's padding when the user comes back here.
        if(mContext.getSharedPreferences(PREFS_NAME,MODE_PRIVATE).getInt(PREF_PAID_VERSION,-1)==1){
            if(adView!=null) {
                adView.setVisibility(View.GONE);
            }
            LinearLayout fo_main = findViewById(R.id.fo_main);
            fo_main.setPadding(0,0,0,0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }

    @Override
    public void onBackPressed() {
        // With no details open, back leaves the activity as usual; otherwise it rebuilds the start
        // page and stays.
        if(showing_details == false) {
            super.onBackPressed();
        } else {
            showing_details=false;
            final ScrollView main_scrollview = findViewById(R.id.main_scrollview);
            ListView help_listview = findViewById(R.id.help_listview);

            LinearLayout faq_info = findViewById(R.id.faq_info);
            LinearLayout help_layout_1 = findViewById(R.id.help_layout_1);
            LinearLayout help_layout_2 = findViewById(R.id.help_layout_2);
            LinearLayout help_layout_3 = findViewById(R.id.help_layout_3);
            LinearLayout still_have_question = findViewById(R.id.still_have_question);
            // Restores every start-page part that the FAQ click or a topic load hid.
            still_have_question.setVisibility(View.VISIBLE);

            help_layout_1.setVisibility(View.VISIBLE);
            help_layout_2.setVisibility(View.VISIBLE);
            help_layout_3.setVisibility(View.VISIBLE);
            faq_info.setVisibility(View.GONE);
            LinearLayout welcome_fejlec_layout = findViewById(R.id.welcome_fejlec);
            welcome_fejlec_layout.setVisibility(View.VISIBLE);
            // Undoes the swap from onPostExecute by hiding the list and showing the scroll view,
            // and also hides the FAQ panel above.
            help_listview.setVisibility(View.GONE);
            main_scrollview.setVisibility(View.VISIBLE);
        }
    }

    //-----------------------------------------
    // HELP ACTIVITY LOADING
    //-----------------------------------------
    public class Loading_Help extends AsyncTask<Void,Void,Boolean> {

        String fogadas_title_txt;
        int kivalasztott_liga_ID;
        int kivalasztott_event_ID;
        /**
         * 1 builds the signals entries and 2 the statistic entries; any other value leaves the
         * staging list empty.
         */
        int help_tema;

        /**
         * Null when no progress dialog was created or after it has been dismissed, so each dismiss
         * path checks it first.
         */
        class_CustomProgressDialog load_help_dialog=null;


        Loading_Help(int help_tema) {
            this.help_tema=help_tema;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // The dialog is only created while the activity is not finishing; otherwise it stays
            // null and the dismiss steps skip it.
            if(!((Activity) mContext).isFinishing()) {
                load_help_dialog = new class_CustomProgressDialog(aktivity_segitseg.this);
                load_help_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                load_help_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                load_help_dialog.setCancelable(false);
                load_help_dialog.setMessage(getString(R.string.betoltes));
                load_help_dialog.show();
            }

            // Runs on the UI thread before doInBackground, so each load starts from an empty
            // staging list.
            help_lista_arraylist_refresh.clear();
            // Set before loading so that back during or after a load returns to the start page.
            showing_details=true;

        }



        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean siker=false;

            try {
                if(help_tema==1){
                    /*
                    SIGNALS HELP
                    */
                    int image_id_1 = getResources().getIdentifier("help_signals_0", "drawable", getPackageName());
                    int image_id_2 = getResources().getIdentifier("help_signals_1", "drawable", getPackageName());
                    int image_id_3= getResources().getIdentifier("help_signals_2", "drawable", getPackageName());

                    // The first entry gets an empty fourth argument, and the next two get extra
                    // text from string resources.
                    class_help signals_help_1 = new class_help(getString(R.string.help_prematch_title_1),getString(R.string.help_prematch_info_1),image_id_1,"");
                    class_help signals_help_2 = new class_help(getString(R.string.help_prematch_title_2),getString(R.string.help_prematch_info_2),image_id_2,getString(R.string.help_prematch_also_1));
                    class_help signals_help_3 = new class_help(getString(R.string.help_prematch_title_3),getString(R.string.help_prematch_info_3),image_id_3,getString(R.string.signal_warning));

                    help_lista_arraylist_refresh.add(signals_help_1);
                    help_lista_arraylist_refresh.add(signals_help_2);
                    help_lista_arraylist_refresh.add(signals_help_3);
                }
                if(help_tema==2){
                    /*
                   STATISTIC HELP
                   */
                    int imageid_1= getResources().getIdentifier("help_statistic_0", "drawable", getPackageName());
                    int imageid_2= getResources().getIdentifier("help_statistic_1", "drawable", getPackageName());

                    // Both statistic entries pass an empty fourth argument.
                    class_help statistic_help_1 = new class_help(getString(R.string.help_elo_title_1),getString(R.string.help_elo_info_1),imageid_1,"");
                    class_help statistic_help_2 = new class_help(getString(R.string.help_elo_title_2),getString(R.string.help_elo_info_2),imageid_2,"");

                    help_lista_arraylist_refresh.add(statistic_help_1);
                    help_lista_arraylist_refresh.add(statistic_help_2);
                }


                // Reached for any topic value. For example, topic 3 returns true with an empty
                // list and ends in the empty-list branch of onPostExecute.
                siker=true;
            } //End try
            catch (Exception e) {
                siker=false;
                // Any exception makes the result false, and the partly filled staging list is
                // never copied.
                e.printStackTrace();
            }

            return siker;
        }



        @Override
        protected void onPostExecute(Boolean ok) {

            // When the load failed, only the progress dialog is dismissed and the views stay as
            // they were.
            if(ok){
                final ScrollView main_scrollview = findViewById(R.id.main_scrollview);
                final ListView help_listview = findViewById(R.id.help_listview);
                // A non-empty result replaces the scroll view with the list.
                if (help_lista_arraylist_refresh.size()>0){
                    main_scrollview.setVisibility(View.GONE);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ListView help_listview = findViewById(R.id.help_listview);

                            // Copies the staged entries into the adapter's list, then notifies so
                            // the ListView shows them.
                            help_lista_arraylist.clear();
                            help_lista_arraylist.addAll(help_lista_arraylist_refresh);
                            help_lista_Adapter.notifyDataSetChanged();

                            help_listview.invalidateViews();
                            help_listview.setVisibility(View.VISIBLE);


                            if (load_help_dialog!=null){
                                load_help_dialog.dismiss();
                                load_help_dialog = null;
                            }

                            // post delays setSelection until the list has laid out the new data,
                            // so the view lands on the first entry.
                            help_listview.post(new Runnable() {
                                public void run() {
                                    help_listview.setSelection(0);
                                }
                            });

                        }
                    });
                }//End  if (help_lista_arraylist_refresh.size()>0)

                else {
                    // An empty result dismisses the dialog and keeps the start page visible with
                    // the list hidden.
                    if (load_help_dialog!=null){
                        load_help_dialog.dismiss();
                        load_help_dialog = null;
                    }
                    help_listview.setVisibility(View.GONE);
                    main_scrollview.setVisibility(View.VISIBLE);

                }
            }
            else{
                if (load_help_dialog!=null){
                    load_help_dialog.dismiss();
                    load_help_dialog = null;
                }
            }


        }
    }
    //-----------------------------------------
    // END OF HELP ------------------------    *
    //-----------------------------------------
}/* End of Activity */
