/*
 * Robolectric tests of the level screen. They cover the count that reveals a continue button
 * leading to ResultActivity, and the rating prompt. The prompt shows only on the first visit,
 * thanks the user with a toast for a low rating, and sends a high rating to the store's app, or to
 * its web page when the app cannot open.
 */
package com.quadanix.LightOreModMCPE;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Activity openLevel() {
        return Screens.open(LevelActivity.class, "1", "Deep Mine", "mine");
    }

    /** Opens a level for the first time and sends the rating prompt with the given stars. */
    private void rate(float stars) {
        // commit() writes synchronously, so the activity opened next sees no stored state and
        // shows the prompt as on a first visit.
        app.getSharedPreferences(LevelActivity.RATING_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        openLevel();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.geepxjwfqgus)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main looper, so the toast or the started
        // activity can be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void levelCountsThenContinueOpensTheResult() throws Exception {
        Activity level = openLevel();
        level.findViewById(R.id.Asmnaql3fvqflnr).performClick();
        // The continue view becomes visible only after the count, which runs on its own thread.
        Screens.waitUntilShown(level.findViewById(R.id.F4adq1dmimwrdzbmq));
        level.findViewById(R.id.F4adq1dmimwrdzbmq).performClick();
        Screens.assertShows(Screens.follow(ResultActivity.class, "1", "Deep Mine", "mine"), "Deep Mine", "mine");
    }

    @Test
    public void ratingPromptShowsOnceAndALowRatingOnlyThanks() {
        rate(3);
        assertEquals(app.getString(R.string.Ingurbr7vp), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        openLevel();
        // Still one: rate() cleared the stored state only before the first open, so the second
        // open shows no prompt.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void highRatingOpensTheStoreOrElseItsWebPage() {
        rate(4);
        // Four stars already goes to the store while three only thanks the user, so the cut-off
        // lies between them.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()),
                shadowOf(app).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // From here on, an intent that no activity resolves throws ActivityNotFoundException. Only
        // the browser entry for the web URL resolves, so the store intent fails and the screen
        // falls back to the web page.
        shadowOf(app).checkActivities(true);
        rate(5);
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }
}
