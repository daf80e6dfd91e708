package jalnenex.vpoint.luckywheel.models;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Ten-minute countdown shown as mm:ss on a label. time is the seconds already counted; the count
 * advances with the label's stage, so it pauses with the screen.
 */
public class TimeUltility {
	private static final int PERIOD = 600;
	public int time;
	Label label;
	boolean running;
	Action count;

	public TimeUltility(Label label, int time) {
		this.label = label;
		this.time = time;
	}

	public void startTime() {
		if (count != null)
			label.removeAction(count);
		count = null;
		if (time >= PERIOD) {
			doWhenStop();
			return;
		}
		running = true;
		doWhenRun();
		show();
		count = new Action() {
			float elapsed;

			@Override
			public boolean act(float delta) {
				if (!running)
					return false;
				for (elapsed += delta; elapsed >= 1 && time < PERIOD; elapsed--) {
					time++;
					show();
				}
				if (time < PERIOD)
					return false;
				count = null;
				doWhenStop();
				return true;
			}
		};
		label.addAction(count);
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	private void show() {
		int left = PERIOD - time;
		label.setText(String.format("%02d:%02d", left / 60, left % 60));
	}

	public void doWhenRun() {
	}

	public void doWhenStop() {
	}
}
