/*
 * Lock screen that checks the typed password against the one stored under
 * Act_DefineLoginPass.PASSWORD_KEY. A match opens the main screen with the UNLOCKED extra and
 * finishes this one. A mismatch shows an error.
 */
package com.caldatro.sockettelkarnet.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.dialogActivity.Act_DefineLoginPass;

import app.ui.listeners.MultiActionClickListener;
import ui.BaseActivity;

/**
 * Asks for the app's lock password before the main screen opens.
 */
public class Act_LoginPasswordApp extends BaseActivity {

    public SessionManager sessionManager;
    public ShowDialog showDialog;
    public EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_password_app);
        sessionManager = new SessionManager(getApplicationContext());
        showDialog = new ShowDialog(this);
        passwordInput = findViewById(R.id.txtLoginPass);
        // MultiActionClickListener kind 1 runs the login check for this screen.
        findViewById(R.id.btnLogin).setOnClickListener(new MultiActionClickListener(1, this));
    }

    public final void btn_login(View view) {
        String password = sessionManager.preferences.getString(Act_DefineLoginPass.PASSWORD_KEY, "");
        // The input is compared exactly, without trimming, so surrounding spaces make it fail.
        if (!password.equals(passwordInput.getText().toString())) {
            showDialog.showError(getString(R.string.login_pass_wrong));
            return;
        }
        // The UNLOCKED extra stops the main screen from sending the user straight back here.
        startActivity(new Intent(this, Act_MainActivity.class).putExtra(Act_MainActivity.UNLOCKED, true));
        finish();
    }
}
