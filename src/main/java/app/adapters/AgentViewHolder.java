/*
 * Holds the text views of one agent row so ContactAgentAdapter can fill them on bind without
 * searching the layout again. The constructor looks each view up once. It also gives the row's
 * background layout an ActionClickListener built with code 2 and this holder, so a tap anywhere on
 * the row reaches that listener.
 */
package app.adapters;

import app.ui.listeners.ActionClickListener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.R;

public final class AgentViewHolder extends RecyclerView.ViewHolder {
    public final ContactAgentAdapter adapter;
    public final TextView rowNumberText;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView mobileText;
    public final TextView cityText;

    public AgentViewHolder(ContactAgentAdapter contactAgentAdapter, View view) {
        super(view);
        this.adapter = contactAgentAdapter;
        this.rowNumberText = (TextView) view.findViewById(R.id.row_number_text);
        this.nameText = (TextView) view.findViewById(R.id.nameText);
        this.addressText = (TextView) view.findViewById(R.id.addressText);
        this.mobileText = (TextView) view.findViewById(R.id.mobileText);
        ((LinearLayout) view.findViewById(R.id.background_agent_textview)).setOnClickListener(new ActionClickListener(2, this));
        this.cityText = (TextView) view.findViewById(R.id.cityText);
    }
}
