package misalio.forexprecision;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher activity, which every notification opens too. It stores the screen density for
 * the notification icon, then opens the ad-consent screen on a first run and MainActivity later.
 */
public class SplashScreen extends AppCompatActivity {

    private static final String PREFS_NAME = "Prefsforexprcon";
    private static final String PREF_REKLAM_ENGEDELY = "reklam_engedely";
    private static final String PREF_DEVICE_SCREEN_DPI = "dev_dpi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        prefs.edit().putInt(PREF_DEVICE_SCREEN_DPI, getResources().getDisplayMetrics().densityDpi).apply();

        // -1: no ad choice stored yet, so this is the first run.
        if (prefs.getInt(PREF_REKLAM_ENGEDELY, -1) == -1) {
            startActivity(new Intent(SplashScreen.this, aktivity_reklam_engedely.class));
        } else {
            startActivity(new Intent(SplashScreen.this, MainActivity.class));
        }
        finish();
    }
}
