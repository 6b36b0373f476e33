/*
 * Handles a dialog choice in three ways, picked by mode, with target holding the object the branch
 * needs. Mode 0 sends a ring command and stores the expected answer and sent command on
 * Act_Btn_Connect_Device. Mode 1, when a car code is stored, sends a reboot command, empties the
 * default Realm, clears the login and car code, and moves to Act_Entt. Any other mode deletes the
 * GeofenceModel behind a list row from Realm.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Connect_Device;
import com.caldatro.sockettelkarnet.activites.Act_Btn_Setting;
import com.caldatro.sockettelkarnet.activites.Act_Entt;
import com.caldatro.sockettelkarnet.models.GeofenceModel;

import app.adapters.GeofenceViewHolder;

import protocol.PacketSigner;

import io.realm.Realm;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    
    public final int mode;
    /**
     * Its runtime type must match the mode: Act_Btn_Connect_Device for 0, Act_Btn_Setting for 1
     * and GeofenceViewHolder otherwise, or the cast throws ClassCastException.
     */
    public final Object target;
    
    public DialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // Ask the device to ring
                Act_Btn_Connect_Device connectDeviceActivity = (Act_Btn_Connect_Device) target;
                StringBuilder jsonObjectBuilder = new StringBuilder().append("*ID*");
                PacketSigner.sendCommand(connectDeviceActivity.sessionManager, jsonObjectBuilder, "*ring", true);
                
                connectDeviceActivity.connecting = true;
                // The expected answer has the same layout as on the add/delete screen: "*ans*",
                // session id, car code, password, then the command "*ring".
                StringBuilder ansBuilder = new StringBuilder().append("*ans*");
                PacketSigner.appendSessionId(connectDeviceActivity.sessionManager, ansBuilder, "*");
                PacketSigner.appendCarCode(connectDeviceActivity.sessionManager, ansBuilder, "*");
                
                connectDeviceActivity.lastCarCode = ansBuilder.append(connectDeviceActivity.sessionManager.getPassword())
                        .append("*ring").toString();
                connectDeviceActivity.lastPass = "*ring";
                dialog.dismiss();
                break;
            }
            case 1: {
                // Reboot the device, wipe the local data and return to the entry screen
                Act_Btn_Setting a = (Act_Btn_Setting) target;
                // With an empty car code nothing is sent or deleted, and only the message is
                // shown.
                if (!a.sessionManager.getCarCode().equals("")) {
                    StringBuilder jsonObjectBuilder2 = new StringBuilder().append("*ID*");
                    PacketSigner.sendCommand(a.sessionManager, jsonObjectBuilder2, "*rebot", true);
                    a.checkedFlag = true;
                    StringBuilder ansBuilder = new StringBuilder().append("*ans*");
                    PacketSigner.appendSessionId(a.sessionManager, ansBuilder, "*");
                    PacketSigner.appendCarCode(a.sessionManager, ansBuilder, "*");
                    a.lastCarCode = ansBuilder.append(a.sessionManager.getPassword()).append("*rebot").toString();
                    a.lastPass = "*rebot";
                    // deleteAll removes every object in the default Realm, not only this car's
                    // data, inside one transaction.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.deleteAll();
                    realm.commitTransaction();
                    realm.close();
                    Intent i = new Intent(a.getApplicationContext(), Act_Entt.class);
                    a.startActivity(i);
                    // The login flag and car code are cleared after the entry screen is started
                    // and before this activity finishes.
                    a.sessionManager.setLoggedIn(false);
                    a.sessionManager.setCarCode("");
                    a.finish();
                } else {
                    a.dialogHelper.showMessage(a.getString(R.string.you_need_to_have_at_least_two_cars));
                }
                dialog.dismiss();
                break;
            }
            default: {
                // Delete the geofence of this row
                GeofenceViewHolder holder = (GeofenceViewHolder) target;
                // The row's id is read from the adapter's results at the holder's current
                // position, then looked up again inside the transaction.
                int position = holder.getAdapterPosition();
                String id = ((GeofenceModel) holder.adapter.results.get(position)).getId();
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // The record is deleted only if one with that id still exists. The transaction is
                // committed either way, so a missing id changes nothing.
                if (realm.where(GeofenceModel.class).findAll() != null
                        && realm.where(GeofenceModel.class).equalTo("id", id).findFirst() != null) {
                    realm.where(GeofenceModel.class).equalTo("id", id).findFirst().deleteFromRealm();
                }
                realm.commitTransaction();
                realm.close();
                break;
            }
        }
    }
}
