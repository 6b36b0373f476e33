/*
 * Holds the regular expression text that describes a set of numbers.
 */
package phone;

/**
 * Describes numbers by a regular expression.
 */
public class NumberPatternDesc {
    public String pattern = "";
}
