/*
 * Every helper builds or checks the same three extras that the app passes between screens, so open
 * and follow mirror the app's own intents. follow consumes the next intent the app started, so
 * successive calls check the navigation steps in order.
 */
package com.quadanix.LightOreModMCPE;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: opens screens the way the app starts them and waits for their counts. */
final class Screens {

    static <T extends Activity> T open(Class<T> type, String name, String title, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("el3p3gfqpym1dg", name).putExtra("Bx8lrqd", title).putExtra("Sfyezmu", code);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Takes the activity the app started last, checks its screen and extras, and opens it. */
    static <T extends Activity> T follow(Class<T> type, String name, String title, String code) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so a second follow
        // sees the next one. If nothing was started, the intent is null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("el3p3gfqpym1dg"));
        assertEquals(title, intent.getStringExtra("Bx8lrqd"));
        assertEquals(code, intent.getStringExtra("Sfyezmu"));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the counting thread run on Robolectric's clock until the view it reveals is shown. */
    static void waitUntilShown(View view) throws InterruptedException {
        // Runs at most 3000 rounds of 10 ms, about 30 seconds, and idles the main looper each
        // round so that what the background thread posted gets run.
        for (int i = 0; i < 3000 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /** Checks the picture and title that a pack or level screen shows. */
    static void assertShows(Activity activity, String title, String code) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.Wdahqqo)).getText().toString());
        ImageView image = activity.findViewById(R.id.Vjeki0h);
        // getCreatedFromResId is Robolectric's record of the resource the drawable was loaded
        // from, compared here with the id the screen should have looked up.
        assertEquals(activity.getResources().getIdentifier("djvmqfv2ffajinpcs" + code + "one", "drawable",
                activity.getPackageName()), shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
