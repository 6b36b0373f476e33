package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The calendar of the date picker: m is the selector shown (1 or 2), p the list of months.
 */
public class j {
    public int m;
    public RecyclerView p;

    public void k(int selector) {
        m = selector;
    }
}
