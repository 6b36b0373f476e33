/*
 * The kind fixed at construction picks the action. The switch has no default, so any kind other
 * than 0 or 1 makes a click do nothing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.caldatro.sockettelkarnet.activites.Act_ShowAgent;
import com.caldatro.sockettelkarnet.dialogActivity.Dialog_FilterAgent;

/**
 * The agents screen's clicks: kind 0 goes back, kind 1 asks for a city (request 1, answered in
 * Act_ShowAgent.onActivityResult).
 */
public final class ShowAgentClickListener implements View.OnClickListener {
    public final Act_ShowAgent activity;
    public final int kind;

    public ShowAgentClickListener(Act_ShowAgent activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                // Unlike kind 0, this keeps the screen open underneath; the chosen city comes back
                // under request code 1.
                activity.startActivityForResult(new Intent(activity, Dialog_FilterAgent.class), 1);
                break;
        }
    }
}
