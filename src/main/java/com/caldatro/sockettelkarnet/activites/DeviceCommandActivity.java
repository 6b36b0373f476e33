/*
 * Device screens extend this base and pass their layout and ActivityMessageHandler kind. onCreate
 * sets the shared session, dialog and status view. Each resume builds a new handler and link,
 * sends the identifier and clears connecting. sendCommand sends a command, sets connecting and
 * records the answer in lastCarCode and the command in lastPass. onDataReceived uses connecting to
 * tell apart a command reply, shown as text, from the opening report, passed to showReport.
 * onPause closes the link.
 */
package com.caldatro.sockettelkarnet.activites;

import android.os.Bundle;
import android.widget.TextView;

import app.ui.listeners.ActivityMessageHandler;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.classes.SessionManager;
import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.PacketSigner;

/**
 * What the device screens of ActivityMessageHandler kinds 0, 7, 9, 10 and 12 share: the fields
 * their kind reads, a new tracker connection on every resume, and a command sent as "*ID*" with
 * the answer kept in lastCarCode, which the handler sends once the device has registered, and the
 * device's report, which the handler asks for otherwise.
 */
public abstract class DeviceCommandActivity extends AppCompatActivity {

    private final int layout;
    /**
     * Passed to each new ActivityMessageHandler; for example, the GPRS screen uses 0 and the
     * warning flags screen uses 7.
     */
    private final int kind;
    public SessionManager sessionManager;
    public ShowDialog dialogHelper;
    public Socket_Connect socketConnection;
    public ActivityMessageHandler socketCallback;
    public TextView statusText;
    /**
     * True from sendCommand until the next resume, and it decides how onDataReceived reads a
     * reply.
     */
    public boolean connecting = false;
    public String lastCarCode = "";
    public String lastPass = "";

    protected DeviceCommandActivity(int layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        sessionManager = new SessionManager(getApplicationContext());
        dialogHelper = new ShowDialog(this);
        // Every layout used here must hold a device_status view, or statusText is null when a
        // reply comes.
        statusText = findViewById(R.id.device_status);
    }

    /** The link opened on resume closes when the screen leaves the front. */
    @Override
    public final void onPause() {
        Socket_Connect.disconnect();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new handler and connection on every resume, as on the other device screens.
        socketCallback = new ActivityMessageHandler(this, kind);
        // No connection exists yet on the first resume, so there is nothing to disconnect.
        if (socketConnection != null) {
            Socket_Connect.disconnect();
        }
        socketConnection = new Socket_Connect(this, socketCallback);
        PacketSigner.sendCommand(sessionManager, new StringBuilder("*ID*"), "", true);
        // Cleared after the identifier is sent, so what comes next is read as the device's report,
        // not a command reply.
        connecting = false;
    }

    /**
     * Sends the command and keeps the answer: "*ans*", session id, car code, device password and
     * the command.
     */
    public final void sendCommand(String command) {
        Socket_Connect.sendMessage("*ID*" + sessionManager.getDeviceId(), command, true);
        // Set after sending, so the reply is shown as text rather than parsed.
        connecting = true;
        StringBuilder answer = new StringBuilder("*ans*");
        PacketSigner.appendSessionId(sessionManager, answer, "*");
        PacketSigner.appendCarCode(sessionManager, answer, "*");
        lastCarCode = answer.append(sessionManager.getPassword()).append(command).toString();
        // lastPass keeps the bare command; lastCarCode keeps the full answer with its prefix.
        lastPass = command;
    }

    /**
     * The device's reply to a command sent from this screen, shown as it comes; with no command in
     * flight, the report the screen asked for when it opened.
     */
    public final void onDataReceived(String caption, String data) {
        if (connecting) {
            statusText.setText(data);
        } else if (caption.contains("{")) {
            try {
                showReport(new JSONObject(data));
            } catch (JSONException e) {
                // A malformed report is printed and dropped, leaving the screen unchanged.
                e.printStackTrace();
            }
        }
    }

    /** Shows what the device's report holds of this screen's setting; most screens show none. */
    protected void showReport(JSONObject report) {
    }
}
