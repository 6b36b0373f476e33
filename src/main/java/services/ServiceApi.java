/*
 * Holds the context, activity, API helper, options and settings handed to its constructor, all of
 * them final. The static API is separate from the per-instance api field. The constructor sets
 * only the instance field and leaves the static one as it was.
 */
package services;

import android.app.Activity;
import android.content.Context;

import options.ClientOptions;
import options.ClientSettings;

import support.TextHelper;

/**
 * An API client bound to a context.
 */
public class ServiceApi {
    /** The API this client talks to; null until set. */
    public static TextHelper API;

    private final Context context;
    private final Activity activity;
    private final TextHelper api;
    private final ClientOptions options;
    private final ClientSettings settings;

    public ServiceApi(Context context, Activity activity, TextHelper api, ClientOptions options, ClientSettings settings) {
        this.context = context;
        this.activity = activity;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }
}
