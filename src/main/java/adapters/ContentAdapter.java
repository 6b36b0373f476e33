/*
 * Shows stored entries in a RecyclerView, one title-and-text row per result. Rows are inflated
 * from content_item_row, and each holder looks up its two text views once. The caller fixes mode
 * when building the adapter and must pass results of the matching model. Each bind casts the
 * result at that position to the model mode names, so a mismatch fails with ClassCastException on
 * the first row shown.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.sockettelkarnet.R;
import com.caldatro.sockettelkarnet.models.GuideModel;
import com.caldatro.sockettelkarnet.models.NewsModel;

import io.realm.RealmResults;

/**
 * Rows of a title and a text: mode 0 shows guide entries, mode 1 news entries.
 */
public final class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentHolder> {

    public final RealmResults results;
    public final Context context;
    public final int mode;

    public ContentAdapter(RealmResults results, Context context, int mode) {
        this.results = results;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // Reads the size on every call, so the count follows the results as they stand when the
        // list asks.
        return results.size();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(context).inflate(R.layout.content_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        // Any mode other than 0, not only 1, takes the news branch and casts to NewsModel.
        if (mode == 0) {
            GuideModel guide = (GuideModel) results.get(position);
            holder.titleText.setText(guide.getTitle());
            holder.bodyText.setText(guide.getText());
        } else {
            NewsModel news = (NewsModel) results.get(position);
            holder.titleText.setText(news.getTitle());
            holder.bodyText.setText(news.getText());
        }
    }

    /** One row's title and text views. */
    public static final class ContentHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView bodyText;

        public ContentHolder(View view) {
            super(view);
            // Looked up once per holder, so binding a recycled row only sets text and never
            // searches the view tree again.
            titleText = view.findViewById(R.id.content_title);
            bodyText = view.findViewById(R.id.content_text);
        }
    }
}
