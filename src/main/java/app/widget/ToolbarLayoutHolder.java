package app.widget;

import app.menu.ActionViewHost;

/**
 * Keeps the menu item whose action view a toolbar shows expanded.
 */
public class ToolbarLayoutHolder {

    /** The expanded item, or null when none is expanded. */
    public ActionViewHost actionView;
}
