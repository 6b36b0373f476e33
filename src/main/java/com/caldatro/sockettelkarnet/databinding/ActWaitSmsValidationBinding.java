/*
 * Inflates the SMS wait layout and looks up its timer text, resend area and two buttons once, so a
 * screen can reach them as fields.
 */
package com.caldatro.sockettelkarnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatro.sockettelkarnet.R;

/**
 * View binding of act_wait_sms_validation.
 */
public final class ActWaitSmsValidationBinding {

    public final View root;
    public final TextView timerText;
    public final LinearLayout resendLayout;
    public final Button btnResend;
    public final Button btnNext;

    private ActWaitSmsValidationBinding(View root) {
        this.root = root;
        // findViewById returns null for an id absent from the layout, so such a field would stay
        // null.
        timerText = root.findViewById(R.id.timerText);
        resendLayout = root.findViewById(R.id.resendLayout);
        btnResend = root.findViewById(R.id.btnResend);
        btnNext = root.findViewById(R.id.btnNext);
    }

    public static ActWaitSmsValidationBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so nothing is added to any view tree here.
        return new ActWaitSmsValidationBinding(inflater.inflate(R.layout.act_wait_sms_validation, null, false));
    }
}
