/*
 * Splash-screen work where mode chooses between a fallback timeout and the startup check. Both
 * branches first read the activity's navigating flag and do nothing once it is set. The check
 * sends the user to Act_Entt when FIRSTRUN is not true, routes on without a request when
 * credentials are missing, and otherwise sends a login check whose reply goes to CallbackHandler
 * id 9.
 */
package app.startup;

import android.content.Intent;

import com.caldatro.sockettelkarnet.Act_spalshload;
import com.caldatro.sockettelkarnet.activites.Act_Entt;

import io.sentry.android.core.SentryLogcatAdapter;

import app.dispatch.CallbackHandler;

/**
 * Runnable implementations for Act_spalshload, selected by mode.
 */
public final class SplashRunnable implements Runnable {

    public final int mode;
    public final Act_spalshload target;

    public SplashRunnable(final Act_spalshload target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: // safe-exit timeout
                final Act_spalshload splash = this.target;
                // Once navigation has begun, the timeout leaves it alone rather than starting a
                // second route.
                if (!splash.navigating.get()) {
                    SentryLogcatAdapter.w("Act_spalshload", "SAFE_EXIT_TIMEOUT reached -> fallback navigation");
                    splash.routeToNextScreen();
                }
                break;

            default: // first-run and login check
                final Act_spalshload splashInstance = this.target;
                if (splashInstance.navigating.get()) {
                    break;
                }

                // An absent key reads as false, so it also leads to Act_Entt.
                if (!splashInstance.sessionManager.preferences.getBoolean("FIRSTRUN", false)) {
                    final Intent entryIntent = new Intent(splashInstance.appContext, Act_Entt.class);
                    splashInstance.navigateTo(entryIntent);
                    break;
                }

                final String nId = splashInstance.sessionManager.getNationalId();
                final String myCode = splashInstance.sessionManager.getMyCode();
                // Null, empty or whitespace-only values, such as "  ", skip the network and route
                // directly.
                if (nId == null || nId.trim().isEmpty() || myCode == null || myCode.trim().isEmpty()) {
                    splashInstance.routeToNextScreen();
                    break;
                }

                // Anything thrown while building or enqueuing the call falls back to routing on,
                // so the splash still moves ahead.
                try {
                    splashInstance.apiClient.checkLogin(nId, myCode)
                            .enqueue(new CallbackHandler(9, splashInstance));
                } catch (Throwable t) {
                    SentryLogcatAdapter.e("Act_spalshload", "CheckLogin exception", t);
                    splashInstance.routeToNextScreen();
                }
                break;
        }
    }
}
