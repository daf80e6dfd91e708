/*
 * Declares the platform callbacks the shared game code can ask for: lifecycle hooks, analytics
 * events, sharing and rating, ad banner placement, bonus display and interstitial ads. MyGame
 * implements this interface and forwards each call to a platform implementation.
 */
package jalnenex.vpoint.luckywheel.core;

import java.util.Map;

public interface IAction {
	void onCreate();
	void onExit();
	void logFlurry(String string,Map<String, String> params);
	void face();
	void sms();
	void feed();
	void twit();
	void email();
	void rate();
	void shareScore();
	void more();
	
	void showRate();
	void showAdmob(boolean visible);
	void changeAdmobPosition(boolean top);
	void switchAdmobBanner(boolean isSmart);
	void setAdmobPossition(float x, float y);
	void showBonusPoint(int point, String type);
	boolean showAds(boolean random, Runnable runnable);
	void notImplemented();
}
