/*
 * Builds a statistics screen with two switchable tables: one shows lifetime betting totals read
 * from stored preferences, the other lists recent spins parsed from a stored newline-separated
 * history string. The constructor loads the skin and atlas and parses the history into hisMap
 * through getHistories before it builds the tables. It then fills the history rows, using
 * estimateTime to turn each stored timestamp into relative text. Two tab images swap their pressed
 * and normal drawables and toggle which table is visible. The back button and the back key both
 * return to the menu screen and hide ads.
 */
package jalnenex.vpoint.luckywheel.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import jalnenex.vpoint.luckywheel.actors.Button;
import jalnenex.vpoint.luckywheel.models.ThoiGian;

public class StatisticScreen extends AbstractScreen {
	
	/**
	 * Maps row numbers from 1 upward to the dash-split fields of one history line. Field 0 is a
	 * space-separated timestamp, and fields 1 and 2 fill the BET and WIN columns.
	 */
	HashMap<Integer, String[]> hisMap = new HashMap<Integer, String[]>();
	String history;
	Table tbBetting, tbUser;
	
	public StatisticScreen() {
		super();
		
		final Skin skin = game.manager.get("data/graphics/vongquaymayman/uiskin.json", Skin.class);
		imgAtlas = game.manager.get("data/graphics/vongquaymayman/img.pack", TextureAtlas.class);
		skin.addRegions(imgAtlas);
		
		// Applies linear filtering to every page texture of the "common" font so that scaled text
		// is smoothed.
		for (int i = 0; i < skin.get("common", BitmapFont.class).getRegions().size; i++) {
			skin.get("common", BitmapFont.class).getRegion(i).getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		
		// history must be read before getHistories runs, because that method splits this string.
		history = prefCommon.getString("history");
		getHistories();
		
		Image bg = new Image(skin.getRegion("bg_home_trong"));
		bg.setFillParent(true);
		stage.addActor(bg);
		
		Image bg1 = new Image(skin.getDrawable("bg_statistic"));
		bg1.setFillParent(true);
		stage.addActor(bg1);
		
		// The betting tab starts pressed because tbBetting is shown first and tbUser hidden.
		final Image btnBet = new jalnenex.vpoint.luckywheel.actors.Image(skin.getDrawable("btn_bettingstatistic_pressed"));
		final Image btnUser = new jalnenex.vpoint.luckywheel.actors.Image(skin.getDrawable("btn_userstatistic_normal"));
		
		// The two tabs meet at x = 480, with the betting tab on the left and the user tab on the
		// right.
		btnBet.setPosition(480 - btnBet.getWidth(), 480);
		btnUser.setPosition(480, 480);
		stage.addActor(btnBet);
		stage.addActor(btnUser);
		
		btnBet.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				btnBet.setDrawable(skin.getDrawable("btn_bettingstatistic_pressed"));
				btnUser.setDrawable(skin.getDrawable("btn_userstatistic_normal"));
				// The listeners read the tbBetting and tbUser fields, which are assigned later in
				// this constructor, before any click can happen.
				tbBetting.setVisible(true);
				tbUser.setVisible(false);
			}
		});
		
		btnUser.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				btnBet.setDrawable(skin.getDrawable("btn_bettingstatistic_normal"));
				btnUser.setDrawable(skin.getDrawable("btn_userstatistic_pressed"));
				tbUser.setVisible(true);
				tbBetting.setVisible(false);
			}
		});

		tbBetting = new Table();
		tbBetting.setBackground(skin.getDrawable("bang betting statistics"));
		tbBetting.setSize(706, 301);
		tbBetting.setPosition(127, 100);
		System.out.println(tbBetting.getWidth());
		Array<Label> labels = new Array<Label>();
		// Ten labels in two columns, with a row break after each odd index, give five caption and
		// value rows. The height 57.142857 is 400 / 7, which is tbUser's height spread over its
		// seven rows.
		for (int i = 0; i < 10; i++) {
			Label lb = new Label("---", skin, "text");
			lb.setAlignment(Align.center);
			labels.add(lb);
			
			tbBetting.add(lb).width(286f).height(57.142857f);
			if ((i == 1) || (i == 3) || (i == 5) || (i == 7) || (i == 9)) {
				tbBetting.row();
			}
		}
		
		int tongTienCuoc = prefCommon.getInteger("tong tien da cuoc");
		int tongTienThang = prefCommon.getInteger("tong tien da thang");
		int cuocLonNhat = prefCommon.getInteger("cuoc lon nhat");
		int thangLonNhat = prefCommon.getInteger("thang lon nhat");
		int soLanQuay = prefCommon.getInteger("so lan quay");
		
		// Even indices hold captions and the following odd index holds the stored integer, so each
		// caption sits left of its value.
		labels.get(0).setText("Career Bet Placed");
		labels.get(1).setText(tongTienCuoc + "");
		
		labels.get(2).setText("Career Money Won");
		labels.get(3).setText(tongTienThang + "");
		
		labels.get(4).setText("Biggest Bet");
		labels.get(5).setText(cuocLonNhat + "");
		
		labels.get(6).setText("Largest Win");
		labels.get(7).setText(thangLonNhat + "");
		
		labels.get(8).setText("Total Spin");
		labels.get(9).setText(soLanQuay + "");
		
		stage.addActor(tbBetting);
		tbBetting.setVisible(true);
		
		tbUser = new Table();
		tbUser.setSize(858, 400);
		tbUser.setPosition(51, 50);
		tbUser.setBackground(skin.getDrawable("bang user statistics"));
		
		labels = new Array<Label>();
		// Twenty-one labels in three columns, with a break after every third label, give seven
		// rows. That is a header plus up to six history rows, matching the six entries
		// getHistories keeps.
		for (int i = 0; i < 21; i++) {
			Label lb = new Label("---", skin, "text");
			lb.setAlignment(Align.center);
			labels.add(lb);
			
			tbUser.add(lb).width(286f).height(57.142857f);
			if ((i == 2) || (i == 5) || (i == 8) || (i == 11) || (i == 14) || (i == 17) || (i == 20)) {
				tbUser.row();
			}
		}
		labels.get(0).setText("TIME PLAY");
		labels.get(1).setText("BET");
		labels.get(2).setText("WIN");
		
		stage.addActor(tbUser);
		tbUser.setVisible(false);
		
		System.out.println("hisMap size: " + hisMap.size());
		soLanQuay = prefCommon.getInteger("so lan quay");
		// An empty stored history still splits into one empty entry, and spins can be counted
		// with no history line, so only a stored history that is not empty fills the table.
		if (hisMap.size() > 0 && !history.isEmpty()) {
			// Row r = i / 3 shows hisMap entry r, and column i % 3 picks time, bet or win. For
			// example, with two entries i runs from 3 to 8, and i = 4 gives row 1, column 1, the
			// BET value. Each entry needs at least three fields here.
			for (int i = 3; i < ((hisMap.size() + 1) * 3); i++) {
				if (i % 3 == 0) {
					labels.get(i).setText("About " + estimateTime(hisMap.get(i/3)[0]));
				} else {
					System.out.println("i: " + i);
					labels.get(i).setText(hisMap.get(i/3)[i%3]);
				}
			}
		} 
		
		// The back button takes the same path as the hardware back key.
		Button btnBack = new Button(skin.getDrawable("btn_back_normal"), skin.getDrawable("btn_back_pressed"));
		btnBack.setPosition(50, 530);
		btnBack.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				onBackKeyPress();
			}
		});
		
		stage.addActor(btnBack);
	}

	@Override
	public void onBackKeyPress() {
		game.setScreen(MenuScreen.getInstance());
		game.showAds(false, null);
	}

	@Override
	public void onHomeKeyPress() {

	}

	@Override
	public void anPopUp() {
		
	}

	@Override
	public void hienPopUp() {
		
	}
	
	private void getHistories() {
		// String.split drops trailing empty strings, so a history that ends in a newline adds no
		// blank entry.
		String[] histories = history.split("\n");
		System.out.println("history length: " + histories.length);
		if (histories.length > 0) {
			// At most 6 entries are kept, keyed from 1 so each key equals its row in tbUser below the
			// header row.
			for (int i = 0; i < (histories.length > 6 ? 6 : histories.length); i++) {
				// Each line is split on "-" into its time, bet and win fields.
				String[] arr = histories[i].split("-");
				hisMap.put(i+1, arr);
			}
		}
	}
	
	// Rough elapsed time in minutes, counting 30-day months and 360-day years.
	private String estimateTime(String timeFormat) {
		String estimation = "";
		if (!"".equals(timeFormat)) {
			// The timestamp must be five space-separated integers, because Integer.valueOf throws
			// on anything else.
			String[] time = timeFormat.split(" ");
			ThoiGian tg = new ThoiGian(Integer.valueOf(time[0]), Integer.valueOf(time[1]), 
									   Integer.valueOf(time[2]), Integer.valueOf(time[3]), Integer.valueOf(time[4]));
			ThoiGian now = new ThoiGian();
			
			// Sums the field differences as minutes, so a negative difference in one field is
			// offset by a larger field. For example, one day and two hours apart gives 1 * 1440 +
			// 2 * 60 = 1560 minutes.
			float pass = (now.getYear() - tg.getYear()) * 12 * 30 * 24 * 60 + (now.getMonth() - tg.getMonth()) * 30 * 24 * 60 +
						 (now.getDate() - tg.getDate()) * 24 * 60 + (now.getHour() - tg.getHour()) * 60 + (now.getMinute() - tg.getMinute());
			// The thresholds are 60 minutes, 1440 minutes (a day), 43200 minutes (30 days) and
			// 518400 minutes (360 days). 1560 falls below 43200 and so reads as "1 day ago".
			if (pass / 60f < 1) {
				estimation += (int)pass;
				// Both 0 and 1 take the singular, so an entry from this minute reads "0 minute
				// ago".
				if (pass == 1 || pass == 0) {
					estimation += " minute ago";
				} else {
					estimation += " minutes ago";
				}
			} else if (pass / 1440f < 1) {
				// Integer division truncates, so 119 minutes reads as "1 hour ago".
				estimation += ((int)pass / 60);
				if ((int)(pass / 60f) == 1) {
					estimation += " hour ago";
				} else {
					estimation += " hours ago";
				}
			} else if (pass / (1440f * 30f) < 1) {
				estimation += ((int)pass / 1440);
				if ((int)(pass / 1440f) == 1) {
					estimation += " day ago";
				} else {
					estimation += " days ago";
				}
			} else if (pass / (1440f * 360f) < 1) {
				estimation += ((int)pass / (1440 * 30));
				if ((int)(pass / (1440f * 30f)) == 1) {
					estimation += " month ago";
				} else {
					estimation += " months ago";
				}
			} else{
				estimation += ((int)pass / (1440 * 360));
				if ((int)(pass / (1440f * 360)) == 1) {
					estimation += " year ago";
				} else {
					estimation += " years ago";
				}
			}
		}
		// An empty timestamp returns an empty string, which leaves the label as "About ".
		return estimation;
	}

}
