/*
 * Keeps the link and extras in fields and builds a new ContentInfoCompat from them only in build.
 * The setters may come in any order, but clip and source must be set before build.
 */
package app.input;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * The content builder below API 31: clip is the clip and source its source.
 */
public final class ClipContentInfoBuilder implements ContentInfoBuilder {
    public ClipData clip;
    public int source;
    private Uri linkUri;
    private Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfoCompat build() {
        // Builds afresh from the current fields on each call, so a setter called later changes the
        // next result.
        return new ContentInfoCompat.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build();
    }
}
