/*
 * Creates the dialog in a resolved theme and leaves its layout to a DialogController. The
 * constructor resolves the theme before the superclass needs it and builds the controller with the
 * dialog's themed context and the dialog itself as DialogInterface. onCreate sets the controller's
 * built view as the content, so parts must be set on controller before the dialog is first shown.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDialog;

import com.caldatro.sockettelkarnet.R;

/**
 * An alert dialog: its controller holds the title, message, views and buttons and lays them out
 * when the dialog is first shown.
 */
public class AlertDialogHolder extends AppCompatDialog {
    public final DialogController controller;

    public AlertDialogHolder(Context context, int themeResId) {
        // A static call, since nothing of this instance may be used before super returns.
        super(context, resolveTheme(context, themeResId));
        // getContext returns the dialog's context with its theme applied, so views the controller
        // makes take on that theme.
        this.controller = new DialogController(getContext(), this);
    }

    /**
     * A resource id is kept as given; any other value (such as 0) is replaced by the theme's
     * alertDialogTheme.
     */
    public static int resolveTheme(Context context, int themeResId) {
        // The top byte of a resource id is its package. An app id such as 0x7f0e0001 gives 0x7f
        // and is kept, while 0 gives 0 and falls through to the theme lookup.
        if (((themeResId >>> 24) & 0xff) >= 1) {
            return themeResId;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
        // If the theme lacks the attribute, outValue keeps resourceId 0 and 0 is returned.
        return outValue.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(controller.buildContent());
    }
}
