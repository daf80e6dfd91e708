package jalnenex.vpoint.luckywheel;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import java.nio.IntBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.stubbing.Answer;

import jalnenex.vpoint.luckywheel.core.IAction;
import jalnenex.vpoint.luckywheel.core.MyGame;
import jalnenex.vpoint.luckywheel.desktop.DesktopAction;
import jalnenex.vpoint.luckywheel.screens.LuckySpin;
import jalnenex.vpoint.luckywheel.screens.MenuScreen;

/**
 * Base of the tests: a headless application with GL20 stood in by Mockito, preferences in a
 * temporary folder, and the game's singletons cleared.
 */
public abstract class HeadlessGame {
	protected MyGame game;
	protected IAction platform;
	protected Preferences prefs;

	@BeforeEach
	void startApplication(@TempDir Path dir) {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		// Headless preferences live under the user's home; point them at the temporary folder.
		config.preferencesDirectory = Paths.get(System.getProperty("user.home")).toAbsolutePath()
				.relativize(dir.toAbsolutePath()).toString();
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		GL20 gl = mock(GL20.class);
		Answer<Void> success = call -> {
			((IntBuffer) call.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Gdx.gl = Gdx.gl20 = gl;
		MyGame.setInstance(null);
		MenuScreen.instance = null;
		LuckySpin.instance = null;
		MyGame.soundOn = true;
		MyGame.musicOn = true;
		prefs = Gdx.app.getPreferences("common");
	}

	/** Creates the game as the launcher does and renders the splash until it leaves. */
	protected void startGame() {
		game = MyGame.getInstance();
		platform = spy(new DesktopAction());
		game.setAction(platform);
		game.create();
		long end = System.currentTimeMillis() + 20000;
		while (game.getScreen().getClass().getSimpleName().equals("SplashScreen")
				&& System.currentTimeMillis() < end)
			game.render();
	}

	/** Renders the current screen for the given seconds of game time. */
	protected void run(float seconds) {
		for (float t = 0; t < seconds; t += 0.05f)
			game.getScreen().render(0.05f);
	}

	/** Touches the actor's centre as a player would: whatever the stage finds there must be it. */
	protected static void click(Actor actor) {
		Stage stage = actor.getStage();
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Actor target = stage.hit(p.x, p.y, true);
		assertTrue(target != null && target.isDescendantOf(actor), actor + " is covered by " + target);
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(stage);
			event.setStageX(p.x);
			event.setStageY(p.y);
			target.fire(event);
		}
	}

	/** The actors of a type under a group, depth first. */
	protected static <T extends Actor> Array<T> find(Group group, Class<T> type) {
		Array<T> found = new Array<T>();
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Group)
				found.addAll(find((Group) child, type));
		}
		return found;
	}
}
