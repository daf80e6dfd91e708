package jalnenex.vpoint.luckywheel.actors;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Pool of the particle effect loaded from a file, with its images taken from an atlas.
 */
public class ParticleEffectPool extends com.badlogic.gdx.graphics.g2d.ParticleEffectPool {

	public ParticleEffectPool(FileHandle effectFile, TextureAtlas atlas, int initialCapacity, int max) {
		super(load(effectFile, atlas), initialCapacity, max);
	}

	private static ParticleEffect load(FileHandle effectFile, TextureAtlas atlas) {
		ParticleEffect effect = new ParticleEffect();
		effect.load(effectFile, atlas);
		return effect;
	}
}
