/*
 * Adapts a dialog's text items to list rows through ArrayAdapter.
 */
package dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The text rows of a dialog's list; null items give an empty list.
 */
public class ListItemAdapter extends ArrayAdapter<CharSequence> {

    public ListItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] items) {
        // Copying into a new ArrayList keeps the adapter's list resizable, which an Arrays.asList
        // view is not, so later add or remove calls on the adapter work.
        super(context, resource, textViewResourceId, items == null ? new ArrayList<CharSequence>() : new ArrayList<CharSequence>(Arrays.asList(items)));
    }
}
