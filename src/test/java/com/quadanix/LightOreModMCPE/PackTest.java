/*
 * Robolectric tests of the pack path: the details screen leading to the download screen, the copy
 * that reveals continue, and the installed screen that hands the copied file on. They also cover
 * the failure shown when the asset is missing and the interstitial shown on back. Screens.open and
 * Screens.follow carry the same three extras from screen to screen.
 */
package com.quadanix.LightOreModMCPE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PackTest {

    /**
     * Reads the whole stream and closes it even when reading fails.
     */
    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void packDetailsShowThePackAndOpenTheDownload() {
        Activity select = Screens.open(PackSelectActivity.class, "glowing_ores.mcpack", "Glowing Ores", "glow");
        Screens.assertShows(select, "Glowing Ores", "glow");
        select.findViewById(R.id.waqntfml0yw1wvzq).performClick();
        Screens.follow(PackDownloadActivity.class, "glowing_ores.mcpack", "Glowing Ores", "glow");
    }

    @Test
    public void downloadedPackIsHandedToTheAppThatOpensIt() throws Exception {
        Activity download = Screens.open(PackDownloadActivity.class, "glowing_ores.mcpack", "Glowing Ores", "glow");
        // The copy runs off the main thread; waitUntilShown idles the looper until the copy
        // reveals the continue view.
        download.findViewById(R.id.yqigfvr9pb0kte).performClick();
        Screens.waitUntilShown(download.findViewById(R.id.F4adq1dmimwrdzbmq));
        download.findViewById(R.id.F4adq1dmimwrdzbmq).performClick();

        Activity installed = Screens.follow(PackInstalledActivity.class, "glowing_ores.mcpack", "Glowing Ores", "glow");
        Screens.assertShows(installed, "Glowing Ores", "glow");
        installed.findViewById(R.id.openPackButton).performClick();
        Intent view = shadowOf(installed).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The asset is named by the code extra while the copied file takes the name extra, so this
        // compares packages/glow.mcpack with the bytes behind the content URI that the button
        // handed out.
        assertArrayEquals(read(installed.getAssets().open("packages/glow.mcpack")),
                read(installed.getContentResolver().openInputStream(view.getData())));
    }

    @Test
    public void missingAssetIsReportedAndOffersNoPlay() throws Exception {
        Activity download = Screens.open(PackDownloadActivity.class, "none.mcpack", "None", "none");
        download.findViewById(R.id.yqigfvr9pb0kte).performClick();
        // A fixed wait is used rather than waitUntilShown, because on failure the continue view
        // never appears.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(download.findViewById(R.id.yqigfvr9pb0kte).isEnabled());
        assertEquals(View.INVISIBLE, download.findViewById(R.id.F4adq1dmimwrdzbmq).getVisibility());
        assertEquals(download.getString(R.string.copy_failed),
                ((TextView) download.findViewById(R.id.Eb52b05c3b)).getText().toString());
        // A failed copy leaves no partial file behind under the name extra.
        assertFalse(new File(download.getFilesDir(), "none.mcpack").exists());
    }

    @Test
    public void backShowsTheLoadedInterstitialThenCloses() {
        Activity download = Screens.open(PackDownloadActivity.class, "glowing_ores.mcpack", "Glowing Ores", "glow");
        // Back below the task's root, as Android runs it (Robolectric's onBackPressed skips finish())
        download.finishAfterTransition();
        // The stub interstitial logs once under Ads for each show, so 1 means it was shown exactly
        // once before the screen closed.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertTrue(download.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
