package jalnenex.vpoint.luckywheel.core;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Holds the game's sound effects and background music as public fields, so other code can play
 * them directly. The fields are filled from the game's AssetManager by loadSound.
 */
public class SoundManager {

	public Music nhacnen;
	public Sound banhxe;
	public Sound tangdiem;
	public Sound x23;
	public Sound x45;
	public Sound themluot;
	public Sound quatang;
	public Sound matluot;
	public Sound diem500;
	public Sound diem1000;
	public Sound button;
	
	MyGame game;
	public SoundManager(MyGame myGame) {
		game = myGame;
	}
	/**
	 * Must run only after all these files have finished loading into game.manager, since get
	 * throws for assets that are not loaded. Until then, every field is null.
	 */
	public void loadSound() {
		button = game.manager.get("data/sounds/Button.mp3");
		diem1000 = game.manager.get("data/sounds/diem1000.mp3");
		diem500 = game.manager.get("data/sounds/diem500.mp3");
		matluot = game.manager.get("data/sounds/matluot.mp3");
		quatang = game.manager.get("data/sounds/quatang.mp3");
		themluot = game.manager.get("data/sounds/themluot.mp3");
		
		x23 = game.manager.get("data/sounds/Quay vao o X2-X3.mp3");
		x45 = game.manager.get("data/sounds/Quay vao o X4-X5.mp3");
		tangdiem = game.manager.get("data/sounds/tangdiem.mp3");
		banhxe = game.manager.get("data/sounds/1.wav");
		nhacnen = game.manager.get("data/sounds/Nhac nen.mp3");
		
	}
}
