/*
 * Mutable holder for one geofence reminder: id, position, radius, message and two Boolean flags,
 * all nullable references. equals and hashCode cover every field, so two reminders with the same
 * contents are equal and hash alike. toString lists every field.
 */
package app.geofence.ui;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class Reminder {
    /**
     * The fields are public and mutable. Changing one while the object is a HashMap key or HashSet
     * element changes its hash, so the collection may no longer find it.
     */
    public String id;
    public LatLng latLng;
    public Double radius;
    public String message;
    public Boolean active;
    public Boolean flag;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        Reminder currentModel;
        if (!(other instanceof Reminder)) return false;
        currentModel = (Reminder)other;

        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so null fields
        // compare without throwing.
        if (!Intrinsics.areEqual(this.id, currentModel.id)) return false;
        if (!Intrinsics.areEqual(this.latLng, currentModel.latLng)) return false;
        if (!Intrinsics.areEqual(this.radius, currentModel.radius)) return false;
        if (!Intrinsics.areEqual(this.message, currentModel.message)) return false;
        if (!Intrinsics.areEqual(this.active, currentModel.active)) return false;
        if (!Intrinsics.areEqual(this.flag, currentModel.flag)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step computes (previous + field hash) * 31, using 0 for a null field. For example,
        // an id hash of 1 with all other fields null gives 31, 961, 29791, 923521, 28629151, and
        // then adds 0.
        int hash = this.id.hashCode() * 31;
        LatLng latLngValue = this.latLng;
        int hash1 = (hash + (latLngValue == null ? 0 : latLngValue.hashCode())) * 31;
        Double radiusValue = this.radius;
        int hash2 = (hash1 + (radiusValue == null ? 0 : radiusValue.hashCode())) * 31;
        String messageValue = this.message;
        int hash3 = (hash2 + (messageValue == null ? 0 : messageValue.hashCode())) * 31;
        Boolean activeValue = this.active;
        int hash4 = (hash3 + (activeValue == null ? 0 : activeValue.hashCode())) * 31;
        Boolean flagValue = this.flag;
        return hash4 + (flagValue != null ? flagValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        LatLng latLngValue = this.latLng;
        Double radiusValue = this.radius;
        String messageValue = this.message;
        Boolean flagValue = this.flag;
        // The active field is printed under the label actdic.
        return "Reminder(id=" + this.id + ", latLng=" + latLngValue + ", radius=" + radiusValue + ", message=" + messageValue + ", actdic=" + this.active + ", flag=" + flagValue + ")";
    }
}
