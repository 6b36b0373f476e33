/*
 * Serves as one click handler for many screens and list holders. The type fixed at construction
 * picks the branch, and target must be the class that branch casts to, or a ClassCastException is
 * thrown at click time. Branches forward to a method on the target, start another screen, send a
 * socket command, clear a Realm table, or change a text field's content or masking. The list
 * branches 12 and 13 look up the clicked row's model in the holder's adapter and pass its fields
 * to the adapter's listener.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimetor.glmap.GLMapDownloadTask;
import com.brimetor.glmap.GLMapInfo;
import com.brimetor.glmap.GLMapManager;
import com.brimetor.glmap.MapPoint;
import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_ContactUs;
import com.caldatro.sockettelkarnet.activites.Act_LoginPasswordApp;
import com.caldatro.sockettelkarnet.activites.Act_SettingErrors;
import com.caldatro.sockettelkarnet.activites.Act_ShowAndNewCar;
import com.caldatro.sockettelkarnet.activites.Act_ShowGeofencing;
import com.caldatro.sockettelkarnet.activites.Act_ShowGuide;
import com.caldatro.sockettelkarnet.activites.Act_Warning;
import com.caldatro.sockettelkarnet.activites.Act_agentDetail;
import com.caldatro.sockettelkarnet.activites.DownloadActivity;
import com.caldatro.sockettelkarnet.activites.MapViewActivity;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_AddCar;
import com.caldatro.sockettelkarnet.models.CarModel;
import com.caldatro.sockettelkarnet.models.RengeDateModel;
import com.caldatro.sockettelkarnet.models.WarningModel;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import io.realm.Realm;
import io.realm.Sort;

import protocol.PacketSigner;
import fields.ActionHolder;
import fields.PasswordFieldHolder;
import fields.TextFieldHolder;
import app.adapters.CarItemHolder;
import app.adapters.GeofenceViewHolder;
import app.adapters.GeofenceWarningAdapter;
import app.adapters.ClickableItemList;
import app.adapters.ListItemHolder;
import app.dispatch.CarCallback;
import app.dispatch.Dispatcher;
import app.ui.dialog.PickerAction;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Its class depends on type, and each branch casts it to the class that branch needs.
     */
    public final Object target;

    public MultiActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ((Act_ContactUs)target).submit();
                return;
            }
            case 1: {
                ((Act_LoginPasswordApp)target).btn_login(view);
                return;
            }
            case 2: {
                Act_SettingErrors errors = (Act_SettingErrors)target;
                // The third flag is placed after the sixth, not in numeric order. The sent
                // command, lastCarCode and lastPass all repeat this exact string, so they
                // must change together.
                String flags = errors.firstFlag + errors.secondFlag + errors.fourthFlag + errors.fifthFlag + errors.sixthFlag + errors.thirdFlag + errors.seventhFlag;
                Socket_Connect.sendMessage("*ID*" + errors.sessionManager.getDeviceId(), "*SET" + flags, true);
                errors.connecting = true;

                // lastCarCode becomes "*ans*", then the session id and car code appended by
                // PacketSigner with the separator argument "*", the stored password, and "*SET"
                // with the flags. lastPass holds only "*SET" plus the flags.
                StringBuilder reply = new StringBuilder("*ans*");
                PacketSigner.appendSessionId(errors.sessionManager, reply, "*");
                PacketSigner.appendCarCode(errors.sessionManager, reply, "*");
                reply.append(errors.sessionManager.getPassword());
                reply.append("*SET");
                reply.append(flags);
                errors.lastCarCode = reply.toString();
                errors.lastPass = PacketSigner.concat("*SET", flags);
                return;
            }
            case 3: {
                Activity activity = (Act_ShowAndNewCar)target;
                activity.getClass();
                // Request code 1 is the code under which Act_ShowAndNewCar receives the add-car
                // dialog's result in onActivityResult.
                activity.startActivityForResult(new Intent(activity, Dialog_AddCar.class), 1);
                return;
            }
            case 4: {
                ((Act_ShowGuide)target).fetchGuides();
                return;
            }
            case 5: {
                Act_Warning activity = (Act_Warning)target;
                activity.warningStore.getClass();
                // Every WarningModel is deleted through a separate default Realm instance that is
                // closed right after the commit. The list is then queried again from the
                // activity's own realm, sorted by date with the newest first, and a new adapter
                // replaces the old one instead of the old one being notified.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Realm accepts this delete only between beginTransaction and commitTransaction.
                realm.where(WarningModel.class).findAll().deleteAllFromRealm();
                realm.commitTransaction();
                realm.close();
                activity.warningStore.getClass();
                activity.warnings = activity.realm.where(WarningModel.class).findAll().sort("date", Sort.DESCENDING);
                activity.warningAdapter = new GeofenceWarningAdapter(activity.warnings, activity.appContext);
                activity.warningList.setAdapter(activity.warningAdapter);
                return;
            }
            case 6: {
                Act_agentDetail detail = (Act_agentDetail)target;
                detail.getClass();
                Intent locationIntent = new Intent(Intent.ACTION_VIEW);
                // The agent's location string is parsed as a URI exactly as stored. The new-task
                // flag is required because the start goes through the application
                // context.
                locationIntent.setData(Uri.parse(detail.agent.getLocation()));
                locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                detail.appContext.startActivity(locationIntent);
                return;
            }
            case 7: {
                MapViewActivity activity = (MapViewActivity)target;
                // When a map is selected, the button toggles its download: a running task is
                // cancelled, otherwise every data set of that map is requested with the activity
                // passed along. updateDownloadButton then refreshes the button for the new state.
                if (activity.currentMapInfo != null) {
                    GLMapDownloadTask downloadTask = GLMapManager.getDownloadTask(activity.currentMapInfo);
                    if (downloadTask != null) {
                        downloadTask.cancel();
                    } else {
                        GLMapManager.DownloadDataSets(activity.currentMapInfo, GLMapInfo.DataSetMask.ALL, activity);
                    }

                    activity.updateDownloadButton();
                } else {
                    // When no map is selected, DownloadActivity opens with the current map centre
                    // as the "cx" and "cy" extras.
                    Intent intent = new Intent(view.getContext(), DownloadActivity.class);
                    MapPoint mapCenter = activity.mapView.getMapCenter();
                    intent.putExtra("cx", mapCenter.x);
                    intent.putExtra("cy", mapCenter.y);
                    view.getContext().startActivity(intent);
                }

                return;
            }
            case 8: {
                // Clears the field's text in place on its existing Editable, then refreshes the
                // icon. A null field does nothing; a null Editable skips only the clearing.
                TextFieldHolder textFieldHolder = (TextFieldHolder)target;
                EditText editText = textFieldHolder.editText;
                if (editText != null) {
                    Editable editableText = editText.getText();
                    if (editableText != null) {
                        editableText.clear();
                    }
                    textFieldHolder.refreshIcon();
                }

                return;
            }
            case 9: {
                ActionHolder holder = (ActionHolder)target;
                holder.handleClick();
                return;
            }
            case 10: {
                PasswordFieldHolder passHolder = (PasswordFieldHolder)target;
                TextView passwordToggle = passHolder.textView;
                if (passwordToggle != null) {
                    // Toggles masking: a field shown with PasswordTransformationMethod is revealed
                    // by setting the method to null, and any other field is masked. The selection
                    // end is read before the change and set back after it; a negative value,
                    // meaning no selection, is not restored.
                    int cursor = passwordToggle.getSelectionEnd();
                    if (passHolder.textView != null && passHolder.textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passHolder.textView.setTransformationMethod(null);
                    } else {
                        passHolder.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    if (cursor >= 0) {
                        passHolder.textView.setSelection(cursor);
                    }

                    passHolder.refreshIcon();
                }

                return;
            }
            case 11: {
                GeofenceViewHolder holderForGeofence = (GeofenceViewHolder)target;
                holderForGeofence.getClass();
                GeofenceWarningAdapter adapter = holderForGeofence.adapter;
                // adapter.context must be an Act_ShowGeofencing, because it is used both to build
                // the dialog and to read the strings. Yes goes to DialogClickListener type 2 with
                // this holder, no only dismisses, and the dialog can also be cancelled.
                AlertDialog.Builder builder = new AlertDialog.Builder((Act_ShowGeofencing)adapter.context);
                Context context = (Act_ShowGeofencing)adapter.context;
                builder.setMessage(context.getString(R.string.delete_geofence_question))
                        .setPositiveButton(context.getString(R.string.yes), new DialogClickListener(2, holderForGeofence))
                        .setNegativeButton(context.getString(R.string.no), new DismissDialogListener())
                        .setCancelable(true).show();
                return;
            }
            case 12: {
                ListItemHolder listItemHolder = (ListItemHolder)target;
                ClickableItemList adapter = listItemHolder.adapter;

                try {
                    // The row position indexes adapter.items. A bad position, a wrong model class
                    // or a listener that is not a Dispatcher is caught and only printed, so the
                    // click then does nothing. Otherwise the listener receives the range's id and
                    // title.
                    int itemIndex = listItemHolder.getItemPosition();
                    RengeDateModel rengeModel = (RengeDateModel)adapter.items.get(itemIndex);
                    ((Dispatcher)adapter.listener).applyDateSelection(rengeModel.getID(), rengeModel.getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
            case 13: {
                CarItemHolder carHolder = (CarItemHolder)target;
                ClickableItemList adapter = carHolder.adapter;

                try {
                    // Same lookup as the range row: the item must be a CarModel and the listener a
                    // CarCallback, which gets the car's id and car code; any failure is only
                    // printed.
                    int itemIndex = carHolder.getItemPosition();
                    CarModel carModel = (CarModel)adapter.items.get(itemIndex);
                    CarCallback carCallback = (CarCallback)adapter.listener;
                    int id = carModel.getId();
                    String carCode = carModel.getCar_code();
                    carCallback.onCarSelected(id, carCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Any type outside 0 to 13, negative ones included, treats target as a PickerAction
            // and calls run().
            default: {
                ((PickerAction)target).run();
                throw null;
            }
        }
    }
}
