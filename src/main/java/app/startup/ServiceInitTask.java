/*
 * Timer job for WarningService that logs and bumps the service's counter, then replaces its
 * session manager, repository and API client with new instances. When a national id is stored, it
 * sends a login check whose reply is handled by CallbackHandler id 10.
 */
package app.startup;

import android.content.Context;
import android.util.Log;

import com.caldatro.sockettelkarnet.WarningService;
import com.caldatro.sockettelkarnet.classes.SessionManager;

import java.util.TimerTask;

import app.dispatch.CallbackHandler;
import api.AuthApiClient;
import app.sync.CarRepository;

public final class ServiceInitTask extends TimerTask {

    public final WarningService target;

    public ServiceInitTask(final WarningService target) {
        this.target = target;
    }

    @Override
    public final void run() {
        final WarningService service = this.target;
        // The post-increment logs the old value, so the first run prints the starting count.
        Log.i("in timer", "in timer ++++  " + (service.counter++));
        final Context appContext = service.getApplicationContext();
        service.sessionManager = new SessionManager(appContext);
        service.dataStore = new CarRepository();

        service.apiClient = new AuthApiClient(100).apiService;
        // An empty stored id skips the request entirely.
        if (!service.sessionManager.getNationalId().equals("")) {
            service.apiClient.checkLogin(service.sessionManager.getNationalId(), service.sessionManager.getMyCode())
                    .enqueue(new CallbackHandler(10, service));
        }
    }
}
