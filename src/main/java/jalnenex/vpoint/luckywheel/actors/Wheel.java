package jalnenex.vpoint.luckywheel.actors;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The menu's wheel: the wheel picture with its light over it and the arrow at its top, sized as
 * the wheel, origin at (0,0).
 */
public class Wheel extends Group {

	public Wheel(Image wheel, Image arrow, Image light) {
		setSize(wheel.getWidth(), wheel.getHeight());
		light.setPosition((getWidth() - light.getWidth()) / 2, (getHeight() - light.getHeight()) / 2);
		arrow.setPosition((getWidth() - arrow.getWidth()) / 2, getHeight() - arrow.getHeight());
		addActor(wheel);
		addActor(light);
		addActor(arrow);
	}

	/**
	 * Runs each action once, in order, a short delay apart.
	 */
	public void addActionMenu(Action... actions) {
		SequenceAction sequence = Actions.sequence();
		for (Action action : actions) {
			sequence.addAction(Actions.delay(0.2f));
			sequence.addAction(action);
		}
		addAction(sequence);
	}
}
