/*
 * Keeps the text views of one contact row for ContactAgentAdapter to fill on bind. The constructor
 * also wires the Instagram, Telegram and site rows to ContactClickListener with codes 0, 1 and 2
 * and this holder. A tap on any of those rows then reaches that listener with its own code.
 */
package app.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.R;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public final ContactAgentAdapter adapter;
    public final TextView addressText;
    public final TextView instagramText;
    public final TextView managerText;
    public final TextView phoneText;
    public final TextView supporterText;
    public final TextView telegramText;
    public final TextView websiteText;

    public ContactViewHolder(ContactAgentAdapter contactAgentAdapter, View view) {
        super(view);
        this.adapter = contactAgentAdapter;
        this.managerText = (TextView) view.findViewById(R.id.modir);
        this.supporterText = (TextView) view.findViewById(R.id.poshtibani);
        this.telegramText = (TextView) view.findViewById(R.id.telegramtext);
        this.instagramText = (TextView) view.findViewById(R.id.instagramtext);
        ((LinearLayout) view.findViewById(R.id.linearinstagram)).setOnClickListener(new ContactClickListener(this, 0));
        ((LinearLayout) view.findViewById(R.id.linearltellegram)).setOnClickListener(new ContactClickListener(this, 1));
        ((LinearLayout) view.findViewById(R.id.linearlsait)).setOnClickListener(new ContactClickListener(this, 2));
        this.websiteText = (TextView) view.findViewById(R.id.saittext);
        this.addressText = (TextView) view.findViewById(R.id.addresstext);
        this.phoneText = (TextView) view.findViewById(R.id.phonetext);
    }
}
