/*
 * A first-in, first-out queue of listeners that flush drains. Each listener is removed before it
 * is called, so this queue never tells the same entry twice.
 */
package tasks;

import java.util.ArrayDeque;

import app.tasks.CompletionListener;

/**
 * The listeners waiting for a task to complete; each is told once.
 */
public final class CompletionQueue {
    private final ArrayDeque<CompletionListener> waiting = new ArrayDeque<>();

    public synchronized void add(CompletionListener entry) {
        // ArrayDeque rejects null, so adding null throws NullPointerException.
        waiting.add(entry);
    }

    /** Tells every waiting listener that task is complete, outside the queue's lock. */
    public void flush(TaskHandle task) {
        while (true) {
            CompletionListener entry;
            synchronized (this) {
                entry = waiting.poll();
            }
            if (entry == null) {
                return;
            }
            // The call happens outside the lock, so a listener may add to this queue without
            // blocking, and such an entry is picked up by this same loop.
            entry.onComplete(task);
        }
    }
}
