/*
 * Seek bar listener for two screens, chosen by mode. Mode 0 drives the offline path screen: it
 * moves pathIndex to the position where the user releases the bar. Any other mode sends each
 * progress change to NewReminderActivity. Mode 0 acts only when tracking stops, so the path is not
 * redrawn during a drag.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.caldatro.sockettelkarnet.activites.Act_ShowOffLinePath;
import com.caldatro.sockettelkarnet.geofencing.NewReminderActivity;

import ui.BaseActivity;

public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {

	public final int action;

	public final BaseActivity target;

	public SeekBarChangeHandler(BaseActivity target, int mode) {
		
		this.action = mode;
		
		this.target = target;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (this.action) {
			case 0:
				break;
			default:
				((NewReminderActivity) this.target).updateProgress(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		switch (this.action) {
			default:
				break;
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (this.action) {
			case 0:
				// The progress value is used directly as the point index, so releasing at 40 shows
				// the path up to point 40.
				int progress = seekBar.getProgress();
				Act_ShowOffLinePath activity2 = (Act_ShowOffLinePath) this.target;
				activity2.pathIndex = progress;
				activity2.showPathUpToIndex();
				break;
		}
	}
}
