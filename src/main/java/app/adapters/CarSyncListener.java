/*
 * Callback that receives a car's id and current sync value from its row.
 */
package app.adapters;

public interface CarSyncListener {
    void sync(int id, int sync);
}
