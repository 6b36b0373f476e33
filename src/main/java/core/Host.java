package core;

/**
 * The host object a call holder works for.
 */
public class Host {
}
