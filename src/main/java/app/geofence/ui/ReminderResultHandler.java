/*
 * Handles two outcomes for ActMainGeo: the result of the location-settings dialog and a failed
 * Play services task. As an ActivityResultCallback, it reports by snackbar whether GPS was turned
 * on. As an OnFailureListener in mode 1, it launches the dialog carried by a
 * ResolvableApiException, or else reports that GPS is off. Any other mode shows the failure's
 * message. Every path writes to the activity's binding root view, which must be initialized.
 */
package app.geofence.ui;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.material.snackbar.Snackbar;
import com.caldatro.sockettelkarnet.geofencing.ActMainGeo;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch.ActMainGeoBinding;

public final class ReminderResultHandler implements ActivityResultCallback, OnFailureListener {

    public final int mode;
    public final ActMainGeo activity;

    public ReminderResultHandler(ActMainGeo geo, int mode) {
        this.mode = mode;
        this.activity = geo;
    }

    @Override
    public final void onActivityResult(Object o) {
        // The argument must be an ActivityResult, or the cast throws.
        ActivityResult result = (ActivityResult) o;
        // RESULT_OK shows a short snackbar. Any other result, including cancel, shows a
        // long one.
        if (result.getResultCode() == Activity.RESULT_OK) {
            ActMainGeoBinding binding = this.activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            Snackbar.make((ConstraintLayout) binding.rootView, "GPS فعال شد.", Snackbar.LENGTH_SHORT).show();
            return;
        }
        ActMainGeoBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        Snackbar.make((ConstraintLayout) binding.rootView, "GPS برای این ویژگی مورد نیاز است.", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Exception e) {
        // The mode is fixed at construction; LocationClickListener passes 1 for its settings
        // check.
        switch (this.mode) {
            case 1:
                // Only a ResolvableApiException carries a resolution; any other exception skips to
                // the long not-enabled snackbar below.
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        PendingIntent pending = resolvable.getResolution();
                        // A null resolution ends the call with no message at all.
                        if (pending != null) {
                            Preconditions.checkNotNull(pending);
                            // The dialog's outcome returns to the activity's onActivityResult
                            // under request code 329, with no fill-in intent or flags.
                            this.activity.startIntentSenderForResult(pending.getIntentSender(), 329, null, 0, 0, 0);
                            return;
                        }
                        return;
                    } catch (IntentSender.SendIntentException sendException) {
                        ActMainGeoBinding binding = this.activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }
                        Snackbar.make((ConstraintLayout) binding.rootView, "GPS فعال نشد.", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                }
                ActMainGeoBinding binding = this.activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                Snackbar.make((ConstraintLayout) binding.rootView, "GPS فعال نیست.", Snackbar.LENGTH_LONG).show();
                break;
            // Any mode other than 1 appends e.getMessage() to a fixed prefix. A null message is
            // appended as the text null.
            default:
                ActMainGeoBinding rootBinding = this.activity.binding;
                if (rootBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                ConstraintLayout root = (ConstraintLayout) rootBinding.rootView;

                String message = "مکان فعلی دریافت نشد: " + e.getMessage();

                Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
        }
    }
}
