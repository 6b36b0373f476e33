/*
 * Keeps the views of one car row and gives each of its four controls its own CarActionListener,
 * all sharing this holder. The warranty icon gets 0, the delete text 1 and the sync image 2. The
 * edit image gets 3, which falls to the listener's edit branch.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.R;

public final class CarViewHolder extends RecyclerView.ViewHolder {
    public final CarAdapter adapter;
    public final TextView deleteText;
    public final AppCompatImageView warrantyIcon;
    public final TextView carText;

    public CarViewHolder(CarAdapter carAdapter, View view) {
        super(view);
        this.adapter = carAdapter;
        this.deleteText = (TextView) view.findViewById(R.id.delete_text);
        // The sync and edit images are kept only as locals. Once their listeners are set, they
        // cannot be reached through the holder.
        View syncView = (ImageView) view.findViewById(R.id.sync_view);
        View editView = (ImageView) view.findViewById(R.id.edit_view);
        this.warrantyIcon = (AppCompatImageView) view.findViewById(R.id.warranty_icon);
        this.carText = (TextView) view.findViewById(R.id.carText);
        this.warrantyIcon.setOnClickListener(new CarActionListener(this, 0));
        this.deleteText.setOnClickListener(new CarActionListener(this, 1));
        syncView.setOnClickListener(new CarActionListener(this, 2));
        editView.setOnClickListener(new CarActionListener(this, 3));
    }
}
