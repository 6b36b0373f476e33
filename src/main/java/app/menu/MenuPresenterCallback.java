/*
 * onOpenSubMenu returns a boolean, so the callback can report whether it handled the submenu.
 */
package app.menu;

/**
 * Told when a menu closes or one of its submenus opens.
 */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilderItem menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilderItem menu);
}
