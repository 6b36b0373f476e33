package menu;

import android.content.DialogInterface;

/**
 * Key events of a dialog.
 */
public interface KeyListener extends DialogInterface.OnKeyListener {
}
