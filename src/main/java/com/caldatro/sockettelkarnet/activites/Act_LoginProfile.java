/*
 * Login screen for a user the web API already knows, with user name and password fields. The back
 * and login buttons go through LoginProfileClickListener kinds 0 and 1, which use this activity's
 * public fields: the API service, session, car repository, inputs and progress dialog. onDestroy
 * only dismisses a dialog left showing.
 */
package com.caldatro.sockettelkarnet.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;

import api.ApiService;
import api.AuthApiClient;
import app.sync.CarRepository;
import app.ui.listeners.LoginProfileClickListener;
import ui.BaseActivity;

/**
 * Login of a user the web API already knows, with user name and password.
 */
public class Act_LoginProfile extends BaseActivity {

    public Context context;
    public SessionManager sessionManager;
    public ApiService apiService;
    public CarRepository carRepository;
    public EditText userNameInput;
    public EditText passwordInput;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_profile);
        context = getApplicationContext();
        sessionManager = new SessionManager(context);
        apiService = new AuthApiClient(100).apiService;
        carRepository = new CarRepository();
        userNameInput = findViewById(R.id.txtUserName);
        passwordInput = findViewById(R.id.txtPassword);
        findViewById(R.id.btnBack).setOnClickListener(new LoginProfileClickListener(this, 0));
        // Kind 1 performs the login with the inputs and services set above, so these must be set
        // first.
        findViewById(R.id.btnLogin).setOnClickListener(new LoginProfileClickListener(this, 1));
    }

    @Override
    protected void onDestroy() {
        // The dialog may still be showing when the screen closes, and dismissing it keeps it from
        // outliving the window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
