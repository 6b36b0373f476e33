package com.caldatro.sockettelkarnet.dialogActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.listeners.PowerClickListener;
import app.ui.listeners.ActivityMessageHandler;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import h.g_2;

import protocol.PacketSigner;

/**
 * Power commands for the car: off, off silently, on, silent on and silent off. Each sends its
 * command and keeps the answer that ActivityMessageHandler kind 12 sends once the device has
 * registered; the device's reports are shown as they come.
 */
public class Dialog_Power extends g_2 {

    public SessionManager sessionManager;
    public ShowDialog dialogHelper;
    public Socket_Connect socketConnection;
    public ActivityMessageHandler socketCallback;
    public TextView statusText;
    public boolean connecting = false;
    public String lastCarCode = "";
    public String lastPass = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_power);
        sessionManager = new SessionManager(getApplicationContext());
        dialogHelper = new ShowDialog(this);
        statusText = findViewById(R.id.power_status);
        findViewById(R.id.linear_caroff).setOnClickListener(new PowerClickListener(this, 0));
        findViewById(R.id.linear_carofs).setOnClickListener(new PowerClickListener(this, 1));
        findViewById(R.id.linear_caron).setOnClickListener(new PowerClickListener(this, 2));
        findViewById(R.id.linear_son).setOnClickListener(new PowerClickListener(this, 3));
        findViewById(R.id.linear_sof).setOnClickListener(new PowerClickListener(this, 4));
    }

    @Override
    public final void onResume() {
        super.onResume();
        socketCallback = new ActivityMessageHandler(this, 12);
        if (socketConnection != null) {
            Socket_Connect.disconnect();
        }
        socketConnection = new Socket_Connect(this, socketCallback);
        PacketSigner.sendCommand(sessionManager, new StringBuilder("*ID*"), "", true);
        connecting = false;
    }

    public final void linear_caroff(View view) {
        sendCommand("*caroff");
    }

    public final void linear_carofs(View view) {
        sendCommand("*carofs");
    }

    public final void linear_caron(View view) {
        sendCommand("*caron");
    }

    public final void linear_son(View view) {
        sendCommand("*son");
    }

    public final void linear_sof(View view) {
        sendCommand("*sof");
    }

    /** The device's report, shown as it comes. */
    public final void onDataReceived(String caption, String data) {
        statusText.setText(data);
    }

    /**
     * Sends the command and keeps the answer: "*ans*", session id, car code, device password and
     * the command.
     */
    private void sendCommand(String command) {
        Socket_Connect.sendMessage("*ID*" + sessionManager.getDeviceId(), command, true);
        connecting = true;
        StringBuilder answer = new StringBuilder("*ans*");
        PacketSigner.appendSessionId(sessionManager, answer, "*");
        PacketSigner.appendSessionKey(sessionManager, answer, "*");
        lastCarCode = answer.append(sessionManager.getPassword()).append(command).toString();
        lastPass = command;
    }
}
