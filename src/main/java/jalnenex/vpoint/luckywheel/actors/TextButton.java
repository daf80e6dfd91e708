package jalnenex.vpoint.luckywheel.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Text button of a skin style that takes the size of its new text on setText.
 */
public class TextButton extends com.badlogic.gdx.scenes.scene2d.ui.TextButton {

	public TextButton(String text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		setSize(getPrefWidth(), getPrefHeight());
	}
}
