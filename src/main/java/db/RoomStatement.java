/*
 * Keeps its own reference to the database, so createNewStatement can compile the subclass's
 * createQuery text. The result is a fresh statement on each call, apart from the single statement
 * that SharedSQLiteStatement shares through acquire.
 */
package db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A statement of a Room database, compiled from the query its subclass gives.
 */
public abstract class RoomStatement extends SharedSQLiteStatement {
    private final RoomDatabase database;

    public RoomStatement(RoomDatabase database) {
        super(database);
        this.database = database;
    }

    /** Compiles a new statement of the given one's query. */
    public static SupportSQLiteStatement createNewStatement(RoomStatement statement) {
        // Every call compiles again, so two calls never return the same statement.
        return statement.database.compileStatement(statement.createQuery());
    }
}
