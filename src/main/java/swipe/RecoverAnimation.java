package swipe;

/**
 * A swiped row settling back into place.
 */
public final class RecoverAnimation {
    public final ItemHolder viewHolder;

    public RecoverAnimation(ItemHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
