/*
 * The list and the listener are raw and untyped; the holders read both through their adapter field
 * and cast them as needed.
 */
package app.adapters;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's items and the listener its rows report a clicked item to.
 */
public class ClickableItemList {

    public List items = new ArrayList();
    public Object listener;
}
