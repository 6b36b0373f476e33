/*
 * value is a boxed Long, so a missing value can be stored as SQL NULL.
 */
package app.dispatch;

/**
 * A stored preference: a key and its long value, which may be null.
 */
public final class Preference {
    public String key;
    public Long value;
}
