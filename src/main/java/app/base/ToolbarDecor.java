/*
 * Has a single mutable field, which stays null until a toolbar is assigned.
 */
package app.base;

import app.widget.Toolbar;

/**
 * The toolbar an app bar shows.
 */
public class ToolbarDecor {
    public Toolbar toolbar;
}
