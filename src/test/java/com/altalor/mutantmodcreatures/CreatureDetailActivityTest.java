/*
 * Covers the detail screen. It checks the creature reached through a real loader run and that
 * continue opens MainActivity only after the interstitial. It checks the privacy-policy menu item
 * and the ad-consent choice, which is stored in SharedPreferences and turned into the banner's
 * request extras. Finally it checks that finish() completes even when the interstitial does not
 * show. Most screens are started by Screens.start with the first creature's extras. The consent
 * flow depends on main-looper idles, because the consent form reports its load through a post.
 */
package com.altalor.mutantmodcreatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CreatureDetailActivityTest {

    /** The intent that the loader's continue button sends after a run. */
    private static Intent afterALoaderRun() throws Exception {
        // This runs the loader for list position 0 until continue is visible and then clicks
        // continue, so the detail screen below gets extras that passed through MainActivity and
        // the loader.
        CreatureLoaderActivity loader = Screens.runLoader(Screens.pick(0));
        loader.findViewById(R.id.Fmmviazwc).performClick();
        return shadowOf(loader).getNextStartedActivity();
    }

    @Test
    public void showsTheCreatureFromTheLoaderAndContinueOpensMainAfterTheInterstitial() throws Exception {
        // The screen is built from the loader's own intent rather than Screens.start, which tests
        // the whole chain of screens.
        CreatureDetailActivity detail = Robolectric.buildActivity(CreatureDetailActivity.class, afterALoaderRun()).setup().get();

        Screens.assertShowsFirstCreature(detail, "q6vgb8tjnqv1a",
                R.id.Ayufvol8b, R.id.qzhgap4eyp90sm, R.id.yjwxktrk8iddia, R.id.kpoafqfxcmqzxsn3);

        detail.findViewById(R.id.Gv6htundp4gc3ybrq).performClick();
        assertNull("the interstitial shows first", shadowOf(detail).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyItemOpensThePolicy() {
        CreatureDetailActivity detail = Screens.start(CreatureDetailActivity.class);

        // The menu is built off-screen by Screens.menuOf and the item is handed straight to
        // onOptionsItemSelected, with no action bar involved.
        detail.onOptionsItemSelected(Screens.menuOf(detail).findItem(R.id.ojr6cyjybr));

        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(detail.getString(R.string.Fktwfk0hhn), view.getDataString());
    }

    @Test
    public void theConsentChoiceIsStoredAndTheScreenRequestsAdsByIt() {
        // These labels must match, character for character, the ones ConsentForm.show gives its
        // options. stored[i] is the flag value expected for each label: false for personalized,
        // true for non-personalized.
        String[] labels = {"Personalized ads", "Non-personalized ads"};
        boolean[] stored = {false, true};
        for (int i = 0; i < labels.length; i++) {
            CreatureDetailActivity detail = Screens.start(CreatureDetailActivity.class);

            detail.onOptionsItemSelected(Screens.menuOf(detail).findItem(R.id.Vcpuyxtg));
            // The form reports onConsentFormLoaded through a main-looper post, so the dialog only
            // exists after this idle.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            ListView options = form.getListView();
            for (int option = 0; option < options.getCount(); option++) {
                if (labels[i].equals(options.getItemAtPosition(option))) {
                    shadowOf(form).clickOnItem(option);
                }
            }
            // The default is the opposite of the expected value, so a run that writes nothing
            // fails. For example, with i = 0 the test expects false, and the default true makes a
            // missing key fail.
            assertEquals(stored[i], detail.getSharedPreferences("gcressoew", 0).getBoolean("eyfei2vnelxlb", !stored[i]));

            // the open screen asks for its ads again by the choice, and the next screen reads it when it opens
            shadowOf(Looper.getMainLooper()).idle();
            // AdMob marks non-personalized requests with "npa" = "1" in the AdMobAdapter extras,
            // and npaOf returns null when no extras bundle was sent.
            assertEquals(labels[i], stored[i] ? "1" : null, npaOf(detail));
            // A freshly started screen gives the same result, which shows the choice is read back
            // from preferences and not only kept in the open screen.
            assertEquals(labels[i], stored[i] ? "1" : null, npaOf(Screens.start(CreatureDetailActivity.class)));
        }
    }

    private static String npaOf(CreatureDetailActivity detail) {
        AdView banner = detail.findViewById(R.id.bannerAdView);
        Bundle extras = banner.getLastAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        return extras == null ? null : extras.getString("npa");
    }

    @Test
    public void closingStillClosesWhenTheInterstitialFailsToShow() {
        // The screen is paused before finish(), the state in which the interstitial cannot show,
        // so closing has to continue without it.
        CreatureDetailActivity detail =
                Robolectric.buildActivity(CreatureDetailActivity.class, Screens.intentFor(CreatureDetailActivity.class)).setup().pause().get();

        detail.finish();
        // This runs at most 10 main-looper tasks, one at a time, so a close that never completes
        // fails the assertion instead of hanging the test.
        for (int task = 0; task < 10 && !detail.isFinishing(); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(detail.isFinishing());
    }
}
