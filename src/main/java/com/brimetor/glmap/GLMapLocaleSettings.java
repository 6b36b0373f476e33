package com.brimetor.glmap;

import java.util.HashSet;
import java.util.Locale;

/**
 * Locale settings object
 * <p>
 * Locale settings specifies array of language codes that will be used for localization. Locale code is lower-case two letter
 * code as defined by ISO 639-1. Also locale code can have special value <b>native</b> - use of language that is local
 * for map at a location.
 * </p>
 */
public class GLMapLocaleSettings extends GLNativeObject {

    /**
     * Locale settings that are use to localize text
     */
    public final String[] order;

    /**
     * Returns the native handle passed to the superclass.
     */
    private static native long init(String[] order);

    /**
     * Create object with default locale (device language and <i>'native'</i>)
     */
    public GLMapLocaleSettings() {
        // The device language comes first, then the language local to the map.
        this(new String[]{Locale.getDefault().getLanguage(), "native"});
    }

    /**
     * Create object with specified locale ordering
     *
     * @param order locale order to be used
     */
    public GLMapLocaleSettings(String[] order) {
        super(init(order));
        // Keeps the array the caller passed in, not a copy.
        this.order = order;
    }

    /**
     * Get list of supported locale codes
     *
     * @return list of supported locale codes
     */
    public static native HashSet<String> getValidLanguages();

    @Override
    public native long getDisposeFunction();
}
