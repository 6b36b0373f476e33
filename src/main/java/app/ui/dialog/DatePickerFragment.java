/*
 * Inflates three NumberPickers, seeds them from a JalaliDate and keeps that date in step with
 * every scroll. A change of year or month recomputes the day picker's upper bound and then reads
 * the day back, because lowering the maximum can move the shown value. date.month counts from 0
 * while the month picker shows 1 to 12, so values shift by one each way. Both buttons use
 * DialogClickListener, with kind 0 for apply and 1 for cancel.
 */
package app.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import app.ui.listeners.DatePickerSlot;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.JalaliCalendar;

import datemodel.JalaliDate;

/**
 * A Jalali date picker dialog: year, month and day pickers that start at today, with apply and
 * cancel buttons handled by DialogClickListener. The picked date goes to slot.
 */
public class DatePickerFragment extends DialogFragment {

    /** Told of each button click before the button acts. */
    public interface ClickCallback {
        void notifyClick();
    }

    public ClickCallback callback;
    public DatePickerSlot slot;
    public final JalaliDate date = new JalaliDate();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_date_picker, container, false);
        // Built here because it needs the inflated view; callback stays null until onCreateView
        // runs.
        callback = () -> view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        NumberPicker yearPicker = view.findViewById(R.id.picker_year);
        NumberPicker monthPicker = view.findViewById(R.id.picker_month);
        final NumberPicker dayPicker = view.findViewById(R.id.picker_day);
        yearPicker.setMinValue(1300);
        yearPicker.setMaxValue(1500);
        yearPicker.setValue(date.year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // date.month counts from 0, so month 0 shows as 1.
        monthPicker.setValue(date.month + 1);
        dayPicker.setMinValue(1);
        // Example: month index 11 in a non-leap year gives a bound of 29.
        dayPicker.setMaxValue(daysInMonth(date.year, date.month));
        dayPicker.setValue(date.day);
        yearPicker.setOnValueChangedListener((picker, oldValue, value) -> {
            date.year = value;
            // Reading the day back matters: when the bound drops from 30 to 29, NumberPicker moves
            // a shown 30 to 29, and date.day must follow it.
            dayPicker.setMaxValue(daysInMonth(date.year, date.month));
            date.day = dayPicker.getValue();
        });
        monthPicker.setOnValueChangedListener((picker, oldValue, value) -> {
            date.month = value - 1;
            dayPicker.setMaxValue(daysInMonth(date.year, date.month));
            date.day = dayPicker.getValue();
        });
        dayPicker.setOnValueChangedListener((picker, oldValue, value) -> date.day = value);
        // Both listeners get this fragment, whose date and slot fields are public.
        view.findViewById(R.id.date_apply).setOnClickListener(new DialogClickListener(this, 0));
        view.findViewById(R.id.date_cancel).setOnClickListener(new DialogClickListener(this, 1));
        return view;
    }

    /** Months 0 to 5 have 31 days and the rest 30, but the last one has 29 outside leap years. */
    private static int daysInMonth(int year, int month) {
        // Because || binds tighter than ?:, this reads month < 6 ? 31 : ((month < 11 || leap) ? 30
        // : 29).
        return month < 6 ? 31 : month < 11 || JalaliCalendar.isLeapYear(year) ? 30 : 29;
    }
}
