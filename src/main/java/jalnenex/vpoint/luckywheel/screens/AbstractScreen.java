/*
 * Base for the game's screens. Each screen gets a stage on a fit viewport sized from the game's
 * assumed width and height; it takes input while shown, and it sends Escape and Back to
 * onBackKeyPress and Home to onHomeKeyPress. Subclasses can look up layout values keyed by their
 * class name and their actors' names, and can keep a play history in the "common" preferences.
 */
package jalnenex.vpoint.luckywheel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.Date;

import jalnenex.vpoint.luckywheel.core.MyGame;

public abstract class AbstractScreen implements Screen{
	public TextureAtlas atlasBackground;
	public TextureAtlas atlasUi;
	TextureAtlas imgAtlas; 
	Preferences prefCommon = Gdx.app.getPreferences("common");
	/**
	 * When false, render still draws the stage but stops advancing actor actions, so animations
	 * freeze in place.
	 */
	boolean isRun = true;
	//khai bao stage de moi man hinh deu de dung la
	public MyGame game = MyGame.getInstance();
	protected Stage stage = new Stage(new FitViewport(game.assumeWidth,game.assumeHeight)){
		public boolean keyDown(int keyCode) {
			/*
			131 - Escape
			4 - Back 
			3 - Home
			*/
			switch (keyCode) {
			case Keys.ESCAPE:
			case Keys.BACK:
				onBackKeyPress();
				return true;
			case Keys.HOME:
				onHomeKeyPress();
				return true;
			default:
				return super.keyDown(keyCode);
			}
		}
	};

	/**
	 * This is the runtime subclass name, so a SplashScreen looks up its dimensions under
	 * "SplashScreen".
	 */
	String className = this.getClass().getSimpleName();

	public AbstractScreen() {
		this(false);
	}

	public AbstractScreen(boolean isLandScape) {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0,0,0,0.5f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if(isRun){
		    stage.act(delta);
		}
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true re-centres the camera so the virtual area stays centred after the window
		// size changes.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
			// cho phep bat su kien su dung chuot thay cho cac lenh if checktouch o cac node
			Gdx.input.setInputProcessor(stage);
			// Catching the back key lets the stage's keyDown receive Back instead of the platform
			// handling it.
			Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	abstract public void hienPopUp();
	abstract public void anPopUp();
	abstract public void onBackKeyPress();
	abstract public void onHomeKeyPress();

	// lấy khọang rộng từ chuỗi dimen theo tên màn hình
	public float getDimen(String name) {
		return game.getDimen(className, name);
	}

	public void setPosition(Actor a) {
		String n = a.getName();
		if (n!=null) { 
		    // An actor named btnPlay reads btnPlay_x and btnPlay_y. Unnamed actors are left where
		    // they are.
		    a.setPosition(getDimen(n+"_x"), getDimen(n+"_y"));
		}
	}

	public void setSize(Actor a) {
		String n = a.getName();
		if (n!=null) { 
		    a.setSize(getDimen(n+"_width"), getDimen(n+"_height"));
		}
	}
	public String readHistory() {
		return prefCommon.getString("history");
	}

	public void writeHistory(Date date, int bet, int win) {
		String old = prefCommon.getString("history");
		// The newest record goes first. Each record holds day, month, year, hour and minute, then
		// the bet and the win separated by dashes, and ends with a newline. Date.getMonth counts
		// from 0 and getYear from 1900, and both are stored raw.
		prefCommon.putString("history", date.getDate()+" "+date.getMonth()+" "+date.getYear()+" "+
				date.getHours()+" "+date.getMinutes()+"-"+bet+"-"+win+"\n"+old);
		// Flushing writes the preferences to storage; without it the change may not persist.
		prefCommon.flush();
	}

	
	
	public void shareViaFaceBook(String messenger) {
	}

	public void shareViaMail(String messenger) {
	}

	public void shareTwitter(String messenger) {
	}
}
