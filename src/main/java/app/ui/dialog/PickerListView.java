/*
 * Adds nothing to ListView; lacking the attribute-set constructor, it cannot be inflated from XML.
 */
package app.ui.dialog;

import android.content.Context;
import android.widget.ListView;

/**
 * The scrolling list of values of a picker.
 */
public class PickerListView extends ListView {
    public PickerListView(Context context) {
        super(context);
    }
}
