/*
 * Captures the default locale once, when the class initializes, in a shared constant.
 */
package app.ui.listeners;

import java.util.Locale;

public abstract class DefaultLocale {
    public static final Locale defaultLocale = Locale.getDefault();
}
