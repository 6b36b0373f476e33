/*
 * Callback a car row uses to request deletion by id and car code.
 */
package app.adapters;

public interface CarDeleteListener {
    void delete(int id, String carCode);
}
