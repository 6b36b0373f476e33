/*
 * Pairs a current TextHelper with the actions waiting for one, plus the last value.
 */
package pending;

import java.util.LinkedList;

import listeners.PendingAction;

import support.TextHelper;

/**
 * The current value plus the actions waiting for one to be set.
 */
public class PendingState {
    public TextHelper current;
    /**
     * Starts as an empty list, never null.
     */
    public LinkedList<PendingAction> waiters = new LinkedList<>();
    public Object last;
}
