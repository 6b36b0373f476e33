package app.ui.listeners;

import android.view.View;

import com.brimetor.glmap.GLMapView;
import com.caldatro.sockettelkarnet.activites.MapViewActivity;

/**
 * Mode 0 syncs download button visibility with the map's center tile state; any other mode only
 * refreshes the button.
 */
public final class MapViewRunnable implements Runnable {
    public final int mode;
    public final MapViewActivity mapActivity;

    public MapViewRunnable(MapViewActivity mapActivity, int mode) {
        this.mode = mode;
        this.mapActivity = mapActivity;
    }

    @Override
    public final void run() {
        MapViewActivity mapActivity = this.mapActivity;
        switch(mode) {
            case 0:
                // Show or hide the download button depending on the center tile state
                switch (mapActivity.mapView.getCenterTileState()) {
                case GLMapView.GLMapTileState.NoData: {
                    // Only the switch from invisible triggers the layout request and refresh, so
                    // repeated runs in state NoData do nothing.
                    if (mapActivity.downloadButton.getVisibility() == View.INVISIBLE) {
                        mapActivity.downloadButton.setVisibility(View.VISIBLE);
                        mapActivity.downloadButton.getParent().requestLayout();
                        mapActivity.updateDownloadButton();
                    }
                    break;
                    }
                // States other than NoData and Loaded leave the button as it is.
                case GLMapView.GLMapTileState.Loaded: {
                    if (mapActivity.downloadButton.getVisibility() == View.VISIBLE) {
                        mapActivity.downloadButton.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
            }
            break;
            default:
                mapActivity.updateDownloadButton();
        }
    }
}
