/*
 * Holds thirteen consecutive int constants in one shared, writable static array.
 */
package app.theme;

public abstract class ThemeAttrs {
    public static final int[] attrs = { 2130904028, 2130904029, 2130904030, 2130904031, 2130904032, 2130904033, 2130904034, 2130904035, 2130904036, 2130904037, 2130904038, 2130904039, 2130904040};
}
