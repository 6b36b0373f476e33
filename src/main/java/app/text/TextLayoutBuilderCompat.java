/*
 * Two static steps around PrecomputedText.Params: createBuilder starts from a TextPaint, callers
 * may adjust the builder, and applyBuilder turns it into Params.
 */
package app.text;

import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * Builds the framework's precomputed text settings (API 29 and up).
 */
public final class TextLayoutBuilderCompat {

    private TextLayoutBuilderCompat() {
    }

    public static PrecomputedText.Params.Builder createBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static PrecomputedText.Params applyBuilder(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}
