/*
 * Pairs an EditText with a clear icon whose visibility follows whether the field has text.
 */
package fields;

import android.view.View;
import android.widget.EditText;

import app.ui.listeners.MultiActionClickListener;

/**
 * A text field with a clear icon: a click on the icon empties the field (MultiActionClickListener
 * code 8), and the icon shows only while the field has text.
 */
public final class TextFieldHolder {
    public final EditText editText;
    public final View icon;

    public TextFieldHolder(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
        icon.setOnClickListener(new MultiActionClickListener(8, this));
        // Sets the starting visibility; nothing in this class listens for edits, so callers must
        // call refreshIcon again after the text changes.
        refreshIcon();
    }

    public void refreshIcon() {
        // A null field or null text counts as empty, so the icon is GONE and takes no layout
        // space.
        boolean hasText = editText != null && editText.getText() != null && editText.getText().length() > 0;
        icon.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }
}
