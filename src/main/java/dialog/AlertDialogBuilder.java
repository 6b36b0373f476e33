/*
 * A plain holder whose public fields callers fill in any order; nothing is checked until a dialog
 * is built from it. The inflater is taken from the given context once, in the constructor.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * The parts of an alert dialog gathered before the dialog is created.
 */
public class AlertDialogBuilder {
    public final Context context;
    public final LayoutInflater inflater;
    public String title;
    public CharSequence message;
    public Drawable icon;
    public View customView;
    public View contentView;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemClickListener;
    public boolean checkable;
    /**
     * -1 means no item is checked.
     */
    public int checkedItem = -1;
    /**
     * Starts true, so the dialog can be cancelled unless a caller clears this.
     */
    public boolean cancelable = true;
    public DialogInterface.OnKeyListener keyListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
