/*
 * Inflates the reminder layout and keeps typed handles to its views, all looked up once from the
 * root: the marker, the instruction texts, the radius seek bar and its description, the message
 * field and the next button.
 */
package com.caldatro.sockettelkarnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldatro.sockettelkarnet.R;

/**
 * View binding of reminder (NewReminderActivity).
 */
public final class ReminderBinding {

    public final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final ImageView marker;
    public final TextView instructionTitle;
    public final TextView instructionSubtitle;
    public final SeekBar radiusBar;
    public final TextView radiusDescription;
    public final EditText messageInput;
    public final Button nextButton;

    private ReminderBinding(View root) {
        // The cast requires the layout's root to be a ConstraintLayout, or it throws
        // ClassCastException.
        rootView = (ConstraintLayout) root;
        // container is not a separate view: it is the root itself, so both fields point at one
        // ConstraintLayout.
        container = rootView;
        marker = root.findViewById(R.id.marker);
        instructionTitle = root.findViewById(R.id.instructionTitle);
        instructionSubtitle = root.findViewById(R.id.instructionSubtitle);
        radiusBar = root.findViewById(R.id.radiusBar);
        radiusDescription = root.findViewById(R.id.radiusDescription);
        messageInput = root.findViewById(R.id.messageInput);
        nextButton = root.findViewById(R.id.nextButton);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReminderBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached and without parent layout params.
        return new ReminderBinding(inflater.inflate(R.layout.reminder, null, false));
    }
}
