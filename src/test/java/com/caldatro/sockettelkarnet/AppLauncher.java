/*
 * Runs the Start test through JUnitCore from a plain main method, prints each failure's trace and
 * exits with 0 on success or 1 on failure.
 */
package com.caldatro.sockettelkarnet;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command: runs the app in Robolectric, its host here, as a device would. It starts the
 * stand-in servers, launches the manifest's launcher activity, runs the main looper past the
 * splash's timers and follows each screen the app opens, printing its visible texts and saving a
 * screenshot under target/screens/.
 */
public final class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics make draw() render real pixels, so the saved screenshots show the actual
     * layout.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void start() throws Exception {
            AppHost.reset();
            Activity screen = AppHost.launch();
            // Stops after ten screens even if the app keeps opening activities, or earlier when
            // next() returns null because nothing started within 30 simulated seconds.
            for (int n = 1; screen != null && n <= 10; n++) {
                File shot = AppHost.screenshot(screen, new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png"));
                System.out.println("Screen " + n + ": " + screen.getClass().getName() + " " + AppHost.visibleTexts(screen) + " -> " + shot);
                screen = AppHost.next(30);
            }
            // Only this one-shot run stops the servers; the test classes shown keep them running
            // for the tests that follow.
            AppHost.api().stop();
            AppHost.tracker().stop();
        }
    }
}
