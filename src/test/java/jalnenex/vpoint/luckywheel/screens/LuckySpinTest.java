/*
 * Plays the wheel screen through clicks and simulated time and checks payouts, milestone bonuses,
 * the free-coin timer, help pausing and leaving. open seeds the stored score, prize counters and
 * timer before the screen is built. prize gives the expected pay of a slot. spinOnce and
 * spinToAWin advance enough time for a spin to settle. Slots come up at random, so loops keep
 * spinning until the wanted slot appears, capped at 300 spins.
 */
package jalnenex.vpoint.luckywheel.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.utils.Array;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import jalnenex.vpoint.luckywheel.HeadlessGame;
import jalnenex.vpoint.luckywheel.actors.Button;
import jalnenex.vpoint.luckywheel.actors.TextButton;

class LuckySpinTest extends HeadlessGame {
	/** The slots a gift can pick from, as the wheel's gift animation lists them. */
	static final int[] LUCKY = { 1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14 };
	/** Kind of each slot: gift, multiplier, fixed coins, free turn, loss. */
	static final String[] KIND = "g m f f m f f t f m f f m f f l".split(" ");
	/**
	 * Set by open; prize and the helpers read the screen through it.
	 */
	LuckySpin spin;

	/** Starts the game and opens the wheel as Play does, over the given stored values. */
	LuckySpin open(int score, int counters, int time) {
		startGame();
		prefs.putInteger("score", score);
		prefs.putInteger("thoi gian nhan qua", time);
		prefs.putInteger("thang giai lan thu", counters);
		// Every per-kind counter gets the same value as the overall one, so a test decides how
		// close each milestone is.
		for (int i = 1; i <= 11; i++)
			prefs.putInteger("thang giai " + i + " lan thu", counters);
		prefs.flush();
		game.setScreen(LuckySpin.getInstance());
		return spin = (LuckySpin) game.getScreen();
	}

	/** Coins a slot pays for a bet; the gift pays the slot it picked. */
	int prize(int slot, int bet) {
		// Multiplier slots pay the bet times 2 to 5, fixed slots a set sum, and slots 7 and 15
		// fall to 0. Slot 0, the gift, recurses on the slot it picked: luckyPick 2 gives LUCKY[2]
		// = 3, so the gift pays 50.
		switch (slot) {
		case 0:
			return prize(LUCKY[spin.luckyPick], bet);
		case 1:
			return 2 * bet;
		case 9:
			return 3 * bet;
		case 4:
			return 4 * bet;
		case 12:
			return 5 * bet;
		case 3:
			return 50;
		case 6:
		case 11:
			return 100;
		case 5:
		case 10:
			return 200;
		case 2:
		case 13:
			return 500;
		case 8:
		case 14:
			return 1000;
		default:
			return 0;
		}
	}

	Actor wheel() {
		return spin.stage.getRoot().findActor("wheel");
	}

	String title() {
		return find(spin.popUp, Label.class).first().getText().toString();
	}

	/** Clicks the wheel and lets the spin, a gift's picking and the score count finish. */
	void spinOnce() {
		// Eighteen seconds cover the spin, a gift's picking and the score count.
		click(wheel());
		run(18);
	}

	@Test
	void betAndSpinPayTheSlotUnderTheArrow() {
		open(100000, 100, 0);
		Slider slider = spin.stage.getRoot().findActor("slider");
		assertEquals(300, slider.getMinValue());
		assertEquals(100000, slider.getMaxValue());
		// A slider value of 1049 is expected to show as a bet of 1000.
		slider.setValue(1049);
		assertEquals("1000", ((TextButton) spin.stage.getRoot().findActor("slice_so")).getText().toString());

		int spins = 0, bets = 0, won = 0, largest = 0, lines = 0, paid = 0;
		Set<String> kinds = new HashSet<String>();
		// Ends once all five kinds have come up, or after 300 spins.
		while (kinds.size() < 5 && spins < 300) {
			int before = spin.score;
			// A spin that follows a free-turn result takes no bet; the very first spin is always
			// charged, whatever index the screen starts with.
			boolean free = spin.index == 7 && spins > 0;
			click(wheel());
			run(1);
			// This second click lands mid-spin and is expected to start nothing, since soLanQuay
			// rises by one per loop.
			click(wheel());
			assertEquals(++spins, spin.soLanQuay);
			run(17);
			paid = prize(spin.index, 1000);
			// Example: 5000 before, a bet of 1000 and slot 9 paying 3000 give 7000.
			assertEquals(before - (free ? 0 : 1000) + paid, spin.score, "slot " + spin.index);
			assertEquals(spin.score + "", spin.lbCoin.getText().toString());
			kinds.add(KIND[spin.index]);
			// Free turns add neither a bet nor a history line.
			bets += spin.index == 7 ? 0 : 1000;
			won += paid;
			largest = Math.max(largest, paid);
			lines += spin.index == 7 ? 0 : 1;
		}
		assertEquals(5, kinds.size());

		// Escape is expected to return to the menu and store the running totals.
		spin.stage.keyDown(Keys.ESCAPE);
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertEquals(spin.score, prefs.getInteger("score"));
		assertEquals(bets, prefs.getInteger("tong tien da cuoc"));
		assertEquals(won, prefs.getInteger("tong tien da thang"));
		assertEquals(1000, prefs.getInteger("cuoc lon nhat"));
		assertEquals(largest, prefs.getInteger("thang lon nhat"));
		assertEquals(spins, prefs.getInteger("so lan quay"));
		String[] history = prefs.getString("history").split("\n");
		assertEquals(lines, history.length);
		// history[0] is taken as the newest line, checked only when the last spin wrote one.
		if (spin.index != 7)
			assertTrue(history[0].endsWith("-1000-" + paid));
	}

	@Test
	void notEnoughCoinsOffersSharing() {
		// 200 coins is below the minimum bet of 300, so the wheel asks to share instead of
		// spinning.
		open(200, 0, 0);
		click(wheel());
		run(0.5f);
		assertTrue(spin.popUp.isVisible());
		assertTrue(title().startsWith("You don't have enough Point"));
		assertEquals(0, spin.soLanQuay);
		click(spin.btnShare);
		run(0.5f);
		assertEquals(2, prefs.getInteger("het coin lan thu"));
		Array<Button> shares = find(spin.popUp, Button.class);
		// The popup offers three share buttons; the second is expected to send an email.
		assertEquals(3, shares.size);
		click(shares.get(1));
		verify(platform).email();
		assertFalse(spin.popUp.isVisible());

		click(wheel());
		run(0.5f);
		click(spin.btnLater);
		assertFalse(spin.popUp.isVisible());
		assertEquals(200, spin.score);
	}

	/** Spins a bet of 300 until a slot other than the loss comes up; returns the score less its bet. */
	int spinToAWin() {
		int betTaken;
		do {
			// Re-read before each spin because the score changes; after a free turn the next spin
			// takes nothing.
			betTaken = spin.score - (spin.index == 7 ? 0 : 300);
			spinOnce();
		} while (spin.index == 15);
		return betTaken;
	}

	@Test
	void milestonesPayTheirBonus() {
		open(100000, 100, 0);
		// Nine wins counted, so the next win is the 10th, which is expected to add 500.
		prefs.putInteger("thang giai lan thu", 9);
		prefs.flush();
		int betTaken = spinToAWin();
		assertTrue(title().startsWith("Congratulations!!! You win the 10th prize"));
		assertEquals(betTaken + prize(spin.index, 300) + 500, spin.score);
		click(spin.btnLater);

		// A gift right after the 10th prize pays its picked slot and not that bonus again.
		for (int spins = 0; spins == 0 || spin.index != 0 && spins < 300; spins++) {
			prefs.putInteger("thang giai lan thu", 10);
			prefs.flush();
			betTaken = spinToAWin();
		}
		assertEquals(betTaken + prize(0, 300), spin.score);
		assertFalse(spin.popUp.isVisible());

		// The 10th win of one kind pays what its popup announces (a gift also counts as a kind).
		prefs.putInteger("thang giai lan thu", 100);
		for (int i = 1; i <= 11; i++)
			prefs.putInteger("thang giai " + i + " lan thu", 9);
		prefs.flush();
		betTaken = spinToAWin();
		Matcher more = Pattern.compile("The 10th time you win .*, you get more (\\d+) Coins").matcher(title());
		assertTrue(more.find(), title());
		// A gift win is expected to add 1000 on top of the announced bonus.
		int bonus = Integer.parseInt(more.group(1)) + (spin.index == 0 ? 1000 : 0);
		assertEquals(betTaken + prize(spin.index, 300) + bonus, spin.score);
	}

	@Test
	void aClickDuringTheGiftPickWaitsForItsPrize() {
		open(100000, 100, 0);
		int betTaken, spins = 0;
		do {
			// Six seconds let the previous result settle before the score is read; 12.5 seconds
			// later the spin has stopped but a gift is still picking.
			run(6);
			betTaken = spin.score - (spin.index == 7 ? 0 : 300);
			click(wheel());
			run(12.5f);
		} while (spin.index != 0 && ++spins < 300);
		// This click comes during the gift pick; it must start no new spin and must not lose the
		// gift's prize.
		click(wheel());
		run(18);
		assertEquals(spins + 1, spin.soLanQuay);
		assertEquals(betTaken + prize(0, 300), spin.score);
	}

	@Test
	void freeCoinsAfterTenMinutes() {
		// 595 seconds counted leaves five, and the claim button stays disabled until then.
		open(400, 0, 595);
		assertEquals("00:05", spin.lbTime.getText().toString());
		assertEquals(Touchable.disabled, spin.iGetCoin.getTouchable());
		run(5.5f);
		assertFalse(spin.lbTime.isVisible());
		click(spin.iGetCoin);
		run(2);
		// 400 plus the 500 claimed.
		assertEquals(900, spin.score);
		assertTrue(spin.lbTime.isVisible());
		// The countdown restarts from zero once claimed, and two seconds have passed.
		assertEquals("09:58", spin.lbTime.getText().toString());
		assertEquals(Touchable.disabled, spin.iGetCoin.getTouchable());
	}

	@Test
	void aClaimAfterAFreeTurnStillPays() {
		// 599 seconds counted: the coins become claimable within the spins below.
		open(100000, 100, 599);
		for (int spins = 0; spin.index != 7 && spins < 300; spins++)
			spinOnce();
		assertEquals(7, spin.index);
		int before = spin.score;
		click(spin.iGetCoin);
		run(2);
		// After a free turn the claim is expected to add 200.
		assertEquals(before + 200, spin.score);
	}

	@Test
	void helpPausesASpinUntilOk() {
		open(10000, 0, 0);
		// A mock sound lets the test verify that help pauses and resumes the wheel sound.
		game.sound.banhxe = mock(Sound.class);
		click(wheel());
		run(2);
		click(spin.stage.getRoot().findActor("btn_help"));
		assertTrue(spin.tbHelp.isVisible());
		verify(game.sound.banhxe).pause();
		String left = spin.lbTime.getText().toString();
		float turned = wheel().getRotation();
		run(3);
		assertEquals(left, spin.lbTime.getText().toString());
		// While help is open, neither the countdown nor the wheel rotation moves.
		assertEquals(turned, wheel().getRotation());
		click(find(spin.tbHelp, Button.class).first());
		verify(game.sound.banhxe).resume();
		run(2);
		assertNotEquals(left, spin.lbTime.getText().toString());
		assertNotEquals(turned, wheel().getRotation());
	}

	@Test
	void leavingStoresTheGameAndPlayBuildsAFreshScreen() {
		// Stores today as the last launch, so the menu pays no bonus and the score stays at 10000.
		Calendar today = Calendar.getInstance();
		prefs.putString("vua install", "no");
		prefs.putInteger("date", today.get(Calendar.DAY_OF_MONTH));
		prefs.putInteger("month", today.get(Calendar.MONTH));
		prefs.putInteger("year", today.get(Calendar.YEAR) - 1900);
		prefs.putInteger("score", 10000);
		prefs.putInteger("thoi gian nhan qua", 100);
		prefs.flush();
		startGame();
		// Eight seconds let the menu intro finish.
		run(8);
		MenuScreen menu = (MenuScreen) game.getScreen();
		click(menu.btnPlay);
		run(1);
		LuckySpin first = spin = (LuckySpin) game.getScreen();
		run(2);
		click(spin.stage.getRoot().findActor("btn_back"));
		assertSame(menu, game.getScreen());
		assertEquals(10000, prefs.getInteger("score"));
		// Leaving stores the running timer, which is past 100 after the seconds spent on the
		// wheel.
		assertEquals(first.timer.time, prefs.getInteger("thoi gian nhan qua"));
		assertTrue(first.timer.time > 100);
		verify(platform).showAds(false, null);

		click(menu.btnPlay);
		run(1);
		spin = (LuckySpin) game.getScreen();
		// Play is expected to build a new screen each time.
		assertNotSame(first, spin);
		click(wheel());
		run(2);
		spin.stage.keyDown(Keys.ESCAPE);
		assertTrue(spin.popUp.isVisible());
		// Escape mid-spin pauses the spin and asks to leave; Cancel resumes it, and the spin then
		// finishes with no actions left on the wheel.
		assertFalse(spin.isRun);
		run(0.5f);
		click(spin.btnCancel);
		assertTrue(spin.isRun);
		run(18);
		assertEquals(0, wheel().getActions().size);

		click(wheel());
		run(2);
		spin.stage.keyDown(Keys.ESCAPE);
		run(0.5f);
		click(spin.btnOk);
		assertSame(menu, game.getScreen());
		assertEquals(spin.score, prefs.getInteger("score"));
		// Both spins on this screen are stored when Ok leaves.
		assertEquals(2, prefs.getInteger("so lan quay"));
		LuckySpin left = spin;
		click(menu.btnPlay);
		run(1);
		spin = (LuckySpin) game.getScreen();
		assertNotSame(left, spin);
		// The new screen reads the score stored on leaving.
		assertEquals(left.score, spin.score);
	}
}
