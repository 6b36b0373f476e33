package sqlite;

/**
 * An SQL query with its arguments.
 */
public interface SqlQuery {
    String getValue();

    void dispatchArgs(SqlProgram args);
}
