/*
 * Lets a view action be stored and passed around as an object with a true or false outcome.
 */
package command;

import android.view.View;

/**
 * A command run on a view; returns whether it was handled.
 */
public interface ViewCommand {
    boolean onClick(View view);
}
