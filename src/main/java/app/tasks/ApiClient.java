/*
 * Interface for a connectable client. It offers connect and disconnect, state queries, a feature
 * list, a name and code, and account authorization with a set. It also takes progress callbacks, a
 * message setter and a ProfileHolder attachment.
 */
package app.tasks;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public interface ApiClient {
    feature.ApiFeature[] getFeatures();

    void setMessage(String message);

    Set getSet();

    boolean isEnabled();

    boolean isReady();

    void attach(app.input.ProfileHolder holder);

    void authorize(IAccountAccessor request, Set set);

    void setCallbacks(BaseGmsClient.ConnectionProgressReportCallbacks callbacks);

    void connect();

    void disconnect();

    String getName();

    int getCode();

    boolean isConnected();
}
