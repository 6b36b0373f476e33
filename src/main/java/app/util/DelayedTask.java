/*
 * One Runnable class serves several delayed steps, keyed by a kind and an untyped target that each
 * case casts. Only kind 5 is handled, and any other kind runs as a no-op.
 */
package app.util;

import android.view.View;

import com.caldatro.sockettelkarnet.activites.Act_ShowAgent;

/**
 * A step posted to run later on the UI thread; kind 5 scrolls the agents screen's city strip to
 * its right end, where the right-to-left strip begins.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((Act_ShowAgent) target).cityScrollView.fullScroll(View.FOCUS_RIGHT);
                break;
        }
    }
}
