package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A statement of a Room database, compiled from the query its subclass gives.
 */
public abstract class s_2 extends SharedSQLiteStatement {
    private final RoomDatabase database;

    public s_2(RoomDatabase database) {
        super(database);
        this.database = database;
    }

    /** Compiles a new statement of the given one's query. */
    public static SupportSQLiteStatement _access$createNewStatement(s_2 statement) {
        return statement.database.compileStatement(statement.createQuery());
    }
}
