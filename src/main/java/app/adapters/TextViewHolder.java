/*
 * Bare row holder whose two text fields start null and are set from outside after construction.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView firstText;
    public TextView secondText;

    public TextViewHolder(View view) {
        super(view);
    }
}
