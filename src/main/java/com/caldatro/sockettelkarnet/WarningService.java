/*
 * A started service that, on each start, runs ServiceInitTask on a Timer thread at once and then
 * every 10 s. START_STICKY asks the system to restart the service after it is killed. onBind
 * returns null, so clients cannot bind to it.
 */
package com.caldatro.sockettelkarnet;

import app.sync.CarRepository;

import api.ApiService;

import app.startup.ServiceInitTask;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.caldatro.sockettelkarnet.classes.SessionManager;

import java.util.Timer;

public class WarningService extends Service {
    public SessionManager sessionManager;
    public ApiService apiClient;
    public CarRepository dataStore;
    public Timer timer;
    public int counter = 0;

    public WarningService() {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A start while running replaces the timer, so one check runs every 10 s.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The task runs on the Timer's own background thread, not the main thread. Its first run
        // has a delay of 0 ms.
        timer.schedule(new ServiceInitTask(this), 0L, 10000L);
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        // Cancelling stops the periodic task and ends the Timer's thread.
        timer.cancel();
        super.onDestroy();
    }

}
