/*
 * Drives CreatureLoadingActivity and AdGateActivity through Screens, each started with the first
 * creature's extras. The loading test clicks a view, pumps the main looper until the next button
 * becomes visible, and checks the four status texts in order and the final "100%". It then clicks
 * next and shows that nothing starts until the looper runs, because the interstitial comes first.
 * Only after that does the gate open with the same five extras. The gate test checks the creature
 * it shows, then shows that continue reaches MainActivity only after the interstitial.
 */
package com.altalor.mutantmodcreatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The loading screen and the ad gate, which Android starts with the five extras. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    /**
     * These are the image, title, subtitle and description ids in the order
     * assertShowsFirstCreature reads them, and both screens use the same ids.
     */
    private static final int[] IDS = {R.id.odysk10u6agam5, R.id.x6lixplc9aiyw4d, R.id.Y31telxvmnxr8, R.id.zra2smgk0lxidt0};

    @Test
    public void loadingScreenRunsItsStagesAndNextOpensTheAdGateAfterTheInterstitial() throws Exception {
        CreatureLoadingActivity loading = Screens.start(CreatureLoadingActivity.class);
        Screens.assertShowsFirstCreature(loading, "dsiegaonrl1b", IDS);
        // The recorder must be attached before the click, or the early status texts set by the
        // loading thread would be missed.
        List<String> statuses = Screens.textsOf(loading.findViewById(R.id.Wopbr0xemvysz4));
        View next = loading.findViewById(R.id.Fmmviazwc);

        loading.findViewById(R.id.yv28zxfmh).performClick();
        Screens.runUntilShown(next);
        assertEquals(Arrays.asList(loading.getString(R.string.xficegghaj0nj0k), loading.getString(R.string.aye0mssj1furx2ulf),
                loading.getString(R.string.lbucait), loading.getString(R.string.tjqssjtlsgeparzod)), statuses);
        assertEquals("100%", ((TextView) loading.findViewById(R.id.Ebe8ckoq50yppdfr)).getText().toString());

        next.performClick();
        // Nothing is started yet because the next activity is posted behind the interstitial, and
        // idle() on the main looper is what lets that start happen.
        assertNull("the interstitial shows first", shadowOf(loading).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent gate = shadowOf(loading).getNextStartedActivity();
        assertEquals(AdGateActivity.class.getName(), gate.getComponent().getClassName());
        Screens.assertFirstCreatureExtras(gate);
    }

    @Test
    public void adGateShowsTheCreatureAndContinueOpensMainAfterTheInterstitial() {
        AdGateActivity gate = Screens.start(AdGateActivity.class);
        Screens.assertShowsFirstCreature(gate, "dsiegaonrl1a", IDS);

        gate.findViewById(R.id.za85tlhgydtr4fka).performClick();
        assertNull("the interstitial shows first", shadowOf(gate).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }
}
