package l;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A context wrapped in a theme; a is the theme's resource id.
 */
public class b_2 extends ContextThemeWrapper {
    public final int a;

    public b_2(Context base, int a) {
        super(base, a);
        this.a = a;
    }
}
