/*
 * Starts the app the way the Android host does and checks two things: that the launcher screen
 * leads to the levels screen, and that the splash's timed hand-over happens at most once. The
 * first test follows the launch intent from the manifest, waits in real time for the splash to
 * finish, and then starts whatever intent the splash sent. The second test drives the splash
 * through its lifecycle by hand with an ActivityController. The two helpers open an activity from
 * an intent and render its window to a PNG.
 */
package com.soldavio.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start, as Android does it: the host makes the application class from the manifest
 * and opens the launcher activity; the splash hands over to the levels screen. Each screen reached
 * is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensSplashThenLevels() throws Exception {
        // Robolectric's MediaPlayer shadow rejects data sources it has no info for, so every
        // source is given one: 3,600,000 ms long with 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Find);
        // The app's static context accessor must return this same application instance.
        assertSame(app, Find.getmContext());

        // Resolved from the manifest's launcher entry, so the test opens whichever activity the
        // manifest names, not a hard-coded class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Taken before the splash is created, so the elapsed time covers its whole life on screen.
        long started = System.currentTimeMillis();
        Activity splash = start(launch);
        assertEquals(SplashActivity.class, splash.getClass());
        screenshot(splash, "splash");

        // Polls in real time, 100 rounds of 100 ms, giving up after about 10 s if the splash never
        // finishes.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++)
            Thread.sleep(100);
        // The 3500 ms bound leaves some slack under the 4 s the message names.
        assertTrue("the splash shows for about 4 s", System.currentTimeMillis() - started > 3500);
        // This call takes the intent off the shadow's queue, and it is null if none was started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        Activity levels = start(next);
        assertEquals(LevelsActivity.class, levels.getClass());
        screenshot(levels, "levels");
    }

    @Test
    public void splashLeftEarlyOpensNothingAndResumedOpensLevelsOnce() throws Exception {
        // Only create runs here, so splashTime can be changed before start and resume run.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        // With a 0 delay, any timer read at start or resume is due at once.
        splash.splashTime = 0;
        // Pausing right after resume leaves the screen before the timer could have acted.
        controller.start().resume().pause();
        Thread.sleep(1500);
        assertNull("the splash opened a screen after it was left", shadowOf(splash).getNextStartedActivity());
        // Coming back to the splash must start the hand-over again.
        controller.resume();
        for (int i = 0; i < 100 && !splash.isFinishing(); i++)
            Thread.sleep(100);
        // The extra second gives a second, stray hand-over time to arrive before the queue is
        // checked.
        Thread.sleep(1000);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        // The first call took the one intent, so a second one here would mean the levels screen
        // was opened twice.
        assertNull("the splash opened the next screen twice", shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Builds the class named in the intent's component; asSubclass throws if that class is not an
     * Activity. setup runs create, start, resume and makes the window visible.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring with EXACTLY and then laying out gives the views a fixed 480 by 800 px frame
        // before they are drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Real pixels come out here only because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // target/screens is resolved against the working directory and created on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
