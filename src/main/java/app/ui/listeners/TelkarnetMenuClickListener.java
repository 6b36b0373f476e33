/*
 * Handles the items of the main menu screen, one listener per item id. Every click first plays the
 * activity's media player if the session has sound enabled, then starts one of four screens; ids 0
 * to 2 open contact, agent and news, and any other id opens the guide.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.caldatro.sockettelkarnet.activites.Act_ContactUs;
import com.caldatro.sockettelkarnet.activites.Act_ShowAgent;
import com.caldatro.sockettelkarnet.activites.Act_ShowGuide;
import com.caldatro.sockettelkarnet.activites.Act_ShowNews;
import com.caldatro.sockettelkarnet.activites.Act_btn_Telkarnet;

/**
 * Click listener for Act_btn_Telkarnet menu items.
 * Routes to the appropriate activity based on item ID.
 * Plays a sound if the session allows it.
 */
public final class TelkarnetMenuClickListener implements View.OnClickListener {
    public final Act_btn_Telkarnet activity;
    public final int itemId;

    public TelkarnetMenuClickListener(Act_btn_Telkarnet activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        Act_btn_Telkarnet act = activity;
        if (act.sessionManager.isSoundEnabled()) {
            act.mediaPlayer.start();
        }
        switch (itemId) {
            case 0: // contactUs
                // Intents are built from the activity's app context but started by the activity
                // itself, so each new screen opens in the current task.
                act.startActivity(new Intent(act.appContext, Act_ContactUs.class));
                break;
            case 1: // agent
                act.startActivity(new Intent(act.appContext, Act_ShowAgent.class));
                break;
            case 2: // news
                act.startActivity(new Intent(act.appContext, Act_ShowNews.class));
                break;
            default: // guide
                act.startActivity(new Intent(act.appContext, Act_ShowGuide.class));
                break;
        }
    }
}
