/*
 * Feeds a RecyclerView from a Realm result list in one of two fixed modes, chosen by the
 * constructor used. Mode 0 inflates agent rows and fills an AgentViewHolder from each AgentModel.
 * Mode 1 inflates contact rows and fills a ContactViewHolder from each contactModel, underlining
 * the Telegram, Instagram and site texts. The mode decides both the holder created and the casts
 * done on bind, so the results must hold the model type that matches it.
 */
package app.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.models.AgentModel;
import com.caldatro.sockettelkarnet.models.contactModel;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmResults;

public final class ContactAgentAdapter extends RecyclerView.Adapter {
    // 0 = agent rows, 1 = contact rows
    public final int mode;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Elements are cast on bind to AgentModel or contactModel according to the mode, so any other
     * type throws ClassCastException.
     */
    public RealmResults results;

    @Override
    public int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.results.size();
            default:
                return this.results.size();
        }
    }

    public ContactAgentAdapter(RealmResults realmResults, Context context) {
        this.mode = 0;
        this.results = realmResults;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * This constructor sets only the mode, leaving context, inflater and results null. Those
     * public fields have to be assigned before the adapter creates or counts rows.
     */
    public ContactAgentAdapter() {
        this.mode = 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0:
                AgentViewHolder agentViewHolder = (AgentViewHolder) viewHolder;
                AgentModel agentModel = (AgentModel) this.results.get(position);
                // Row numbers start at 1, so position 0 shows "1".
                agentViewHolder.rowNumberText.setText(String.valueOf(position + 1));
                String name = agentModel.getName();
                agentViewHolder.nameText.setText(name);
                agentViewHolder.addressText.setText(agentModel.getAddress());
                agentViewHolder.mobileText.setText(agentModel.getMobil());
                agentViewHolder.cityText.setText(agentModel.getCity());
                break;
            default:
                ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
                contactModel contactmodel = (contactModel) this.results.get(position);
                contactViewHolder.managerText.setText(contactmodel.getModir());
                contactViewHolder.supporterText.setText(contactmodel.getPoshtibani());
                SpannableString spannableString = new SpannableString(contactmodel.getTelegram());
                // The span runs from 0 to the text's length with no flags, so the whole text is
                // underlined. An empty text gets an empty span.
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                contactViewHolder.telegramText.setText(spannableString);
                SpannableString spannableString2 = new SpannableString(contactmodel.getInstagram());
                spannableString2.setSpan(new UnderlineSpan(), 0, spannableString2.length(), 0);
                contactViewHolder.instagramText.setText(spannableString2);
                SpannableString spannableString3 = new SpannableString(contactmodel.getSait());
                spannableString3.setSpan(new UnderlineSpan(), 0, spannableString3.length(), 0);
                contactViewHolder.websiteText.setText(spannableString3);
                contactViewHolder.addressText.setText(contactmodel.getAddress());
                contactViewHolder.phoneText.setText(contactmodel.getPhone());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                // The row is inflated against the parent for its layout parameters but not
                // attached, because RecyclerView adds it itself.
                return new AgentViewHolder(this, this.inflater.inflate(R.layout.agent_item_row, viewGroup, false));
            default:
                return new ContactViewHolder(this, this.inflater.inflate(R.layout.contact_item_row, viewGroup, false));
        }
    }
}
