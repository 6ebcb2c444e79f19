/*
 * Shows two choice buttons, highlights the one matching the int saved under PREF_REKLAM_ENGEDELY,
 * and saves 1 or 0 when one is tapped. The stored value is read once in onCreate, and both click
 * handlers use that snapshot to pick an exit. If nothing was saved before (-1), a tap also sets
 * PREF_FRESH_START, starts MainActivity with a bundle of extras and finishes. Otherwise the tap
 * only finishes this activity.
 */
package misalio.forexprecision;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class aktivity_reklam_engedely extends AppCompatActivity {

    Context mContext;
    private static final String PREFS_NAME = "Prefsforexprcon";
    /**
     * Holds -1 when never set, 1 after tapping enged_gomb, and 0 after tapping nem_enged_gomb.
     */
    private static final String PREF_REKLAM_ENGEDELY = "reklam_engedely";
    /**
     * Written as 1 only on the first choice, when the stored choice was still -1.
     */
    private static final String PREF_FRESH_START = "fresh_start";

    /**
     * These four fields and tab_id are sent as extras to MainActivity, and nothing shown assigns
     * them, so each goes out as 0.
     */
    private int para_1 = 0;
    private int para_2 = 0;
    private int para_3 = 0;
    private int para_4 = 0;
    private int tab_id = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aktivity_reklam_engedely);
        mContext = this;

        // setStatusBarColor exists only from API 21, and the status bar colour is drawn only once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }


        final TextView enged_gomb = findViewById(R.id.enged_gomb);
        final TextView nem_enged_gomb = findViewById(R.id.nem_enged_gomb);

        // Declared final so both anonymous click listeners can capture the same preferences
        // instance.
        final  SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Read once here; the listeners compare against this value, not whatever they themselves
        // have just written.
        final int reklam_engedely = prefs.getInt(PREF_REKLAM_ENGEDELY, -1);


        // A missing value (-1) is shown the same as 1, so on first run enged_gomb appears
        // pre-selected.
        if(reklam_engedely == -1 || reklam_engedely == 1) {

            enged_gomb.setBackgroundResource(R.drawable.group_zoldgomb);
            // Padding is set after the background because setBackgroundResource replaces the
            // view's padding with the drawable's own padding.
            enged_gomb.setPadding(getResources().getDimensionPixelSize(R.dimen.kategoria_margin),getResources().getDimensionPixelSize(R.dimen.fab_margin_new),getResources().getDimensionPixelSize(R.dimen.kategoria_margin),getResources().getDimensionPixelSize(R.dimen.fab_margin_new));

            enged_gomb.setTextColor(getResources().getColor(R.color.feher));
            nem_enged_gomb.setBackgroundColor(Color.TRANSPARENT);
            nem_enged_gomb.setTextColor(getResources().getColor(R.color.putto_tabla_szoveg));

        } else {

            enged_gomb.setBackgroundColor(Color.TRANSPARENT);
            enged_gomb.setTextColor(getResources().getColor(R.color.putto_tabla_szoveg));
            nem_enged_gomb.setBackgroundResource(R.drawable.group_zoldgomb);
            nem_enged_gomb.setPadding(getResources().getDimensionPixelSize(R.dimen.kategoria_margin),getResources().getDimensionPixelSize(R.dimen.fab_margin_new),getResources().getDimensionPixelSize(R.dimen.kategoria_margin),getResources().getDimensionPixelSize(R.dimen.fab_margin_new));
            nem_enged_gomb.setTextColor(getResources().getColor(R.color.feher));

        }



        enged_gomb.setOnClickListener(new View.OnClickListener(){
        public void onClick(View v) {
            enged_gomb.setBackgroundResource(R.drawable.group_zoldgomb);
            enged_gomb.setTextColor(getResources().getColor(R.color.feher));
            enged_gomb.setPadding(getResources().getDimensionPixelSize(R.dimen.kategoria_margin),getResources().getDimensionPixelSize(R.dimen.fab_margin_new),getResources().getDimensionPixelSize(R.dimen.kategoria_margin),getResources().getDimensionPixelSize(R.dimen.fab_margin_new));

            nem_enged_gomb.setBackgroundColor(Color.TRANSPARENT);
            nem_enged_gomb.setTextColor(getResources().getColor(R.color.putto_tabla_szoveg));

            // apply() writes asynchronously, so the value may not be on disk yet when finish()
            // runs below.
            prefs.edit().putInt(PREF_REKLAM_ENGEDELY, 1).apply();

            // The -1 snapshot marks a first-time choice. For example, if the stored value was -1,
            // the tap leads to MainActivity; if it was 0, the tap just closes this screen.
            if (reklam_engedely == -1) {

                prefs.edit().putInt(PREF_FRESH_START, 1).apply();


                Intent intent = new Intent(aktivity_reklam_engedely.this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("para_1", para_1);
                bundle.putInt("para_2", para_2);
                bundle.putInt("para_3", para_3);
                bundle.putInt("para_4", para_4);
                bundle.putInt("tab_id", tab_id);
                intent.putExtras(bundle);

                startActivity(intent);
                // Finishing after startActivity keeps this screen from reappearing on Back from
                // MainActivity.
                finish();
            } else {

                // A choice already existed, so the activity closes and control returns to whatever
                // started it.
                finish();
            }
        }
    });

        // Mirrors the enged_gomb handler with the highlight swapped, storing 0 instead of 1.
        nem_enged_gomb.setOnClickListener(new View.OnClickListener(){
        public void onClick(View v) {
            enged_gomb.setBackgroundColor(Color.TRANSPARENT);
            enged_gomb.setTextColor(getResources().getColor(R.color.putto_tabla_szoveg));
            nem_enged_gomb.setBackgroundResource(R.drawable.group_zoldgomb);
            nem_enged_gomb.setPadding(getResources().getDimensionPixelSize(R.dimen.kategoria_margin),getResources().getDimensionPixelSize(R.dimen.fab_margin_new),getResources().getDimensionPixelSize(R.dimen.kategoria_margin),getResources().getDimensionPixelSize(R.dimen.fab_margin_new));
            nem_enged_gomb.setTextColor(getResources().getColor(R.color.feher));



            prefs.edit().putInt(PREF_REKLAM_ENGEDELY, 0).apply();

            // Uses the same first-run test as the other button, so either choice made from the -1
            // state routes to MainActivity.
            if(reklam_engedely == -1) {

                prefs.edit().putInt(PREF_FRESH_START, 1).apply();


                Intent intent = new Intent(aktivity_reklam_engedely.this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("para_1", para_1);
                bundle.putInt("para_2", para_2);
                bundle.putInt("para_3", para_3);
                bundle.putInt("para_4", para_4);
                bundle.putInt("tab_id", tab_id);
                intent.putExtras(bundle);

                startActivity(intent);
                finish();

            } else {


                finish();
            }
        }
    });

    }
}
