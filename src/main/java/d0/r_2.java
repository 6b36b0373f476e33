package d0;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * The callback of a swipe and drag helper for a list: androidx's ItemTouchHelper.Callback; a
 * caches the maximum drag scroll speed, -1 until first computed.
 */
public abstract class r_2 extends ItemTouchHelper.Callback {
    public int a;
}
