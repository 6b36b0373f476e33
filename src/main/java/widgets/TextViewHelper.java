/*
 * Keeps the TextView it was built with, and the final reference is never replaced.
 */
package widgets;

import android.widget.TextView;

/**
 * Helper state for a text view.
 */
public class TextViewHelper {
    private final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
