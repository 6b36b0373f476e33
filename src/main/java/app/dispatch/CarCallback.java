/*
 * Passes both the id and the code, so the receiver need not look the car up again.
 */
package app.dispatch;

/**
 * Told which car was picked from a list.
 */
public interface CarCallback {
    void onCarSelected(int carId, String carCode);
}
