package future;

import androidx.concurrent.futures.AbstractResolvableFuture;

/**
 * A future completed from outside with a value or a failure.
 */
public final class ResultFuture<V> extends AbstractResolvableFuture<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }
}
