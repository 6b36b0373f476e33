/*
 * A Runnable that holds a kind, the map screen and a bitmap. Its run method ignores kind and
 * writes the bitmap as a PNG into the screen's private files.
 */
package runnables;

import android.content.Context;
import android.graphics.Bitmap;

import com.caldatro.sockettelkarnet.activites.MapViewActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Handles a captured map frame on the UI thread (kind 4): saves it as screenCapture.png in the
 * app's files.
 */
public final class ScreenCaptureRunnable implements Runnable {
    public final int kind;
    public final MapViewActivity activity;
    public final Bitmap bitmap;

    public ScreenCaptureRunnable(int kind, MapViewActivity activity, Bitmap bitmap) {
        this.kind = kind;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The try-with-resources block closes the stream even when compression fails. MODE_PRIVATE
        // replaces any earlier capture instead of appending to it.
        try (FileOutputStream out = activity.openFileOutput("screenCapture.png", Context.MODE_PRIVATE)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure is only printed; run still returns normally and nothing is retried.
            e.printStackTrace();
        }
    }
}
