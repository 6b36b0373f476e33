/*
 * One shared java.util.logging Logger named SVG, created when the class loads.
 */
package support;

import java.util.logging.Logger;

/**
 * The logger of the SVG renderer.
 */
public final class SvgLog {
    public static final Logger logger = Logger.getLogger("SVG");
}
