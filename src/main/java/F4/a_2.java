package F4;

import org.neshan.common.model.LatLng;

/**
 * The map SDK's position under its shrunk name.
 */
public class a_2 extends LatLng {
    public a_2(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
