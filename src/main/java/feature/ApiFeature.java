/*
 * Holds a feature's name and version, read back through getVersion.
 */
package feature;

/**
 * A named feature a remote service offers, with its version.
 */
public final class ApiFeature {
    public String name;
    public long version;

    public long getVersion() {
        return version;
    }
}
