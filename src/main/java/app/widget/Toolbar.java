package app.widget;

import android.content.Context;

/**
 * A toolbar that keeps, in U, the holder of its expanded action view.
 */
public class Toolbar extends androidx.appcompat.widget.Toolbar {

    /** Null until an action view is expanded in this toolbar. */
    public ToolbarLayoutHolder U;

    public Toolbar(Context context) {
        super(context);
    }
}
