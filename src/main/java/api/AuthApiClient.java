/*
 * Wires one ApiService with a single timeout for both connecting and reading, so the caller
 * decides how long a slow server may hold a request.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the web API service. The base URL is a setting, the system property telkarnet.api.url,
 * that points at this machine unless it is set. Replies are handed on on the main thread, as
 * Retrofit does on a device.
 */
public class AuthApiClient {

    /**
     * Read once, when the class loads. Retrofit needs a base URL that ends in a slash for the
     * relative paths in ApiService to resolve.
     */
    public static final String BASE_URL = System.getProperty("telkarnet.api.url", "http://127.0.0.1:8280/");

    public final ApiService apiService;

    public AuthApiClient(int timeoutSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
