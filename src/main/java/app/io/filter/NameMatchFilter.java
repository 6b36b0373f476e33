/*
 * Accepts file names by prefix. Mode 0 needs only the prefix; any other mode needs the prefix
 * followed by a dot. With prefix "log" and mode 1, "log.txt" passes but "logs" does not.
 */
package app.io.filter;

import java.io.File;
import java.io.FilenameFilter;

public final class NameMatchFilter implements FilenameFilter {

	public final int matchMode;
	public final String prefix;

	public NameMatchFilter(String prefix, int matchMode) {
		this.matchMode = matchMode;
		this.prefix = prefix;
	}

	@Override
	public final boolean accept(File directory, String name) {
		switch (this.matchMode) {
			case 0:
				return name.startsWith(this.prefix);
			default:
				return name.startsWith(this.prefix + ".");
		}
	}
}
