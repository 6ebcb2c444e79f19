/*
 * Follows the launch from SplashScreen to the next screen, which depends on whether
 * reklam_engedely has been stored, and checks both ways the consent screen can end. On a first run
 * the splash stores the screen density in dev_dpi and opens the consent screen; once a choice is
 * stored it opens MainActivity directly. A first choice on the consent screen also sets
 * fresh_start and opens MainActivity, while a choice made after opening the screen from settings
 * only closes it.
 */
package misalio.forexprecision;

import static misalio.forexprecision.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launcher's start through SplashScreen, and the ad-consent screen it leads to on a first run. */
@RunWith(RobolectricTestRunner.class)
public class StartAndConsentTest {

    /**
     * Builds the same intent the launcher sends, so SplashScreen sees an ordinary start.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), SplashScreen.class);
    }

    /**
     * Returns the next activity the given screen started, or null if it started none.
     */
    private static Intent startedBy(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void firstRunOpensTheConsentScreenAndStoresTheDensity() {
        // The xhdpi qualifier gives a density of 320, which the splash stores in dev_dpi.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher()).setup().get();

        assertEquals(aktivity_reklam_engedely.class.getName(), startedBy(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(320, prefs().getInt("dev_dpi", -1));
    }

    @Test
    public void laterRunsGoStraightToTheSignals() {
        // Any stored choice, here 0, counts as a choice already made.
        prefs().edit().putInt("reklam_engedely", 0).apply();

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher()).setup().get();

        assertEquals(MainActivity.class.getName(), startedBy(splash).getComponent().getClassName());
    }

    @Test
    public void firstChoiceIsStoredAndOpensTheSignals() {
        aktivity_reklam_engedely consent = Robolectric.buildActivity(aktivity_reklam_engedely.class).setup().get();

        // Declining still counts as the first choice: 0 is stored and the signals screen opens.
        consent.findViewById(R.id.nem_enged_gomb).performClick();

        assertEquals(0, prefs().getInt("reklam_engedely", -1));
        assertEquals(1, prefs().getInt("fresh_start", -1));
        assertEquals(MainActivity.class.getName(), startedBy(consent).getComponent().getClassName());
        assertTrue(consent.isFinishing());
    }

    @Test
    public void laterChoiceFromTheSettingsJustCloses() {
        prefs().edit().putInt("reklam_engedely", 0).apply();
        aktivity_beallitasok settings = Robolectric.buildActivity(aktivity_beallitasok.class).setup().get();
        settings.findViewById(R.id.hirdetesi_beallitasok).performClick();
        Intent opened = startedBy(settings);
        assertEquals(aktivity_reklam_engedely.class.getName(), opened.getComponent().getClassName());

        // The consent screen is built from the intent that settings sent, and on this path it
        // starts nothing and only finishes.
        aktivity_reklam_engedely consent = Robolectric.buildActivity(aktivity_reklam_engedely.class, opened).setup().get();
        consent.findViewById(R.id.enged_gomb).performClick();

        assertEquals(1, prefs().getInt("reklam_engedely", -1));
        // fresh_start stays unset when the choice is made from settings.
        assertEquals(-1, prefs().getInt("fresh_start", -1));
        assertNull(startedBy(consent));
        assertTrue(consent.isFinishing());
    }
}
