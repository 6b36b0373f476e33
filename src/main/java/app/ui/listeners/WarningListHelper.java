package app.ui.listeners;

import com.caldatro.sockettelkarnet.activites.Act_Warning;

import d0.r_2;

/**
 * Helper for the warning list of Act_Warning.
 */
public final class WarningListHelper extends r_2 {
    public final Act_Warning activity;

    /**
     * Keeps the screen so listeners built from this helper can reach its adapter.
     */
    public WarningListHelper(Act_Warning a) {
        this.activity = a;
        super.a = -1;
    }
}
