/*
 * Shows a fixed-size clickable image. A click plays the button sound when sound is on, shrinks the
 * image to 70% and back over half a second, and only then calls doWhenClick, which does nothing
 * here unless a subclass overrides it.
 */
package jalnenex.vpoint.luckywheel.models;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import jalnenex.vpoint.luckywheel.core.MyGame;

public class ButtonImage extends Image implements ButtonImageInterface{

	public ButtonImage(Drawable drawable) {
		setSize(195,73);
		// The origin is the centre of the 195x73 size, so the click shrink scales around the
		// middle instead of the lower-left corner.
		setOrigin(97.5f, 36.5f);
		setDrawable(drawable);
		
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(MyGame.soundOn)
					MyGame.getInstance().sound.button.play();
				// This action runs only after both 0.25-second scales finish. Returning true from
				// act makes it run once and then leave the sequence.
				addAction(Actions.sequence(Actions.scaleTo(0.7f,0.7f,0.25f),Actions.scaleTo(1,1,0.25f),new Action() {
					
					@Override
					public boolean act(float delta) {
						doWhenClick();
						return true;
					}
				}));
			}
		});
	}
	
	@Override
	public void doWhenClick() {
		
	}
}
