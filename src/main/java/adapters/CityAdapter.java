/*
 * Feeds a spinner with one text row per agent, showing that agent's city. The closed spinner and
 * its open list share one row builder and differ only in the platform layout each inflates. Every
 * count, item and text is read from items, so the spinner shows what items holds when it asks.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldatro.sockettelkarnet.models.AgentModel;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmResults;

/**
 * Spinner rows naming the city of each agent in items.
 */
public final class CityAdapter extends BaseAdapter {

    public final Context context;
    public RealmResults<AgentModel> cities;
    /**
     * Starts empty, so the spinner has no rows until agents are put here; a position indexes this
     * list directly.
     */
    public List<AgentModel> items = new ArrayList<>();

    public CityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View row(int layout, int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when there is one; the cast holds because both platform spinner
        // layouts inflate a single TextView, so a view from either layout can take the city text.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
        view.setText(items.get(position).getCity());
        return view;
    }
}
