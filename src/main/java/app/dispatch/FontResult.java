/*
 * Both fields are mutable; check status first, since value matters only when status is 0.
 */
package app.dispatch;

import android.graphics.Typeface;

/**
 * The outcome of a font request: status 0 with the typeface, or a failure status.
 */
public final class FontResult {
    public int status;
    public Typeface value;
}
