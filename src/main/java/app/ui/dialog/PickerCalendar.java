/*
 * Mutable holder: setSelector stores any value without checking it against 1 or 2, and monthList
 * stays null until assigned.
 */
package app.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The calendar of the date picker: selector is the selector shown (1 or 2), monthList the list of
 * months.
 */
public class PickerCalendar {
    public int selector;
    public RecyclerView monthList;

    public void setSelector(int selector) {
        this.selector = selector;
    }
}
