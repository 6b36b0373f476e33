package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a context in a themed context when the attributes name a theme resource.
 */
public abstract class ThemeOverlay {
    public static final int[] THEME_ATTRS = {
            android.R.attr.theme,
            2130904345
    };
    
    public static final int[] STYLE_ATTRS = {
            2130903949
    };

    /**
     * Wraps the given {@link Context} in a themed context when the attributes name a theme
     * overlay that the context does not already carry.
     *
     * @return The wrapped {@link Context}, or the given one when no wrapping is needed.
     */
    public static Context wrapContext(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int themeResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        // Skips wrapping when the context is already a theme wrapper for this same resource id, so
        // repeated inflation does not nest wrappers.
        boolean isOldThemeWrapper =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == themeResId;

        if (themeResId != 0 && !isOldThemeWrapper) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeResId);

            TypedArray themeTypedArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int themeId = themeTypedArray.getResourceId(0, 0);
            int fallbackThemeOverlay = themeTypedArray.getResourceId(1, 0);
            themeTypedArray.recycle();
            // android:theme wins; the second attribute is used only when android:theme is unset.
            themeId = themeId == 0 ? fallbackThemeOverlay : themeId;

            if (themeId != 0) {
                // Forced so the overlay replaces values already in the theme.
                themedContext.getTheme().applyStyle(themeId, true);
            }

            return themedContext;
        }

        return context;
    }


}
