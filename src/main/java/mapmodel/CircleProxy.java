/*
 * Wraps a circle's remote binder under the descriptor the caller gives and exposes it as a
 * CircleDelegate.
 */
package mapmodel;

import android.os.IBinder;

import binder.RemoteProxy;

/**
 * The proxy of a circle living in another process.
 */
public final class CircleProxy extends RemoteProxy implements CircleDelegate {
    public CircleProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
    }
}
