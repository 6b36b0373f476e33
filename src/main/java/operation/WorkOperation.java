package operation;

import state.OperationState;

/**
 * A background operation whose state is observed.
 */
public interface WorkOperation {
    OperationState IN_PROGRESS = new OperationState();
}
