/*
 * Carries a native handle and a selector to GLMapManager when run: delegateId 0 passes the handle
 * to runFunctionOnMain, and any other value passes it to notifyMapStateChanged.
 */
package com.brimetor.glmap;

public final class ManagerTaskRunnable implements Runnable {
    public ManagerTaskRunnable (int delegateId, long handle) {
        this.delegateId = delegateId;
        this.handle = handle;
    }
    @Override
    public final void run () {
        switch (delegateId) {
            case 0: {
                GLMapManager.runFunctionOnMain(handle);
                break;
            }
            default: {
                GLMapManager.notifyMapStateChanged(handle);
                break;
            }
        }
    }
    public final int delegateId;
    public final long handle;
}
