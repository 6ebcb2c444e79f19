/*
 * Robolectric tests of aktivity_segitseg. Each test builds a fresh activity with setup(), which
 * runs it through create, start and resume. Views are driven with performClick and the drawer with
 * performIdentifierAction. Started intents are then read from the shadow activity, and dialogs
 * from ShadowDialog. getChildAt returns only rows that the ListView has laid out, and the tall
 * screen set in the qualifiers leaves room for every entry checked here.
 */
package misalio.forexprecision;

import static misalio.forexprecision.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The help screen: its topics, links, ad banner, and the drawer's About with terms and privacy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HelpTest {

    private aktivity_segitseg help;

    @Before
    public void setUp() {
        // Runs any AsyncTask the screen starts on the calling thread, so its work has finished
        // before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void open() {
        help = Robolectric.buildActivity(aktivity_segitseg.class).setup().get();
    }

    private void tap(int id) {
        help.findViewById(id).performClick();
        // Runs work posted to the main looper by the click, such as a list relayout, before the
        // caller checks views.
        ShadowLooper.idleMainLooper();
    }

    private int visibility(int id) {
        return help.findViewById(id).getVisibility();
    }

    private String entryTitle(int position) {
        ListView list = help.findViewById(R.id.help_listview);
        // A child index equals the adapter position only while the list is scrolled to the top,
        // which holds right after a topic opens.
        return ((TextView) list.getChildAt(position).findViewById(R.id.help_title)).getText().toString();
    }

    @Test
    public void topicsListTheirEntriesAndBackReturnsToTheMenu() {
        open();

        // The first topic replaces the menu with a three-entry list. The first entry has empty
        // under-image text, which adapter_help hides.
        tap(R.id.help_layout_1);
        assertEquals(View.VISIBLE, visibility(R.id.help_listview));
        assertEquals(View.GONE, visibility(R.id.main_scrollview));
        assertEquals(3, ((ListView) help.findViewById(R.id.help_listview)).getAdapter().getCount());
        assertEquals(help.getString(R.string.help_prematch_title_1), entryTitle(0));
        assertEquals(help.getString(R.string.help_prematch_title_3), entryTitle(2));
        // the first entry has no text under its image, the second has
        ListView list = help.findViewById(R.id.help_listview);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.help_image_alatti_szoveg).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.help_image_alatti_szoveg).getVisibility());

        // Back from a topic returns to the menu without finishing; only a back tap on the menu
        // itself finishes the screen.
        tap(R.id.putto_arrow_back);
        assertEquals(View.VISIBLE, visibility(R.id.main_scrollview));
        assertEquals(View.GONE, visibility(R.id.help_listview));
        assertFalse(help.isFinishing());

        tap(R.id.help_layout_2);
        assertEquals(2, ((ListView) help.findViewById(R.id.help_listview)).getAdapter().getCount());
        assertEquals(help.getString(R.string.help_elo_title_2), entryTitle(1));

        tap(R.id.putto_arrow_back);
        // The third topic shows faq_info instead of a list and hides the topic rows, and back
        // reverses both.
        tap(R.id.help_layout_3);
        assertEquals(View.VISIBLE, visibility(R.id.faq_info));
        assertEquals(View.GONE, visibility(R.id.help_layout_1));
        tap(R.id.putto_arrow_back);
        assertEquals(View.GONE, visibility(R.id.faq_info));
        assertEquals(View.VISIBLE, visibility(R.id.help_layout_1));

        tap(R.id.putto_arrow_back);
        assertTrue(help.isFinishing());
    }

    @Test
    public void emailAndWebsiteRowsOpenTheirLinks() {
        open();

        tap(R.id.email);
        // The whole mailto data string is compared, including the subject query.
        assertEquals("mailto:support@mailbox.example?subject=(Forex Precision) Help", shadowOf(help).getNextStartedActivity().getDataString());
        tap(R.id.website);
        Intent website = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://page.example/help-page", website.getDataString());
    }

    @Test
    public void adBannerIsShownToFreeUsersOnly() {
        open();
        LinearLayout banner = help.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // The paid flag written by the purchase screen stays in the preferences for the rest of
        // this test, so the second open reads it. The paid screen adds no banner and removes the
        // bottom padding of fo_main.
        buyThePaidVersion();
        open();
        assertEquals(0, ((LinearLayout) help.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(0, help.findViewById(R.id.fo_main).getPaddingBottom());
    }

    @Test
    public void drawerItemsAndAboutWithTermsAndPrivacy() {
        open();
        NavigationView nav = help.findViewById(R.id.nav_view);
        // performIdentifierAction calls the navigation listener as a tap would.
        // getNextStartedActivity then returns the started intents in order.
        nav.getMenu().performIdentifierAction(R.id.menu_9, 0);
        assertEquals(aktivity_beallitasok.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.menu_2, 0);
        Intent statistics = shadowOf(help).getNextStartedActivity();
        // Statistics opened from this drawer carry elo "1" and CLEAR_TOP, matching MainActivity's
        // own drawer.
        assertEquals("1", statistics.getStringExtra("elo"));
        assertTrue((statistics.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        nav.getMenu().performIdentifierAction(R.id.menu_11, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(help).getNextStartedActivity().getAction());

        nav.getMenu().performIdentifierAction(R.id.menu_13, 0);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 1.8", ((TextView) about.findViewById(R.id.verzio)).getText().toString());

        about.findViewById(R.id.terms).performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        // The terms dialog is kept in dialog_term_use. While that dialog exists, privacy taps are
        // ignored. Its negative button closes it, and after that a privacy tap opens a different
        // dialog.
        assertSame(help.dialog_term_use, terms);
        // the privacy link does nothing while the terms are open
        about.findViewById(R.id.privacy).performClick();
        assertSame(terms, ShadowDialog.getLatestDialog());
        terms.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(terms.isShowing());

        about.findViewById(R.id.privacy).performClick();
        assertNotSame(terms, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        about.findViewById(R.id.megosztas_bezaras).performClick();
        assertFalse(about.isShowing());
    }

    private static String message(class_CustomProgressDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.progress_message)).getText().toString();
    }

    @Test
    public void loadingDialogsKeepTheirOwnViewsMessageAndProgress() {
        open();
        class_CustomProgressDialog first = new class_CustomProgressDialog(help);
        first.setMessage(help.getString(R.string.betoltes));
        // Two dialogs are shown at once, so each must keep its own message view; setting the
        // second dialog's message must leave the first one's text unchanged.
        first.show();
        // a second dialog shown while the first still shows gets its own layout and message
        class_CustomProgressDialog second = new class_CustomProgressDialog(help);
        second.setMessage("Updating");
        second.show();
        assertEquals("Updating", message(second));
        second.setMessage("Almost done");
        assertEquals("Almost done", message(second));
        assertEquals(help.getString(R.string.betoltes), message(first));
        first.dismiss();
        second.dismiss();

        // progress set before the show reaches the new dialog's bar
        class_CustomProgressDialog bar = new class_CustomProgressDialog(help);
        bar.setProgressStyle(1);
        bar.setMax(10);
        bar.setProgress(5);
        // The style, maximum and progress are set before show, when the dialog's views do not
        // exist yet, and the bar must still show 5 after show.
        bar.show();
        assertEquals(5, ((ProgressBar) bar.findViewById(R.id.progress)).getProgress());
        bar.dismiss();
    }
}
