/*
 * Handles the delete dialog's clicks, with the index given at construction choosing the action.
 * Indices 0 to 3 keep the car and user radios mutually exclusive, and set deleteType to match the
 * checked radio: 0 for car, 1 for user.
 */
package app.listeners;

import android.view.View;

import com.caldatro.sockettelkarnet.dialogActivity.Dialog_Delete;

public final class DeleteDialogClickListener implements View.OnClickListener {
    private final int index;
    private final Dialog_Delete dialog;

    public DeleteDialogClickListener(Dialog_Delete dialog, int index){
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch(index){
            case 0:
                dialog.carRadio.setChecked(true);
                dialog.userRadio.setChecked(false);
                dialog.deleteType = 0;
            break;
            case 1:
                dialog.carRadio.setChecked(false);
                dialog.userRadio.setChecked(true);
                dialog.deleteType = 1;
                break;
            // Cases 2 and 3 repeat cases 0 and 1, so two different views can make each choice with
            // the same effect.
            case 2:
                dialog.carRadio.setChecked(true);
                dialog.userRadio.setChecked(false);
                dialog.deleteType = 0;
                break;
            case 3:
                dialog.carRadio.setChecked(false);
                dialog.userRadio.setChecked(true);
                dialog.deleteType = 1;
                break;
            // Index 4 calls btn_no. Any higher index sends the delete.
            case 4:
                dialog.btn_no(view);
                break;
            default:
                dialog.sendDelete(view);
        }
    }
}
