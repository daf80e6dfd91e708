/*
 * Draws a background picture with a tinted label picture centred on it, so both move, scale and
 * rotate as one actor. setImage stores both pictures and the label tint, sizes the actor to the
 * background and puts the origin at its centre. draw blends the actor colour and parent alpha into
 * both pictures, and multiplies the label tint into the label only.
 */
package jalnenex.vpoint.luckywheel.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A label picture tinted and centred on a background picture; sized as the background, with its
 * origin at its centre so both scale about it.
 */
public class ImageButton extends Actor {
	TextureRegion background, label;
	final Color labelColor = new Color(Color.WHITE);

	public ImageButton(TextureRegion background, TextureRegion label) {
		setImage(background, label, Color.WHITE);
	}

	public void setImage(TextureRegion background, TextureRegion label, Color labelColor) {
		this.background = background;
		this.label = label;
		this.labelColor.set(labelColor);
		setSize(background.getRegionWidth(), background.getRegionHeight());
		// Recomputed on every setImage, so a background of another size also moves the pivot.
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(background, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
		float w = label.getRegionWidth(), h = label.getRegionHeight();
		// These offsets centre the label: a 100x60 background with a 40x20 label gives dx=30,
		// dy=20. Passing the origin minus the offset makes the label turn about the background's
		// pivot.
		float dx = (getWidth() - w) / 2, dy = (getHeight() - h) / 2;
		batch.setColor(c.r * labelColor.r, c.g * labelColor.g, c.b * labelColor.b, c.a * labelColor.a * parentAlpha);
		batch.draw(label, getX() + dx, getY() + dy, getOriginX() - dx, getOriginY() - dy, w, h,
				getScaleX(), getScaleY(), getRotation());
		// Resets the shared batch tint so later draws are not coloured by this actor.
		batch.setColor(Color.WHITE);
	}
}
