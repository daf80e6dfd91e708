/*
 * Builds the lucky-wheel menu screen and keeps it in a static instance. initial() first updates
 * the stored install, first-of-day and consecutive-day values in prefCommon, then builds every
 * actor from the skin and atlas and queues an intro. In the intro the wheel grows to the centre,
 * and the steps handed to the wheel then add the title letters, slide in the four main buttons,
 * fade in the four small buttons, show the welcome or daily-bonus popup and finally unlock the
 * main buttons. The setting, info and more-coin panels share the khung_mo backdrop and the
 * pressAPopup flag. Coins reach the "score" preference through the first-launch step,
 * popUpThuongDiemDauNgay and showBonusPoint.
 */
package jalnenex.vpoint.luckywheel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import jalnenex.vpoint.luckywheel.actors.Button;
import jalnenex.vpoint.luckywheel.actors.Wheel;
import jalnenex.vpoint.luckywheel.core.MyGame;
import jalnenex.vpoint.luckywheel.models.ButtonImage;
import jalnenex.vpoint.luckywheel.models.PopUp;
import jalnenex.vpoint.luckywheel.models.ThoiGian;

/**
 * Actors are built once in initial() and kept in fields, because the intro actions and the click
 * listeners run on later frames and must still reach them.
 */
public class MenuScreen extends AbstractScreen {
	/**
	 * Buttons placed into the shared popUp: btnCollect and btnLikeUs in the welcome popup,
	 * btnCollect and btnShare in the daily-bonus popup.
	 */
	Button btnShare, btnLater, btnLikeUs, btnCollect;
	/**
	 * The four main menu buttons, which start off screen and slide in during the intro.
	 */
	ButtonImage btnPlay, btnHighScore, btnStatistic, btnHowToPlay;
	/**
	 * Small corner buttons, added to the stage only by the intro's fade step.
	 */
	Button btnSetting, btnInfo, btnMoregame, btnInvite;
	/**
	 * Title letters and free join the stage one by one during the intro; the four iCheck images
	 * are the radio marks in the setting panel; khung_mo is the backdrop behind open panels.
	 */
	Image titleLetterUpperL, titleLetterU, titleLetterC, titleLetterK, titleLetterY, titleLetterW, titleLetterH,
			titleLetterE1, titleLetterE2, titleLetterLowerL, free, iCheckSoundOn, iCheckSoundOff, iCheckMusicOn,
			iCheckMusicOff, khung_mo;
	Wheel banhxe;
	/**
	 * Radio drawables swapped onto the iCheck images; they are assigned in initial() after the
	 * btnSetting listener that reads them, which is fine because that listener runs only on a
	 * click.
	 */
	TextureRegionDrawable unchecked, checked;

	/**
	 * Cleared by onBackKeyPress so the next getInstance builds a fresh screen.
	 */
	public static MenuScreen instance = null;
	/**
	 * One popup reused for the welcome, daily-bonus and share dialogs; each use resets its title,
	 * buttons and background before showing it.
	 */
	PopUp popUp;
	/**
	 * The current day as seen by this screen; initial() stores it as the last launch date and
	 * compares the previous one against it.
	 */
	ThoiGian date = new ThoiGian();
	/**
	 * True while the install flag still reads "ok", i.e. until the welcome popup step has run
	 * once.
	 */
	boolean isFirstLauch;

	/**
	 * The constructor runs while instance is still null, so the first call builds the UI; later
	 * calls return that same object until onBackKeyPress clears it.
	 */
	public static MenuScreen getInstance() {
		if (instance == null) {
			instance = new MenuScreen();
		}
		return instance;
	}

	public MenuScreen() {
		super(true);
		// Building runs only while no instance is stored; getInstance meets that on its first call
		// because it assigns instance after the constructor returns.
		if (instance == null) {
			initial();
		}

	}

	@Override
	public void show() {
		super.show();
		// Runs on every show, so coming back to this screen starts the looping background music
		// again whenever the music flag is on.
		if (MyGame.musicOn) {
			game.sound.nhacnen.play();
			game.sound.nhacnen.setLooping(true);
		}
	}

	public void setGroup() {

	}

	/**
	 * Order matters: preferences are updated and flushed first, then the actors are created. The
	 * intro actions and listeners refer to fields assigned further down, which works because they
	 * run only on later frames, after initial() has returned.
	 */
	private void initial() {
		System.out.println(prefCommon.getString("vua install"));

		// Seeds every counter and the empty history only while the install flag has never been
		// set; from then on it is "ok" until the welcome step writes "no".
		if (prefCommon.getString("vua install").equals("")) {
			prefCommon.putString("vua install", "ok");
			prefCommon.putString("lan dau trong ngay", "ok");
			prefCommon.putInteger("so lan lien tiep", 1);
			prefCommon.putInteger("thoi gian nhan qua", 0);
			prefCommon.putInteger("thang giai lan thu", 0);
			prefCommon.putInteger("thang giai 1 lan thu", 0);
			prefCommon.putInteger("thang giai 2 lan thu", 0);
			prefCommon.putInteger("thang giai 3 lan thu", 0);
			prefCommon.putInteger("thang giai 4 lan thu", 0);
			prefCommon.putInteger("thang giai 5 lan thu", 0);
			prefCommon.putInteger("thang giai 6 lan thu", 0);
			prefCommon.putInteger("thang giai 7 lan thu", 0);
			prefCommon.putInteger("thang giai 8 lan thu", 0);
			prefCommon.putInteger("thang giai 9 lan thu", 0);
			prefCommon.putInteger("thang giai 10 lan thu", 0);
			prefCommon.putInteger("thang giai 11 lan thu", 0);
			prefCommon.putInteger("het coin lan thu", 1);
			prefCommon.putString("history", "");
			prefCommon.putInteger("tong tien da cuoc", 0);
			prefCommon.putInteger("tong tien da thang", 0);
			prefCommon.putInteger("cuoc lon nhat", 0);
			prefCommon.putInteger("thang lon nhat", 0);

			prefCommon.putInteger("so lan quay", 0);
		}
		System.out.println(readHistory());

		// Because "no" is written only by the intro's welcome step, a launch that ends before that
		// step still counts as a first launch next time.
		if (prefCommon.getString("vua install").equals("ok")) {
			isFirstLauch = true;
		} else {
			isFirstLauch = false;
		}

		System.out.println("isFirstLauch " + isFirstLauch);
		// time holds the previous launch date, read before the branch below overwrites it, so both
		// this check and the streak check compare against the earlier launch.
		ThoiGian time = new ThoiGian(prefCommon.getInteger("date"), prefCommon.getInteger("month"),
				prefCommon.getInteger("year"));
		// A second launch on the same day marks the daily bonus as already given; a new day stores
		// today and arms the bonus for popUpThuongDiemDauNgay.
		if (time.isSameDate(date)) {
			prefCommon.putString("lan dau trong ngay", "no");
			System.out.println("lan dau tien trong ngay - no");
		} else {
			System.out.println("lan dau tien trong ngay ok");
			prefCommon.putString("lan dau trong ngay", "ok");
			prefCommon.putInteger("date", date.getDate());
			prefCommon.putInteger("month", date.getMonth());
			prefCommon.putInteger("year", date.getYear());
		}
		// The streak "so lan lien tiep" grows by one when date.isNextDay(time) holds, stays on a
		// same-day launch and otherwise restarts at 1. popUpThuongDiemDauNgay turns it into the
		// daily bonus.
		if (date.isNextDay(time)) {
			int i = prefCommon.getInteger("so lan lien tiep");
			i++;
			prefCommon.putInteger("so lan lien tiep", i);
		} else if (!time.isSameDate(date)) {
			prefCommon.putInteger("so lan lien tiep", 1);
		}
		// One flush writes all of the changes above.
		prefCommon.flush();
		System.out.println(prefCommon.get());

		// Both assets must already be loaded in game.manager.
		Skin skin = game.manager.get("data/graphics/vongquaymayman/uiskin.json", Skin.class);
		imgAtlas = game.manager.get("data/graphics/vongquaymayman/img.pack", TextureAtlas.class);

		// Adding the atlas regions lets skin.getRegion and skin.getDrawable find names such as
		// "wheel" and "btn_share_normal".
		skin.addRegions(imgAtlas);
		Texture.TextureFilter minFilter = Texture.TextureFilter.Linear, magFilter = Texture.TextureFilter.Linear;
		int i;
		BitmapFont font = skin.getFont("default");
		// Linear filtering on every page texture of both fonts smooths text drawn at a scaled
		// size.
		for (i = 0; i < font.getRegions().size; i++) {
			font.getRegion(i).getTexture().setFilter(minFilter, magFilter);
		}
		font = skin.getFont("common");
		for (i = 0; i < font.getRegions().size; i++) {
			font.getRegion(i).getTexture().setFilter(minFilter, magFilter);
		}

		btnShare = new Button(skin.getDrawable("btn_share_normal"), skin.getDrawable("btn_share_pressed"));
		// Each click creates three new share buttons and puts them in popUp, replacing whatever
		// buttons it showed before.
		btnShare.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isRun = true;
				popUp.setTitle("Share via");
				popUp.setBackground(1);
				Button btnShareFace = new Button(skin.getDrawable("btn_facebook_normal"),
						skin.getDrawable("btn_facebook_pressed"));
				Button btnShareMail = new Button(skin.getDrawable("btn_mail_normal"),
						skin.getDrawable("btn_mail_pressed"));
				Button btnShareTwitter = new Button(skin.getDrawable("btn_twitter_normal"),
						skin.getDrawable("btn_twitter_pressed"));

				// Each share does what its twin in the info panel does, then closes the popup.
				ChangeListener share = new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						if (actor == btnShareFace)
							game.face();
						else if (actor == btnShareMail)
							game.email();
						else
							game.twit();
						showBonusPoint(500, "");
						popUp.setVisible(false);
					}
				};
				btnShareFace.addListener(share);
				btnShareMail.addListener(share);
				btnShareTwitter.addListener(share);

				popUp.setButtonTable(btnShareFace, btnShareMail, btnShareTwitter);
				popUp.setVisible(true);
			}
		});
		btnLater = new Button(skin.getDrawable("btn_later_normal"), skin.getDrawable("btn_later_pressed"));
		btnLater.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isRun = true;
				popUp.setVisible(false);
			}
		});

		// Closes the popup and then tries the daily bonus. On a first launch this turns the
		// welcome popup into the daily-bonus popup; from the daily-bonus popup it only closes,
		// because that bonus has already set the first-of-day flag to "no".
		btnCollect = new Button(skin.getDrawable("btn_collect_normal"), skin.getDrawable("btn_collect_pressed"));
		btnCollect.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				popUp.setVisible(false);
				popUpThuongDiemDauNgay();
			}
		});
		btnLikeUs = new Button(skin.getDrawable("btn_likeus_normal"), skin.getDrawable("btn_likeus_pressed"));
		// Closes the popup through anPopUp and then runs the same daily-bonus step as btnCollect;
		// in this class it appears only in the welcome popup.
		btnLikeUs.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				anPopUp();
				popUpThuongDiemDauNgay();
			}
		});
		popUp = new PopUp(skin);

		// Centred from the popup's own size: for an 800-high stage and a 300-high popup, y = (800
		// - 300) / 2 = 250.
		popUp.setPosition((stage.getWidth() - popUp.getWidth()) / 2, (stage.getHeight() - popUp.getHeight()) / 2);

		// title logo letters

		titleLetterUpperL = new Image(skin.getRegion("l"));
		titleLetterU = new Image(skin.getRegion("u"));
		titleLetterC = new Image(skin.getRegion("c"));
		titleLetterK = new Image(skin.getRegion("k"));
		titleLetterY = new Image(skin.getRegion("y"));
		titleLetterW = new Image(skin.getRegion("w"));
		titleLetterH = new Image(skin.getRegion("h"));
		titleLetterE1 = new Image(skin.getRegion("e"));
		titleLetterE2 = new Image(skin.getRegion("e"));
		titleLetterLowerL = new Image(skin.getRegion("l thuong"));
		free = new Image(skin.getRegion("free"));
		// Each name is set before the setPosition call, which receives only the actor.
		titleLetterUpperL.setName("L");
		setPosition(titleLetterUpperL);
		titleLetterU.setName("u");
		setPosition(titleLetterU);
		titleLetterC.setName("c");
		setPosition(titleLetterC);
		titleLetterK.setName("k");
		setPosition(titleLetterK);
		titleLetterY.setName("y");
		setPosition(titleLetterY);
		titleLetterW.setName("w");
		setPosition(titleLetterW);
		titleLetterH.setName("h");
		setPosition(titleLetterH);
		titleLetterE1.setName("e1");
		setPosition(titleLetterE1);
		titleLetterE2.setName("e2");
		setPosition(titleLetterE2);
		titleLetterLowerL.setName("l");
		setPosition(titleLetterLowerL);
		free.setName("free");
		setPosition(free);

		// banhxe (small to big - position center )

		banhxe = new Wheel(new Image(skin.getRegion("wheel")), new Image(skin.getRegion("arrow")),
				new Image(skin.getRegion("light")));
		// Starts at the top-right corner at one fifth of full size.
		banhxe.setPosition(stage.getWidth(), stage.getHeight());
		banhxe.setScale(0.2f);

		// In 2 seconds the wheel moves to where a 0.6-scaled copy is centred while growing to 0.6.
		// For a 480-wide stage and a 500-wide wheel, x = (480 - 500 * 0.6) / 2 = 90.
		banhxe.addAction(Actions.sequence(
				Actions.parallel(
						Actions.moveTo((stage.getWidth() - banhxe.getWidth() * 0.6f) / 2,
								(stage.getHeight() - banhxe.getHeight() * 0.6f) / 2, 2),
						Actions.scaleTo(0.6f, 0.6f, 2, Interpolation.fade)),

				new Action() {
					// Returns true, so it runs once and the sequence ends; the rest of the intro
					// is handed to banhxe.addActionMenu in the order listed.
					@Override
					public boolean act(float delta) {

						// Every step below returns true, so it finishes on its first act call.
						banhxe.addActionMenu(new Action() {

							@Override
							public boolean act(float delta) {
								stage.addActor(titleLetterUpperL);
								return true;
							}
						}, new Action() {
							@Override
							public boolean act(float delta) {
								stage.addActor(titleLetterU);
								return true;
							}
						}, new Action() {
							@Override
							public boolean act(float delta) {
								stage.addActor(titleLetterC);
								return true;
							}
						}, new Action() {
							@Override
							public boolean act(float delta) {
								stage.addActor(titleLetterK);
								return true;
							}
						}, new Action() {
							@Override
							public boolean act(float delta) {
								stage.addActor(titleLetterY);
								return true;
							}
						}, new Action() {
							@Override
							public boolean act(float delta) {
								stage.addActor(titleLetterW);
								return true;
							}
						}, new Action() {
							@Override
							public boolean act(float delta) {
								stage.addActor(titleLetterH);
								return true;
							}
						}, new Action() {
							@Override
							public boolean act(float delta) {
								stage.addActor(titleLetterE1);
								return true;
							}
						}, new Action() {
							@Override
							public boolean act(float delta) {
								stage.addActor(titleLetterE2);
								return true;
							}
						}, new Action() {
							@Override
							public boolean act(float delta) {
								stage.addActor(titleLetterLowerL);
								return true;
							}
						}, new Action() {
							@Override
							public boolean act(float delta) {
								stage.addActor(free);
								return true;
							}
						},
						new Action() {
							@Override
							public boolean act(float delta) {

								stage.addAction(Actions.parallel(new Action() {

									@Override
									public boolean act(float delta) {
										btnPlay.addAction(Actions.moveTo(game.getDimen("MenuScreen", "btn_play_x"),
												game.getDimen("MenuScreen", "btn_play_y"), 1f));
										btnPlay.setTouchable(Touchable.disabled);
										return true;
									}
								}, new Action() {
									@Override
									public boolean act(float delta) {
										btnHighScore.addAction(
												Actions.moveTo(game.getDimen("MenuScreen", "btn_high_score_x"),
														game.getDimen("MenuScreen", "btn_high_score_y"), 1f));
										btnHighScore.setTouchable(Touchable.disabled);
										return true;
									}
								}, new Action() {
									@Override
									public boolean act(float delta) {
										btnStatistic.addAction(
												Actions.moveTo(game.getDimen("MenuScreen", "btn_statistic_x"),
														game.getDimen("MenuScreen", "btn_statistic_y"), 1f));
										btnStatistic.setTouchable(Touchable.disabled);
										return true;
									}
								}, new Action() {
									@Override
									public boolean act(float delta) {
										btnHowToPlay.addAction(
												Actions.moveTo(game.getDimen("MenuScreen", "btn_how_to_play_x"),
														game.getDimen("MenuScreen", "btn_how_to_play_y"), 1f));
										btnHowToPlay.setTouchable(Touchable.disabled);
										return true;
									}
								}));
								return true;
							}
						},

						new Action() {
							@Override
							public boolean act(float delta) {

								// Alpha is set to 0 before each fadeIn, because fadeIn animates
								// from the current alpha to 1.
								stage.addAction(Actions.sequence(new Action() {

									@Override
									public boolean act(float delta) {
										stage.addActor(btnMoregame);
										btnMoregame.getColor().a = 0;
										btnMoregame.addAction(Actions.fadeIn(0.5f));
										return true;
									}
								}, new Action() {

									@Override
									public boolean act(float delta) {
										stage.addActor(btnSetting);
										btnSetting.getColor().a = 0;
										btnSetting.addAction(Actions.fadeIn(0.5f));
										return true;
									}
								}, new Action() {

									@Override
									public boolean act(float delta) {
										stage.addActor(btnInfo);
										btnInfo.getColor().a = 0;
										btnInfo.addAction(Actions.fadeIn(0.5f));
										return true;
									}
								}, new Action() {

									@Override
									public boolean act(float delta) {
										stage.addActor(btnInvite);
										btnInvite.getColor().a = 0;
										btnInvite.addAction(Actions.fadeIn(0.5f));
										return true;
									}
								}));

								return true;
							}
						}, new Action() {

							@Override
							public boolean act(float delta) {
								// The welcome gift replaces any stored score with 5000 instead of
								// adding to it. The flag is saved at once, so later launches skip
								// this popup.
								if (isFirstLauch) { // show a pop up to collect coin
									System.out.println("lan dau install app");
									popUp.setTitle("Thanks for your choosing. We present you 5000 Coins.");
									popUp.setButtonTable(btnCollect, btnLikeUs);
									popUp.setBackground(1);
									popUp.setVisible(true);
									popUp.getColor().a = 0;
									popUp.addAction(Actions.fadeIn(1));
									prefCommon.putString("vua install", "no");
									prefCommon.putInteger("score", 5000);
									prefCommon.flush();
								}
								return true;
							}
						}, new Action() {

							@Override
							public boolean act(float delta) {
								System.out.println("vua install " + isFirstLauch);
								// On a first launch the daily bonus is not shown here but comes
								// through btnCollect or btnLikeUs in the welcome popup.
								if (!isFirstLauch)
									popUpThuongDiemDauNgay();
								return true;
							}
						}, new Action() {

							@Override
							public boolean act(float delta) {
								// Touch stays off on the main buttons from the slide step until
								// this last step.
								btnPlay.setTouchable(Touchable.enabled);
								btnHighScore.setTouchable(Touchable.enabled);
								btnHowToPlay.setTouchable(Touchable.enabled);
								btnStatistic.setTouchable(Touchable.enabled);
								return true;
							}
						});
				return true;
			}

		}));

		Image bg = new Image(imgAtlas.findRegion("bg_home_trong"));
		bg.setFillParent(true);

		// Play reuses the shared LuckySpin instance, while statistics and how-to-play build a new
		// screen on every click.
		btnPlay = new ButtonImage(skin.getDrawable("btn_play_normal")) {
			@Override
			public void doWhenClick() {
				super.doWhenClick();
				game.setScreen(LuckySpin.getInstance());
			}
		};
		System.out.println(btnPlay.getWidth());
		btnHighScore = new ButtonImage(skin.getDrawable("btn_high_score_normal")) {
			@Override
			public void doWhenClick() {
				super.doWhenClick();
				game.notImplemented();
			}
		};
		btnStatistic = new ButtonImage(skin.getDrawable("btn_statistic_normal")) {
			@Override
			public void doWhenClick() {
				super.doWhenClick();
				game.setScreen(new StatisticScreen());
			}
		};

		btnHowToPlay = new ButtonImage(skin.getDrawable("btn_howtoplay_normal")) {
			@Override
			public void doWhenClick() {
				super.doWhenClick();
				game.setScreen(new HowToPlayScreen());
			}
		};

		btnMoregame = new Button(skin.getDrawable("btn_moregame_normal"),
				skin.getDrawable("btn_moregame_pressed"));

		btnSetting = new Button(skin.getDrawable("btn_setting_normal"),
				skin.getDrawable("btn_setting_pressed"));

		btnInfo = new Button(skin.getDrawable("btn_information_normal"),
				skin.getDrawable("btn_information_pressed"));

		btnInvite = new Button(skin.getDrawable("btn_Invite Friend Play_normal"),
				skin.getDrawable("btn_Invite Friend Play_pressed"));

		// Each main button starts just off screen, on the left or the right, already at its final
		// y, so the later moveTo slides it only horizontally.
		btnPlay.setPosition(- btnPlay.getWidth(), game.getDimen("MenuScreen", "btn_play_y"));

		btnHighScore.setPosition(- btnHighScore.getWidth(), game.getDimen("MenuScreen", "btn_high_score_y"));
		btnStatistic.setPosition(stage.getWidth(), game.getDimen("MenuScreen", "btn_statistic_y"));
		btnHowToPlay.setPosition(stage.getWidth(), game.getDimen("MenuScreen", "btn_how_to_play_y"));

		btnMoregame.setName("btn_more_game");
		setPosition(btnMoregame);
		btnSetting.setName("btn_setting");
		setPosition(btnSetting);
		btnInfo.setName("btn_info");
		setPosition(btnInfo);
		btnInvite.setName("btn_invi");
		setPosition(btnInvite);

		// Actors draw in the order they are added: background, wheel, main buttons, khung_mo, then
		// the three panels and popUp. Letters and small buttons join during the intro, so they end
		// up above all of these.
		stage.addActor(bg);
		stage.addActor(banhxe);
		stage.addActor(btnPlay);
		stage.addActor(btnHighScore);
		stage.addActor(btnStatistic);
		stage.addActor(btnHowToPlay);
		// A full-screen image that takes touch by default, so while visible it catches touches
		// aimed at the main buttons beneath it. The small buttons sit above it, which is why their
		// listeners also check pressAPopup.
		khung_mo = new Image(imgAtlas.findRegion("khung mo"));
		khung_mo.setFillParent(true);
		khung_mo.setVisible(false);
		stage.addActor(khung_mo);
		// Moves btnPlay's origin to its centre, so any scaling or rotation applied to it pivots
		// there.
		btnPlay.setOrigin(btnPlay.getWidth() / 2, btnPlay.getHeight() / 2);
		btnMoregame.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.more();
			}
		});

		btnHighScore.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.notImplemented();
			}

		});
		btnSetting.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// pressAPopup lets only one of the setting, info and more-coin panels open at a
				// time, and each close button clears it. The radios are re-synced from the MyGame
				// flags each time this panel opens.
				if (!pressAPopup) {
					khung_mo.setVisible(true);
					if (MyGame.soundOn) {
						iCheckSoundOn.setDrawable(checked);
						iCheckSoundOff.setDrawable(unchecked);
					} else {
						iCheckSoundOn.setDrawable(unchecked);
						iCheckSoundOff.setDrawable(checked);
					}
					if (MyGame.musicOn) {
						iCheckMusicOn.setDrawable(checked);
						iCheckMusicOff.setDrawable(unchecked);
					} else {
						iCheckMusicOn.setDrawable(unchecked);
						iCheckMusicOff.setDrawable(checked);
					}
					settingGr.setVisible(true);
					pressAPopup = true;
				}
			}

		});
		btnInfo.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (!pressAPopup) {
					khung_mo.setVisible(true);
					infoGr.setVisible(true);
				}
				pressAPopup = true;
			}

		});
		btnInvite.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (!pressAPopup) {
					khung_mo.setVisible(true);
					moreCoinGr.setVisible(true);
					pressAPopup = true;
				}
			}

		});
		// The panel takes the size of its background image and is centred on the stage the same
		// way as the popup.
		settingGr = new Group();
		Image iSetting = new Image(imgAtlas.findRegion("bg_setting"));
		settingGr.setSize(iSetting.getWidth(), iSetting.getHeight());
		stage.addActor(settingGr);

		settingGr.setPosition((stage.getWidth() - settingGr.getWidth()) / 2,
				(stage.getHeight() - settingGr.getHeight()) / 2);

		Button btClose = new Button(new TextureRegionDrawable(imgAtlas.findRegion("btn_close_normal")),
				new TextureRegionDrawable(imgAtlas.findRegion("btn_close_pressed")));
		btClose.setPosition(game.getDimen("MenuScreen", "btn_close_x"), game.getDimen("MenuScreen", "btn_close_y"));
		unchecked = new TextureRegionDrawable(imgAtlas.findRegion("radio_normal"));
		checked = new TextureRegionDrawable(imgAtlas.findRegion("radio_pressed"));

		// Every radio starts unchecked; the btnSetting listener sets the real state from the
		// MyGame flags each time the panel opens.
		iCheckSoundOn = new Image(unchecked);
		iCheckSoundOff = new Image(unchecked);
		iCheckMusicOn = new Image(unchecked);
		iCheckMusicOff = new Image(unchecked);

		iCheckSoundOn.setPosition(game.getDimen("MenuScreen", "check_sound_on_x"),
				game.getDimen("MenuScreen", "check_sound_on_y"));
		iCheckSoundOff.setPosition(game.getDimen("MenuScreen", "check_sound_off_x"),
				game.getDimen("MenuScreen", "check_sound_off_y"));
		iCheckMusicOn.setPosition(game.getDimen("MenuScreen", "check_music_on_x"),
				game.getDimen("MenuScreen", "check_music_on_y"));
		iCheckMusicOff.setPosition(game.getDimen("MenuScreen", "check_music_off_x"),
				game.getDimen("MenuScreen", "check_music_off_y"));
		settingGr.addActor(iSetting);

		// Each radio pair works as one switch: a click sets the flag and swaps both drawables, so
		// exactly one of the pair shows checked.
		iCheckSoundOn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MyGame.soundOn = true;
				iCheckSoundOn.setDrawable(checked);
				iCheckSoundOff.setDrawable(unchecked);
			}
		});
		iCheckSoundOff.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MyGame.soundOn = false;
				iCheckSoundOn.setDrawable(unchecked);
				iCheckSoundOff.setDrawable(checked);
			}
		});

		// Looping is set before play, so the music repeats from its very first pass.
		iCheckMusicOn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MyGame.musicOn = true;
				game.sound.nhacnen.setLooping(true);
				game.sound.nhacnen.play();
				iCheckMusicOn.setDrawable(checked);
				iCheckMusicOff.setDrawable(unchecked);
			}
		});
		iCheckMusicOff.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				MyGame.musicOn = false;
				game.sound.nhacnen.stop();
				iCheckMusicOn.setDrawable(unchecked);
				iCheckMusicOff.setDrawable(checked);
			}
		});

		settingGr.addActor(iCheckSoundOn);
		settingGr.addActor(iCheckSoundOff);
		settingGr.addActor(iCheckMusicOn);
		settingGr.addActor(iCheckMusicOff);
		settingGr.addActor(btClose);

		// Closing clears pressAPopup so that another panel can open.
		btClose.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				settingGr.setVisible(false);
				khung_mo.setVisible(false);
				pressAPopup = false;
			}
		});

		settingGr.setVisible(false);

		infoGr = new Group();
		Button btnRate = new Button(new TextureRegionDrawable(imgAtlas.findRegion("btn_rateapp_normal")),
				new TextureRegionDrawable(imgAtlas.findRegion("btn_rateapp_pressed")));
		Button btnFeedback = new Button(new TextureRegionDrawable(imgAtlas.findRegion("btn_feedback_normal")),
				new TextureRegionDrawable(imgAtlas.findRegion("btn_feedback_pressed")));
		Button btnShareFace = new Button(new TextureRegionDrawable(imgAtlas.findRegion("btn_facebook_normal")),
				new TextureRegionDrawable(imgAtlas.findRegion("btn_facebook_pressed")));
		Button btnShareMail = new Button(new TextureRegionDrawable(imgAtlas.findRegion("btn_mail_normal")),
				new TextureRegionDrawable(imgAtlas.findRegion("btn_mail_pressed")));
		Button btnShareTwitter = new Button(new TextureRegionDrawable(imgAtlas.findRegion("btn_twitter_normal")),
				new TextureRegionDrawable(imgAtlas.findRegion("btn_twitter_pressed")));
		Button btnCloseInfo = new Button(new TextureRegionDrawable(imgAtlas.findRegion("btn_close_normal")),
				new TextureRegionDrawable(imgAtlas.findRegion("btn_close_pressed")));
		btnRate.setPosition(game.getDimen("MenuScreen", "btn_rate_x"), game.getDimen("MenuScreen", "btn_rate_y"));
		btnFeedback.setPosition(game.getDimen("MenuScreen", "btn_feed_back_x"),
				game.getDimen("MenuScreen", "btn_feed_back_y"));
		btnShareFace.setPosition(game.getDimen("MenuScreen", "btn_share_face_x"),
				game.getDimen("MenuScreen", "btn_share_face_y"));
		btnShareMail.setPosition(game.getDimen("MenuScreen", "btn_share_mail_x"),
				game.getDimen("MenuScreen", "btn_share_mail_y"));
		btnShareTwitter.setPosition(game.getDimen("MenuScreen", "btn_share_twitter_x"),
				game.getDimen("MenuScreen", "btn_share_twitter_y"));
		btnCloseInfo.setPosition(game.getDimen("MenuScreen", "btn_close_info_x"),
				game.getDimen("MenuScreen", "btn_close_info_y"));

		Label lbRate = new Label("Rate App", skin, "text");
		lbRate.setName("lb_rate");
		setPosition(lbRate);
		Label lbFeedBack = new Label("Feed Back", skin, "text");
		lbFeedBack.setName("lb_feedback");
		setPosition(lbFeedBack);
		Label lbShareFace = new Label("Share Via Facebook", skin, "text");
		lbShareFace.setName("lb_share_face");
		setPosition(lbShareFace);
		Label lbShareMail = new Label("Share Via Mail", skin, "text");
		lbShareMail.setName("lb_share_mail");
		setPosition(lbShareMail);
		Label lbShareTwitter = new Label("Share Via Twitter", skin, "text");
		lbShareTwitter.setName("lb_share_twitter");
		setPosition(lbShareTwitter);

		btnRate.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.rate();

			}
		});

		btnFeedback.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.feed();
			}
		});

		// Each press adds 500 coins through showBonusPoint after starting the share; this class
		// does not limit how often that happens.
		btnShareFace.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.face();
				showBonusPoint(500, "");

			}
		});
		btnShareMail.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.email();
				showBonusPoint(500, "");

			}
		});
		btnShareTwitter.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.twit();
				showBonusPoint(500, "");

			}
		});
		btnCloseInfo.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				khung_mo.setVisible(false);
				infoGr.setVisible(false);
				pressAPopup = false;
			}
		});
		Image infoBackGroud = new Image(imgAtlas.findRegion("bg_information"));
		// The info panel is sized from the stage, not the image: a 480 by 800 stage gives 360 by
		// about 533, centred at (60, about 133).
		infoBackGroud.setSize(stage.getWidth() * 3 / 4, stage.getHeight() * 2 / 3);
		infoGr.setSize(infoBackGroud.getWidth(), infoBackGroud.getHeight());
		// With fill-parent set, the background follows the group's size, which was just copied
		// from it.
		infoBackGroud.setFillParent(true);
		infoGr.addActor(infoBackGroud);
		infoGr.addActor(btnRate);
		infoGr.addActor(btnFeedback);
		infoGr.addActor(btnShareFace);
		infoGr.addActor(btnShareMail);
		infoGr.addActor(btnShareTwitter);
		infoGr.addActor(btnCloseInfo);

		infoGr.addActor(lbRate);
		infoGr.addActor(lbFeedBack);
		infoGr.addActor(lbShareFace);
		infoGr.addActor(lbShareMail);
		infoGr.addActor(lbShareTwitter);

		infoGr.setVisible(false);
		infoGr.setPosition((stage.getWidth() - infoGr.getWidth()) / 2,
				(stage.getHeight() - infoGr.getHeight()) / 2);
		stage.addActor(infoGr);

		moreCoinGr = new Group();
		Image iMoreCoinBackground = new Image(imgAtlas.findRegion("bg_clicksocoin"));
		moreCoinGr.setSize(iMoreCoinBackground.getWidth(), iMoreCoinBackground.getHeight());
		Button btnShareFace1 = new Button(new TextureRegionDrawable(imgAtlas.findRegion("btn_facebook_normal")),
				new TextureRegionDrawable(imgAtlas.findRegion("btn_facebook_pressed")));
		Button btnShareMail1 = new Button(new TextureRegionDrawable(imgAtlas.findRegion("btn_mail_normal")),
				new TextureRegionDrawable(imgAtlas.findRegion("btn_mail_pressed")));
		Button btnShareTwitter1 = new Button(new TextureRegionDrawable(imgAtlas.findRegion("btn_twitter_normal")),
				new TextureRegionDrawable(imgAtlas.findRegion("btn_twitter_pressed")));
		Button btnCloseMoreCoin = new Button(new TextureRegionDrawable(imgAtlas.findRegion("btn_close_normal")),
				new TextureRegionDrawable(imgAtlas.findRegion("btn_close_pressed")));
		// reuse the share listeners of the info popup
		btnShareFace1.addListener(btnShareFace.getListeners().first());
		btnShareMail1.addListener(btnShareMail.getListeners().first());
		btnShareTwitter1.addListener(btnShareTwitter.getListeners().first());
		btnShareFace1.setPosition(game.getDimen("MenuScreen", "btn_share_face1_x"),
				game.getDimen("MenuScreen", "btn_share_face1_y"));
		btnShareMail1.setPosition(game.getDimen("MenuScreen", "btn_share_mail1_x"),
				game.getDimen("MenuScreen", "btn_share_mail1_y"));
		btnShareTwitter1.setPosition(game.getDimen("MenuScreen", "btn_share_twitter1_x"),
				game.getDimen("MenuScreen", "btn_share_twitter1_y"));
		btnCloseMoreCoin.setPosition(game.getDimen("MenuScreen", "btn_close_morecoin_x"),
				game.getDimen("MenuScreen", "btn_close_morecoin_y"));
		moreCoinGr.addActor(iMoreCoinBackground);
		moreCoinGr.addActor(btnShareFace1);
		moreCoinGr.addActor(btnShareMail1);
		moreCoinGr.addActor(btnShareTwitter1);
		moreCoinGr.addActor(btnCloseMoreCoin);
		// Centred the same way as the other panels; it stays hidden until btnInvite opens it.
		moreCoinGr.setPosition((stage.getWidth() - moreCoinGr.getWidth()) / 2,
				(stage.getHeight() - moreCoinGr.getHeight()) / 2);

		btnCloseMoreCoin.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				khung_mo.setVisible(false);
				moreCoinGr.setVisible(false);
				pressAPopup = false;
			}
		});
		stage.addActor(moreCoinGr);

		moreCoinGr.setVisible(false);
		// Added after every panel, so the popup draws above them and above khung_mo.
		stage.addActor(popUp);
		popUp.setVisible(false);

	}

	/**
	 * Gives the daily bonus at most once per day: it acts only while the first-of-day flag is "ok"
	 * and sets it to "no" before returning.
	 */
	private void popUpThuongDiemDauNgay() {
		if (prefCommon.getString("lan dau trong ngay").equals("ok")) {
			int sl = prefCommon.getInteger("so lan lien tiep");
			// Only a streak below 1 reaches the default case; then title stays empty, no coins are
			// added and the popup still opens.
			String title = "";
			// Streak 1 to 7 maps to 100, 250, 700, 1100, 1650, 2400 and 5000 coins; a longer
			// streak keeps 5000. A third consecutive day, for example, adds 700.
			switch (Math.min(sl, 7)) {
			case 1:
				title = "Today's bonus: 100 Coins. Play every day to increase your daily bonus.";
				prefCommon.putInteger("score", prefCommon.getInteger("score") + 100);
				break;
			case 2:
				title = "Today's bonus: 250 Coins. Play every day to increase your daily bonus.";
				prefCommon.putInteger("score", prefCommon.getInteger("score") + 250);
				break;
			case 3:
				title = "Today's bonus: 700 Coins. Play every day to increase your daily bonus.";
				prefCommon.putInteger("score", prefCommon.getInteger("score") + 700);
				break;
			case 4:
				title = "Today's bonus: 1100 Coins. Play every day to increase your daily bonus.";
				prefCommon.putInteger("score", prefCommon.getInteger("score") + 1100);
				break;
			case 5:
				title = "Today's bonus: 1650 Coins. Play every day to increase your daily bonus.";
				prefCommon.putInteger("score", prefCommon.getInteger("score") + 1650);
				break;
			case 6:
				title = "Today's bonus: 2400 Coins. Play every day to increase your daily bonus.";
				prefCommon.putInteger("score", prefCommon.getInteger("score") + 2400);
				break;
			case 7:
				title = "Today's bonus: 5000 Coins. Play every day to increase your daily bonus.";
				prefCommon.putInteger("score", prefCommon.getInteger("score") + 5000);
				break;
			default:
				break;
			}
			// The coins are added before the popup opens, so btnCollect only closes it. For
			// example, after the first-launch gift of 5000, a streak of 1 brings the score to
			// 5100.
			popUp.setTitle(title);
			popUp.setButtonTable(btnCollect, btnShare);
			popUp.setBackground(2);
			popUp.setVisible(true);
			popUp.getColor().a = 0;
			popUp.addAction(Actions.fadeIn(1.5f));

			// Flushing here saves both the flag and the new score.
			prefCommon.putString("lan dau trong ngay", "no");
			prefCommon.flush();
		}
	}

	/**
	 * The three panels opened from the small buttons; each is created, filled and hidden inside
	 * initial().
	 */
	Group infoGr, moreCoinGr, settingGr;

	@Override
	public void onBackKeyPress() {
		Gdx.app.exit();
		game.showAds(false, null);
		instance = null;
	}

	@Override
	public void onHomeKeyPress() {
		Gdx.app.exit();
	}

	/**
	 * Set when any panel opens and cleared by that panel's close button, so only one panel is open
	 * at a time.
	 */
	boolean pressAPopup = false;

	@Override
	public void anPopUp() {
		popUp.setVisible(false);
	}

	@Override
	public void hienPopUp() {
		popUp.setVisible(true);
	}

	/**
	 * Adds the points to the stored score, flushes, and then lets game show the bonus. For
	 * example, 1200 plus 500 saves 1700.
	 */
	public void showBonusPoint(int point, String message) {
		int score = prefCommon.getInteger("score");
		System.out.println("Score: " + score);
		prefCommon.putInteger("score", score + point);
		prefCommon.flush();
		// Read back from the preferences for the log line only.
		score = prefCommon.getInteger("score");
		System.out.println("Score After save: " + score);
		game.showBonusPoint(point, message);
	}
}
