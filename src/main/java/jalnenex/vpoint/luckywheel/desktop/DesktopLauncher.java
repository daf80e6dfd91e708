/*
 * Desktop entry point: registers the desktop platform actions on the game singleton, then opens a
 * 960x640 window titled Lucky Wheel.
 */
package jalnenex.vpoint.luckywheel.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import jalnenex.vpoint.luckywheel.core.MyGame;

public class DesktopLauncher {
	public static void main(String[] args) {
		MyGame game = MyGame.getInstance();
		game.setAction(new DesktopAction());
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Lucky Wheel");
		config.setWindowedMode(960, 640);
		new Lwjgl3Application(game, config);
	}
}
