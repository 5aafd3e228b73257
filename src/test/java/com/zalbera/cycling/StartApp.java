package com.zalbera.cycling;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.launcherIntent;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.screenshot;
import static com.zalbera.cycling.AppDriver.settle;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.texts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the backend replacement, stores the app's test-host setting,
 * launches the manifest's launcher and follows each activity the app starts (splash, then main
 * with its five tabs), printing each screen's class and visible texts and saving its window to
 * target/screens/*.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        // Native graphics set up their JNI constants on first use; doing that here, on the test
        // thread, keeps a later first use from an image-decoding thread from aborting the JVM.
        Bitmap warm = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        warm.copyPixelsToBuffer(ByteBuffer.allocate(warm.getByteCount()));
        prepare(true, true);
        Activity screen = start(launcherIntent());
        settle(1500);
        show(screen, "1-splash");
        advance(4000);
        Intent next = nextStarted(screen);
        int n = 2;
        while (next != null && n < 6) {
            screen = start(next);
            advance(400);
            settle(2500);
            show(screen, n + "-" + screen.getClass().getSimpleName());
            next = nextStarted(screen);
            n++;
        }
        BottomNavigationBar bar = screen.findViewById(R.id.bottom_navigation_bar);
        if (bar != null) {
            for (int tab = 1; tab < 5; tab++) {
                bar.selectTab(tab);
                advance(400);
                settle(2500);
                show(screen, n + "-tab" + tab);
                n++;
            }
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getName() + " -> " + screenshot(activity, name));
        for (String text : texts(activity)) {
            System.out.println("   " + text);
        }
    }
}
