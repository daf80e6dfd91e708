/*
 * Shows a loading screen with a spinning wheel and a LOADING label while it queues every skin,
 * atlas, sound and music file on the game's shared asset manager. The splash images and font are
 * read straight from files because the manager has nothing loaded yet. Each frame, render advances
 * the manager; once update reports all assets done, the game builds its skin and sounds and moves
 * to the menu screen. One instance is kept in a static field and created on first request.
 */
package jalnenex.vpoint.luckywheel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class SplashScreen extends AbstractScreen{
	/**
	 * This is set back to null when Back exits the app, so a later getInstance builds a fresh
	 * screen.
	 */
	public static SplashScreen instance = null;
	Image iWheel;
	
	
	public static SplashScreen getInstance() {
		if(instance == null){
			instance = new SplashScreen();
		}
		return instance;
	}


	public SplashScreen() {
		super(true);
	}
	@Override
	public void show() {
		// Calling super.show makes the stage receive input, so Back works during loading.
		super.show();
		Texture.TextureFilter minfilter = Texture.TextureFilter.Linear;
		Texture.TextureFilter magfilter = Texture.TextureFilter.Linear;
		// This texture is read directly from a file, not through the asset manager, whose queue is
		// filled only further down.
		TextureRegion rVongquay = new TextureRegion(new Texture(Gdx.files.internal("data/graphics/vong tron quay_small.png")));
		rVongquay.getTexture().setFilter(minfilter, magfilter);
		
		BitmapFont fCommon = new BitmapFont(Gdx.files.internal("data/graphics/640960/vongquaymayman/common.fnt"),
				new TextureRegion(new Texture(Gdx.files.internal("data/graphics/640960/vongquaymayman/common.png"))), false);
		
		for(int i=0;i<fCommon.getRegions().size;i++){
			fCommon.getRegion(i).getTexture().setFilter(minfilter, magfilter);
		}
		
		Image bg = new Image(new TextureRegion(new Texture(Gdx.files.internal("data/graphics/bg_home_trong.png"))));
		bg.setFillParent(true);
		Label lbLoading = new Label("LOADING...", new Label.LabelStyle(fCommon, Color.YELLOW));
		iWheel = new Image(rVongquay);
		stage.addActor(bg);
		iWheel.setPosition(390, 300);
		lbLoading.setPosition(480,320);
		// Placing the origin at the image's centre, taken from the region size, makes the wheel
		// spin in place.
		iWheel.setOrigin(iWheel.getWidth()/2, iWheel.getHeight()/2);
		// The wheel makes one full turn every 2 seconds and keeps turning until render clears the
		// action.
		iWheel.addAction(Actions.forever(Actions.rotateBy(360,2)));
		stage.addActor(iWheel);
		stage.addActor(lbLoading);
		// Load manager cac Asset
		SkinLoader.SkinParameter sp = new SkinLoader.SkinParameter("data/graphics/common/ui.pack");
		// Load uiskin
		game.manager.load("data/graphics/common/uiskin.json", Skin.class, sp);
		// Load background
		game.manager.load("data/graphics/common/bg.pack", TextureAtlas.class);
		game.manager.load("data/graphics/common/chip.pack", TextureAtlas.class);
		// load vong quay may man
		game.manager.load("data/graphics/vongquaymayman/bg.pack", TextureAtlas.class);
		sp = new SkinLoader.SkinParameter("data/graphics/vongquaymayman/ui.pack");
		game.manager.load("data/graphics/vongquaymayman/uiskin.json", Skin.class,sp);
		game.manager.load("data/graphics/vongquaymayman/img.pack", TextureAtlas.class);
		
		
		// loadSound cho ca game
		game.manager.load("data/sounds/Button.mp3", Sound.class);
		game.manager.load("data/sounds/diem1000.mp3", Sound.class);
		game.manager.load("data/sounds/diem500.mp3", Sound.class);
		game.manager.load("data/sounds/matluot.mp3", Sound.class);
		game.manager.load("data/sounds/quatang.mp3", Sound.class);
		game.manager.load("data/sounds/themluot.mp3", Sound.class);
		game.manager.load("data/sounds/Quay vao o X2-X3.mp3", Sound.class);
		game.manager.load("data/sounds/Quay vao o X4-X5.mp3", Sound.class);
		game.manager.load("data/sounds/tangdiem.mp3", Sound.class);
		game.manager.load("data/sounds/1.wav", Sound.class);
		game.manager.load("data/sounds/Nhac nen.mp3", Music.class);
	}
	@Override
	public void render(float delta) {
		super.render(delta);
		// Prints loading progress as a percentage, from 0 to 100, every frame.
		System.out.println(game.manager.getProgress()*100);
		// Each update call loads part of the queue and returns true once everything is loaded.
		// initSkin and loadSound need those assets, so they run only at that point, before the
		// menu screen is shown.
		if(game.manager.update()){
			game.initSkin();
			game.sound.loadSound();
			// Stops the endless rotation before leaving this screen.
			iWheel.clearActions();
			game.setScreen(MenuScreen.getInstance());
		}
	}
	

	@Override
	public void hienPopUp() {

	}

	@Override
	public void anPopUp() {

	}

	@Override
	public void onBackKeyPress() {
		Gdx.app.exit();
		// Clearing the instance means the next getInstance call rebuilds the splash screen instead
		// of reusing this one.
		instance = null;
	}
	@Override
	public void onHomeKeyPress() {
		
	}
	

}
