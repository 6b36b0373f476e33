/*
 * Immutable pair of the target screen and a kind; it has no methods, so whoever reads it applies
 * the date.
 */
package app.ui.listeners;

import com.caldatro.sockettelkarnet.activites.Act_SelectDate;

/**
 * Which date of Act_SelectDate a date picker fills: kind 0 the start, any other kind the end.
 */
public final class DatePickerSlot {

    public final Act_SelectDate activity;
    public final int kind;

    public DatePickerSlot(Act_SelectDate activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
