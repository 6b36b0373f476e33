/*
 * Has two implementations, one that collects the parts in fields and one that wraps a
 * ContentInfoCompat.Builder; callers need not know which one they hold.
 */
package app.input;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Builds the content an input method commits: its link URI, its extras, then the content.
 */
public interface ContentInfoBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfoCompat build();
}
