package io.sentry.android.fragment;

import androidx.fragment.app.Fragment;

import io.sentry.IScope;

/**
 * Stand-in for Sentry's fragment integration (sentry-android-fragment is not served): only the
 * member CarSyncTransaction names. No job reaches it.
 */
public final class SentryFragmentLifecycleCallbacks {

    /** Names the scope's screen after the fragment. */
    public static void setScreen(SentryFragmentLifecycleCallbacks callbacks, Fragment fragment, IScope scope) {
        scope.setScreen(fragment.getClass().getSimpleName());
    }
}
