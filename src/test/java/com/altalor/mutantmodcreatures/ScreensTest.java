/*
 * Checks behaviour that several screens share. On each menu screen the website item opens a URL,
 * and the privacy item shows a dialog until a stored flag hides it. A website that nothing can
 * open is absorbed. The launch button either explains that the game is missing or starts the game
 * in a new task. Closing shows an interstitial and then finishes. Every screen starts with the
 * first creature's extras through Screens. State shared across loop passes, such as preferences,
 * the alert-dialog record and the package manager, is reset or set up in a deliberate order.
 */
package com.altalor.mutantmodcreatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.List;

/** What several screens do alike, each through its own code. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * These are the screens that share the website and privacy menu items.
     */
    private static final List<Class<? extends Activity>> MENU_SCREENS =
            Arrays.asList(CreatureLoaderActivity.class, CreatureLoadingActivity.class, AdGateActivity.class);

    @Test
    public void menuOpensTheWebsiteAndThePrivacyFormWhichAStoredFlagHides() {
        for (Class<? extends Activity> screenClass : MENU_SCREENS) {
            Activity screen = Screens.start(screenClass);
            Menu menu = Screens.menuOf(screen);
            // The screen's name is the assertion message, so a failure names the screen.
            assertTrue(screenClass.getSimpleName(), menu.findItem(R.id.Vdeoxhaikpr1pv).isVisible());

            screen.onOptionsItemSelected(menu.findItem(R.id.Asfusaiv));
            Intent website = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, website.getAction());
            assertEquals(screen.getString(R.string.Pc6ivcakqfpkmzn09), website.getDataString());

            // Clearing the dialog record makes getLatestAlertDialog return only the dialog opened
            // by this click.
            ShadowAlertDialog.reset();
            screen.onOptionsItemSelected(menu.findItem(R.id.Vdeoxhaikpr1pv));
            assertTrue(screenClass.getSimpleName(), ShadowAlertDialog.getLatestAlertDialog().isShowing());

            // commit() writes synchronously, so the next menuOf already sees the flag. The clear
            // afterwards makes the next screen in the loop start without it.
            screen.getSharedPreferences("kdn4za9xa", 0).edit().putBoolean("q4gisj3iwcbsw", true).commit();
            assertFalse(screenClass.getSimpleName(), Screens.menuOf(screen).findItem(R.id.Vdeoxhaikpr1pv).isVisible());
            screen.getSharedPreferences("kdn4za9xa", 0).edit().clear().commit();
        }
    }

    @Test
    public void websiteThatNothingOpensIsIgnored() {
        // With checkActivities(true), nothing resolves the website URL and starting it would
        // throw. The item must still report that it was handled.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Class<? extends Activity> screenClass : MENU_SCREENS) {
            Activity screen = Screens.start(screenClass);
            assertTrue(screen.onOptionsItemSelected(Screens.menuOf(screen).findItem(R.id.Asfusaiv)));
        }
    }

    @Test
    public void launchOpensTheGameInANewTaskOrSaysItIsNotInstalled() {
        // Both screens are started before the game package exists, so their first clicks take the
        // not-installed path.
        Activity[] screens = {Screens.start(AdGateActivity.class), Screens.start(CreatureDetailActivity.class)};
        int[] launchButtons = {R.id.nigkahpsidvz2lr, R.id.Infuxmzei4uv};
        int[] messages = {R.string.cnlbda9rt1qucqi, R.string.Qudwyzdjbhy1un6e};
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(launchButtons[i]).performClick();
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            // Each screen shows its own message string in the dialog's standard message view.
            assertEquals(screens[i].getString(messages[i]), message.getText().toString());
        }

        String game = RuntimeEnvironment.getApplication().getString(R.string.Odio8vajho);
        // Both screens point at the same package, so installing it once serves both loops.
        assertEquals(game, RuntimeEnvironment.getApplication().getString(R.string.Wl4dkavd));
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A package alone is not enough: the activity needs a MAIN/LAUNCHER filter before a launch
        // intent for the package resolves to gameActivity.
        PackageInfo info = new PackageInfo();
        info.packageName = game;
        packages.installPackage(info);
        ComponentName gameActivity = new ComponentName(game, game + ".MainActivity");
        packages.addActivityIfNotPresent(gameActivity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(gameActivity, launcher);
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(launchButtons[i]).performClick();
            Intent started = shadowOf(screens[i]).getNextStartedActivity();
            assertEquals(gameActivity, started.getComponent());
            // The game is expected to start in a new task rather than on top of this app's back
            // stack.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void backShowsALoadedInterstitialThenCloses() {
        for (Class<? extends Activity> screenClass :
                Arrays.asList(CreatureLoadingActivity.class, AdGateActivity.class, CreatureDetailActivity.class)) {
            Activity screen = Screens.start(screenClass);

            // On a device Back ends in finishAfterTransition(), then finish(); Robolectric's
            // onBackPressed() marks the activity finished without calling it
            screen.finishAfterTransition();
            // Finishing waits for the interstitial step, which runs as posted main-looper work. It
            // has not run yet here, and the idle below completes it.
            assertFalse(screenClass.getSimpleName(), screen.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screenClass.getSimpleName(), screen.isFinishing());
        }
    }
}
