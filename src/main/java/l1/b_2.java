package l1;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Told when a task fails; as an OnFailureListener it can be handed to a Task directly.
 */
public interface b_2 extends OnFailureListener {
    void b(Exception error);

    @Override
    default void onFailure(Exception error) {
        b(error);
    }
}
