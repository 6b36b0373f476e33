/*
 * Bridges a list view's item taps to the dialog builder's item listener, passing it the
 * controller's dialog interface and the tapped position.
 */
package dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a tap on a dialog's list item to the builder's listener; a plain list then closes the
 * dialog, a single-choice list stays open.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialogBuilder builder;
    public final DialogController controller;

    public ItemClickListener(AlertDialogBuilder builder, DialogController controller) {
        this.builder = builder;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener gets the row position, not the row id, and it always runs before any
        // dismiss below.
        builder.itemClickListener.onClick(controller.dialogInterface, position);
        // A single-choice list stays open so the checked row can still change.
        if (!builder.checkable) {
            controller.dialogInterface.dismiss();
        }
    }
}
