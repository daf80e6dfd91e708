/*
 * Drives the menu through the splash, the launch popups, the help and statistics screens, the
 * settings and the platform actions. lastLaunch stores a last-launch day relative to today, and
 * relaunch clears the menu singleton so a new menu reads those values again. Eight seconds of
 * rendering let the intro finish before popups are checked. Platform calls are verified on the
 * spied desktop platform.
 */
package jalnenex.vpoint.luckywheel.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

import jalnenex.vpoint.luckywheel.HeadlessGame;
import jalnenex.vpoint.luckywheel.actors.Button;
import jalnenex.vpoint.luckywheel.core.MyGame;

class MenuScreenTest extends HeadlessGame {

	MenuScreen menu() {
		return (MenuScreen) game.getScreen();
	}

	String popUpTitle() {
		return find(menu().popUp, Label.class).first().getText().toString();
	}

	/** Stores the last launch as the given number of days ago. */
	void lastLaunch(int daysAgo) {
		Calendar day = Calendar.getInstance();
		// Calendar.add carries across month and year ends, so one day before the first of a month
		// is the last day of the month before.
		day.add(Calendar.DAY_OF_MONTH, -daysAgo);
		prefs.putString("vua install", "no");
		prefs.putInteger("date", day.get(Calendar.DAY_OF_MONTH));
		prefs.putInteger("month", day.get(Calendar.MONTH));
		// Stored as ThoiGian counts them: month from 0, year from 1900.
		prefs.putInteger("year", day.get(Calendar.YEAR) - 1900);
		prefs.flush();
	}

	/** A later launch of the menu: it reads the stored dates again and plays its intro. */
	void relaunch() {
		// Clearing the singleton makes getInstance build a menu that reads the stored dates again.
		MenuScreen.instance = null;
		game.setScreen(MenuScreen.getInstance());
		run(8);
	}

	@Test
	void splashLoadsEveryAssetAndShowsTheMenu() {
		startGame();
		assertInstanceOf(MenuScreen.class, game.getScreen());
		assertTrue(game.manager.isFinished());
		assertNotNull(game.skin.getAtlas().findRegion("slice_btn"));
		assertNotNull(game.sound.nhacnen);
		assertNotNull(game.sound.banhxe);
	}

	@Test
	void firstLaunchGivesTheWelcomeCoinsThenTheDayOneBonus() {
		startGame();
		run(8);
		assertTrue(menu().popUp.isVisible());
		// A first launch grants 5000, and Collect then pays day one's bonus of 100: 5100.
		assertTrue(popUpTitle().contains("5000 Coins"));
		assertEquals(5000, prefs.getInteger("score"));
		click(menu().btnCollect);
		assertEquals(5100, prefs.getInteger("score"));
		assertTrue(popUpTitle().startsWith("Today's bonus: 100 Coins"));
	}

	@Test
	void dailyBonusFollowsTheStreak() {
		lastLaunch(1);
		// A two-day streak that ended yesterday becomes three, paying 700: 1000 + 700 = 1700.
		prefs.putInteger("so lan lien tiep", 2);
		prefs.putInteger("score", 1000);
		prefs.flush();
		startGame();
		run(8);
		assertEquals(3, prefs.getInteger("so lan lien tiep"));
		assertEquals(1700, prefs.getInteger("score"));
		assertTrue(popUpTitle().startsWith("Today's bonus: 700 Coins"));
		// Collect on the bonus popup pays nothing more.
		click(menu().btnCollect);
		assertEquals(1700, prefs.getInteger("score"));

		// Launching again on the same day pays nothing and shows no popup.
		relaunch();
		assertEquals(3, prefs.getInteger("so lan lien tiep"));
		assertEquals(1700, prefs.getInteger("score"));
		assertFalse(menu().popUp.isVisible());

		// Three days ago breaks the streak: back to day one, paying 100, so 1700 becomes 1800.
		lastLaunch(3);
		relaunch();
		assertEquals(1, prefs.getInteger("so lan lien tiep"));
		assertEquals(1800, prefs.getInteger("score"));

		// Past the seventh day the bonus stays at the seventh day's.
		lastLaunch(1);
		// Streak 7 becomes 8 and pays the seventh day's 5000: 1800 + 5000 = 6800.
		prefs.putInteger("so lan lien tiep", 7);
		prefs.flush();
		relaunch();
		assertEquals(6800, prefs.getInteger("score"));
		assertTrue(popUpTitle().startsWith("Today's bonus: 5000 Coins"));
	}

	@Test
	void howToPlayAndStatisticsReturnToTheMenu() {
		startGame();
		run(8);
		MenuScreen menu = menu();
		// The first Collect pays the bonus and brings up the bonus popup; the second Collect
		// clears it so the menu buttons are not covered for click.
		click(menu.btnCollect);
		run(2);
		click(menu.btnCollect);
		click(menu.btnHowToPlay);
		run(1);
		HowToPlayScreen howToPlay = (HowToPlayScreen) game.getScreen();
		// The last actor added to each stage is the control that returns to the menu.
		click(howToPlay.stage.getActors().peek());
		assertSame(menu, game.getScreen());

		click(menu.btnStatistic);
		run(1);
		StatisticScreen statistics = (StatisticScreen) game.getScreen();
		click(statistics.stage.getActors().peek());
		assertSame(menu, game.getScreen());

		game.setScreen(new HowToPlayScreen());
		((AbstractScreen) game.getScreen()).stage.keyDown(Keys.ESCAPE);
		assertSame(menu, game.getScreen());
		game.setScreen(new StatisticScreen());
		((AbstractScreen) game.getScreen()).stage.keyDown(Keys.ESCAPE);
		assertSame(menu, game.getScreen());
		// Each of the four returns to the menu hides the ads.
		verify(platform, times(4)).showAds(false, null);
		// With no platform registered, leaving still works.
		game.setAction(null);
		game.setScreen(new HowToPlayScreen());
		((AbstractScreen) game.getScreen()).stage.keyDown(Keys.ESCAPE);
		assertSame(menu, game.getScreen());
	}

	@Test
	void settingsSetSoundAndMusic() {
		startGame();
		run(8);
		MenuScreen menu = menu();
		// Hides the launch popup so clicks reach the settings button.
		menu.popUp.setVisible(false);
		game.sound.nhacnen = mock(Music.class);
		click(menu.btnSetting);
		assertTrue(menu.settingGr.isVisible());
		click(menu.iCheckSoundOff);
		assertFalse(MyGame.soundOn);
		click(menu.iCheckMusicOff);
		assertFalse(MyGame.musicOn);
		verify(game.sound.nhacnen).stop();
		click(menu.iCheckSoundOn);
		click(menu.iCheckMusicOn);
		assertTrue(MyGame.soundOn);
		assertTrue(MyGame.musicOn);
		verify(game.sound.nhacnen).play();
		// Child 5 of the settings group is expected to hide both the group and khung_mo.
		click(menu.settingGr.getChildren().get(5));
		assertFalse(menu.settingGr.isVisible());
		assertFalse(menu.khung_mo.isVisible());
	}

	@Test
	void infoInviteAndShareViaCallThePlatformAndPay() {
		startGame();
		run(8);
		MenuScreen menu = menu();
		// The welcome popup's Collect pays the day's bonus; its Share offers the three shares.
		click(menu.btnCollect);
		int score = prefs.getInteger("score");
		run(2);
		click(menu.btnShare);
		run(1);
		assertEquals("Share via", popUpTitle());
		click(find(menu.popUp, Button.class).first());
		verify(platform).face();
		assertFalse(menu.popUp.isVisible());
		// Sharing via the first button is expected to pay 500.
		assertEquals(score + 500, prefs.getInteger("score"));

		click(menu.btnMoregame);
		verify(platform).more();
		click(menu.btnInfo);
		assertTrue(menu.infoGr.isVisible());
		click(menu.btnInvite);
		assertFalse(menu.moreCoinGr.isVisible());
		// Children 1 to 5 of the info group each call one platform action; together they pay 1500
		// more, reaching score + 2000.
		for (int i = 1; i <= 5; i++)
			click(menu.infoGr.getChildren().get(i));
		verify(platform).rate();
		verify(platform).feed();
		verify(platform, times(2)).face();
		verify(platform).email();
		verify(platform).twit();
		assertEquals(score + 2000, prefs.getInteger("score"));
		click(menu.infoGr.getChildren().get(6));
		assertFalse(menu.infoGr.isVisible());

		click(menu.btnInvite);
		assertTrue(menu.moreCoinGr.isVisible());
		click(menu.moreCoinGr.getChildren().get(2));
		verify(platform, times(2)).email();
		// The email invite pays another 500.
		assertEquals(score + 2500, prefs.getInteger("score"));
		click(menu.moreCoinGr.getChildren().get(4));
		assertFalse(menu.moreCoinGr.isVisible());
		assertFalse(menu.khung_mo.isVisible());
	}

	@Test
	void getDimenReadsTheScreensFile() {
		startGame();
		// Values come from the screen's dimen file, and the messages below keep the exact spelling
		// the code raises.
		assertEquals(80, game.getDimen("MenuScreen", "btn_play_x"));
		assertEquals("Coudn't find the dimen: nope in MenuScreen.xml",
				assertThrows(RuntimeException.class, () -> game.getDimen("MenuScreen", "nope")).getMessage());
		assertEquals("Coudn't find dimmension file definition: Nope.xml",
				assertThrows(RuntimeException.class, () -> game.getDimen("Nope", "x")).getMessage());
	}
}
