// Stand-in for the platform services the game hands to its platform (Facebook, Twitter, SMS and
// mail sharing, rating, more games, AdMob banners and interstitials, Flurry analytics, bonus
// toasts). None of them can be had on the desktop: each call is only logged with its arguments,
// and showAds answers false (no ad shown).
package jalnenex.vpoint.luckywheel.desktop;

import com.badlogic.gdx.Gdx;

import java.util.Map;

import jalnenex.vpoint.luckywheel.core.IAction;

public class DesktopAction implements IAction {
	static final String TAG = "platform";

	void log(String call) {
		Gdx.app.log(TAG, call);
	}

	@Override
	public void onCreate() {
		log("onCreate()");
	}

	@Override
	public void onExit() {
		log("onExit()");
	}

	@Override
	public void logFlurry(String string, Map<String, String> params) {
		log("logFlurry(" + string + ", " + params + ")");
	}

	@Override
	public void face() {
		log("face()");
	}

	@Override
	public void sms() {
		log("sms()");
	}

	@Override
	public void feed() {
		log("feed()");
	}

	@Override
	public void twit() {
		log("twit()");
	}

	@Override
	public void email() {
		log("email()");
	}

	@Override
	public void rate() {
		log("rate()");
	}

	@Override
	public void shareScore() {
		log("shareScore()");
	}

	@Override
	public void more() {
		log("more()");
	}

	@Override
	public void showRate() {
		log("showRate()");
	}

	@Override
	public void showAdmob(boolean visible) {
		log("showAdmob(" + visible + ")");
	}

	@Override
	public void changeAdmobPosition(boolean top) {
		log("changeAdmobPosition(" + top + ")");
	}

	@Override
	public void switchAdmobBanner(boolean isSmart) {
		log("switchAdmobBanner(" + isSmart + ")");
	}

	@Override
	public void setAdmobPossition(float x, float y) {
		log("setAdmobPossition(" + x + ", " + y + ")");
	}

	@Override
	public void showBonusPoint(int point, String type) {
		log("showBonusPoint(" + point + ", " + type + ")");
	}

	@Override
	public boolean showAds(boolean random, Runnable runnable) {
		log("showAds(" + random + ", " + runnable + ")");
		return false;
	}

	@Override
	public void notImplemented() {
		log("notImplemented()");
	}
}
