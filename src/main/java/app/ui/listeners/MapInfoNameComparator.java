/*
 * Sorts GLMapInfo entries by their name localized with the download screen's locale settings,
 * through String.compareTo, so the order follows UTF-16 code units rather than language-aware
 * collation, and Latin uppercase letters sort before lowercase ones.
 */
package app.ui.listeners;

import com.brimetor.glmap.GLMapInfo;
import com.caldatro.sockettelkarnet.activites.DownloadActivity;

import java.util.Comparator;

/**
 * Comparator for sorting map info by localized name.
 */
public final class MapInfoNameComparator implements Comparator {

    public final DownloadActivity activity;

    public MapInfoNameComparator(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return ((GLMapInfo) o1).getLocalizedName(activity.localeSettings)
                .compareTo(((GLMapInfo) o2).getLocalizedName(activity.localeSettings));
    }
}
