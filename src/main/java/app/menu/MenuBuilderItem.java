/*
 * Adds nothing to MenuBuilder; it only gives the app bar's menu its own type for the callbacks
 * that take it.
 */
package app.menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The menu of an app bar.
 */
public class MenuBuilderItem extends MenuBuilder {

    public MenuBuilderItem(Context context) {
        super(context);
    }
}
