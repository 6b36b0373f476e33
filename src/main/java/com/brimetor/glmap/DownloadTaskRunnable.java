/*
 * Wraps a download task with a selector so that one Runnable type can deliver any of three
 * GLMapManager download notifications when it is posted and run: delegateId 0 reports started and
 * 1 reports finished.
 */
package com.brimetor.glmap;

public final class DownloadTaskRunnable implements Runnable {
    public DownloadTaskRunnable (GLMapDownloadTask task, int delegateId) {
        this.delegateId = delegateId;
        this.task = task;
    }
    @Override
    public final void run () {
        switch (delegateId) {
            case 0: {
                GLMapManager.notifyDownloadStarted(task);
                break;
            }
            case 1: {
                GLMapManager.notifyDownloadFinished(task);
                break;
            }
            // Every id other than 0 or 1 lands here, so no value is rejected and all of them
            // report progress.
            default: {
                GLMapManager.notifyDownloadProgress(task);
                break;
            }
        }
    }
    public final int delegateId;
    public final GLMapDownloadTask task;
}
