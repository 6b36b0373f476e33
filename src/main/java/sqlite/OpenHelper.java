package sqlite;

/**
 * Opens a database.
 */
public interface OpenHelper {
}
