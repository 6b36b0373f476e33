/*
 * Decides whether a long press in the download list is handled further. A map with a data set in
 * any of five states is stored as the activity's selectedMap and the press is left unconsumed. A
 * map with none of them is consumed.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimetor.glmap.GLMapInfo;
import com.caldatro.sockettelkarnet.activites.DownloadActivity;

public final class DownloadListLongClickListener implements AdapterView.OnItemLongClickListener {
    public final DownloadActivity activity;
    public final ListView listView;

    public DownloadListLongClickListener(DownloadActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadActivity a = this.activity;
        // Reads the map straight from the MapInfoAdapter's maps array by position, so the adapter
        // must be a MapInfoAdapter whose array order matches the list rows.
        GLMapInfo mapInfo = ((MapInfoAdapter) listView.getAdapter()).maps[position];
        // A map with any data set is remembered and the long click is passed on; otherwise it is consumed
        boolean hasAnyDataSet = DownloadActivity.hasDataSet(mapInfo, GLMapInfo.State.IN_PROGRESS)
                || DownloadActivity.hasDataSet(mapInfo, GLMapInfo.State.DOWNLOADED)
                || DownloadActivity.hasDataSet(mapInfo, GLMapInfo.State.NEED_RESUME)
                || DownloadActivity.hasDataSet(mapInfo, GLMapInfo.State.NEED_UPDATE)
                || DownloadActivity.hasDataSet(mapInfo, GLMapInfo.State.REMOVED);
        if (hasAnyDataSet) {
            a.selectedMap = mapInfo;
        }
        // Returning false tells Android the press was not consumed, so further handling such as a
        // context menu can follow.
        return !hasAnyDataSet;
    }
}
