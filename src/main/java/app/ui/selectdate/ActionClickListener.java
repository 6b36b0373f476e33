/*
 * Each action reads or writes Act_SelectDate's fields directly. The query action joins each stored
 * date and time with a space to form the request's start and end, using whatever values are set
 * when it is clicked.
 */
package app.ui.selectdate;

import android.app.ProgressDialog;
import android.view.View;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_SelectDate;

import java.util.Calendar;

import app.dispatch.CallbackHandler;
import app.ui.dialog.DatePickerFragment;
import retrofit2.Call;
import timepicker.TimePickers;

/**
 * Act_SelectDate's clicks: 0 asks the server for the chosen range's path, 1 picks the times,
 * 2 picks the dates, 3 closes the screen.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Act_SelectDate activity;
    public final int action;

    public ActionClickListener(Act_SelectDate activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Act_SelectDate act = activity;
        switch (action) {
            case 0: {
                // The reply stores the path points and closes the screen.
                Call call = act.apiService.getOfflinePath(act.carId, act.startDate + " " + act.startTime,
                        act.endDate + " " + act.endTime);
                // Built once and kept on the activity, so repeated clicks reuse it; the back key
                // cannot cancel it while the request runs.
                if (act.progressDialog == null) {
                    act.progressDialog = new ProgressDialog(act);
                    act.progressDialog.setCancelable(false);
                    act.progressDialog.setMessage(act.getString(R.string.wait));
                }
                // A second click while the request is waiting does not show the dialog again.
                if (!act.progressDialog.isShowing()) {
                    act.progressDialog.show();
                }
                // CallbackHandler kind 19 gets the reply with this activity; enqueue returns at
                // once, so the click does not block the UI thread.
                call.enqueue(new CallbackHandler(19, act));
                return;
            }
            case 1: {
                // The start time first; its slot goes on to the end.
                Calendar now = Calendar.getInstance();
                // The picker opens at the current hour and minute, not at the stored start time.
                TimePickers.newInstance(act.startTimeListener, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
                        .show(act.getFragmentManager(), "TIMESRAERPICKER");
                return;
            }
            case 2: {
                DatePickerFragment picker = new DatePickerFragment();
                picker.slot = act.startDateListener;
                picker.show(act.getFragmentManager(), "DATESTARTPICKER");
                return;
            }
            // Every action other than 0 to 2 closes the screen, not just 3.
            default:
                act.finish();
                return;
        }
    }
}
