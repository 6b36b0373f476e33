/*
 * Screen where the app lock password is saved or removed. Its three buttons get
 * LoginPassClickListener with codes 0, 1 and 2. Saving writes the flag and the password straight
 * through SessionManager's editor, and removal goes through a yes/no dialog whose yes is
 * LoginPassRemoveListener.
 */
package com.caldatro.sockettelkarnet.dialogActivity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;

import app.listeners.LoginPassClickListener;
import app.listeners.LoginPassRemoveListener;
import ui.BaseActivity;

/**
 * Sets or removes the password that locks the app; "loginpass" tells whether one is set.
 */
public class Act_DefineLoginPass extends BaseActivity {

    /**
     * Preferences key under which the lock password itself is stored.
     */
    public static final String PASSWORD_KEY = "loginpassword";
    public SessionManager sessionManager;
    public ShowDialog showDialog;
    public EditText passwordInput;
    public EditText repeatInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_define_login_pass);
        sessionManager = new SessionManager(getApplicationContext());
        showDialog = new ShowDialog(this);
        passwordInput = findViewById(R.id.txtLoginPass);
        repeatInput = findViewById(R.id.txtLoginPassRepeat);
        findViewById(R.id.btnSave).setOnClickListener(new LoginPassClickListener(this, 0));
        findViewById(R.id.btnDelete).setOnClickListener(new LoginPassClickListener(this, 1));
        findViewById(R.id.btnCancel).setOnClickListener(new LoginPassClickListener(this, 2));
    }

    public final void btn_save(View view) {
        String password = passwordInput.getText().toString();
        // An empty password, or a repeat that differs, is refused: "1234" with "1243" shows the
        // mismatch error and the screen stays open.
        if (password.isEmpty() || !password.equals(repeatInput.getText().toString())) {
            showDialog.showError(getString(R.string.login_pass_mismatch));
            return;
        }
        // Both values are put first and committed together, so this screen never commits the flag
        // without the password.
        sessionManager.editor.putBoolean("loginpass", true);
        sessionManager.editor.putString(PASSWORD_KEY, password);
        sessionManager.editor.commit();
        finish();
    }

    public final void btn_delete(View view) {
        // Nothing is removed here: "no" only closes the question, and "yes" is handled by
        // LoginPassRemoveListener.
        new AlertDialog.Builder(this)
                .setMessage(R.string.login_pass_delete_question)
                .setPositiveButton(R.string.yes, new LoginPassRemoveListener(this))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    public final void btn_cancel(View view) {
        finish();
    }
}
