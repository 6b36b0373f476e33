/*
 * A static helper that undoes the movement a swipe gave a row.
 */
package swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a swiped row's view back where it was.
 */
public final class ViewCleaner {

    private ViewCleaner() {
    }

    public static void clearView(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Only translation is reset; alpha, rotation and the other view properties are left as
        // they are.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
