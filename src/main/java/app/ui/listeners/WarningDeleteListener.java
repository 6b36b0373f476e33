/*
 * Deletes a confirmed warning: it finds the record by id in the default Realm, deletes it inside a
 * transaction, closes the Realm, and then tells the warning adapter that the row at the swiped
 * position is gone.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.caldatro.sockettelkarnet.activites.Act_Warning;
import com.caldatro.sockettelkarnet.models.WarningModel;

import io.realm.Realm;

/**
 * Delete confirmation dialog listener: removes the warning from Realm and from the list.
 */
public final class WarningDeleteListener implements DialogInterface.OnClickListener {
    public final WarningListHelper owner;
    public final WarningModel warning;
    public final int position;

    public WarningDeleteListener(WarningListHelper owner, WarningModel warning, int position) {
        this.owner = owner;
        this.warning = warning;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Act_Warning activity = owner.activity;
        int id = warning.getId();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // findFirst() returns null if no record has this id, so the warning must still be stored
        // when yes is pressed.
        realm.where(WarningModel.class).equalTo("id", Integer.valueOf(id)).findFirst().deleteFromRealm();
        realm.commitTransaction();
        realm.close();
        activity.warningAdapter.notifyItemRemoved(position);
    }
}
