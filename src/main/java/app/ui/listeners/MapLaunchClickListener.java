/*
 * Opens the location stored on an Act_DeatilMessage. Type 0 starts an in-app map screen with the
 * latitude and longitude as "lat" and "lon" extras: MapViewActivity on API levels above 27 and
 * Act_Map_Activity on older ones. Any other type sends an ACTION_VIEW intent for a Google Maps web
 * query, which any app that handles the link may open.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.caldatro.sockettelkarnet.activites.Act_DeatilMessage;
import com.caldatro.sockettelkarnet.activites.Act_Map_Activity;
import com.caldatro.sockettelkarnet.activites.MapViewActivity;

public final class MapLaunchClickListener implements View.OnClickListener {

    public final int type;
    public final Act_DeatilMessage message;

    public MapLaunchClickListener(Act_DeatilMessage message, int type) {
        this.type = type;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        Act_DeatilMessage message = this.message;
        switch (type) {
            case 0: {
                message.getClass();
                Intent mapIntent;

                // Above 27 means API 28 or newer; a device on API 27 takes the else branch. Both
                // branches send the same extras and flags and differ only in the screen class.
                if (Build.VERSION.SDK_INT > 27) {
                    mapIntent = new Intent(message.context, MapViewActivity.class);
                    mapIntent.putExtra("lat", message.latitude);
                    mapIntent.putExtra("lon", message.longitude);
                    // FLAG_ACTIVITY_NEW_TASK lets message.context start the
                    // activity even when it is not an activity context.
                    mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    message.context.startActivity(mapIntent);
                } else {
                    mapIntent = new Intent(message.context, Act_Map_Activity.class);
                    mapIntent.putExtra("lat", message.latitude);
                    mapIntent.putExtra("lon", message.longitude);
                    mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    message.context.startActivity(mapIntent);
                }

                return;
            }
            default: {
                message.getClass();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The coordinates are joined as text with a comma, for example 35.7 and 51.4 give
                // q=35.7,51.4.
                intent.setData(Uri.parse("https://maps.google.com/maps?q=" + message.latitude + "," + message.longitude));
                message.startActivity(intent);
            }
        }
    }
}
