/*
 * Passes its view to one of two GLMapView static steps when run: delegateId 0 clears the
 * background, and any other value runs postInitOnMain.
 */
package com.brimetor.glmap;

public final class ViewTaskRunnable implements Runnable {
    public ViewTaskRunnable (GLMapView view, int delegateId) {
        this.delegateId = delegateId;
        this.view = view;
    }
    @Override
    public final void run () {
        switch (delegateId) {
            case 0: {
                GLMapView.clearBackground(view);
                break;
            }
            default: {
                GLMapView.postInitOnMain(view);
                break;
            }
        }
    }
    public final int delegateId;
    public final GLMapView view;
}
