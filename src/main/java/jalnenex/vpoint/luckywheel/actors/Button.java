package jalnenex.vpoint.luckywheel.actors;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Button that shows up, and down while pressed; its ChangeListeners fire on click.
 */
public class Button extends com.badlogic.gdx.scenes.scene2d.ui.Button {

	public Button(Drawable up, Drawable down) {
		super(up, down);
	}
}
