/*
 * Checks the options menu and the banner on the screens that have them. privacyItemShown drives
 * the menu the way the framework does, and each test loops over the screen classes so that a
 * failing assertion names its class.
 */
package com.quadanix.LightOreModMCPE;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuAndBannerTest {

    private static boolean privacyItemShown(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        // Visibility is read after both the create and prepare calls, giving the state the user
        // would see whichever of the two applies the flag.
        return menu.findItem(R.id.Nofyctznj49p5t).isVisible();
    }

    @Test
    public void privacyItemFollowsTheStoredFlagAndPolicyItemOpensTheBrowser() {
        for (Class<? extends Activity> type : List.of(PackSelectActivity.class, PackDownloadActivity.class, LevelActivity.class)) {
            // The level's extras serve for every class here, because only the menu is under test.
            Activity activity = Screens.open(type, "1", "Deep Mine", "mine");
            SharedPreferences prefs = activity.getSharedPreferences("Zcruwbfk", Context.MODE_PRIVATE);
            // The preferences file is shared by the app, so it is cleared to give each class an
            // absent flag at the start.
            prefs.edit().clear().commit();
            // An absent flag and a false flag both show the item; only true hides it.
            assertEquals(type.getSimpleName(), true, privacyItemShown(activity));
            prefs.edit().putBoolean("disabled_Zcruwbfk", false).commit();
            assertEquals(type.getSimpleName(), true, privacyItemShown(activity));
            prefs.edit().putBoolean("disabled_Zcruwbfk", true).commit();
            assertEquals(type.getSimpleName(), false, privacyItemShown(activity));

            shadowOf(activity).clickMenuItem(R.id.Vcsunel0dju9);
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(Uri.parse(activity.getString(R.string.ymiat5lub)), browser.getData());
        }
    }

    @Test
    public void bannerShowsOnceLoadedAndHidesWithoutFocus() {
        for (Class<? extends Activity> type : List.of(PackDownloadActivity.class, LevelActivity.class)) {
            Activity activity = Robolectric.buildActivity(type).create().start().resume().get();
            View banner = activity.findViewById(R.id.bannerAdView);
            // The stub banner posts its load to the main looper, which runs only at the idle
            // below, so the banner is still hidden here.
            assertEquals(type.getSimpleName(), View.INVISIBLE, banner.getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(type.getSimpleName(), View.VISIBLE, banner.getVisibility());
            activity.onWindowFocusChanged(false);
            assertEquals(type.getSimpleName(), View.INVISIBLE, banner.getVisibility());
            activity.onWindowFocusChanged(true);
            assertEquals(type.getSimpleName(), View.VISIBLE, banner.getVisibility());
        }
    }
}
