package android.support.v4.media.session;

/**
 * Shared helpers; q runs a task off the calling thread.
 */
public final class a_2 {
    public static void q(Runnable task) {
        new Thread(task).start();
    }
}
