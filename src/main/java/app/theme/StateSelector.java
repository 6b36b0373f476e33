/*
 * Holds a pair of bitmaps, one for the normal state and one for the selected state, with value
 * equality, a hash code and readable text.
 */
package app.theme;

import android.graphics.drawable.BitmapDrawable;

public final class StateSelector {
   public final BitmapDrawable normal;
   public final BitmapDrawable selected;

   public StateSelector(BitmapDrawable normal, BitmapDrawable selected) {
      this.normal = normal;
      this.selected = selected;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof StateSelector) {
            StateSelector otherSelector = (StateSelector)other;
            // A null normal or selected field makes equals and hashCode throw
            // NullPointerException.
            if (this.normal.equals(otherSelector.normal) && this.selected.equals(otherSelector.selected)) {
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
      // Combines the two hashes as h(normal) * 31 + h(selected), in int arithmetic that wraps on
      // overflow.
      return this.normal.hashCode() * 31 + this.selected.hashCode();
   }

   @Override
   public final String toString() {
      return "StateSelector(normal=" + this.normal + ", selected=" + this.selected + ")";
   }
}
