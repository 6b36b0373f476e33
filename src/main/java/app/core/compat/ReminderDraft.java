package app.core.compat;

/**
 * Holds the callback with no host, whose text direction is left to right.
 */
public final class ReminderDraft {
    public static final ToolbarMenuCallback fallback = new ToolbarMenuCallback(null, false);
}
