package jalnenex.vpoint.luckywheel.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import jalnenex.vpoint.luckywheel.core.MyGame;

/**
 * Click listener that plays the button sound while sound is on.
 */
public class MyClickListener extends ClickListener {
	MyGame game;

	public MyClickListener(MyGame game) {
		this.game = game;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (MyGame.soundOn)
			game.sound.button.play();
	}
}
