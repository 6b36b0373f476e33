/*
 * Holds four text layout settings: a paint, a direction heuristic, a line-break strategy and a
 * hyphenation frequency. They are either given one by one or copied from a PrecomputedText.Params.
 * Equality and hashing look at the paint's text-metric properties, not at the paint object's
 * identity. So two instances built from different TextPaint objects count as equal when size,
 * scale, skew, spacing, flags, locales, typeface and the other compared settings match.
 */
package app.core.compat;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import app.text.TextLayoutBuilderCompat;

import java.util.Objects;

public final class TextLayoutParams {
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextLayoutParams(TextPaint paint, TextDirectionHeuristic direction, int breakStrategy, int hyphenationFrequency) {
        this.textPaint = paint;
        this.textDirection = direction;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
        // On API 29 and above, the same four settings also go into a TextLayoutBuilderCompat
        // builder made from the paint, and that builder is passed to applyBuilder. Below 29, only
        // the fields are set.
        if (Build.VERSION.SDK_INT >= 29) {
            TextLayoutBuilderCompat.applyBuilder(
                TextLayoutBuilderCompat.createBuilder(paint)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(hyphenationFrequency)
                    .setTextDirection(direction)
            );
        }
    }

    public TextLayoutParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // A null argument fails this instanceof test, so equals(null) returns false rather than
        // throwing.
        if (!(obj instanceof TextLayoutParams other)) {
            return false;
        }
        // Font feature strings use TextUtils.equals, which treats two nulls as equal. Typefaces
        // are checked so that a null typeface matches only a null one. The text direction
        // heuristic is compared by reference.
        return this.breakStrategy == other.breakStrategy
            && this.hyphenationFrequency == other.hyphenationFrequency
            && this.textPaint.getTextSize() == other.textPaint.getTextSize()
            && this.textPaint.getTextScaleX() == other.textPaint.getTextScaleX()
            && this.textPaint.getTextSkewX() == other.textPaint.getTextSkewX()
            && this.textPaint.getLetterSpacing() == other.textPaint.getLetterSpacing()
            && TextUtils.equals(this.textPaint.getFontFeatureSettings(), other.textPaint.getFontFeatureSettings())
            && this.textPaint.getFlags() == other.textPaint.getFlags()
            && this.textPaint.isElegantTextHeight() == other.textPaint.isElegantTextHeight()
            && this.textPaint.getTextLocales().equals(other.textPaint.getTextLocales())
            && (this.textPaint.getTypeface() != null
                ? this.textPaint.getTypeface().equals(other.textPaint.getTypeface())
                : other.textPaint.getTypeface() == null)
            && this.textDirection == other.textDirection;
    }
    @Override
    public final int hashCode() {
        // Hashes a subset of the values equals compares; font feature settings are left out.
        // Because of that, objects that equals accepts still produce the same hash.
        return Objects.hash(this.textPaint.getTextSize(), this.textPaint.getTextScaleX(), this.textPaint.getTextSkewX(),
                this.textPaint.getLetterSpacing(), this.textPaint.getFlags(), this.textPaint.getTextLocales(),
                this.textPaint.getTypeface(), this.textPaint.isElegantTextHeight(),
                this.textDirection, this.breakStrategy, this.hyphenationFrequency
        );
    }
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("textSize=" + this.textPaint.getTextSize());
        sb.append(", textScaleX=" + this.textPaint.getTextScaleX());
        sb.append(", textSkewX=" + this.textPaint.getTextSkewX());
        sb.append(", letterSpacing=" + this.textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + this.textPaint.isElegantTextHeight());
        sb.append(", textLocale=" + this.textPaint.getTextLocales());
        sb.append(", typeface=" + this.textPaint.getTypeface());
        // The getter for font variation settings exists only from API 26, so on older devices that
        // entry is missing from the string.
        if (Build.VERSION.SDK_INT >= 26) {
            sb.append(", variationSettings=" + this.textPaint.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }
}
