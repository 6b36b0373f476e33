/*
 * AndroidX Toolbar plus one public field; with only the context constructor, it cannot be inflated
 * from XML.
 */
package app.widget;

import android.content.Context;

/**
 * A toolbar that keeps the holder of its expanded action view.
 */
public class Toolbar extends androidx.appcompat.widget.Toolbar {

    /** Null until an action view is expanded in this toolbar. */
    public ToolbarLayoutHolder expandedItemHolder;

    public Toolbar(Context context) {
        super(context);
    }
}
