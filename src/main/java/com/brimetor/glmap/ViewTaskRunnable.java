package com.brimetor.glmap;

/**
 * Selects the call by delegateId: 0 clears the background and any other value runs the main-thread
 * post-init.
 */
public final class ViewTaskRunnable implements Runnable {
    public ViewTaskRunnable (GLMapView self, int delegateId) {
        this.delegateId = delegateId;
        this.self = self;
    }
    @Override
    public final void run () {
        switch (delegateId) {
            case 0: {
                GLMapView.clearBackground(self);
                break;
            }
            default: {
                GLMapView.postInitOnMain(self);
                break;
            }
        }
    }
    public final int delegateId;
    public final GLMapView self;
}
