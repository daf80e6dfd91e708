package jalnenex.vpoint.luckywheel.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * Image sized to its picture, with its origin at its centre so it rotates and scales in place.
 */
public class Image extends com.badlogic.gdx.scenes.scene2d.ui.Image {

	public Image(TextureRegion region) {
		super(region);
		setOrigin(Align.center);
	}

	public Image(Drawable drawable) {
		super(drawable);
		setOrigin(Align.center);
	}
}
