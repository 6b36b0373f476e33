package app.menu;

/**
 * A menu item whose action view is expanded in a toolbar.
 */
public interface ActionViewHost {

    /** Collapses the item's action view; true when it was collapsed. */
    boolean collapseActionView();
}
