/*
 * Reacts to a tap in the map download list. A single map toggles: an active download task is
 * cancelled, otherwise all its data sets are requested with the activity passed along. A
 * collection opens a new DownloadActivity for that collection, carrying the current map center.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimetor.glmap.GLMapDownloadTask;
import com.brimetor.glmap.GLMapInfo;
import com.brimetor.glmap.GLMapManager;
import com.caldatro.sockettelkarnet.activites.DownloadActivity;

public final class DownloadListItemClickListener implements AdapterView.OnItemClickListener {

    public final DownloadActivity activity;
    public final ListView listView;

    public DownloadListItemClickListener(DownloadActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadActivity a = this.activity;
        GLMapInfo item = (GLMapInfo) listView.getAdapter().getItem(position);
        // Single maps toggle their download, collections open a nested list
        if (!item.isCollection()) {
            GLMapDownloadTask task = GLMapManager.getDownloadTask(item);
            if (task != null) task.cancel();
            else {
                GLMapManager.DownloadDataSets(item, GLMapInfo.DataSetMask.ALL, a);
            }
        } else {
            Intent intent = new Intent(a, DownloadActivity.class);
            // The new DownloadActivity receives the collection's map id plus the center
            // coordinates as cx and cy.
            intent.putExtra("collectionID", item.getMapID());
            intent.putExtra("cx", a.center.x);
            intent.putExtra("cy", a.center.y);
            a.startActivity(intent);
        }
    }

}
