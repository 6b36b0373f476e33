/*
 * Maps the index given at construction to a button action on the activity: 0 saves, 1 deletes, and
 * any other index cancels.
 */
package app.listeners;

import android.view.View;

import com.caldatro.sockettelkarnet.dialogActivity.Act_DefineLoginPass;

public final class LoginPassClickListener implements View.OnClickListener {
    private final Act_DefineLoginPass pass;
    private final int index;

    public LoginPassClickListener(Act_DefineLoginPass pass, int index){
        this.index = index;
        this.pass = pass;
    }

    @Override
    public final void onClick(View view) {
        switch(index){
            case 0:
                pass.btn_save(view);
                break;
            case 1:
                pass.btn_delete(view);
                break;
            default:
                pass.btn_cancel(view);
        }
    }
}
