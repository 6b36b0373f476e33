package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;
import android.widget.EditText;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ActivityMessageHandler;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import h.g_2;

import protocol.PacketSigner;

/**
 * Charges the device's SIM card: the code and the value go out as "*cal*code*value#"
 * (ActionClickListener action 1), and ActivityMessageHandler kind 9 repeats the answer once the
 * device has registered.
 */
public class Sharj extends g_2 {

    public SessionManager sessionManager;
    public ShowDialog dialogHelper;
    public Socket_Connect socketConnection;
    public ActivityMessageHandler socketCallback;
    public EditText codeInput;
    public EditText valueInput;
    public boolean connecting = false;
    public String lastCarCode = "";
    public String lastPass = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sharj);
        sessionManager = new SessionManager(getApplicationContext());
        dialogHelper = new ShowDialog(this);
        codeInput = findViewById(R.id.sharj_code);
        valueInput = findViewById(R.id.sharj_value);
        findViewById(R.id.btnSharj).setOnClickListener(new ActionClickListener(1, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        socketCallback = new ActivityMessageHandler(this, 9);
        if (socketConnection != null) {
            Socket_Connect.disconnect();
        }
        socketConnection = new Socket_Connect(this, socketCallback);
        PacketSigner.sendCommand(sessionManager, new StringBuilder("*ID*"), "", true);
        connecting = false;
    }
}
