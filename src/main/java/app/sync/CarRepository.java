package app.sync;

/**
 * The user's cars as stored on the device.
 */
public class CarRepository {
}
