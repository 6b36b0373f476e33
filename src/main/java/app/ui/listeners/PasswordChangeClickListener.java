/*
 * Sends password commands for Act_ChangePasswordPannel over the socket, using the device id
 * header. Type 0 sends "*npas" with the new password and also calls apiService.changePassword,
 * whose reply goes to CallbackHandler with code 12. Any other type sends the query "pas?". Both
 * store in lastCarCode a string that starts with "*ans*" and continues with the session id and car
 * code appended by PacketSigner, the stored password and the command. They also store the command
 * in lastPass and set connecting.
 */
package app.ui.listeners;

import android.view.View;

import com.caldatro.sockettelkarnet.activites.Act_ChangePasswordPannel;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import app.dispatch.CallbackHandler;
import protocol.PacketSigner;

public final class PasswordChangeClickListener implements View.OnClickListener {

    public final int type;
    public final Act_ChangePasswordPannel pannel;

    public PasswordChangeClickListener(Act_ChangePasswordPannel pannel, int type) {
        this.type = type;
        this.pannel = pannel;
    }

    @Override
    public final void onClick(View view) {
        Act_ChangePasswordPannel pannel = this.pannel;
        switch (type) {
            case 0: {
                // The new password is read as typed, without trimming, both here and in the three
                // later reads of the field.
                Socket_Connect.sendMessage("*ID*" + pannel.sessionManager.getDeviceId(), "*npas" + pannel.passwordInput.getText().toString(), true);

                StringBuilder builder = new StringBuilder("*ans*");
                PacketSigner.appendSessionId(pannel.sessionManager, builder, "*");
                PacketSigner.appendCarCode(pannel.sessionManager, builder, "*");
                builder.append(pannel.sessionManager.getPassword());
                builder.append("*npas");
                builder.append(pannel.passwordInput.getText().toString());
                String reply = builder.toString();

                pannel.lastCarCode = reply;
                // lastPass keeps only the command; for example the password 1234 gives
                // "*npas1234", while lastCarCode carries the session prefix before it.
                pannel.lastPass = "*npas" + pannel.passwordInput.getText().toString();
                pannel.connecting = true;
                pannel.apiService.changePassword(pannel.sessionManager.getDeviceId(), pannel.passwordInput.getText().toString()).enqueue(new CallbackHandler(12, pannel));
                return;
            }
            default: {
                Socket_Connect.sendMessage("*ID*" + pannel.sessionManager.getDeviceId(), "pas?", true);

                // Same bookkeeping as type 0 with the command "*pas?", and no API call is made.
                StringBuilder builder2 = new StringBuilder("*ans*");
                PacketSigner.appendSessionId(pannel.sessionManager, builder2, "*");
                PacketSigner.appendCarCode(pannel.sessionManager, builder2, "*");
                builder2.append(pannel.sessionManager.getPassword());
                builder2.append("*pas?");
                String reply = builder2.toString();

                pannel.lastCarCode = reply;
                pannel.lastPass = "*pas?";
                pannel.connecting = true;
            }
        }
    }
}
