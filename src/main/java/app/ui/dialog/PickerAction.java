/*
 * Subclasses put the action in run, which takes no argument and returns nothing.
 */
package app.ui.dialog;

/**
 * A date picker action run from a click.
 */
public abstract class PickerAction {
    public abstract void run();
}
