/*
 * Checks for an update through ApiService.getLatestVersion and compares the answer with the
 * installed version code. When the answer is newer and carries a url, a dialog offers to open that
 * url. The screen is read from the static activity field when the answer arrives, not when the
 * call starts. It must be set by then, and whichever screen holds it gets the dialog or toast.
 */
package com.caldatro.sockettelkarnet.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import com.caldatro.sockettelkarnet.R;
import com.google.gson.JsonObject;

import api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the web API for the app's latest version and offers its download when it is newer than
 * the installed one.
 */
public final class UpdateApp {

    /** The screen the answer is shown on. */
    public static Activity activity;

    private UpdateApp() {
    }

    /** showResult: also tell when there is nothing newer or the check failed. */
    public static void checkForUpdate(ApiService api, boolean showResult) {
        api.getLatestVersion().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Activity screen = activity;
                // With no screen, or a closing one, the answer is dropped silently, even when
                // showResult is set.
                if (screen == null || screen.isFinishing()) {
                    return;
                }
                JsonObject body = response.body();
                if (!response.isSuccessful() || body == null || !body.has("version_code")) {
                    // An error status, an empty body or a missing version_code is handled as a
                    // failed check, with a null Throwable.
                    onFailure(call, null);
                    return;
                }
                long installed;
                try {
                    installed = PackageInfoCompat.getLongVersionCode(
                            screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0));
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package info cannot be read, any positive server version counts as
                    // newer.
                    installed = 0;
                }
                // Equal or older codes fall through to the else branch. So does a newer code
                // without a url, which then only toasts when showResult is true.
                if (body.get("version_code").getAsLong() > installed && body.has("url")) {
                    Uri url = Uri.parse(body.get("url").getAsString());
                    new AlertDialog.Builder(screen)
                            .setMessage(R.string.update_available)
                            .setPositiveButton(R.string.update_download,
                                    (dialog, which) -> screen.startActivity(new Intent(Intent.ACTION_VIEW, url)))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                } else if (showResult) {
                    Toast.makeText(screen, R.string.update_latest, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Activity screen = activity;
                // Failures stay silent unless showResult was asked for.
                if (showResult && screen != null && !screen.isFinishing()) {
                    Toast.makeText(screen, R.string.update_failed, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
