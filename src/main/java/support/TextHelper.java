/*
 * Keeps the EditText it was built with, and the final reference is never replaced.
 */
package support;

import android.widget.EditText;

/**
 * Helper state for an edit text.
 */
public class TextHelper {
    private final EditText editText;

    public TextHelper(EditText editText) {
        this.editText = editText;
    }
}
