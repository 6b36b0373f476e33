package P3;

import okhttp3.HttpUrl;

/**
 * The address a connection is made to; h is its URL.
 */
public final class a_2 {
    public final HttpUrl h;

    public a_2(HttpUrl h) {
        this.h = h;
    }
}
