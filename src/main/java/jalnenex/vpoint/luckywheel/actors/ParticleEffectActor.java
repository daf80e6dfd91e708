package jalnenex.vpoint.luckywheel.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a pooled effect at this actor's position; once the effect completes it goes back to its
 * pool and the actor leaves the stage.
 */
public class ParticleEffectActor extends Actor {
	PooledEffect effect;

	public ParticleEffectActor(PooledEffect effect) {
		this.effect = effect;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.setPosition(getX(), getY());
		effect.update(delta);
		if (effect.isComplete()) {
			effect.free();
			remove();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
	}
}
