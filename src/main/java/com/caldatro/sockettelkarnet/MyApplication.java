/*
 * Loads secondary dex files early on a VM without native multidex. onCreate then starts Sentry,
 * the map library and Realm in that order, creates a ProfileHolder, and registers SyncService for
 * connectivity changes. The two AppStartMetrics calls come first and last, bracketing the startup
 * work they measure.
 */
package com.caldatro.sockettelkarnet;

import app.startup.CallbackAdapter;

import db.AppMigration;

import dex.MultiDexInstaller;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.util.Log;

import app.input.ProfileHolder;

import com.brimetor.glmap.GLMapManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.android.core.performance.AppStartMetrics;

import java.io.File;

public class MyApplication extends Application {

    @Override
    public final void attachBaseContext(Context context) {
        // The base context must be attached before getApplicationInfo can be called below.
        super.attachBaseContext(context);
        Log.i("MultiDex", "Installing application");
        if (MultiDexInstaller.vmHasMultidexSupport) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    SentryLogcatAdapter.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    // Returning here skips the "install done" log, and the app goes on without
                    // secondary dexes.
                    return;
                }
                // The secondary dexes come from the installed APK at sourceDir, and the app's data
                // directory is passed as dataDir.
                MultiDexInstaller.installSecondaryDexes(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
            } catch (Exception e) {
                SentryLogcatAdapter.e("MultiDex", "MultiDex installation failure", e);
                // Any other failure stops the app from starting. The new exception keeps only the
                // cause's message text.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
    }
    @Override
    public final void onCreate() {
        AppStartMetrics.onApplicationCreate(this);
        super.onCreate();
        SentryAndroid.init(this,new CallbackAdapter(0));
        GLMapManager.Initialize(this, getString(R.string.app_name), null);

        // Realm must be initialised before the configuration below is built or used.
        Realm.init(getApplicationContext());
        //realm configuration
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("Telcarnet.realm")
                .schemaVersion(1)
                .migration(new AppMigration())
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build();
        // Every later default Realm opens Telcarnet.realm at schema version 1. Because of
        // deleteRealmIfMigrationNeeded, a schema mismatch that needs a migration deletes the
        // stored data instead of failing. UI-thread writes are allowed.
        Realm.setDefaultConfiguration(config);
        new ProfileHolder(this);
        // Stored cars not yet sent go to the web API when the network comes back.
        registerReceiver(new SyncService(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStartMetrics.onApplicationPostCreate(this);
    }
}
