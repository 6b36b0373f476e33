/*
 * Handles the rename-car dialog's clicks, with the index given at construction choosing the
 * action.
 */
package app.listeners;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.caldatro.sockettelkarnet.dialogActivity.Dialog_RenameNameCar;

public final class RenameCarClickListener implements View.OnClickListener {
   private final int index;
   private final Dialog_RenameNameCar car;

   public RenameCarClickListener(Dialog_RenameNameCar car, int index){
       this.index = index;
       this.car = car;
   }

   @Override
    public final void onClick(View view) {
        // Index 0 opens the phone contact picker with request code 1. Index 1 calls btn_no, and
        // any other index calls saveCar.
        switch (index){
            case 0:
                Intent iContact = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                // The picked contact comes back through the dialog's activity result with request
                // code 1.
                car.startActivityForResult(iContact, 1);
            break;
            case 1:
                car.btn_no(view);
            break;
            default:
                car.saveCar(view);
        }
    }
}
