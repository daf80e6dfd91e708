/*
 * Tests the day arithmetic, the countdown and the popup. Dates use java.util.Date's convention:
 * month 0..11 and year counted from 1900. The countdown is driven by acting its label directly,
 * and its hooks bump the shared counters. The popup test loads the real skin through startGame.
 */
package jalnenex.vpoint.luckywheel.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.jupiter.api.Test;

import jalnenex.vpoint.luckywheel.HeadlessGame;
import jalnenex.vpoint.luckywheel.actors.Button;

class ModelsTest extends HeadlessGame {

	@Test
	void thoiGianComparesCalendarDays() {
		// Month 11 is the twelfth month; the hour and minute play no part in the day comparisons.
		ThoiGian day = new ThoiGian(16, 11, 126, 8, 30);
		assertTrue(day.isSameDate(new ThoiGian(16, 11, 126)));
		assertFalse(day.isSameDate(new ThoiGian(16, 11, 125)));
		assertTrue(new ThoiGian(17, 11, 126).isNextDay(day));
		assertFalse(day.isNextDay(day));
		// Month end, year end, leap day.
		assertTrue(new ThoiGian(1, 1, 126).isNextDay(new ThoiGian(31, 0, 126)));
		assertTrue(new ThoiGian(1, 0, 127).isNextDay(new ThoiGian(31, 11, 126)));
		// Year 124 is a leap year, so February 28 is followed by the 29th and not by March 1; year
		// 126 is not, so March 1 follows.
		assertTrue(new ThoiGian(29, 1, 124).isNextDay(new ThoiGian(28, 1, 124)));
		assertFalse(new ThoiGian(1, 2, 124).isNextDay(new ThoiGian(28, 1, 124)));
		assertTrue(new ThoiGian(1, 2, 126).isNextDay(new ThoiGian(28, 1, 126)));
		// A fresh install stores no date: it is neither today nor yesterday.
		ThoiGian none = new ThoiGian(0, 0, 0);
		assertFalse(new ThoiGian().isSameDate(none));
		assertFalse(new ThoiGian().isNextDay(none));
	}

	/**
	 * Bumped by the hooks of every timer built below; JUnit makes a fresh test instance per
	 * method, so each test starts both at zero.
	 */
	int stops, runs;

	TimeUltility timer(Label label, int time) {
		return new TimeUltility(label, time) {
			@Override
			public void doWhenStop() {
				stops++;
			}

			@Override
			public void doWhenRun() {
				runs++;
			}
		};
	}

	@Test
	void timeUltilityCountsDownPausesAndStops() {
		Label label = new Label("10:00", new Label.LabelStyle(new BitmapFont(), null));
		// 595 of 600 seconds already counted: startTime shows the five seconds left at once and
		// calls doWhenRun once.
		TimeUltility timer = timer(label, 595);
		timer.startTime();
		assertEquals(1, runs);
		assertEquals("00:05", label.getText().toString());
		// 2.5 seconds count two whole seconds; the half second stays in the action's elapsed, and
		// while paused nothing is added to it.
		label.act(2.5f);
		assertEquals(597, timer.time);
		assertEquals("00:03", label.getText().toString());
		timer.setRunning(false);
		label.act(5);
		assertEquals(597, timer.time);
		timer.setRunning(true);
		// The held 0.5 plus 3 makes 3.5 seconds, but counting stops at 600, which fires doWhenStop
		// once.
		label.act(3);
		assertEquals(600, timer.time);
		assertEquals(1, stops);
		// The action returned true on finishing, so the label dropped it and further acting
		// changes nothing.
		label.act(5);
		assertEquals(600, timer.time);
		assertEquals(1, stops);

		// Started again after the stop, and twice over: one count runs.
		timer.time = 0;
		// The second call removes the first call's action, so one second of acting counts one, not
		// two.
		timer.startTime();
		timer.startTime();
		label.act(1);
		assertEquals(1, timer.time);
		assertEquals("09:59", label.getText().toString());

		// Already at ten minutes: stops at once.
		timer(label, 600).startTime();
		assertEquals(2, stops);
	}

	@Test
	void popUpShowsTheTitleAndButtonsItIsGiven() {
		startGame();
		Skin skin = game.manager.get("data/graphics/vongquaymayman/uiskin.json", Skin.class);
		Label title = new Label("", skin, "text");
		// Only one Label is found afterwards, so setTitle is expected to fill the given label
		// rather than add another.
		PopUp popUp = new PopUp(skin, title, new Table());
		popUp.setTitle("Hello");
		Button ok = new Button(skin.getDrawable("btn_ok_normal"), skin.getDrawable("btn_ok_pressed"));
		popUp.setButtonTable(ok);
		assertTrue(title.isDescendantOf(popUp));
		assertTrue(ok.isDescendantOf(popUp));
		assertEquals(1, find(popUp, Label.class).size);
	}
}
