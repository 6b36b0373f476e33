package solver;

/**
 * The goal row of the constraint solver.
 */
public final class GoalRow {
}
