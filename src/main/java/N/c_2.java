package N;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Builds the content an input method commits: its link URI, its extras, then the content.
 */
public interface c_2 {
    void g(Uri linkUri);

    void d(Bundle extras);

    ContentInfoCompat b();
}
