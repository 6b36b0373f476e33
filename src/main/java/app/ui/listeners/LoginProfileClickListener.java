/*
 * Handles the two buttons of Act_LoginProfile, chosen by type. Type 0 finishes the profile screen
 * and opens Act_Entt. Any other type first checks Util.isNetworkAvailable; with no network it only
 * shows a toast. With a network it builds apiService.login from the trimmed user name and
 * password, shows the activity's progressDialog and enqueues the call. The reply goes to
 * CallbackHandler with code 14, which receives the profile screen.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.activites.Act_Entt;
import com.caldatro.sockettelkarnet.activites.Act_LoginProfile;
import com.caldatro.sockettelkarnet.classes.Util;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.CallbackHandler;
import retrofit2.Call;

public final class LoginProfileClickListener implements View.OnClickListener {

    public final int type;
    public final Act_LoginProfile profile;

    public LoginProfileClickListener(Act_LoginProfile profile, int type) {
        this.type = type;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        Act_LoginProfile profile = this.profile;
        switch (type) {
            case 0: {
                profile.finish();
                profile.startActivity(new Intent(profile.context, Act_Entt.class));
                return;
            }
            default: {
                profile.getClass();
                if (Util.isNetworkAvailable(profile)) {
                    JSONObject params = new JSONObject();

                    try {
                        params.put("ApiKey", "YOUR_API_KEY");
                        params.put("UserName", profile.userNameInput.getText().toString().trim());
                        params.put("Password", profile.passwordInput.getText().toString().trim());
                        params.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Call call = profile.apiService.login(profile.userNameInput.getText().toString().trim(), profile.passwordInput.getText().toString().trim());
                    String loadingMsg = profile.getString(R.string.please_wait);

                    try {
                        // The dialog is built only on the first click and kept on the activity, so
                        // later clicks reuse it with the message it was given first;
                        // setCancelable(false) stops back presses from closing it.
                        if (profile.progressDialog == null) {
                            profile.progressDialog = new ProgressDialog(profile);
                            profile.progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                            profile.progressDialog.setCancelable(false);
                            profile.progressDialog.setMessage(loadingMsg);
                        }

                        // The isShowing check keeps a repeated click from showing the dialog
                        // twice; a failing show is only printed.
                        if (!profile.progressDialog.isShowing()) {
                            try {
                                profile.progressDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Both try blocks swallow their exceptions, so the login request is enqueued
                    // even when the dialog could not be created or shown.
                    call.enqueue(new CallbackHandler(14, profile));
                    return;
                }

                Toast.makeText(profile, R.string.no_internet, Toast.LENGTH_LONG).show();
            }
        }
    }
}
