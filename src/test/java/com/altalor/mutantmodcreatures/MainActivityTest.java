/*
 * Starts the launcher and checks that it lists the two creature titles in resource order. It then
 * checks that picking row 1 starts CreatureLoaderActivity with that creature's five strings.
 * Screens.pick performs the same click the user would.
 */
package com.altalor.mutantmodcreatures;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheCreaturesAndAPickOpensTheLoaderWithItsFiveExtras() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = Screens.creatureList(main);
        assertEquals(2, list.getCount());
        assertEquals("Mutant Zombie", list.getItemAtPosition(0));
        assertEquals("Mutant Creeper", list.getItemAtPosition(1));

        // Position 1 is the second row, so every extra must come from index 1 of the five arrays.
        Intent intent = Screens.pick(1);

        assertEquals(CreatureLoaderActivity.class.getName(), intent.getComponent().getClassName());
        // The values follow the order of Screens.EXTRA_KEYS: code, title, subtitle, description,
        // file name.
        Screens.assertExtras(intent, "2", "Mutant Creeper", "An explosive beast with four legs",
                "It leaps at players and explodes with twice the force.", "mutant_creeper.mcaddon");
    }
}
