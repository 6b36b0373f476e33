/*
 * Shows the splash layout, builds the session manager, car repository and API client, and posts
 * two SplashRunnable tasks to the main looper, one after 5 s and one after 15 s. routeToNextScreen
 * picks the next screen from the stored token and hands it to navigateTo. navigateTo's atomic flag
 * lets only the first navigation through, so at most one screen is started and finish runs once.
 * onDestroy drops any posted task that has not run yet.
 */
package com.caldatro.sockettelkarnet;

import app.sync.CarRepository;

import api.ApiService;

import api.AuthApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.startup.SplashRunnable;

import com.caldatro.sockettelkarnet.activites.ActWaitSmsValidation;
import com.caldatro.sockettelkarnet.activites.Act_Entt;
import com.caldatro.sockettelkarnet.classes.SessionManager;

import ui.BaseActivity;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public class Act_spalshload extends BaseActivity {

    public Context appContext;
    public ApiService apiClient;
    public CarRepository dataStore;
    public SessionManager sessionManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts false and is set once by the first navigateTo call. It is never reset, so any later
     * call returns at once.
     */
    public final AtomicBoolean navigating = new AtomicBoolean(false);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        appContext = getApplicationContext();
        dataStore = new CarRepository();
        sessionManager = new SessionManager(appContext);
        apiClient = new AuthApiClient(100).apiService;

        // Both tasks run on the UI thread, and the 5000 ms one fires before the 15000 ms one.
        mainHandler.postDelayed(new SplashRunnable(this, 0), 15000);
        mainHandler.postDelayed(new SplashRunnable(this, 1), 5000);
    }

    public final void navigateTo(Intent intent) {
        // compareAndSet makes the check and the set a single step, so two callers cannot both pass
        // it.
        if (!navigating.compareAndSet(false, true)) return;
        try {
            startActivity(intent);
        } catch (Throwable t) {
            SentryLogcatAdapter.e("Act_spalshload", "Navigation failed", t);
        } finally {
            try {
                finish();
            } catch (Throwable ignored) {
            }
        }
    }

    public final void routeToNextScreen() {
        // Returns before reading the token once a navigation has begun; navigateTo repeats the
        // check atomically.
        if (navigating.get()) return;

        // A null sessionManager, as before onCreate has run, counts as having no token.
        String token = sessionManager != null ? sessionManager.getToken() : null;
        // A null or blank token routes to ActWaitSmsValidation. Anything else routes to
        // Act_Entt.
        if (token == null || token.trim().isEmpty()) {
            navigateTo(new Intent(appContext, ActWaitSmsValidation.class));
        } else {
            navigateTo(new Intent(appContext, Act_Entt.class));
        }
    }

    @Override
    protected void onDestroy() {
        // A screen the user left starts no other.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
