/*
 * Ties a password EditText to its visibility icon and keeps the icon's selected state in step with
 * the field's masking.
 */
package fields;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.ui.listeners.MultiActionClickListener;

/**
 * A password field with a show/hide icon: a click on the icon toggles the masking
 * (MultiActionClickListener code 10); the icon is selected while the password shows.
 */
public final class PasswordFieldHolder {
    public final EditText textView;
    public final View icon;

    public PasswordFieldHolder(EditText textView, View icon) {
        this.textView = textView;
        this.icon = icon;
        icon.setOnClickListener(new MultiActionClickListener(10, this));
        // Runs right after the listener is wired so the icon matches the field's starting mask.
        refreshIcon();
    }

    public void refreshIcon() {
        // The icon is selected when no PasswordTransformationMethod is set, so the text shows; a
        // null field leaves it unselected.
        icon.setSelected(textView != null && !(textView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
