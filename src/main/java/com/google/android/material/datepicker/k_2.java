package com.google.android.material.datepicker;

/**
 * A date picker action run from a click.
 */
public abstract class k_2 {
    public abstract void k();
}
