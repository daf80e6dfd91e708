/*
 * Shows the rules screen: two full-screen backgrounds, a wrapped block of rules text, and a home
 * button. It takes the skin and image atlas from the game's asset manager, so it can be built only
 * after those assets have finished loading. Both the home button and Back/Escape return to the
 * menu screen and call showAds with false.
 */
package jalnenex.vpoint.luckywheel.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import jalnenex.vpoint.luckywheel.actors.Button;

public class HowToPlayScreen extends AbstractScreen {

	
	public HowToPlayScreen() {
		Skin skin = game.manager.get("data/graphics/vongquaymayman/uiskin.json", Skin.class);
		imgAtlas = game.manager.get("data/graphics/vongquaymayman/img.pack", TextureAtlas.class);
		// Adding the atlas regions lets getDrawable below find images from img.pack as well as the
		// skin's own.
		skin.addRegions(imgAtlas);
		Texture.TextureFilter minfilter = Texture.TextureFilter.Linear;
		Texture.TextureFilter magfilter = Texture.TextureFilter.Linear;
		BitmapFont fCommon = skin.getFont("common");
		
		// Linear filtering on every texture page of the common font smooths its glyphs when the
		// viewport scales the stage.
		for (int i = 0; i < fCommon.getRegions().size; i++) {
			fCommon.getRegion(i).getTexture().setFilter(minfilter, magfilter);
		}
		
		Image bg = new Image(skin.getDrawable("bg_home_trong"));
		bg.setFillParent(true);
		stage.addActor(bg);
		
		Image bg1 = new Image(skin.getDrawable("bg_howtoplay"));
		bg1.setFillParent(true);
		stage.addActor(bg1);
		
		Label lbText = new Label("This is the lucky game to spin the wheel. Select Play to begin the game. "
				+ "To Start game, you need to bet from 300 Point to 100000 Point. "
				+ "On your turn, spin the wheel by dragging your finger across the on-screen arrow. "
				+ "After a few seconds, the wheel will stop on a monetary wedge, you will receive Point. "
				+ "If it stops on Fail wedge, you lose a bet. "
				+ "If it stops on a gift wedge, you will receive a special gift. "
				+ "If it stops on a Turn wedge, you'll receive a turn.", skin, "text");
		// The width must be set for wrapping to work. Starting at x 60, the text spans from 60 to
		// 900.
		lbText.setWidth(840);
		lbText.setWrap(true);
		lbText.setPosition(60, 400);
		stage.addActor(lbText);
		
		Button btnHome = new Button(skin.getDrawable("btn_home_normal"), skin.getDrawable("btn_home_pressed"));
		btnHome.setPosition(425, 100);
		stage.addActor(btnHome);
		
		// Clicking home takes the same path as pressing Back.
		btnHome.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				onBackKeyPress();
			}
		});
	}
	@Override
	public void hienPopUp() {
	}

	@Override
	public void anPopUp() {
	}

	@Override
	public void onBackKeyPress() {
		game.setScreen(MenuScreen.getInstance());
		game.showAds(false, null);
	}

	@Override
	public void onHomeKeyPress() {
	}

}
