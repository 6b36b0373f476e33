package android.support.v4.media.session;

/**
 * Shared helpers; q runs a task off the calling thread, e checks an argument is not null.
 */
public final class a_2 {
    public static void q(Runnable task) {
        new Thread(task).start();
    }

    public static void e(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
