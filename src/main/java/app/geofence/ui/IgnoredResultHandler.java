/*
 * Kotlin one-argument callback that casts its argument to LocationSettingsResponse, ignores it and
 * returns Unit.
 */
package app.geofence.ui;

import com.google.android.gms.location.LocationSettingsResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoredResultHandler implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        LocationSettingsResponse settingsResponse = (LocationSettingsResponse) obj;
        return Unit.INSTANCE;
    }
}
