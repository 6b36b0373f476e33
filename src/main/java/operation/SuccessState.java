package operation;

import state.OperationState;

/**
 * The operation finished.
 */
public final class SuccessState extends OperationState {
}
