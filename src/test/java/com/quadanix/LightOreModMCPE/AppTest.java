/*
 * Robolectric tests of the path into the app: the application class and its analytics start-up
 * log, then the launcher consent screen that stores its flag and hands over to the main list. Last
 * come the main list's taps, each checked by Screens.follow against the intent the app started
 * last.
 */
package com.quadanix.LightOreModMCPE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationActivatesAnalyticsWithTheKeyFromResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AnalyticsApplication);
        String key = app.getString(R.string.ml98cyl1vefqja2);
        // ShadowLog keeps what android.util.Log wrote, so the check passes only if some AppMetrica
        // line ends with a space followed by the key.
        assertTrue(ShadowLog.getLogsForTag("AppMetrica").stream().anyMatch(log -> log.msg.endsWith(" " + key)));
    }

    @Test
    public void consentStoresTheFlagOpensTheMainListAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ConsentActivity.class.getName(), launch.getComponent().getClassName());
        Activity consent = Robolectric.buildActivity(ConsentActivity.class, launch).setup().get();

        // A default of true makes the check fail if the flag was never written, not only if it was
        // written as true.
        assertFalse(app.getSharedPreferences("Zcruwbfk", Context.MODE_PRIVATE).getBoolean("disabled_Zcruwbfk", true));
        assertTrue(consent.isFinishing());
        // Passing nulls asserts that MainActivity was started with none of the three extras.
        Screens.follow(MainActivity.class, null, null, null);
    }

    @Test
    public void mainListOpensThePackAndTheLevelTapped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView packs = main.findViewById(R.id.packList);
        ListView levels = main.findViewById(R.id.levelList);
        // The counts follow the string-array resources, so adding an entry there means updating
        // these numbers.
        assertEquals(2, packs.getCount());
        assertEquals(2, levels.getCount());

        packs.performItemClick(null, 1, 1);
        Screens.assertShows(Screens.follow(PackSelectActivity.class, "crystal_caves.mcpack", "Crystal Caves", "crystal"),
                "Crystal Caves", "crystal");
        levels.performItemClick(null, 0, 0);
        Screens.assertShows(Screens.follow(LevelActivity.class, "1", "Deep Mine", "mine"), "Deep Mine", "mine");
    }
}
