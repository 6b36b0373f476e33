package geo;

import org.neshan.common.model.LatLng;

/**
 * A map position; lat and lng repeat latitude and longitude under the short names.
 */
public class MapPoint2 extends LatLng {
    public final double lat;
    public final double lng;

    public MapPoint2(double lat, double lng) {
        super(lat, lng);
        this.lat = lat;
        this.lng = lng;
    }
}
