package tasks;

/**
 * A task whose completion is listened to.
 */
public class TaskHandle {
}
