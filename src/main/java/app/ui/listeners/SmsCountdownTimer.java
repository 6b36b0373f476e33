/*
 * Counts down 30 seconds on the SMS validation screen, writing the seconds left into the timer
 * text every second. At the end it shows the resend layout if no device id has been stored yet.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.ActWaitSmsValidation;

public final class SmsCountdownTimer extends CountDownTimer {

    public final ActWaitSmsValidation activity;

    public SmsCountdownTimer(ActWaitSmsValidation activity) {
        // 30000 ms in total with 1000 ms ticks. onTick shows whole seconds by integer division, so
        // 29999 ms left shows as "29".
        super(30000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        ActWaitSmsValidation a = this.activity;
        // Offer a resend when the countdown ends without a device id
        if (a.sessionManager.getDeviceId().isEmpty()) {
            ((LinearLayout) a.binding.resendLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        ActWaitSmsValidation a = this.activity;
        ((TextView) a.binding.timerText).setText(millisUntilFinished / 1000 + " " + a.getString(R.string.sms_sent_msg));

    }
}
