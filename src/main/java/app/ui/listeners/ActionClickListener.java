/*
 * One click listener shared by several screens. The action code decides what type the stored
 * target is cast to and what the click does. Code 0 fetches news, 1 sends a cal command through
 * Socket_Connect, 2 opens an agent's detail screen, 3 runs the agent filter search, 4 toggles a
 * calendar selector, 5 dispatches alert dialog button messages, and 6 notifies a reminder. Any
 * other code collapses a toolbar's expanded action view.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.Toolbar;

import app.adapters.AgentViewHolder;
import app.adapters.ContactAgentAdapter;
import app.ui.dialog.PickerCalendar;

import protocol.PacketSigner;

import com.caldatro.sockettelkarnet.activites.Act_ShowNews;
import com.caldatro.sockettelkarnet.activites.Act_agentDetail;
import com.caldatro.sockettelkarnet.activites.Sharj;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_FilterAgent;
import com.caldatro.sockettelkarnet.models.AgentModel;
import com.caldatro.sockettelkarnet.socket.Socket_Connect;

import dialog.DialogController;

import app.menu.ActionViewHost;

import app.widget.ToolbarLayoutHolder;

import app.reminder.ReminderController;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    /**
     * The type of this target must match the action code, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ActionViewHost actionViewHost;
        Message message;
        Object obj = this.target;
        switch (this.action) {
            case 0:
                ((Act_ShowNews) obj).fetchNews();
                return;
            case 1:
                Sharj sharj = (Sharj) obj;
                // The flag is set before sending; lastCarCode and lastPass are stored after the send
                // call.
                sharj.connecting=true;
                // The sent command has the form "*cal*" + code + "*" + value + "#". For example,
                // code input "12" and value input "5" give "*cal*12*5#". It goes out with "*ID*"
                // followed by the device id.
                Socket_Connect.sendMessage("*ID*" + sharj.sessionManager.getDeviceId(), "*cal*" + sharj.codeInput.getText().toString() + "*" + sharj.valueInput.getText().toString() + "#", true);
                StringBuilder sb = new StringBuilder();
                sb.append("*ans*");
                // The stored packet is "*ans*", then the PacketSigner parts and the password, then
                // the same cal command.
                PacketSigner.appendSessionId(sharj.sessionManager, sb, "*");
                PacketSigner.appendCarCode(sharj.sessionManager, sb, "*");
                sb.append(sharj.sessionManager.getPassword());
                sb.append("*cal*");
                sb.append(sharj.codeInput.getText().toString());
                sb.append("*");
                sb.append(sharj.valueInput.getText().toString());
                sb.append("#");
                sharj.lastCarCode = sb.toString();
                // lastPass holds the same cal command that was sent, without the "*ans*" prefix
                // and the signer parts that lastCarCode carries.
                sharj.lastPass = "*cal*" + sharj.codeInput.getText().toString() + "*" + sharj.valueInput.getText().toString() + "#";
                return;
            case 2:
                AgentViewHolder holder = (AgentViewHolder) obj;
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION is returned while the item is being removed or laid
                // out. The click is ignored then.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    ContactAgentAdapter contactAgentAdapter = holder.adapter;
                    // The position was checked against NO_POSITION above, so it indexes the
                    // adapter's results list directly.
                    AgentModel agentModel = (AgentModel) contactAgentAdapter.results.get(adapterPosition);
                    Intent intent = new Intent(contactAgentAdapter.context, Act_agentDetail.class);
                    intent.putExtra("ID", agentModel.getId());
                    // With this flag, startActivity works even when the adapter's context is not
                    // an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contactAgentAdapter.context.startActivity(intent);
                    return;
                }
                return;
            case 3:
                ((Dialog_FilterAgent) obj).btn_search(view);
                return;
            case 4:
                PickerCalendar calendar = (PickerCalendar) obj;
                int selector = calendar.selector;
                // Switches the selector between 1 and 2. Any other value leaves it unchanged.
                if (selector == 2) {
                    calendar.setSelector(1);
                    return;
                } else if (selector == 1) {
                    calendar.setSelector(2);
                    return;
                } else {
                    return;
                }
            case 5:
                DialogController buttonHandler = (DialogController) obj;
                // Each button's stored message is copied with Message.obtain before it is sent, so
                // the stored original can be used again on a later click. A view that matches no
                // button, or a button without a message, sends nothing.
                if (view == buttonHandler.positiveButton && (message = buttonHandler.positiveMessage) != null) {
                    message = Message.obtain(message);
                } else if (view == buttonHandler.negativeButton && (message = buttonHandler.negativeMessage) != null) {
                    message = Message.obtain(message);
                } else if (view != buttonHandler.neutralButton || (message = buttonHandler.neutralMessage) == null) {
                    message = null;
                } else {
                    message = Message.obtain(message);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Message code 1 with the dialog interface goes to buttonHandler after every
                // click, even when no button message was sent.
                buttonHandler.buttonHandler.obtainMessage(1, buttonHandler.dialogInterface).sendToTarget();
                return;
            case 6:
                ((ReminderController) obj).notifyClicked();
                return;
            default:
                Toolbar toolbar = (Toolbar) obj;
                ToolbarLayoutHolder toolbarLayoutHolder = toolbar.expandedItemHolder;
                // With no expanded item holder, or a holder without an action view, there is
                // nothing to collapse.
                if (toolbarLayoutHolder == null) {
                    actionViewHost = null;
                } else {
                    actionViewHost = toolbarLayoutHolder.actionView;
                }
                if (actionViewHost != null) {
                    actionViewHost.collapseActionView();
                    return;
                }
                return;
        }
    }
}
