/*
 * Checks that the statistics screen shows the career totals stored as integer preferences and the
 * spin entries written through writeHistory, and that clicking stage actors switches between
 * tbBetting and tbUser. Each test calls startGame before writing to prefs.
 */
package jalnenex.vpoint.luckywheel.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

import jalnenex.vpoint.luckywheel.HeadlessGame;

class StatisticScreenTest extends HeadlessGame {

	/**
	 * Collects each label's displayed text in the order find returns them, so the indices below
	 * pick cells by position.
	 */
	static String[] texts(Array<Label> labels) {
		String[] texts = new String[labels.size];
		for (int i = 0; i < labels.size; i++)
			texts[i] = labels.get(i).getText().toString();
		return texts;
	}

	@Test
	void showsCareerFiguresAndTheLastSpinsOnTwoTabs() {
		startGame();
		prefs.putInteger("tong tien da cuoc", 1200);
		prefs.putInteger("tong tien da thang", 900);
		prefs.putInteger("cuoc lon nhat", 500);
		prefs.putInteger("thang lon nhat", 600);
		prefs.putInteger("so lan quay", 3);
		prefs.flush();
		StatisticScreen stored = new StatisticScreen();
		// Entries written a year and three years ago, newest first, as the wheel writes them.
		Date now = new Date();
		now.setYear(now.getYear() - 3);
		stored.writeHistory(now, 300, 0);
		// The same Date is changed in place: minus three years, then plus two, which leaves it one
		// year back.
		now.setYear(now.getYear() + 2);
		stored.writeHistory(now, 500, 600);
		game.setScreen(new StatisticScreen());
		StatisticScreen screen = (StatisticScreen) game.getScreen();
		String[] career = texts(find(screen.tbBetting, Label.class));
		// Only the odd positions 1 to 9 are checked, the cells holding the five stored numbers.
		assertEquals("1200 900 500 600 3", String.join(" ", career[1], career[3], career[5], career[7], career[9]));
		String[] spins = texts(find(screen.tbUser, Label.class));
		// Positions 3 to 9 hold two entries of date, bet and win, newest first, then the "---"
		// label after them.
		assertEquals("About 1 year ago|500|600|About 3 years ago|300|0|---",
				String.join("|", Arrays.copyOfRange(spins, 3, 10)));

		assertTrue(screen.tbBetting.isVisible());
		click(screen.stage.getActors().get(3));
		assertTrue(screen.tbUser.isVisible());
		assertFalse(screen.tbBetting.isVisible());
		click(screen.stage.getActors().get(2));
		assertTrue(screen.tbBetting.isVisible());
		assertFalse(screen.tbUser.isVisible());
	}

	@Test
	void opensWhenSpinsWereCountedWithoutHistory() {
		startGame();
		prefs.putInteger("so lan quay", 2);
		prefs.flush();
		StatisticScreen screen = new StatisticScreen();
		// With a spin count of 2 but no entries written, position 3 still shows "---".
		assertEquals("---", texts(find(screen.tbUser, Label.class))[3]);
	}
}
