package operation;

import state.OperationState;

/**
 * The operation failed with error.
 */
public final class FailureState extends OperationState {
    public Throwable error;
}
