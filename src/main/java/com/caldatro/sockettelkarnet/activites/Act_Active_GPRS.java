package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;

import app.ui.listeners.ActivityMessageHandler;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import h.g_2;

import protocol.PacketSigner;

/**
 * Screen with one button that asks the device to turn its GPRS link on ("*gprs"). The answer is
 * kept in lastCarCode and sent again once the device has registered (ActivityMessageHandler kind 0).
 */
public class Act_Active_GPRS extends g_2 {

    private static final String COMMAND = "*gprs";
    public SessionManager sessionManager;
    public ShowDialog dialogHelper;
    public Socket_Connect socketConnection;
    public ActivityMessageHandler socketCallback;
    public boolean connecting = false;
    public String lastCarCode = "";
    public String lastPass = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_active_gprs);
        sessionManager = new SessionManager(getApplicationContext());
        dialogHelper = new ShowDialog(this);
        findViewById(R.id.btnActiveGprs).setOnClickListener(view -> activate());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new handler and connection on every resume, as on the other device screens.
        socketCallback = new ActivityMessageHandler(this, 0);
        if (socketConnection != null) {
            Socket_Connect.disconnect();
        }
        socketConnection = new Socket_Connect(this, socketCallback);
        PacketSigner.sendCommand(sessionManager, new StringBuilder("*ID*"), "", true);
        connecting = false;
    }

    /**
     * Sends the command and keeps the answer: "*ans*", session id, car code, device password and
     * the command.
     */
    public final void activate() {
        Socket_Connect.sendMessage("*ID*" + sessionManager.getDeviceId(), COMMAND, true);
        connecting = true;
        StringBuilder answer = new StringBuilder("*ans*");
        PacketSigner.appendSessionId(sessionManager, answer, "*");
        PacketSigner.appendSessionKey(sessionManager, answer, "*");
        lastCarCode = answer.append(sessionManager.getPassword()).append(COMMAND).toString();
        lastPass = COMMAND;
    }
}
