/*
 * Implementers react to a click through the single no-argument notifyClicked call.
 */
package app.reminder;

/**
 * Told when its reminder view is clicked.
 */
public interface ReminderController {

    void notifyClicked();
}
