/*
 * Each toggle gets its own listener that holds it and the other four, so the five act together
 * like radio buttons. The on and off drawables are read from the activity at click time, not at
 * construction.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;

import com.caldatro.sockettelkarnet.activites.Act_SelectDate;

/**
 * One of Act_SelectDate's five image toggles: a click shows its image on and the other four off.
 */
public final class ImageToggleListener implements View.OnClickListener {

    public final Act_SelectDate activity;
    public final ImageView clicked;
    public final ImageView[] others;
    public final int code;

    public ImageToggleListener(Act_SelectDate activity, ImageView clicked, ImageView first, ImageView second,
                               ImageView third, ImageView fourth, int code) {
        this.activity = activity;
        this.clicked = clicked;
        // The clicked view must not be among these four, or it would be switched off right after
        // being switched on.
        this.others = new ImageView[]{first, second, third, fourth};
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        clicked.setImageDrawable(activity.onDrawable);
        for (ImageView other : others) {
            other.setImageDrawable(activity.offDrawable);
        }
    }
}
