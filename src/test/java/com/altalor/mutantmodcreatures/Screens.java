/*
 * Holds the helpers the tests share. pick starts MainActivity and clicks a row, so every intent
 * used elsewhere is the one the launcher really builds. intentFor and start retarget that intent
 * to another screen, so every screen gets the first creature's real extras. runLoader and
 * runUntilShown pump the main looper while the loader's thread works. textsOf records every text a
 * view shows from the moment it is attached, and menuOf builds a screen's options menu without an
 * action bar.
 */
package com.altalor.mutantmodcreatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the app's screens started and driven as the app joins them. */
final class Screens {
    /**
     * The key order matches the putExtra calls in MainActivity and the value order of
     * FIRST_CREATURE.
     */
    static final String[] EXTRA_KEYS = {"Xp7ldst0jq", "d1gujxm", "H9ytc5cih0ezqr", "pftgmkgls", "Ag2xwbio2nld0sruf"};

    /** The first creature's five extras, as the launcher sends them. */
    static final String[] FIRST_CREATURE = {"1", "Mutant Zombie", "A giant that smashes the ground",
            "Slow and strong: its ground slam throws players into the air.", "mutant_zombie.mcaddon"};

    private Screens() {
    }

    /** The intent that the launcher sends when the creature at this position is picked. */
    static Intent pick(int position) {
        // Each call builds a fresh MainActivity, so repeated picks do not share a started-activity
        // queue.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // performItemClick with a null view runs the OnItemClickListener directly, passing the
        // position as both position and id.
        creatureList(main).performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The list that the launcher shows. */
    static ListView creatureList(MainActivity main) {
        return (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The intent that starts a screen with the five extras of the first creature. */
    static Intent intentFor(Class<? extends Activity> screen) {
        // The copy keeps the launcher's extras and changes only the target class. For example,
        // intentFor(AdGateActivity.class) carries code "1" and file name "mutant_zombie.mcaddon".
        return new Intent(pick(0)).setClass(RuntimeEnvironment.getApplication(), screen);
    }

    /** Starts a screen with the five extras of the first creature, as Android would. */
    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, intentFor(screen)).setup().get();
    }

    /**
     * values needs at least five entries; the key name is the assertion message, so a failure
     * names the extra that differs.
     */
    static void assertExtras(Intent intent, String... values) {
        for (int i = 0; i < EXTRA_KEYS.length; i++) {
            assertEquals(EXTRA_KEYS[i], values[i], intent.getStringExtra(EXTRA_KEYS[i]));
        }
    }

    static void assertFirstCreatureExtras(Intent intent) {
        assertExtras(intent, FIRST_CREATURE);
    }

    /** Asserts that the screen shows the first creature: its image by name, title, subtitle, description. */
    static void assertShowsFirstCreature(Activity screen, String imageName, int... viewIds) {
        // viewIds[0] is the image, and viewIds[1] to viewIds[3] are matched against
        // FIRST_CREATURE[1] to FIRST_CREATURE[3]. The code and the file name are never shown, so
        // they are not checked here.
        ImageView image = screen.findViewById(viewIds[0]);
        // The image is checked through the resource id it was created from, which is looked up
        // from the drawable's name.
        assertEquals(screen.getResources().getIdentifier(imageName, "drawable", screen.getPackageName()),
                shadowOf(image.getDrawable()).getCreatedFromResId());
        for (int i = 1; i <= 3; i++) {
            assertEquals(FIRST_CREATURE[i], ((TextView) screen.findViewById(viewIds[i])).getText().toString());
        }
    }

    /** Starts the loader with this intent and runs it until continue shows. */
    static CreatureLoaderActivity runLoader(Intent intent) throws InterruptedException {
        CreatureLoaderActivity loader = Robolectric.buildActivity(CreatureLoaderActivity.class, intent).setup().get();
        loader.findViewById(R.id.xjafl7vbiz1).performClick();
        runUntilShown(loader.findViewById(R.id.Fmmviazwc));
        return loader;
    }

    /** Runs the main looper until the loading thread has shown this view. */
    static void runUntilShown(View view) throws InterruptedException {
        // The deadline is 30 s measured with nanoTime. Each pass drains the main looper so the
        // posts from the loading thread take effect, then sleeps 2 ms to let that thread move on.
        long end = System.nanoTime() + 30_000_000_000L;
        while (view.getVisibility() != View.VISIBLE) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
    }

    /** Every text that the view shows from now on. */
    static List<String> textsOf(TextView view) {
        List<String> texts = new ArrayList<>();
        // afterTextChanged fires on every setText, so the returned list grows live, in the order
        // the texts were shown.
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        return texts;
    }

    /** The options menu as the screen creates and prepares it. */
    static Menu menuOf(Activity screen) {
        // PopupMenu supplies an empty Menu without an action bar. The prepare step runs after
        // create so that visibility rules, such as a hidden privacy item, are applied.
        Menu menu = new PopupMenu(screen, screen.getWindow().getDecorView()).getMenu();
        screen.onCreateOptionsMenu(menu);
        screen.onPrepareOptionsMenu(menu);
        return menu;
    }
}
