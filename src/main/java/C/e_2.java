package C;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * ActivityCompat under its shrunk name.
 */
public class e_2 extends ActivityCompat {
    /** Asks for the permissions; the answer arrives in onRequestPermissionsResult. */
    public static void h(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
