package N;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * The content builder below API 31: j is the clip and k its source.
 */
public final class d_2 implements c_2 {
    public ClipData j;
    public int k;
    private Uri linkUri;
    private Bundle extras;

    @Override
    public void g(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void d(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfoCompat b() {
        return new ContentInfoCompat.Builder(j, k).setLinkUri(linkUri).setExtras(extras).build();
    }
}
