/*
 * Holds a string for the normal, selected and disabled states. The only constructor puts the same
 * string in all three, and equals, hashCode and toString work field by field.
 */
package app.theme;

import intrinsics.KotlinIntrinsics;

import strings.StringHelper;

public final class TextState {
    public final String text;
    public final String selectedText;
    public final String disabledText;

    public TextState(String text) {
        KotlinIntrinsics.checkNotNullParameter(text, "text");
        KotlinIntrinsics.checkNotNullParameter(text, "selectedText");
        KotlinIntrinsics.checkNotNullParameter(text, "disabledText");
        this.text = text;
        this.selectedText = text;
        this.disabledText = text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextState) {
                TextState otherState = (TextState)other;
                if (KotlinIntrinsics.areEqual(this.text, otherState.text) && KotlinIntrinsics.areEqual(this.selectedText, otherState.selectedText) && KotlinIntrinsics.areEqual(this.disabledText, otherState.disabledText)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        String value = this.text;
        int disabledHash = 0;
        // This is a chained 31-based hash in which a null field counts as 0. Because the
        // constructor sets all three fields to the same string s, the result is h(s) * 993 (31*31
        // + 31 + 1), wrapping on int overflow.
        int textHash = (value != null ? value.hashCode() : 0) * 31;
        value = this.selectedText;
        int selectedHash = (textHash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.disabledText;
        if (value != null) {
            disabledHash = value.hashCode();
        }

        return selectedHash + disabledHash;
    }

    @Override
    public final String toString() {
        // The printed form begins with State( rather than with the class name.
        return StringHelper.build(new StringBuilder("State(text=").append(this.text).append(", selectedText=").append(this.selectedText).append(", disabledText="), this.disabledText, ")");
    }
}
