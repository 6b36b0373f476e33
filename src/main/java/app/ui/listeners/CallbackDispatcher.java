/*
 * Acts as one callback object for map animations, the map list refresh, task success and failure,
 * Sentry scope and hint handling, and SQLite helper creation. Each callback casts the target to
 * the type it needs, so a kind or target that does not fit the method being called fails with
 * ClassCastException.
 */
package app.ui.listeners;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brimetor.glmap.GLMapAnimation;
import com.brimetor.glmap.GLMapGesturesDetector;
import com.brimetor.glmap.GLMapManager;
import com.brimetor.glmap.GLMapView;
import com.brimetor.glmap.MapPoint;
import com.caldatro.sockettelkarnet.activites.DownloadActivity;
import com.caldatro.sockettelkarnet.activites.MapViewActivity;
import com.caldatro.sockettelkarnet.geofencing.NewReminderActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.snackbar.Snackbar;

import io.sentry.ILogger;
import io.sentry.IScope;
import io.sentry.PropagationContext;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.android.core.internal.gestures.SentryGestureListener;
import io.sentry.android.replay.capture.SessionCaptureStrategy;
import io.sentry.android.sqlite.SentrySupportSQLiteOpenHelper;
import io.sentry.util.HintUtils;
import io.sentry.util.TracingUtils;

import sqlite.FrameworkOpenHelper;
import sqlite.OpenHelper;
import sqlite.OpenHelperFactory;

/**
 * Callback implementing several callback interfaces; the kind selects the behaviour
 * where one interface serves several targets.
 */
public final class CallbackDispatcher implements GLMapView.AnimateCallback, GLMapManager.MapListUpdateCallback, OnFailureListener,
        ScopeCallback, HintUtils.SentryHintFallback, Scope.IWithPropagationContext, OpenHelperFactory,
        com.google.android.gms.tasks.OnSuccessListener {

    /**
     * Read only by run(GLMapAnimation), run(IScope) and accept(Object, Class); the other callbacks
     * behave the same for every kind.
     */
    public final int kind;
    /**
     * Its type depends on the callback and the kind, e.g. MapPoint for a kind 0 animation or
     * Context for create.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run(GLMapAnimation animation) {
        // Kind 0 flies to the target point, kind 2 zooms the target activity's map out, and every
        // other kind passes the target gesture detector and the animation to snapToNorth.
        switch (kind) {
            case 0: // flyToPoint
                animation.flyToPoint((MapPoint)target);
                break;
            case 2: // zoomOut
                GLMapView mv = ((MapViewActivity)target).mapView;
                // The zoom is set on the view directly from its current value, e.g. 12.0 becomes
                // 11.0, without using the animation object.
                mv.setMapZoom(mv.getMapZoom() - 1.0);
                break;
            default:
                GLMapGesturesDetector.snapToNorth((GLMapGesturesDetector)target, animation);
                break;
        }
    }

    @Override
    public void onFinished(boolean success) {
        // The success flag is not read; the download screen is refilled from
        // GLMapManager.GetMaps() either way.
        DownloadActivity act = (DownloadActivity)target;
        act.showMaps(GLMapManager.GetMaps());
    }

    /**
     * Kind 7: the geofence was added, and target, a Kotlin function such as SaveReminderHandler,
     * takes the result.
     */
    @Override
    public void onSuccess(Object result) {
        ((kotlin.jvm.functions.Function1) target).invoke(result);
    }

    @Override
    public void onFailure(Exception error) {
        // The exception is not inspected; the reminder screen only shows a long snackbar on its
        // root view.
        NewReminderActivity act = (NewReminderActivity)target;
        Snackbar.make(act.binding.rootView, "افزودن geofence انجام نشد", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public OpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        Context context = (Context) target;
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        String name = configuration.name;
        if ((name == null || name.length() == 0)) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        } else {
            // Callers receive the Sentry wrapper around the framework helper, not the framework
            // helper itself.
            return SentrySupportSQLiteOpenHelper.create(new FrameworkOpenHelper(context, name, callback, true, true));
        }
    }

    @Override
    public void run(IScope scope) {
        // Kind 11 expects a SentryGestureListener, and any other kind a SessionCaptureStrategy.
        // Kind 11 clears the scope's transaction; the listener's own check that it is its active
        // transaction is package-private. The strategy's screen at start is protected, so only
        // its replay id is set.
        if (kind == 11) {
            scope.clearTransaction();
        } else {
            scope.setReplayId(((SessionCaptureStrategy)target).getCurrentReplayId());
        }
    }

    /**
     * Installs a new PropagationContext on the target scope rather than the one passed in.
     */
    @Override
    public void accept(PropagationContext pc) {
        ((IScope)target).setPropagationContext(new PropagationContext());
    }

    @Override
    public void accept(Object hint, Class type) {
        // Kind 13 logs through the target logger that the hint is not of the expected type; other
        // kinds hand the hint to the target consumer.
        if (kind == 13) {
            io.sentry.util.LogUtils.logNotInstanceOf(type, hint, (ILogger)target);
        } else {
            ((HintUtils.SentryNullableConsumer)target).accept(hint);
        }
    }
}
