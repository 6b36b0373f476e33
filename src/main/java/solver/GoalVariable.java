/*
 * Holds nine float slots, all 0 until set, indexed by strength level 0 to 8.
 */
package solver;

/**
 * A solver variable with its strengths in the goal, one per strength level.
 */
public final class GoalVariable {
    public final float[] strengths = new float[9];
}
