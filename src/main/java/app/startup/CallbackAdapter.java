/*
 * Bundles several callback roles into one class, with an integer id fixed at construction choosing
 * the behavior where a method has more than one case. It configures Sentry options, builds Realm
 * instances for Realm's internal facade, edits a Sentry scope and forwards a call to a receiver.
 * One instance can be handed to any of these APIs. Only apply and run read the id; the other
 * methods ignore it.
 */
package app.startup;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.internal.ObjectServerFacade;
import io.realm.internal.OsSharedRealm;
import io.sentry.IScope;
import io.sentry.PropagationContext;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.replay.capture.SessionCaptureStrategy;
import io.sentry.protocol.SentryId;
import io.sentry.util.HintUtils;
import io.sentry.util.TracingUtils;

public final class CallbackAdapter implements Sentry.OptionsConfiguration, ObjectServerFacade.RealmCacheAccessor,
        ObjectServerFacade.RealmInstanceFactory, ScopeCallback, HintUtils.SentryHintFallback, HintUtils.SentryConsumer,
        ReceiverCall {

    /**
     * Ids 10 to 13 select distinct branches in apply and id 6 one in run; any other value takes
     * the default branch of each.
     */
    public final int id;

    public CallbackAdapter(final int id) {
        this.id = id;
    }

    @Override
    public void accept(final Object value) {
        // Sentry's default consumer: the hint is ignored.
    }

    @Override
    public void apply(CallbackReceiver receiver, CallbackArgument argument) {
        // For example, id 13 calls b() and drops the argument, and an unlisted id such as 9 calls
        // d(), also without it.
        switch(this.id) {
            case 10:
                receiver.f(argument);
                break;
            case 11:
                receiver.c(argument);
                break;
            case 12:
                receiver.e(argument);
                break;
            case 13:
                receiver.b();
                break;
            default:
                receiver.d();
                break;
        }
    }

    @Override
    public void configure(SentryOptions sentryOptions) {
        // The cast throws ClassCastException if Sentry passes options that are not the Android
        // subclass.
        final SentryOptions options = (SentryAndroidOptions)sentryOptions;
        // The code carries no real DSN; an empty one starts Sentry reporting nowhere.
        options.setDsn("");
        // A rate of 1.0 samples every transaction for tracing.
        options.setTracesSampleRate(1.0);
        options.setDebug(false);
    }

    @Override
    public Realm createInstance(OsSharedRealm sharedRealm) {
        return Realm.createInstance(sharedRealm);
    }

    @Override
    public Realm createRealmOrGetFromCache(RealmConfiguration configuration, OsSharedRealm.VersionID versionId) {
        return Realm.createInstance(configuration, versionId);
    }

    @Override
    public void run(IScope scope) {
        // Id 6 resets the replay id to the empty id; every other id gives the scope a fresh
        // PropagationContext.
        switch(this.id) {
            case 6:
                scope.setReplayId(SentryId.EMPTY_ID);
                break;
            default:
                scope.setPropagationContext(new PropagationContext());
                break;
        }
    }

    @Override
    public void accept(Object value, Class type) {
        // Sentry's default fallback: a hint of another type is ignored.
    }
}
