/*
 * Backs a list with a fixed array of maps, using each map's ID as the item ID and the platform's
 * two-line row. getView fills the second line from the first case that applies: collection size,
 * download progress, size on disk once downloaded, or size on the server.
 */
package app.ui.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimetor.glmap.GLMapDownloadTask;
import com.brimetor.glmap.GLMapInfo;
import com.brimetor.glmap.GLMapManager;
import com.caldatro.sockettelkarnet.activites.DownloadActivity;

import java.util.Locale;

/**
 * Rows of the download list: each map's name with its download state and size.
 */
public final class MapInfoAdapter extends BaseAdapter {
    public final DownloadActivity activity;
    public final GLMapInfo[] maps;

    public MapInfoAdapter(DownloadActivity activity, GLMapInfo[] maps) {
        this.activity = activity;
        this.maps = maps;
    }

    @Override
    public int getCount() {
        return maps.length;
    }

    @Override
    public Object getItem(int position) {
        return maps[position];
    }

    @Override
    public long getItemId(int position) {
        return maps[position].getMapID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both texts are overwritten below, so no stale text
        // remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        GLMapInfo map = maps[position];
        ((TextView) row.findViewById(android.R.id.text1)).setText(map.getLocalizedName(activity.localeSettings));
        String detail;
        GLMapDownloadTask task = GLMapManager.getDownloadTask(map);
        if (map.isCollection()) {
            detail = map.getMaps().length + " maps";
        } else if (task != null && task.total != 0) {
            // Multiplying by 100L keeps the product in long arithmetic, and integer division
            // floors: 52 of 200 shows 26% and 1 of 3 shows 33%.
            detail = String.format(Locale.getDefault(), "Downloading %d%%", task.downloaded * 100L / task.total);
        } else if (DownloadActivity.hasDataSet(map, GLMapInfo.State.DOWNLOADED)) {
            // 1048576 is 1024 × 1024, so bytes become MB: 5242880 bytes prints 5.0 MB.
            detail = String.format(Locale.getDefault(), "Downloaded, %.1f MB", map.getSizeOnDisk(GLMapInfo.DataSet.MAP) / 1048576.0);
        } else {
            detail = String.format(Locale.getDefault(), "%.1f MB", map.getSizeOnServer(GLMapInfo.DataSet.MAP) / 1048576.0);
        }
        ((TextView) row.findViewById(android.R.id.text2)).setText(detail);
        return row;
    }
}
