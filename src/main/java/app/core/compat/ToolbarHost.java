package app.core.compat;

/**
 * What a ToolbarMenuCallback decides text direction for; isRtlSequence only tests it for null.
 */
public interface ToolbarHost {
}
