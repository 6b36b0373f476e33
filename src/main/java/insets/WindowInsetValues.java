/*
 * An immutable holder of three inset sizes with no top value; each getter returns its field
 * unchanged.
 */
package insets;

/**
 * The left, right and bottom window insets of a view, in pixels.
 */
public final class WindowInsetValues {
    /**
     * Fixed at construction, so one instance can be shared between listeners without copying.
     */
    private final int left;
    private final int right;
    private final int bottom;

    public WindowInsetValues(int left, int right, int bottom) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    public int getInsetLeft() {
        return left;
    }

    public int getInsetRight() {
        return right;
    }

    public int getInsetBottom() {
        return bottom;
    }
}
