/*
 * Abstract JobService with no members, named as ActionThunk's PendingIntent target.
 */
package app.geofence.ui;

import android.app.job.JobService;

public abstract class GeofenceJobService extends JobService {}
