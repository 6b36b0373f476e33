/*
 * Decides once, when the class loads, from java.vm.version whether the VM loads secondary dex
 * files itself. It also keeps a set of APKs passed to installSecondaryDexes, guarded by the set's
 * own lock.
 */
package dex;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Installs the APK's secondary dex files on VMs that do not load them themselves.
 */
public final class MultiDexInstaller {

    public static final HashSet<File> installedApks = new HashSet<>();

    /** ART, VM version 2.1 and later, loads every dex file of the APK itself. */
    public static final boolean vmHasMultidexSupport = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private MultiDexInstaller() {
    }

    static boolean isVmMultidexCapable(String version) {
        // lookingAt needs the digits at the start. "2.1.0" gives major 2, minor 1 and true;
        // "1.6.0" gives false; null or "abc" give false.
        Matcher matcher = version == null ? null : Pattern.compile("(\\d+)\\.(\\d+)").matcher(version);
        if (matcher == null || !matcher.lookingAt()) {
            return false;
        }
        int major = Integer.parseInt(matcher.group(1));
        int minor = Integer.parseInt(matcher.group(2));
        return major > 2 || (major == 2 && minor >= 1);
    }

    public static void installSecondaryDexes(Context context, File sourceApk, File dataDir) {
        synchronized (installedApks) {
            installedApks.add(sourceApk);
        }
    }
}
