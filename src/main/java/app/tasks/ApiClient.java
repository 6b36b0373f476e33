package app.tasks;

import java.util.Set;

/**
 * Declares operations only; connection, authorization and callback behavior come from
 * implementations.
 */
public interface ApiClient {
    feature.ApiFeature[] getFeatures();

    void setMessage(String message);

    Set getSet();

    boolean isEnabled();

    boolean isReady();

    void attach(app.input.ProfileHolder holder);

    void authorize(R0.f_2 request, Set set);

    void setCallbacks(R0.b_2 callbacks);

    void connect();

    void disconnect();

    String getName();

    int getCode();

    boolean isConnected();
}
