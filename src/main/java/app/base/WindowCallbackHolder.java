/*
 * Both fields are mutable and stay null until the app bar and the window's callback are assigned.
 */
package app.base;

import android.view.Window;

/**
 * A window's app bar: activity holds its toolbar, callback the window's callback told when the
 * bar's menu opens or closes.
 */
public class WindowCallbackHolder {
    public ToolbarDecor activity;
    public Window.Callback callback;
}
