/*
 * Builds the settings activity fresh for each test on a 400 by 1600 dp screen, drives it with
 * clicks, and checks stored preferences, marker and table visibility, and the intents it starts.
 * Sound previews are observed through ShadowMediaPlayer listeners, which must be set before the
 * taps that create players. The pair checks show that choosing all pairs clears single ones and
 * choosing a single pair clears all. The section checks show that opening one table closes
 * whichever was open.
 */
package misalio.forexprecision;

import static misalio.forexprecision.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The settings screen: sound switch and sounds, pairs, accordion, drawer and About (the paid-only alert switches: PurchaseTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SettingsTest {

    private aktivity_beallitasok settings;

    @Before
    public void setUp() {
        // Preferences start unset in each test, which the assertions that use -1 as the default
        // rely on.
        settings = Robolectric.buildActivity(aktivity_beallitasok.class).setup().get();
    }

    /**
     * Clicks a view of the current settings activity, found by id.
     */
    private void tap(int id) {
        settings.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return settings.findViewById(id).getVisibility();
    }

    @Test
    public void soundSwitchAndSoundChoicesAreStoredAndPreviewed() {
        // the device's part: MediaPlayer gets to know each sound it is handed
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Records each player's shadow as it is created, in creation order.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        // The sound switch starts checked with no stored value, and each tap flips sound_noti
        // between 0 and 1.
        assertTrue(((class_CustomSwitch) settings.findViewById(R.id.setting_switch_1)).isChecked());
        tap(R.id.setting_switch_1);
        assertEquals(0, prefs().getInt("sound_noti", -1));
        tap(R.id.setting_switch_1);
        assertEquals(1, prefs().getInt("sound_noti", -1));

        // Opening the sound section shows the marker on sound 1 before any choice is made.
        tap(R.id.ikon_expand);
        assertEquals(View.VISIBLE, visibility(R.id.hangjelzes_1_img));
        // Choosing sound 2 stores 2 in fxprec_hng, moves the marker and creates a preview player.
        tap(R.id.hangjelzes_2);
        assertEquals(2, prefs().getInt("fxprec_hng", -1));
        assertEquals(View.INVISIBLE, visibility(R.id.hangjelzes_1_img));
        assertEquals(View.VISIBLE, visibility(R.id.hangjelzes_2_img));

        tap(R.id.ikon_expand_alert);
        // The alert section has its own sound choice, stored in fxprec_hng_alert.
        tap(R.id.hangjelzes_1_alert);
        assertEquals(1, prefs().getInt("fxprec_hng_alert", -1));

        // The two sound choices created exactly two players, bell and then alertfirst, and the
        // second one is checked as started.
        assertEquals(2, players.size());
        assertEquals(R.raw.bell, players.get(0).getSourceResId());
        assertEquals(R.raw.alertfirst, players.get(1).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }

    @Test
    public void pairsAreAllOrSingleOnes() {
        // A single pair stores 1 under its own key and shows its marker; tapping it again stores
        // -1 and hides the marker.
        tap(R.id.chartjelzes_3);
        assertEquals(1, prefs().getInt("fxprec_eurchf_sg", 0));
        assertEquals(View.VISIBLE, visibility(R.id.chartjelzes_3_img));
        tap(R.id.chartjelzes_9);
        assertEquals(1, prefs().getInt("fxprec_usdjpy_sg", 0));
        tap(R.id.chartjelzes_3);
        assertEquals(-1, prefs().getInt("fxprec_eurchf_sg", 0));
        assertEquals(View.INVISIBLE, visibility(R.id.chartjelzes_3_img));

        // Choosing all stores 1 in fxprec_all_sg and resets the single pairs chosen before to -1.
        tap(R.id.chartjelzes_0);
        assertEquals(1, prefs().getInt("fxprec_all_sg", 0));
        assertEquals(-1, prefs().getInt("fxprec_usdjpy_sg", 0));
        assertEquals(View.VISIBLE, visibility(R.id.chartjelzes_0_img));
        assertEquals(View.INVISIBLE, visibility(R.id.chartjelzes_9_img));

        // Choosing a single pair after all sets fxprec_all_sg back to -1.
        tap(R.id.chartjelzes_1);
        assertEquals(-1, prefs().getInt("fxprec_all_sg", 0));
        assertEquals(1, prefs().getInt("fxprec_audjpy_sg", 0));
    }

    @Test
    public void sectionsOpenOneAtATime() {
        // Each section icon shows its own table and hides whichever table was open; a second tap
        // on the open section hides it.
        tap(R.id.ikon_expand);
        assertEquals(View.VISIBLE, visibility(R.id.hangjelzes_tablazat));

        tap(R.id.ikon_expand_5);
        assertEquals(View.GONE, visibility(R.id.hangjelzes_tablazat));
        assertEquals(View.VISIBLE, visibility(R.id.chart_tablazat));

        tap(R.id.ikon_expand_whatsup);
        assertEquals(View.GONE, visibility(R.id.chart_tablazat));
        assertEquals(View.VISIBLE, visibility(R.id.phonenumber_tablazat));

        tap(R.id.ikon_expand_alert);
        assertEquals(View.GONE, visibility(R.id.phonenumber_tablazat));
        assertEquals(View.VISIBLE, visibility(R.id.hangjelzes_tablazat_alert));

        tap(R.id.ikon_expand_alert);
        assertEquals(View.GONE, visibility(R.id.hangjelzes_tablazat_alert));

        // The alert table also closes when another section is opened from it, which is checked for
        // both of the other sections.
        tap(R.id.ikon_expand_alert);
        tap(R.id.ikon_expand_5);
        assertEquals(View.GONE, visibility(R.id.hangjelzes_tablazat_alert));
        tap(R.id.ikon_expand_alert);
        tap(R.id.ikon_expand_whatsup);
        assertEquals(View.GONE, visibility(R.id.hangjelzes_tablazat_alert));
    }

    @Test
    public void drawerItemsAndAbout() {
        NavigationView nav = settings.findViewById(R.id.nav_view);
        // Drawer items are matched by index with the expected start: the short class name plus the
        // elo extra, or the chooser action when sharing.
        int[] items = {R.id.menu_1, R.id.menu_2, R.id.menu_8, R.id.menu_10, R.id.menu_11};
        String[] opened = {"MainActivity 0", "MainActivity 1", "aktivity_app_vasarlas null", "aktivity_segitseg null", Intent.ACTION_CHOOSER};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent started = shadowOf(settings).getNextStartedActivity();
            // The short class name starts with a dot, which substring(1) drops; a chooser intent
            // has no component, so its action is compared instead.
            assertEquals(opened[i], started.getComponent() == null ? started.getAction()
                    : started.getComponent().getShortClassName().substring(1) + " " + started.getStringExtra("elo"));
            if (started.getComponent() == null) {
                // The chooser wraps the shared intent, whose text must end with this package's id.
                Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=misalio.forexprecision"));
            }
        }

        // menu_13 opens the About dialog rather than starting an activity.
        nav.getMenu().performIdentifierAction(R.id.menu_13, 0);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 1.8", ((TextView) about.findViewById(R.id.verzio)).getText().toString());
        // terms starts a view of the privacy page, and megosztas_bezaras dismisses the dialog.
        about.findViewById(R.id.terms).performClick();
        assertEquals("http://www.publisher.example/app/privacy_txm.html", shadowOf(settings).getNextStartedActivity().getDataString());
        about.findViewById(R.id.megosztas_bezaras).performClick();
        assertFalse(about.isShowing());
    }
}
