/*
 * Shows a countdown while the verification SMS is awaited. The countdown starts as soon as the
 * screen opens. The resend button restarts it, and the next button moves on to the login screen.
 * The timer is cancelled when the screen goes away.
 */
package com.caldatro.sockettelkarnet.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.databinding.ActWaitSmsValidationBinding;

import app.ui.listeners.SmsCountdownTimer;
import ui.BaseActivity;

/**
 * Waits for the verification SMS of a new user: a 30 s countdown, a resend offer when no device id
 * has come, and the way on to the login screen.
 */
public class ActWaitSmsValidation extends BaseActivity {

    public ActWaitSmsValidationBinding binding;
    public SessionManager sessionManager;
    public SmsCountdownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActWaitSmsValidationBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        sessionManager = new SessionManager(getApplicationContext());
        timer = new SmsCountdownTimer(this);
        timer.start();
        // Hiding the resend offer before restarting keeps it from being tapped again while a
        // countdown runs.
        binding.btnResend.setOnClickListener(view -> {
            binding.resendLayout.setVisibility(View.GONE);
            timer.start();
        });
        binding.btnNext.setOnClickListener(view -> {
            startActivity(new Intent(this, Act_Entt.class));
            // Finishing means back does not return to this waiting screen after login has opened.
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from ticking against a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }
}
