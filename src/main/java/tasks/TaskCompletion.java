package tasks;

/**
 * The producer side of a task, completed with its result.
 */
public class TaskCompletion {
}
