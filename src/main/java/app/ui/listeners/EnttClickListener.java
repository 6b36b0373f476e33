/*
 * Handles two clicks on the Act_Entt screen, chosen by type. Type 0 opens the system contact
 * picker for phone numbers with request code 1, so the picked entry returns to the activity's
 * onActivityResult under that code. Any other type opens Act_LoginProfile and finishes Act_Entt,
 * which removes it from the back stack.
 */
package app.ui.listeners;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.caldatro.sockettelkarnet.activites.Act_Entt;
import com.caldatro.sockettelkarnet.activites.Act_LoginProfile;

public final class EnttClickListener implements View.OnClickListener {

    public final int type;
    public final Act_Entt activity;

    public EnttClickListener(Act_Entt activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Act_Entt activity = this.activity;
        switch (type) {
            case 0: {
                activity.getClass();
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1);
                return;
            }
            default: {
                activity.getClass();
                activity.startActivity(new Intent(activity, Act_LoginProfile.class));
                activity.finish();
            }
        }
    }
}
