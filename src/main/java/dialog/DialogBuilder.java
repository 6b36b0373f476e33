/*
 * Wraps a CarCallbacks made for the context and theme. params is that object's target, cast, and
 * create passes straight through to it.
 */
package dialog;

import android.content.Context;

import app.ui.CarCallbacks;

/**
 * Builds an alert dialog in the given theme from the parts set on params.
 */
public class DialogBuilder {
    public final AlertDialogBuilder params;
    private final CarCallbacks builder;

    public DialogBuilder(Context context, int themeResId) {
        builder = new CarCallbacks(context, themeResId);
        // Throws ClassCastException if target is not an AlertDialogBuilder.
        params = (AlertDialogBuilder) builder.target;
    }

    public AlertDialogHolder create() {
        return builder.create();
    }
}
