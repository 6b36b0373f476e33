/*
 * Tracks one native map download, with progress and finish reported through GLMapManager. The
 * constructor registers the task before starting the native download; updateProgress stores the
 * counts before notifying the manager.
 */
package com.brimetor.glmap;

public class GLMapDownloadTask {
	public GLMapInfo map;
	public int total;
	public int downloaded;
	public GLMapError error;
	public boolean cancelled;

	static {
		GLMapManager.loadLibrary();
	}

	private native void start(GLMapInfo map, int type, String lang);
	private native void _cancel(GLMapInfo map);

	public GLMapDownloadTask(GLMapInfo map, int type, String lang) {
		this.map = map;
		GLMapManager.onDownloadTaskStarted(this);
		start(map, type, lang);
	}

	public void cancel() {
		// The flag is set before the native cancel so it is already true when later callbacks
		// arrive.
		cancelled = true;
		_cancel(map);
	}

	@SuppressWarnings("unused")
	private void updateProgress(int total, int downloaded) {
		this.total = total;
		this.downloaded = downloaded;
		GLMapManager.onDownloadTaskProgress(this);
	}

	@SuppressWarnings("unused")
	private void finished() {
		GLMapManager.onDownloadTaskFinished(this);
	}
}
