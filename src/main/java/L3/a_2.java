package L3;

/**
 * Called as a database is created, opened or upgraded.
 */
public abstract class a_2 {
}
