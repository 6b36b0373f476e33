/*
 * A ListView subclass that layout XML builds through the two-argument constructor the inflater
 * calls.
 */
package dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list view of an alert dialog's list layout.
 */
public class RecycleListView extends ListView {

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
