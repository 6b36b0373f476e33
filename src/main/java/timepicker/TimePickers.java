/*
 * newInstance builds the fragment and stores the listener and start time in private fields.
 * onCreateDialog then builds a TimePickerDialog from those fields on the fragment's activity.
 */
package timepicker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;

/**
 * A 24-hour time picker dialog that reports the picked hour and minute to its listener.
 */
public class TimePickers extends DialogFragment {

    private TimePickerDialog.OnTimeSetListener listener;
    private int hour;
    private int minute;

    /** A picker opening at hour and minute. */
    public static TimePickers newInstance(TimePickerDialog.OnTimeSetListener listener, int hour, int minute) {
        // The values go into fields, not an arguments bundle.
        TimePickers picker = new TimePickers();
        picker.listener = listener;
        picker.hour = hour;
        picker.minute = minute;
        return picker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // true selects the 24-hour view. Example: newInstance(l, 14, 5) opens at 14:05, and l
        // receives the picked time.
        return new TimePickerDialog(getActivity(), listener, hour, minute, true);
    }
}
