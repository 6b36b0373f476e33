/*
 * Uses the map as a set keyed by completion, so a completion added twice stays a single entry.
 */
package app.dispatch;

import java.util.HashMap;
import java.util.Map;

import tasks.TaskCompletion;

/**
 * The completions of pending calls; each is removed when its task completes.
 */
public final class TaskRegistry {
    public final Map<TaskCompletion, Boolean> completions = new HashMap<>();
}
