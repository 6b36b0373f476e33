/*
 * Dialog button listener that turns the stored login-password flag off and then shows a message
 * the user cannot cancel.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.caldatro.sockettelkarnet.classes.ShowDialog;
import com.caldatro.sockettelkarnet.dialogActivity.Act_DefineLoginPass;

public final class LoginPassRemoveListener implements DialogInterface.OnClickListener {
    private final Act_DefineLoginPass pass;

    public LoginPassRemoveListener(Act_DefineLoginPass pass){
        this.pass = pass;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
      ShowDialog showDialog = new ShowDialog(pass);
      SharedPreferences.Editor editor = pass.sessionManager.editor;
      editor.putBoolean("loginpass", false);
      // commit() writes synchronously, so the flag is stored before the message appears. The
      // button index passed in is ignored.
      editor.commit();
      showDialog.showNonCancelableMessage("پسورد حذف شد");
    }
}
