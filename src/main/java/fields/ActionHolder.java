/*
 * Lets a shared click listener call back into the holder's own action.
 */
package fields;

/**
 * Something with an action run by a click (MultiActionClickListener code 9).
 */
public interface ActionHolder {
    void handleClick();
}
