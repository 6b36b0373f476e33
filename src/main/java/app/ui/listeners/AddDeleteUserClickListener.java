/*
 * Handles clicks on the add/delete user screen, picking one of twelve actions by the mode fixed at
 * construction. Modes 1–4 open contact picking for a phone slot. Modes 0 and 5–7 send an add
 * command for slots 1–4, while modes 8–10 and every other value send a delete command for slots
 * 1–4. Each send plays the activity's sound when enabled and sends the payload through
 * Socket_Connect. It then sets the activity's connecting flag, stores an expected "*ans*" string
 * in lastCarCode and the sent payload in lastPass, and clears editingDisabled, which
 * AddDeleteUserTextWatcher sets again on typing.
 */
package app.ui.listeners;

import android.view.View;

import com.caldatro.sockettelkarnet.activites.Act_AddDeleteUser;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import protocol.PacketSigner;

public final class AddDeleteUserClickListener implements View.OnClickListener {
    
    /**
     * Chooses the branch in onClick: 0 and 5–7 add slots 1–4, 1–4 pick a contact for that slot,
     * 8–10 delete slots 1–3, and any other value deletes slot 4.
     */
    public final int mode;
    public final Act_AddDeleteUser activity;
    
    public AddDeleteUserClickListener(Act_AddDeleteUser activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        Act_AddDeleteUser a = this.activity;
        switch (mode) {
            case 0: {
                // Sound is played before anything is sent, and only when the session setting
                // allows it.
                if (a.sessionManager.isSoundEnabled()) {
                    a.player.start();
                }
                // The payload is the slot tag followed by the raw field text. For example,
                // phone1Input holding 0912 sends "*mob1*0912". The text is not checked, so an
                // empty field sends just "*mob1*".
                Socket_Connect.sendMessage("*ID*" + a.sessionManager.getDeviceId(), "*mob1*" + a.phone1Input
                        .getText()
                        .toString(), true);
                a.connecting = true;
                // Builds the expected answer: "*ans*", then what PacketSigner appends for session
                // id and car code with "*" as separator, then the stored password and "*mob1-"
                // plus the phone. With 0912 it ends in "*mob1-0912".
                StringBuilder jsonObjectBuilder = new StringBuilder().append("*ans*");

                PacketSigner.appendSessionId(a.sessionManager, jsonObjectBuilder, "*");
                PacketSigner.appendCarCode(a.sessionManager, jsonObjectBuilder, "*");

                a.lastCarCode =  jsonObjectBuilder.append(a.sessionManager.getPassword())
                        .append("*mob1-")
                        .append(a.phone1Input.getText().toString()).toString();
                // lastPass holds exactly the payload passed to sendMessage above.
                a.lastPass = "*mob1*" + a.phone1Input.getText().toString();
                // Cleared after each send; AddDeleteUserTextWatcher sets it back to true on any
                // text change.
                a.editingDisabled = false;
                break;
            }
            // Modes 1–4 only start contact picking for that slot number; nothing is sent and no
            // state is changed here.
            case 1: a.pickContact(1); break;
            case 2: a.pickContact(2); break;
            case 3: a.pickContact(3); break;
            case 4: a.pickContact(4); break;
            // Same sequence as mode 0, applied to slot 2 with phone2Input and the "*mob2" tags.
            case 5:
                if (a.sessionManager.isSoundEnabled()) {
                    a.player.start();
                }
                Socket_Connect.sendMessage("*ID*" + a.sessionManager.getDeviceId(), "*mob2*" + a.phone2Input
                        .getText()
                        .toString(), true);
                a.connecting = true;
                StringBuilder jsonObjectBuilder2 = new StringBuilder().append("*ans*");
                PacketSigner.appendSessionId(a.sessionManager, jsonObjectBuilder2, "*");
                PacketSigner.appendCarCode(a.sessionManager, jsonObjectBuilder2, "*");
                a.lastCarCode = jsonObjectBuilder2.append(a.sessionManager.getPassword())
                        .append("*mob2-")
                        .append(a.phone2Input.getText().toString()).toString();
                a.lastPass = "*mob2*" + a.phone2Input.getText().toString();
                a.editingDisabled = false;
                break;
            case 6:
                if (a.sessionManager.isSoundEnabled()) {
                    a.player.start();
                }
                Socket_Connect.sendMessage("*ID*" + a.sessionManager.getDeviceId(), "*mob3*" + a.phone3Input
                        .getText()
                        .toString(), true);
                a.connecting = true;
                StringBuilder jsonObjectBuilder3 = new StringBuilder().append("*ans*");
                PacketSigner.appendSessionId(a.sessionManager, jsonObjectBuilder3, "*");
                PacketSigner.appendCarCode(a.sessionManager, jsonObjectBuilder3, "*");
                a.lastCarCode = jsonObjectBuilder3.append(a.sessionManager.getPassword())
                        .append("*mob3-")
                        .append(a.phone3Input.getText().toString()).toString();
                a.lastPass = "*mob3*" + a.phone3Input.getText().toString();
                a.editingDisabled = false;
                break;
            case 7: {
                if (a.sessionManager.isSoundEnabled()) {
                    a.player.start();
                }
                Socket_Connect.sendMessage("*ID*" + a.sessionManager.getDeviceId(), "*mob4*" + a.phone4Input
                        .getText()
                        .toString(), true);
                a.connecting = true;
                StringBuilder jsonObjectBuilder4 = new StringBuilder().append("*ans*");
                PacketSigner.appendSessionId(a.sessionManager, jsonObjectBuilder4, "*");
                PacketSigner.appendCarCode(a.sessionManager, jsonObjectBuilder4, "*");
                a.lastCarCode = jsonObjectBuilder4.append(a.sessionManager.getPassword())
                        .append("*mob4-")
                        .append(a.phone4Input.getText().toString()).toString();
                a.lastPass = "*mob4*" + a.phone4Input.getText().toString();
                a.editingDisabled = false;
                break;
            }
            // Delete variant: the slot tag gains "del#", so "*mob1*del#0912" is sent and the
            // expected answer ends in "*mob1-del#0912".
            case 8: {
                if (a.sessionManager.isSoundEnabled()) {
                    a.player.start();
                }
                Socket_Connect.sendMessage("*ID*" + a.sessionManager.getDeviceId(), "*mob1*del#" + a.phone1Input
                        .getText()
                        .toString(), true);
                a.connecting = true;
                StringBuilder jsonObjectBuilder5 = new StringBuilder().append("*ans*");
                PacketSigner.appendSessionId(a.sessionManager, jsonObjectBuilder5, "*");
                PacketSigner.appendCarCode(a.sessionManager, jsonObjectBuilder5, "*");
                a.lastCarCode = jsonObjectBuilder5.append(a.sessionManager.getPassword())
                        .append("*mob1-del#")
                        .append(a.phone1Input.getText().toString()).toString();
                a.lastPass = "*mob1*del#" + a.phone1Input.getText().toString();
                a.editingDisabled = false;
                break;
            }
            case 9: {
                if (a.sessionManager.isSoundEnabled()) {
                    a.player.start();
                }
                Socket_Connect.sendMessage("*ID*" + a.sessionManager.getDeviceId(), "*mob2*del#" + a.phone2Input
                        .getText()
                        .toString(), true);
                a.connecting = true;
                StringBuilder jsonObjectBuilder6 = new StringBuilder().append("*ans*");
                PacketSigner.appendSessionId(a.sessionManager, jsonObjectBuilder6, "*");
                PacketSigner.appendCarCode(a.sessionManager, jsonObjectBuilder6, "*");
                a.lastCarCode = jsonObjectBuilder6.append(a.sessionManager.getPassword())
                        .append("*mob2-del#")
                        .append(a.phone2Input.getText().toString()).toString();
                a.lastPass = "*mob2*del#" + a.phone2Input.getText().toString();
                a.editingDisabled = false;
                break;
            }
            case 10: {
                if (a.sessionManager.isSoundEnabled()) {
                    a.player.start();
                }
                Socket_Connect.sendMessage("*ID*" + a.sessionManager.getDeviceId(), "*mob3*del#" + a.phone3Input
                        .getText()
                        .toString(), true);
                a.connecting = true;
                StringBuilder jsonObjectBuilder7 = new StringBuilder().append("*ans*");
                PacketSigner.appendSessionId(a.sessionManager, jsonObjectBuilder7, "*");
                PacketSigner.appendCarCode(a.sessionManager, jsonObjectBuilder7, "*");
                a.lastCarCode = jsonObjectBuilder7.append(a.sessionManager.getPassword())
                        .append("*mob3-del#")
                        .append(a.phone3Input.getText().toString())
                        .toString();
                a.lastPass = "*mob3*del#" + a.phone3Input.getText().toString();
                a.editingDisabled = false;
                break;
            }
            // Reached for mode 11 and for any value outside 0–10, so an unexpected mode deletes
            // slot 4 rather than doing nothing.
            default: {
                if (a.sessionManager.isSoundEnabled()) {
                    a.player.start();
                }
                Socket_Connect.sendMessage("*ID*" + a.sessionManager.getDeviceId(), "*mob4*del#" + a.phone4Input
                        .getText()
                        .toString(), true);
                a.connecting = true;
                StringBuilder jsonObjectBuilder8 = new StringBuilder().append("*ans*");
                PacketSigner.appendSessionId(a.sessionManager, jsonObjectBuilder8, "*");
                PacketSigner.appendCarCode(a.sessionManager, jsonObjectBuilder8, "*");
                a.lastCarCode = jsonObjectBuilder8.append(a.sessionManager.getPassword())
                        .append("*mob4-del#")
                        .append(a.phone4Input.getText().toString())
                        .toString();
                a.lastPass = "*mob4*del#" + a.phone4Input.getText().toString();
                a.editingDisabled = false;
                break;
            }
        }
    }
}
