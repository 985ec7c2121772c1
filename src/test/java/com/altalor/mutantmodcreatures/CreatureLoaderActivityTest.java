/*
 * Tests the creature loader: the screen shows the first creature and its banner, and a click on
 * xjafl7vbiz1 disables that view and shows the progress bar. The click also writes the creature's
 * asset to app storage, then runs two stages whose four status texts are recorded in order. The
 * run ends at 100% with continue shown. Continue resets the screen and opens
 * CreatureDetailActivity with the same five extras. The asset name follows the code extra: with
 * code "1", asset 1.mcaddon is installed as the file-name extra, mutant_zombie.mcaddon.
 */
package com.altalor.mutantmodcreatures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreatureLoaderActivityTest {

    /**
     * try-with-resources closes the stream even if reading throws. InputStream.readAllBytes needs
     * Java 9 or later.
     */
    private static byte[] bytes(InputStream in) throws Exception {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    @Test
    public void showsTheCreatureAndRequestsABannerOnResume() {
        CreatureLoaderActivity loader = Screens.start(CreatureLoaderActivity.class);

        Screens.assertShowsFirstCreature(loader, "dsiegaonrl1a",
                R.id.odysk10u6agam5, R.id.x6lixplc9aiyw4d, R.id.Y31telxvmnxr8, R.id.zra2smgk0lxidt0);
        assertEquals(View.VISIBLE, loader.findViewById(R.id.bannerAdView).getVisibility());
    }

    @Test
    public void startRunsBothStagesInstallsTheFileAndShowsContinue() throws Exception {
        CreatureLoaderActivity loader = Screens.start(CreatureLoaderActivity.class);
        TextView status = loader.findViewById(R.id.Wopbr0xemvysz4);
        List<String> statuses = Screens.textsOf(status);
        View continueButton = loader.findViewById(R.id.Fmmviazwc);
        // Continue stays invisible until the run has finished.
        assertEquals(View.INVISIBLE, continueButton.getVisibility());

        loader.findViewById(R.id.xjafl7vbiz1).performClick();
        // The disabled state and the visible progress bar are checked right after the click,
        // before the looper has run anything.
        assertFalse(loader.findViewById(R.id.xjafl7vbiz1).isEnabled());
        assertEquals(View.VISIBLE, loader.findViewById(R.id.Gg1e5ljulupm).getVisibility());
        // The copy is compared before any looper run. Its source is the asset named after the code
        // extra "1", and its target is the file named by the file-name extra.
        assertArrayEquals(bytes(loader.getAssets().open("1.mcaddon")), bytes(loader.openFileInput("mutant_zombie.mcaddon")));
        Screens.runUntilShown(continueButton);

        assertEquals(Arrays.asList(loader.getString(R.string.ejoiyt6u2iv), loader.getString(R.string.Lqhdxljd),
                loader.getString(R.string.vvasbhmvm4e4ens8j), loader.getString(R.string.Qegyfb9qy9)), statuses);
        assertEquals("100%", ((TextView) loader.findViewById(R.id.Ebe8ckoq50yppdfr)).getText().toString());
        assertEquals(100, ((ProgressBar) loader.findViewById(R.id.Gg1e5ljulupm)).getProgress());
    }

    @Test
    public void withNoSuchAssetTheProgressStillEndsWithContinue() throws Exception {
        // Code "9" names no asset, yet runLoader still returns only after continue is shown, so
        // the progress completes without a file being written.
        CreatureLoaderActivity loader = Screens.runLoader(Screens.pick(0).putExtra("Xp7ldst0jq", "9"));

        assertFalse(loader.getFileStreamPath("mutant_zombie.mcaddon").exists());
    }

    @Test
    public void continueResetsTheScreenAndOpensTheDetailWithTheFiveExtras() throws Exception {
        CreatureLoaderActivity loader = Screens.runLoader(Screens.pick(0));

        loader.findViewById(R.id.Fmmviazwc).performClick();

        // After continue, the screen is back to its starting state: the start view is enabled
        // again and the four run views are invisible.
        assertTrue(loader.findViewById(R.id.xjafl7vbiz1).isEnabled());
        for (int id : new int[] {R.id.Gg1e5ljulupm, R.id.Ebe8ckoq50yppdfr, R.id.Wopbr0xemvysz4, R.id.Fmmviazwc}) {
            assertEquals(View.INVISIBLE, loader.findViewById(id).getVisibility());
        }
        Intent next = shadowOf(loader).getNextStartedActivity();
        assertEquals(CreatureDetailActivity.class.getName(), next.getComponent().getClassName());
        Screens.assertFirstCreatureExtras(next);
    }
}
