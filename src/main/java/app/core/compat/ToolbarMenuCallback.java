/*
 * Forwards menu presenter events for the support action bar to the window callback of a host, and
 * offers a text-direction check. The check scans characters until it meets the first one with a
 * strong direction. The dismissing flag serves two roles: it guards against reentry while a close
 * is running, and it is the fallback answer when the scan finds no strong character.
 */
package app.core.compat;


import androidx.appcompat.app.AppCompatDelegate;

import app.base.WindowCallbackHolder;

import app.menu.MenuBuilderItem;
import app.menu.MenuPresenterCallback;

public final class ToolbarMenuCallback implements MenuPresenterCallback {
	/**
	 * The callbacks cast this object to WindowCallbackHolder and isRtlSequence casts it to
	 * ToolbarHost, so it must be of the type each call expects.
	 */
	public final Object host;
	public boolean dismissing;

	public ToolbarMenuCallback(Object host) {
		this.host = host;
	}

	public ToolbarMenuCallback(Object host, boolean dismissing) {
		this.host = host;
		this.dismissing = dismissing;
	}

	public ToolbarMenuCallback(ToolbarHost toolbarHost, boolean dismissing) {
		this(toolbarHost);
		this.dismissing = dismissing;
	}

	@Override
	public void onCloseMenu(MenuBuilderItem menu, boolean allMenusAreClosing) {
		// If dismissPopupMenus or onPanelClosed leads back into this method, the flag is already
		// set and the nested call returns at once.
		if (this.dismissing) return;
		this.dismissing = true;
		WindowCallbackHolder holder = (WindowCallbackHolder) this.host;
		// The toolbar dismisses its menu view's overflow popup, when it has a menu view.
		holder.activity.toolbar.dismissPopupMenus();
		holder.callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
		this.dismissing = false;
	}

	@Override
	public boolean onOpenSubMenu(MenuBuilderItem menu) {
		((WindowCallbackHolder) this.host).callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
		return true;
	}

	public boolean isRtlSequence(CharSequence text, int length) {
		// Rejects null text, a negative length, or a length greater than the text's length.
		if (text == null || length < 0 || text.length() - length < 0) {
			throw new IllegalArgumentException();
		}
		// The cast does not change a null value, so this is only a null check on the host. A
		// missing host answers with the dismissing flag.
		if (((ToolbarHost) this.host) == null) {
			return this.isDismissing();
		}
		// In dir, 2 means undecided, 1 means left-to-right and 0 means right-to-left. The loop
		// stops at the first strong character. For "12ab", both digits are European numbers and
		// fall to the default branch, then 'a' sets 1, so the method returns false.
		int dir = 2;
		for (int i = 0; i < length && dir == 2; i++) {
			byte directionality = Character.getDirectionality(text.charAt(i));
			switch (directionality) {
				case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
				case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
				case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
					dir = 1;
					break;
				case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
				case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
					dir = 0;
					break;
				case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
				case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
					dir = 0;
					break;
				default:
					dir = 2;
					break;
			}
		}
		// When no strong character appears within the first length characters, the result is the
		// dismissing flag.
		return dir == 0 ? true : dir == 1 ? false : this.isDismissing();
	}

	public boolean isDismissing() {
		return this.dismissing;
	}
}
