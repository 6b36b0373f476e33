/*
 * Keeps only the root view. The constructor is protected, so only subclasses make bindings.
 */
package app.dispatch;

import android.view.View;

/**
 * The part of ActMainGeo's view binding that its listeners read: the root view.
 */
public class ActMainGeoBinding {

    public final View rootView;

    protected ActMainGeoBinding(View rootView) {
        this.rootView = rootView;
    }
}
