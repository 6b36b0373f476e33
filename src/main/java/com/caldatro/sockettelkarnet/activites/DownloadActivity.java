/*
 * Lists offline maps, either all of them or the maps of one collection, in a ListView through
 * MapInfoAdapter. The list is sorted by name, then by distance from the center taken from the
 * intent. The activity registers with GLMapManager as a state listener, and every state or
 * download progress change refreshes the adapter. List click listeners handle taps and long taps.
 * The context menu deletes every data set of selectedMap. The listener is removed in onDestroy so
 * the manager stops calling the closed screen.
 */
package com.caldatro.sockettelkarnet.activites;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.brimetor.glmap.GLMapDownloadTask;
import com.brimetor.glmap.GLMapInfo;
import com.brimetor.glmap.GLMapLocaleSettings;
import com.brimetor.glmap.GLMapManager;
import com.brimetor.glmap.MapPoint;
import com.caldatro.sockettelkarnet.R;

import java.util.Arrays;

import app.ui.listeners.CallbackDispatcher;
import app.ui.listeners.DownloadListItemClickListener;
import app.ui.listeners.DownloadListLongClickListener;
import app.ui.listeners.MapInfoAdapter;
import app.ui.listeners.MapInfoNameComparator;

/**
 * Lists the offline maps (or the maps of one collection, extra "collectionID"), nearest to the
 * map center given in "cx"/"cy" first; a tap downloads a map and a long tap offers to delete it.
 */
public class DownloadActivity extends Activity implements GLMapManager.StateListener {

    public MapPoint center;
    public GLMapLocaleSettings localeSettings;
    public GLMapInfo selectedMap;
    public ListView listView;
    public long collectionID;

    /** True when some data set of the map is in the given GLMapInfo.State. */
    public static boolean hasDataSet(GLMapInfo mapInfo, int state) {
        // dataSetsWithState returns a mask of the data sets in that state, so any set bit makes
        // this true.
        return mapInfo.dataSetsWithState(state) != 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        listView = findViewById(R.id.listView);
        // Missing "cx" or "cy" extras read as 0.0.
        center = new MapPoint(getIntent().getDoubleExtra("cx", 0.0), getIntent().getDoubleExtra("cy", 0.0));
        // A collection id of 0 means no collection, and the full list is shown.
        collectionID = getIntent().getLongExtra("collectionID", 0);
        localeSettings = new GLMapLocaleSettings();

        listView.setOnItemClickListener(new DownloadListItemClickListener(this, listView));
        listView.setOnItemLongClickListener(new DownloadListLongClickListener(this, listView));
        registerForContextMenu(listView);
        GLMapManager.addStateListener(this);

        if (collectionID != 0) {
            GLMapInfo collection = GLMapManager.GetMapWithID(collectionID);
            // An unknown collection leaves the list without an adapter.
            if (collection != null) {
                showMaps(collection.getMaps());
            }
        } else {
            showMaps(GLMapManager.GetMaps());
            // The cached list shows at once; CallbackDispatcher kind 1 handles the updated list
            // when it arrives.
            GLMapManager.UpdateMapList(new CallbackDispatcher(1, this));
        }
    }

    /** Shows the maps sorted by name, then nearest to the center first. */
    public void showMaps(GLMapInfo[] maps) {
        if (maps == null) {
            // A null array becomes an empty list rather than failing in the sort.
            maps = new GLMapInfo[0];
        }
        Arrays.sort(maps, new MapInfoNameComparator(this));
        // Sorting by name first makes name the starting order that SortMaps then arranges by
        // distance from the center.
        GLMapManager.SortMaps(maps, center);
        listView.setAdapter(new MapInfoAdapter(this, maps));
    }

    public void refreshList() {
        // The adapter is missing until showMaps runs, as with an unknown collection, so refreshes
        // do nothing before then.
        if (listView.getAdapter() != null) {
            ((MapInfoAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // With no selected map the menu gets no title or items.
        if (selectedMap != null) {
            menu.setHeaderTitle(selectedMap.getLocalizedName(localeSettings));
            menu.add(0, 0, 0, R.string.delete_map);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Id 0 is the delete item added in onCreateContextMenu.
        if (item.getItemId() == 0 && selectedMap != null) {
            // All data sets of the map are deleted, and the list is then refreshed to show its new
            // state.
            GLMapManager.DeleteDataSets(selectedMap, GLMapInfo.DataSetMask.ALL);
            refreshList();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops the manager from refreshing a destroyed list.
        GLMapManager.removeStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onStateChanged(GLMapInfo info) {
        refreshList();
    }

    @Override
    public void onStartDownloading(GLMapDownloadTask task) {
    }

    @Override
    public void onDownloadProgress(GLMapDownloadTask task) {
        // Refreshes on every progress report so the row shows the current progress.
        refreshList();
    }

    @Override
    public void onFinishDownloading(GLMapDownloadTask task) {
        refreshList();
    }
}
