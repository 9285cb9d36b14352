/*
 * Drives MainActivity under Robolectric on its settings tab and checks the privacy link, the
 * cookie consent dialog and the exit sheet that back press can open. Each test starts from a reset
 * TestDb and a freshly set-up activity. The main looper is idled after actions so that posted
 * work, such as showing a dialog or delivering a loaded ad, has run before the assertions. The
 * exit-sheet tests choose which ad the sheet sees through AndroidApp.billingViewModel.nativeAd and
 * read the sheet's views through ExitAppDialog's binding.
 */
package sk.talberel.recipe.search.ui.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.addgrocery.ExitAppDialog;
import app.ui.binding.DialogExitAppBinding;
import app.ui.misc.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sk.talberel.recipe.search.AndroidApp;
import sk.talberel.recipe.search.R;
import sk.talberel.recipe.search.TestDb;
import sk.talberel.recipe.search.ui.activities.MainActivity;

/** Settings and the exit sheet, as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    MainActivity activity;

    /**
     * Resets stored data first so both cookie flags start unchecked; setup() takes the activity
     * through create, start and resume before the settings item is selected.
     */
    @Before
    public void open() throws Exception {
        TestDb.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_settings);
        // Runs the navigation transaction and other work posted at startup, including delivery of
        // the ad that backToSheet relies on.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void privacyRowOpensThePolicy() {
        activity.findViewById(R.id.privacy).performClick();
        // Robolectric records a started activity instead of launching it, so this returns the
        // intent the click produced.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.privacy_url), intent.getDataString());
    }

    // ShadowAlertDialog.getLatestAlertDialog() sees only android.app.AlertDialog, not AppCompat's
    private ListView openCookies() {
        activity.findViewById(R.id.cookies).performClick();
        shadowOf(getMainLooper()).idle();
        // The title check makes sure the latest dialog is the cookie dialog and not an earlier
        // one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.cookies_settings),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog.getListView();
    }

    @Test
    public void cookieChoicesAreSavedAndShownAgain() {
        ListView list = openCookies();
        assertFalse(list.isItemChecked(0));
        assertFalse(list.isItemChecked(1));
        // Each click toggles a row: 0 goes on, 1 goes on, then 0 goes off again, so only marketing
        // is checked when the positive button saves.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(PreferenceStore.readFlag("analytical_cookies_enabled"));
        assertTrue(PreferenceStore.readFlag("marketing_cookies_enabled"));
        // The FirebaseAnalytics field starts true, so false here means analytics collection was
        // switched off because the analytical choice was unchecked.
        assertFalse(FirebaseAnalytics.getInstance(activity).collectionEnabled);

        // Reopening builds a new dialog, so these checks come from the saved flags.
        list = openCookies();
        assertFalse(list.isItemChecked(0));
        assertTrue(list.isItemChecked(1));
    }

    private DialogExitAppBinding backToSheet() {
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // The sheet shows only if back was intercepted, so the activity must not be finishing.
        assertFalse(activity.isFinishing());
        return ((ExitAppDialog) activity.getSupportFragmentManager().findFragmentByTag("exit")).binding;
    }

    @Test
    public void backWithAnAdOffersTheExitSheet() {
        // the stand-in's test ad loaded when the app started
        DialogExitAppBinding b = backToSheet();
        assertEquals("Test ad", b.nativeAdContent.headline.getText().toString());
        assertEquals("A test ad from the ads stand-in", b.nativeAdContent.body.getText().toString());
        // The ad delivered at startup has no star rating and no media content, so both views are
        // hidden.
        assertEquals(View.GONE, b.nativeAdContent.starRating.getVisibility());
        assertEquals("Open", b.callToActionBig.getText().toString());
        assertEquals(View.GONE, b.media.getVisibility());
        b.buttonExit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sheetShowsAdvertiserWithoutBodyAndTheRating() {
        AndroidApp.billingViewModel.nativeAd.setValue(new NativeAd() {
            public String getHeadline() { return "h"; }
            public String getBody() { return ""; }
            public String getAdvertiser() { return "adv"; }
            public String getCallToAction() { return null; }
            public Double getStarRating() { return 4.0; }
            public NativeAd.Image getIcon() { return null; }
            public MediaContent getMediaContent() { return () -> new ColorDrawable(); }
        });
        DialogExitAppBinding b = backToSheet();
        // With an empty body, the body view shows the advertiser name instead.
        assertEquals("adv", b.nativeAdContent.body.getText().toString());
        assertEquals(View.VISIBLE, b.nativeAdContent.starRating.getVisibility());
        assertEquals(4f, b.nativeAdContent.starRating.getRating(), 0f);
        assertEquals(View.VISIBLE, b.media.getVisibility());
        // A null call to action hides the big button.
        assertEquals(View.GONE, b.callToActionBig.getVisibility());
    }

    @Test
    public void sheetOpenedBeforeAnAdStillExits() {
        // With no ad set, the dialog is shown by hand; its exit button must still finish the
        // activity.
        AndroidApp.billingViewModel.nativeAd.setValue(null);
        new ExitAppDialog().show(activity.getSupportFragmentManager(), "exit");
        shadowOf(getMainLooper()).idle();
        ((ExitAppDialog) activity.getSupportFragmentManager().findFragmentByTag("exit")).binding.buttonExit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithNoAdLeaves() {
        AndroidApp.billingViewModel.nativeAd.setValue(null);
        activity.onBackPressed();
        // With no ad, back isn't intercepted and the activity finishes at once, so no idle is
        // needed.
        assertTrue(activity.isFinishing());
    }
}
