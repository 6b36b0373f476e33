/*
 * ListView plus two public scroll-state fields, both 0 until something outside this class writes
 * them.
 */
package app.ui.dialog;

import android.content.Context;
import android.widget.ListView;

/**
 * The scrolling list of months of the date picker; it tracks its scroll state to snap to a month.
 */
public class MonthListView extends ListView {
    public int scrollState;
    public int lastScrollState;

    public MonthListView(Context context) {
        super(context);
    }
}
