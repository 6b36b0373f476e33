package K1;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * A short message shown at the bottom of a view.
 */
public final class i {
    private final Snackbar snackbar;

    private i(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static i f(View view, CharSequence text, int duration) {
        return new i(Snackbar.make(view, text, duration));
    }

    public void g() {
        snackbar.show();
    }
}
