/*
 * Runs a three-step wizard for creating a location reminder inside NewReminderActivity, with the
 * step chosen by action. Step 0 takes the map centre as the reminder location and shows the radius
 * controls. Step 1 shows the message field and raises the keyboard. Any other action builds the
 * message and registers a geofence. Each step installs a new listener carrying the next action on
 * the next button, so taps run 0, 1, then 2, all writing into the activity's shared reminderDraft.
 */
package app.geofence.ui

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.sync.CarRepository
import app.ui.listeners.CallbackDispatcher
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.material.snackbar.Snackbar
import com.caldatro.sockettelkarnet.R
import com.caldatro.sockettelkarnet.geofencing.NewReminderActivity

class ReminderClickListener(val activity: NewReminderActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val m = activity
        when (action) {
            0 -> {
                // The camera target becomes the reminder location; the final step registers
                // nothing if this was never set.
                m.reminderDraft.latLng = m.map.cameraPosition.target
                m.binding.marker.visibility = View.GONE
                m.binding.instructionTitle.visibility = View.VISIBLE
                m.binding.instructionSubtitle.visibility = View.GONE
                m.binding.radiusBar.visibility = View.VISIBLE
                m.binding.radiusDescription.visibility = View.VISIBLE
                m.binding.messageInput.visibility = View.GONE
                m.binding.instructionTitle.text = m.getString(R.string.strRadius)
                // Replaces this listener, so the next tap on the same button runs step 1.
                m.binding.nextButton.setOnClickListener(ReminderClickListener(m, 1))
                m.binding.radiusBar.setOnSeekBarChangeListener(m.seekBarListener)

                // Applies the bar's current progress right away, before the seek bar listener
                // reports any change.
                m.setRadius(m.binding.radiusBar.progress)

                m.map.animateCamera(CameraUpdateFactory.zoomTo(15f))
            }
            1 -> {
                m.binding.marker.visibility = View.GONE
                m.binding.instructionTitle.visibility = View.VISIBLE
                m.binding.instructionSubtitle.visibility = View.GONE
                m.binding.radiusBar.visibility = View.GONE
                m.binding.radiusDescription.visibility = View.GONE
                m.binding.messageInput.visibility = View.VISIBLE
                m.binding.instructionTitle.text = m.getString(R.string.set_message)
                m.binding.nextButton.setOnClickListener(ReminderClickListener(m, 2))
                m.binding.messageInput.run {
                    // Focus is requested first, and showing the keyboard is posted to the view's
                    // queue so it runs after this click has been handled.
                    context.getSystemService(Context.INPUT_METHOD_SERVICE).let {
                        it as InputMethodManager
                        if (!hasFocus()) requestFocus()
                        post { it.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT) }
                    }
                }
            }
            else -> {
                // Hides the keyboard using the message field's window token before the input is
                // read.
                val inputManager = m.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(m.binding.messageInput.windowToken, 0)
                // Fails fast when the local database has not been initialized yet
                m.localDB
                m.car = CarRepository.getCar(m.carId)
                // With a car, the message joins text, car_code, id and car_name with semicolons,
                // e.g. "Park;A12;7;Sedan". That always leaves three separators, so the empty check
                // below can only reject when no car was found.
                m.reminderDraft.message = if (m.car != null) "${(m.binding.messageInput as EditText).text};${m.car!!.car_code};${m.car!!.id};${m.car!!.car_name}" else (m.binding.messageInput as EditText).text.toString()
                if (m.reminderDraft.message.isNullOrEmpty()) {
                    (m.binding.messageInput as EditText).error = m.getString(R.string.strCantNull)
                    return
                }

                m.reminderDraft.flag = false;

                val isGooglePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(m)
                if (isGooglePlayServicesAvailable == ConnectionResult.SUCCESS) {
                    // Uses request code 1001. The request does not block: registration continues
                    // whatever the user answers.
                    if (ContextCompat.checkSelfPermission(m, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(m, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 1001)

                    // The geofence uses the draft id as its request id and fires on enter and
                    // exit. It never expires, and its radius falls back to 100 when the draft
                    // radius is null.
                    m.reminderDraft.latLng?.let { reminderLatLng ->

                        val geofence = Geofence.Builder()
                                .setRequestId(m.reminderDraft.id)
                                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                                .setCircularRegion(
                                        reminderLatLng.latitude,
                                        reminderLatLng.longitude,
                                        if (m.reminderDraft.radius != null) m.reminderDraft.radius!!.toFloat() else 100f
                                )
                                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                .build()

                        // INITIAL_TRIGGER_ENTER makes the enter event fire at once if the device
                        // is already inside the circle.
                        val geofencingRequest = GeofencingRequest.Builder()
                                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                                .addGeofence(geofence)
                                .build()

                        val geofencingClient: GeofencingClient = LocationServices.getGeofencingClient(m)
                        // Wraps the activity's intent as a broadcast with request code 0.
                        // FLAG_MUTABLE lets the location service add event details when it fires.
                        val pendingIntent = PendingIntent.getBroadcast(m.context, 0, m.intent, PendingIntent.FLAG_MUTABLE)
                        // Without fine location permission the click ends here, with no
                        // registration and no message shown.
                        if (ContextCompat.checkSelfPermission(m, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // The success path is dispatched with code 7 to a SaveReminderHandler
                            // built on the draft, and failure with code 8 to the activity.
                            val task = geofencingClient.addGeofences(geofencingRequest, pendingIntent)
                                    .addOnSuccessListener(CallbackDispatcher(7, SaveReminderHandler(m, m.reminderDraft)))
                            task.addOnFailureListener(CallbackDispatcher(8, m))
                        }

                    }
                } else {
                    // Without Play services, a long snackbar is shown on the container and no
                    // geofence is added.
                    Snackbar.make((m.binding.container as ConstraintLayout), "\u062e\u062f\u0645\u0627\u062a Google Play \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a.", Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }
}
