/*
 * Tests the rating prompt on AdGateActivity and CreatureDetailActivity. Each screen has a time
 * string in seconds, and the prompt shows only once the clock has passed it. The helper rate sets
 * the clock one second past that time, starts the screen, and picks stars on the prompt's
 * RatingBar. It then presses the positive button and idles the looper. Four or more stars open the
 * store page, first as a market: URI and, when nothing handles that, as the web page. Fewer stars
 * show a screen-specific toast. After a rating the prompt does not show again.
 */
package com.altalor.mutantmodcreatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The rating prompt of the ad gate and the detail screen. The app's classes are instrumented so
 * that their clock is Robolectric's, which starts in 1970 and which the tests move.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.altalor.mutantmodcreatures")
public class RatingPromptTest {
    /**
     * These are the screens that have a prompt, and each test runs its checks on both in turn.
     */
    private static final List<Class<? extends Activity>> RATED =
            Arrays.asList(AdGateActivity.class, CreatureDetailActivity.class);
    private static final String STORE_PAGE = "details?id=com.altalor.mutantmodcreatures";

    /**
     * Each screen reads its own time string; rate() and notShownBeforeItsTime parse it as whole
     * seconds.
     */
    private static String time(Class<? extends Activity> screen) {
        return RuntimeEnvironment.getApplication().getString(
                screen == AdGateActivity.class ? R.string.uxd4wf4nn3xc : R.string.St2dfhhbsrc6);
    }

    /** Opens the screen after its time and rates it in the prompt that it shows. */
    private static Activity rate(Class<? extends Activity> screen, float stars) {
        // The clock is set to one second after the time. For a time string of "100", it would be
        // 100 × 1000 + 1000 = 101000 ms.
        SystemClock.setCurrentTimeMillis(Long.parseLong(time(screen)) * 1000 + 1000);
        Activity activity = Screens.start(screen);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // A non-cancelable prompt cannot be dismissed by Back or an outside touch, so the test
        // reaches the outcome through the positive button.
        assertFalse(shadowOf(prompt).isCancelable());
        RatingBar bar = prompt.findViewById(screen == AdGateActivity.class ? R.id.jtozcww6rozdut : R.id.R9xszdqtyldjlz6n);
        bar.setRating(stars);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The idle runs any work that the button's handler posted to the main looper, before the
        // caller checks what started.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void notShownBeforeItsTime() {
        for (Class<? extends Activity> screen : RATED) {
            // One second before the time, neither screen may show any dialog.
            SystemClock.setCurrentTimeMillis(Long.parseLong(time(screen)) * 1000 - 1000);
            Screens.start(screen);
            assertEquals(0, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void fourStarsOpenTheStorePageAndThePromptShowsOnce() {
        for (Class<? extends Activity> screen : RATED) {
            Activity activity = rate(screen, 4);
            assertEquals(Uri.parse("market://" + STORE_PAGE), shadowOf(activity).getNextStartedActivity().getData());

            // The count is taken after rating, so the later start of the same screen must add no
            // dialog; the rating is remembered.
            int shown = ShadowDialog.getShownDialogs().size();
            Screens.start(screen);
            assertEquals(screen.getSimpleName(), shown, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void withNoStoreAppTheWebPageOpens() {
        // With checkActivities(true), starting an intent that nothing resolves throws. The market:
        // URI has no handler here, so only the web intent, registered below with a made-up
        // browser, can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE_PAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        for (Class<? extends Activity> screen : RATED) {
            Activity activity = rate(screen, 5);
            assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        }
    }

    @Test
    public void fewerStarsShowTheToast() {
        for (Class<? extends Activity> screen : RATED) {
            Activity activity = rate(screen, 3);
            // Below four stars nothing is started, and only the screen's own toast text appears.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(activity.getString(screen == AdGateActivity.class ? R.string.Xaxfzx2 : R.string.Agn0309x6p),
                    ShadowToast.getTextOfLatestToast());
        }
    }
}
