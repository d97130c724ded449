/*
 * main runs this class through JUnitCore so that Robolectric builds the app. run() turns input
 * lines into actions, and start() pushes each launched activity onto a stack whose top is the
 * shown screen. settle() idles the main looper, then follows one started intent or one finished
 * activity, recursing until the app rests. print() rebuilds the numbered labels and actions that
 * the next input line indexes, and logsShown keeps each log line from printing twice.
 */
package com.quadanix.LightOreModMCPE;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Set;

/**
 * The start (mvn -q test-compile exec:java): plays the host's part under Robolectric. It launches
 * the manifest's launcher activity in the manifest's application, launches each activity that the
 * app starts, and prints each screen reached. Each line read from standard input is a user's
 * action: the number of an item shown, or "back". It ends at the end of the input.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Set before runClasses, since Robolectric reads its system properties when its runner
        // starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        boolean ok = JUnitCore.runClasses(Start.class).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The top is the screen shown; start() pushes, and settle() pops a finished screen and resumes
     * the one below.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final List<String> labels = new ArrayList<>();
    /**
     * Parallel to labels: the number typed picks the action at that index. Both lists are rebuilt
     * by every print, so the numbers refer to the screen printed last.
     */
    private final List<Runnable> actions = new ArrayList<>();
    /**
     * Index of the first ShadowLog entry not yet printed.
     */
    private int logsShown;

    @Test
    public void run() throws Exception {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Stops when the last activity has finished or the input runs out.
        while (!screens.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // A snapshot of the live threads, so that only the threads the action starts are
            // waited for below.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            if (line.equals("back")) {
                // What Android runs on Back below the task's root (Robolectric's onBackPressed skips finish())
                screens.peek().get().finishAfterTransition();
            } else if (line.matches("\\d+") && Integer.parseInt(line) < actions.size()) {
                // Other input, such as text or a number with no action, runs nothing, and settle
                // then prints the current screen again; with three actions listed, 7 does nothing.
                actions.get(Integer.parseInt(line)).run();
            }
            // Waits for the threads the tap started (the counts), running what they post.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // join(25) is bounded so the main looper keeps being idled and the thread's posts
                // run while it works. Daemon threads are skipped because they need not end.
                while (!before.contains(thread) && !thread.isDaemon() && thread.isAlive()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    thread.join(25);
                }
            }
            settle(false);
        }
    }

    /** Launches an activity of this app, or tells what another app would be handed. */
    private void start(Intent intent) throws Exception {
        // An intent without a component, such as a VIEW of a content or store URI, is not
        // launched. Its action and data are printed, plus the byte count that available() reports
        // for a content URI, and the current screen is shown again.
        if (intent.getComponent() == null) {
            System.out.println("Handed to another app: " + intent.getAction() + " " + intent.getData()
                    + (intent.getData() != null && "content".equals(intent.getData().getScheme())
                    ? " (" + app.getContentResolver().openInputStream(intent.getData()).available() + " bytes)" : ""));
            print();
            return;
        }
        // The component must name an Activity class, or asSubclass throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
            // A screen that finished itself while starting the next one, like the consent screen,
            // is destroyed and dropped. Any other screen stays below, to be resumed when the new
            // one finishes.
            if (screens.peek().get().isFinishing()) {
                screens.pop().destroy();
            }
        }
        // setup() runs create, start, postCreate, resume and visible, as a real launch would.
        screens.push(Robolectric.buildActivity(type, intent).setup());
        settle(true);
    }

    /**
     * Lets the app's posted work run, then follows what it started or
     * finished; prints the screen if it was just reached or the app stays on it.
     */
    private void settle(boolean reached) throws Exception {
        // Runs work the app posted, such as the stub banner's load, before anything is printed or
        // followed.
        shadowOf(Looper.getMainLooper()).idle();
        if (reached) {
            print();
        }
        // Only one started intent is taken per call, but start() calls settle(true) again, so a
        // chain of launches is followed to its end.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            start(next);
        } else if (screens.peek().get().isFinishing()) {
            // The top finished without starting anything, so it is destroyed and the screen below
            // is restarted, started and resumed.
            screens.pop().pause().stop().destroy();
            if (screens.isEmpty()) {
                System.out.println("The app has closed.");
                return;
            }
            screens.peek().restart().start().resume();
            settle(true);
        } else if (!reached) {
            // After a user action that started or finished nothing, the same screen is printed
            // again with its new state.
            print();
        }
    }

    private void print() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            // Only these tags are echoed, but every entry advances logsShown.
            if (Set.of("AppMetrica", "Ads", "Consent", "FadeMove").contains(item.tag)) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
        Activity activity = screens.peek().get();
        labels.clear();
        actions.clear();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        // The views are numbered before the menu items, so they get the lowest numbers.
        collect(activity.getWindow().getDecorView());
        // A fresh menu is built each time, so item visibility reflects the stored state at this
        // moment.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                add("menu: " + item.getTitle(), () -> activity.onOptionsItemSelected(item));
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        // The dialog's context may be a wrapper around the activity. Unwrapping finds the owner,
        // so a dialog left over from an earlier screen is ignored.
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // owner can equal activity only when dialog is not null.
        if (owner == activity && dialog.isShowing()) {
            // The dialog is modal: only its own items can be tapped.
            labels.clear();
            actions.clear();
            System.out.println("-- dialog --");
            collect(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // Reset so that each toast is printed once.
            ShadowToast.reset();
        }
        for (int i = 0; i < labels.size(); i++) {
            System.out.println("  [" + i + "] " + labels.get(i));
        }
    }

    /** Prints the texts and images shown, and numbers what can be tapped. */
    private void collect(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            // An invisible or gone view hides its whole subtree, such as a continue button before
            // the count ends.
            return;
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Each row gets an action that clicks it by position with no row view, as the tests
            // do.
            for (int i = 0; i < list.getCount(); i++) {
                int position = i;
                add("item: " + list.getItemAtPosition(i),
                        () -> list.performItemClick(null, position, list.getItemIdAtPosition(position)));
            }
        } else if (view instanceof RatingBar) {
            RatingBar bar = (RatingBar) view;
            System.out.println("rating: " + bar.getRating() + " of " + bar.getNumStars());
            // Adds one action per star count, so a five-star bar adds five entries. Each choice
            // only sets the rating; the dialog's button still has to be tapped.
            for (int stars = 1; stars <= bar.getNumStars(); stars++) {
                float rating = stars;
                add("rate " + stars + " stars", () -> bar.setRating(rating));
            }
        } else if (view instanceof TextView && view.isClickable()) {
            // Buttons are clickable TextViews; a disabled one is still listed, with a mark.
            add("button: " + ((TextView) view).getText() + (view.isEnabled() ? "" : " (disabled)"), view::performClick);
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println("image: " + (id > 0 ? app.getResources().getResourceEntryName(id) : "?"));
        } else if (view.getClass().getSimpleName().equals("AdManagerAdView")) {
            // Matched by simple class name. The stub banner is a plain View, so without this
            // branch it would reach no other branch and print nothing.
            System.out.println("banner ad");
        } else if (view instanceof ViewGroup) {
            // The leaf cases come first: a ListView is also a ViewGroup, but its rows are listed
            // above and are not walked as children.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void add(String label, Runnable action) {
        // The two lists only grow together, which keeps each label's number equal to its action's
        // index.
        labels.add(label);
        actions.add(action);
    }
}
