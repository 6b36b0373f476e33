/*
 * Holds no fields; the constructor takes a kind but keeps nothing of it.
 */
package sqlite;

/**
 * The reference to the database an open helper opens; the kind tells what it refers to.
 */
public final class DatabaseRef {

    public DatabaseRef(int kind) {
    }
}
