/*
 * Drives the app inside Robolectric for the tests and the launcher. It starts the web API and
 * tracker servers lazily, once per JVM, and empties their recorded state in reset(). It seeds the
 * Realm database, builds activities from intents and advances the main looper until the app starts
 * an activity or a condition holds. Robolectric only records the activities the app starts, so
 * next() polls for them and open() runs each through its lifecycle. settle() belongs at the end of
 * each test so that late HTTP answers are handled before the next test clears the servers.
 */
package com.caldatro.sockettelkarnet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.AuthApiClient;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;
import io.realm.Realm;
import io.realm.RealmObject;
import standin.TrackerServer;
import standin.WebApiServer;

/**
 * The host's part, as a device would do it: starts the stand-in servers, launches the manifest's
 * launcher activity, runs the main looper and opens each activity the app starts.
 */
public final class AppHost {

    /**
     * Shared by every test in the JVM and created under the class lock by api() and tracker(); the
     * shown code never replaces it, so later tests reuse the same instance.
     */
    private static WebApiServer api;
    private static TrackerServer tracker;

    private AppHost() {
    }

    /** The web API stand-in, started once for the whole run; its users are cleared each time. */
    public static synchronized WebApiServer api() throws IOException {
        if (api == null) {
            api = new WebApiServer(AuthApiClient.BASE_URL);
        }
        return api;
    }

    /** The tracker server stand-in, started once for the whole run. */
    public static synchronized TrackerServer tracker() throws IOException {
        if (tracker == null) {
            tracker = new TrackerServer(Socket_Connect.PORT);
        }
        return tracker;
    }

    /** Empties both servers for the next test, and lets the media player play the app's sounds. */
    public static void reset() throws IOException {
        // Robolectric's player knows no media of its own: the app's raw sounds are 0.25 s clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // Each collection is emptied in place, so the same server object stays in use across tests
        // and its recorded requests start from zero.
        api().users.clear();
        api().received.clear();
        api().news.asList().clear();
        api().guides.asList().clear();
        api().contacts.asList().clear();
        api().agents.asList().clear();
        api().paths.clear();
        // This list is a static field, so geofences registered by one test would otherwise carry
        // into the next.
        com.google.android.gms.location.LocationServices.geofences.clear();
        tracker().devices.clear();
        tracker().received.clear();
    }

    /** Stores the rows in the app's database, as the phone would hold them. */
    public static void store(RealmObject... rows) {
        // Opens and closes its own Realm instance; copyToRealmOrUpdate replaces a row whose
        // primary key already exists, so storing the same row twice updates it.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(Arrays.asList(rows));
        realm.commitTransaction();
        realm.close();
    }

    /** Starts the manifest's launcher activity, the way the device's launcher does. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    /**
     * The intent must name an explicit component, because getComponent() is dereferenced; setup()
     * runs the activity through create, start and resume before it is returned.
     */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Reached only when the component names a class that is not on the classpath.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, in steps of simulated time and a little real time for replies from
     * the servers, until the app starts another activity or maxSeconds of simulated time pass;
     * opens that activity, or returns null.
     */
    public static Activity next(long maxSeconds) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Each step moves simulated time forward by 100 ms, so a maxSeconds of 30 gives 300 steps;
        // the 10 ms of real sleep lets socket and HTTP threads post their replies, which the next
        // idle then runs.
        for (long step = 0; step < maxSeconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // opened only once.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return open(started);
            }
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Runs the main looper as next() does until the condition holds; past maxSeconds of simulated
     * time it only runs what comes in, for up to maxSeconds of real time, so a loaded machine's
     * slow replies still arrive; then it fails.
     */
    public static void waitFor(BooleanSupplier condition, long maxSeconds) throws InterruptedException {
        // The real-time deadline starts counting here and covers both phases. With maxSeconds of
        // 20, the simulated phase is 200 steps and at least 2 s of real sleep, which leaves the
        // rest of the 20 s for the idle-only phase.
        long deadline = System.nanoTime() + Duration.ofSeconds(maxSeconds).toNanos();
        for (long step = 0; !condition.getAsBoolean(); step++) {
            if (step < maxSeconds * 10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } else if (System.nanoTime() < deadline) {
                // idle() runs only the tasks already due and does not move the clock, so timers
                // scheduled further ahead do not fire in this phase.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                throw new AssertionError("still waiting after " + maxSeconds + " s");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Lets each web API call still running end in this test, so no answer reaches the next test:
     * OkHttp names a call's thread after its URL until it has handed the answer to Retrofit, which
     * posts it to the main looper; the looper then runs it, and any call its handling starts.
     */
    public static void settle() throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(60).toNanos();
        // Loops while an OkHttp call thread exists or the looper has queued work. Running queued
        // work can start new calls, so both checks must be false together before it returns.
        while (webCallRunning() || !shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("web API calls still running after 60 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean webCallRunning() {
        // The prefix also matches https URLs; pool threads that carry other names are not counted.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().startsWith("OkHttp http"));
    }

    /** The texts of the visible TextViews (buttons and fields too), in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Walks the tree depth first, so texts come in child order. An invisible or gone group returns
     * before recursing and hides all its descendants. An empty field adds its hint in brackets,
     * and a view with neither text nor hint adds nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Saves what the activity shows as a PNG. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // A decor view that was never laid out reports 0, and createBitmap rejects a zero size, so
        // a fixed 480 by 800 canvas is used instead.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
        // below throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
