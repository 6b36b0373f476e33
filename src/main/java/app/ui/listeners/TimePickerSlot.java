/*
 * Receives the time from a TimePickerDialog and writes it to the label and to the activity's start
 * or end time. The start slot then opens the end-date picker, so one pass through the pickers
 * fills the range in order.
 */
package app.ui.listeners;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.caldatro.sockettelkarnet.activites.Act_SelectDate;

import java.util.Locale;

import app.ui.dialog.DatePickerFragment;

/**
 * Takes the time picked for Act_SelectDate: kind 0 sets the start time and goes on to the end
 * date, any other kind sets the end time.
 */
public final class TimePickerSlot implements TimePickerDialog.OnTimeSetListener {

    public final Act_SelectDate activity;
    public final TextView label;
    public final int kind;

    public TimePickerSlot(Act_SelectDate activity, TextView label, int kind) {
        this.activity = activity;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Same form as the defaults, "00:00:00" and "23:59:00".
        String time = String.format(Locale.US, "%02d:%02d:00", hourOfDay, minute);
        // The label shows the same string the activity stores; Locale.US keeps its digits ASCII,
        // so 9 and 5 give 09:05:00.
        label.setText(time);
        if (kind == 0) {
            activity.startTime = time;
            DatePickerFragment picker = new DatePickerFragment();
            // endDateListener makes the next picked date fill the end, following DatePickerSlot's
            // kind.
            picker.slot = activity.endDateListener;
            picker.show(activity.getFragmentManager(), "DATEENDPICKER");
        } else {
            activity.endTime = time;
        }
    }
}
