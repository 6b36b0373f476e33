/*
 * Each link view of a contact row gets its own listener, and all of them share the row's holder.
 * On a tap it reads the holder's current position, takes that contact from the adapter's results
 * and hands the chosen link to any app that can view it. An empty link does nothing.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.models.contactModel;

/**
 * Opens one of a contact row's links: code 0 Instagram, 1 Telegram, 2 the website.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final ContactViewHolder holder;
    public final int code;

    public ContactClickListener(ContactViewHolder holder, int code) {
        this.holder = holder;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        ContactAgentAdapter adapter = holder.adapter;
        int position = holder.getAdapterPosition();
        // A row that is being removed has no position, and reading results with it would throw, so
        // the tap is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        contactModel contact = (contactModel) adapter.results.get(position);
        // Any code other than 0 or 1 falls through to the link from getSait.
        String link = code == 0 ? contact.getInstagram() : code == 1 ? contact.getTelegram() : contact.getSait();
        if (link == null || link.trim().isEmpty()) {
            return;
        }
        link = link.trim();
        // A stored link without a scheme is opened as a web address.
        if (!link.contains("://")) {
            link = "https://" + link;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Needed because the adapter's context need not be an Activity; starting an activity from
        // a context that is not an Activity, without this flag, throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
