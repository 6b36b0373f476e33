package app.widget;

import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;

/**
 * A toolbar that keeps, in U, the holder of its expanded action view.
 */
public class Toolbar extends androidx.appcompat.widget.Toolbar {

    /** Null until an action view is expanded in this toolbar. */
    public ToolbarLayoutHolder U;

    /** The view of the toolbar's menu, or null when it has none. */
    public ActionMenuView i;

    public Toolbar(Context context) {
        super(context);
    }
}
