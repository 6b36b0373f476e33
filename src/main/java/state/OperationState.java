package state;

/**
 * The state of a background operation.
 */
public class OperationState {
}
