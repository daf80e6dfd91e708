/*
 * Acts as the game's entry point. On create it builds the asset manager, sound manager and sprite
 * batch, installs loaders that pick files by resolution, and opens the splash screen. Each frame
 * it renders the current screen and, once vniMurray is set, draws an FPS counter on top. getDimen
 * lazily reads named numbers from per-section XML files through the same resolver and caches them.
 * Every IAction method is forwarded to an optional platform action set with setAction, and does
 * nothing when none is set. setAction must therefore be called before create for onCreate to reach
 * the platform.
 */
package jalnenex.vpoint.luckywheel.core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

import java.util.Map;

import jalnenex.vpoint.luckywheel.screens.SplashScreen;

public class MyGame extends Game implements IAction{

	public static boolean soundOn = true;
	public static boolean musicOn = true;
	/**
	 * Backs getInstance, which creates a bare MyGame when none has been set. That object has not
	 * gone through create, so its manager, batch and resolver are all null.
	 */
	private static MyGame instance = null;
	public BitmapFont vniMurray;
	public AssetManager manager;
	public SpriteBatch batch;
	public Skin skin;
	public SoundManager sound;
	/**
	 * These come from the chosen Resolution's portrait size: with the single descriptor below,
	 * assumeWidth is 960 and assumeHeight is 640.
	 */
	public float assumeWidth;
	public float assumeHeight;
	
	private IAction action = null;
	/**
	 * This is null until fixResolution runs, so resolve and getDimen must not be called before
	 * create.
	 */
	ResolutionFileResolver resolver;

	/**
	 * Maps a section name to that section's name-to-value map, and is filled one section at a time
	 * by getDimen.
	 */
	ObjectMap<String, ObjectMap<String, Float>> dimensions;
	@Override
	public void create () {
		manager = new AssetManager();
		sound = new SoundManager(this);
		batch = new SpriteBatch();
		onCreate();
		
		// Installs the resolution-aware loaders before the first screen is set, so any asset
		// queued from then on goes through resolver.
		fixResolution();
		setScreen(new SplashScreen());		
	}
	
	private void fixResolution() {
		dimensions = new ObjectMap<String, ObjectMap<String,Float>>();
		// Because there is only one descriptor, choose always returns it, whatever the screen
		// size.
		Resolution[] descriptors = new Resolution[] { new Resolution(960, 640, "640960") };
		final Resolution resolution = ResolutionFileResolver.choose(descriptors);
		resolver = new ResolutionFileResolver(new InternalFileHandleResolver(), resolution)	;
		// Only these four asset types are routed through resolver; other types, such as sounds,
		// keep the manager's default internal resolver.
		manager.setLoader(Texture.class, new TextureLoader(resolver));
		manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
		manager.setLoader(BitmapFont.class, new BitmapFontLoader(resolver));
		manager.setLoader(Skin.class, new SkinLoader(resolver));
		Debug.log("resolution: " + resolution.folder);
		assumeWidth = resolution.portraitWidth;
		assumeHeight = resolution.portraitHeight;
	}
	
	public FileHandle resolve (String fileName) {
		return resolver.resolve(fileName);
	}
	/**
	 * On the first request for a section, this parses data/dimensions/<section>.xml, for example
	 * <dimen name="x" value="12"/>, into a cached map. Later calls read only the cache. A missing
	 * file, a parse error or a missing key each throws a RuntimeException. A section that failed
	 * to parse is not cached, so it is read again on the next call.
	 */
	public float getDimen(String section, String key){
		if (!dimensions.containsKey(section)){
			FileHandle f = resolve("data/dimensions/"+section+".xml");
			if (f.exists() == false)
				throw new RuntimeException("Coudn't find dimmension file definition: "+section+".xml");
			XmlReader reader = new XmlReader();
			try {
				XmlReader.Element root = reader.parse(f);
				Array<XmlReader.Element> dimens = root.getChildrenByName("dimen");
				ObjectMap<String, Float> dims = new ObjectMap<String, Float>();
				for (XmlReader.Element dimen : dimens) {
					String dname = dimen.get("name");
					float dvalue = dimen.getFloat("value");
					dims.put(dname, dvalue);
				}
				dimensions.put(section, dims);
			} catch (Exception e) {
				throw new RuntimeException("Coudn't parse dimmension file definition: "+section+".xml");
			}			
		}
		ObjectMap<String, Float> values = dimensions.get(section);
		if (!values.containsKey(key))
			throw new RuntimeException("Coudn't find the dimen: "+key+" in "+section+".xml");
		return values.get(key);
	}
	
	public static MyGame getInstance() {
		if (instance == null)
			instance = new MyGame();
		return instance;
	}
	
	public static void setInstance(MyGame instance) {
		MyGame.instance = instance;
	}

	@Override
	public void render() {
		// The screen renders first, so the FPS text is drawn over it at x 10, y 100.
		super.render();
		if (vniMurray != null) {
			batch.begin();
			vniMurray.draw(batch, "FPS: " + Gdx.graphics.getFramesPerSecond(),
					10, 100);
			batch.end();
		}
	}
	
	public void initSkin() {
		// This requires uiskin.json to have finished loading into manager, since get does not load
		// it.
		skin = manager.get("data/graphics/common/uiskin.json", Skin.class);
	}

	public void setAction(IAction action){
		this.action = action;
	}
	@Override
	public void onCreate() {
		if (action != null)
			action.onCreate();
	}

	@Override
	public void onExit() {
		if (action != null)
			action.onExit();
	}

	@Override
	public void logFlurry(String string, Map<String, String> params) {
		if (action != null)
			action.logFlurry(string,params);		
	}

	@Override
	public void face() {
		if (action != null)
			action.face();
	}

	@Override
	public void sms() {
		if (action != null)
			action.sms();		
	}

	@Override
	public void feed() {
		if (action != null)
			action.feed();	
	}

	@Override
	public void twit() {
		if (action != null)
			action.twit();	
	}

	@Override
	public void email() {
		if (action != null)
			action.email();	
	}

	@Override
	public void rate() {
		if (action != null)
			action.rate();
	}

	@Override
	public void shareScore() {
		if (action != null)
			action.shareScore();
	}

	@Override
	public boolean showAds( boolean popupAd, Runnable dismiss) {
		// Returns false when no platform action is set; otherwise it returns whatever the action
		// reports.
		return action != null && action.showAds(popupAd, dismiss);
	}

	@Override
	public void showRate() {
		if (action != null)
			action.showRate();
	}

	@Override
	public void showAdmob(boolean visible) {
		if (action != null)
			action.showAdmob(visible);
	}

	@Override
	public void changeAdmobPosition(boolean top) {
		if (action != null)
			action.changeAdmobPosition(top);
	}

	@Override
	public void switchAdmobBanner(boolean isSmartBanner) {
		if (action != null)
			action.switchAdmobBanner(isSmartBanner);
	}

	@Override
	public void setAdmobPossition(float x, float y) {
		if (action != null)
			action.setAdmobPossition(x, y);
	}

	@Override
	public void more() {
		if (action != null)
			action.more();
	}

	@Override
	public void notImplemented() {
		if (action != null)
			action.notImplemented();
	}

	@Override
	public void showBonusPoint(int point, String type) {
		if (action != null)
			action.showBonusPoint(point, type);		
	}
}
