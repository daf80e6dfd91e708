/*
 * Runs a lucky-wheel betting screen on a libGDX stage. The constructor reads the balance and
 * running stats from prefCommon, builds every actor, and wires listeners that call back into the
 * private methods. A wheel click goes to clickWheel, which takes the bet through setCoin and
 * queues a spin whose end step maps the final rotation to a slot, then calls showDecoration for
 * the effects and calculateScore for payment and milestone counters. setCoin changes score only
 * through timed actions on lbCoin and rebuilds the slider when they finish, so score, label and
 * slider settle together. The shared rotating flag blocks new spins until a result is handled and
 * decides what the back key does, and leaving clears the static instance so getInstance builds a
 * fresh screen.
 */
package jalnenex.vpoint.luckywheel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.Date;
import java.util.Random;

import jalnenex.vpoint.luckywheel.actors.Button;
import jalnenex.vpoint.luckywheel.actors.Image;
import jalnenex.vpoint.luckywheel.actors.ImageButton;
import jalnenex.vpoint.luckywheel.actors.MyClickListener;
import jalnenex.vpoint.luckywheel.actors.ParticleEffectActor;
import jalnenex.vpoint.luckywheel.actors.ParticleEffectPool;
import jalnenex.vpoint.luckywheel.actors.TextButton;
import jalnenex.vpoint.luckywheel.core.MyGame;
import jalnenex.vpoint.luckywheel.core.Utils;
import jalnenex.vpoint.luckywheel.models.PopUp;
import jalnenex.vpoint.luckywheel.models.ThoiGian;
import jalnenex.vpoint.luckywheel.models.TimeUltility;

/**
 * Lucky-wheel screen. The player picks a bet on the slider, spins a 16-slot wheel, and is paid for
 * the slot under the arrow. GIFTS, LABEL_COLORS, backgroundRegions and labelRegions are all
 * indexed by slot 0..15. Their order must match calculateScore's switch.
 */
public class LuckySpin extends AbstractScreen {

	/**
	 * Builds the screen in stage order: actors added later draw above earlier ones, so the
	 * overlay, popup and help table added near the end sit over the wheel and its controls.
	 */
	public LuckySpin() {
		super(true);

		System.out.println("vua install " + prefCommon.getString("vua install"));
		random = new Random();
		final TextureAtlas bgAtlas = game.manager.get(
				"data/graphics/vongquaymayman/bg.pack", TextureAtlas.class);
		final Skin skin = game.manager.get(
				"data/graphics/vongquaymayman/uiskin.json", Skin.class);
		TextureAtlas imgAtlas = game.manager
				.get("data/graphics/vongquaymayman/img.pack");
		skin.addRegions(imgAtlas);

		// Persisted balance and running stats. onBackKeyPress writes the stats back, and the leave
		// paths write score.
		score = prefCommon.getInteger("score");
		tongTienCuoc = prefCommon.getInteger("tong tien da cuoc");
		tongTienThang = prefCommon.getInteger("tong tien da thang");
		cuocLonNhat = prefCommon.getInteger("cuoc lon nhat");
		thangLonNhat = prefCommon.getInteger("thang lon nhat");
		soLanQuay = prefCommon.getInteger("so lan quay");

		System.err.println(score);
		// Starting value for the free-coin timer; the leave paths save timer.time back under the
		// same key.
		time = prefCommon.getInteger("thoi gian nhan qua");

		// btnOk and btnCancel are placed in the popup only by onBackKeyPress during a spin, as the
		// leave-or-stay choice.
		btnCancel = new Button(skin.getDrawable("btn_cancel_normal"),
				skin.getDrawable("btn_cancel_pressed"));
		btnOk = new Button(skin.getDrawable("btn_ok_normal"),
				skin.getDrawable("btn_ok_pressed"));
		btnOk.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				super.clicked(event, x, y);

				// Leaving mid-spin: score holds whatever part of the bet setCoin's steps have
				// already taken off, and the payout step never runs, so the saved balance keeps
				// the lost bet. Clearing instance makes the next getInstance build a new screen
				// that rereads prefs.
				prefCommon.putInteger("score", score);
				prefCommon.putInteger("thoi gian nhan qua", timer.time);

				prefCommon.flush();

				game.setScreen(MenuScreen.getInstance());

				instance = null;
			}
		});

		btnCancel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Undoes what onBackKeyPress paused: the timer, the wheel sound (only with sound
				// on) and isRun.
				timer.setRunning(true);

				popUp.setVisible(false);
				if (MyGame.soundOn == true) {
					game.sound.banhxe.resume();
				}

				isRun = true;
			}

		});

		btnShare = new Button(skin.getDrawable("btn_share_normal"),
				skin.getDrawable("btn_share_pressed"));
		// Shared by the low-balance popup and both milestone popups. Each click turns the popup
		// into a share chooser with three newly made buttons.
		btnShare.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isRun = true;
				popUp.setTitle("Share via");
				popUp.setBackground(1);
				Button btnShareFace = new Button(
						skin.getDrawable("btn_facebook_normal"),
						skin.getDrawable("btn_facebook_pressed"));
				Button btnShareMail = new Button(
						skin.getDrawable("btn_mail_normal"),
						skin.getDrawable("btn_mail_pressed"));
				Button btnShareTwitter = new Button(
						skin.getDrawable("btn_twitter_normal"),
						skin.getDrawable("btn_twitter_pressed"));
				// Each share calls its platform hook and closes the popup.
				ChangeListener share = new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						if (actor == btnShareFace)
							game.face();
						else if (actor == btnShareMail)
							game.email();
						else
							game.twit();
						popUp.setVisible(false);
					}
				};
				btnShareFace.addListener(share);
				btnShareMail.addListener(share);
				btnShareTwitter.addListener(share);
				popUp.setButtonTable(btnShareFace, btnShareMail, btnShareTwitter);
				popUp.setVisible(true);
				
				// hetCoinShare is set when a spin is refused for low score and cleared by the next
				// share. Only that share advances the "het coin lan thu" count that clickWheel uses
				// to pick its popup text.
				if (hetCoinShare == true) {
					System.out.println("het coin lan thu "+ prefCommon.getInteger("het coin lan thu"));
					prefCommon
							.putInteger("het coin lan thu", prefCommon.getInteger("het coin lan thu") + 1);

					prefCommon.flush();
					hetCoinShare = false;
					switch (prefCommon.getInteger("het coin lan thu")) {
					default:
						break;
					}

				}

			}
		});

		btnLater = new Button(skin.getDrawable("btn_later_normal"),
				skin.getDrawable("btn_later_pressed"));
		btnLater.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				isRun = true;
				popUp.setVisible(false);
			}
		});

		// Linear filtering for the font textures
		Texture.TextureFilter minifyFilter = Texture.TextureFilter.Linear;
		Texture.TextureFilter magnifyFilter = Texture.TextureFilter.Linear;
		BitmapFont font = skin.getFont("default");
		BitmapFont font2 = skin.getFont("common");

		// Every page texture of both fonts gets linear filtering, so text scaled to the screen is
		// smoothed.
		for (int i = 0; i < font.getRegions().size; i++)
			font.getRegion(i).getTexture()
					.setFilter(minifyFilter, magnifyFilter);

		for (int i = 0; i < font2.getRegions().size; i++)
			font2.getRegion(i).getTexture()
					.setFilter(minifyFilter, magnifyFilter);

		// Slider drawables come from the game-wide skin's atlas, not from this screen's atlases.
		final TextureAtlas commonAtlas = game.skin.getAtlas();

		Image bg = new Image(bgAtlas.findRegion("bg"));
		bg.setFillParent(true);
		stage.addActor(bg);

		Button btnBack = new Button(new TextureRegionDrawable(
				imgAtlas.findRegion("btn_back_normal")),
				new TextureRegionDrawable(
						imgAtlas.findRegion("btn_back_pressed")));
		btnBack.setName("btn_back");
		stage.addActor(btnBack);
		setPosition(btnBack);
		btnBack.addListener(new MyClickListener(game) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				onBackKeyPress();
			}
		});

		// Free-coin button. It starts with the disabled image, and only the timer's stop hook
		// below makes it clickable.
		iGetCoin = new Image(imgAtlas.findRegion("btn_coinfree_disable"));
		iGetCoin.setName("img_get_coin");
		setPosition(iGetCoin);
		
		stage.addActor(iGetCoin);
		iGetCoin.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				// Pays the amount that the timer's startTime last stored, then restarts the
				// countdown from 0. startTime picks the next amount from score, which setCoin has
				// not moved yet because its steps run on later frames. For example, with score 400
				// this pays 500 and stores 500 again.
				setCoin(prefCommon.getInteger("tien thuong"));
				
				timer.time = 0;
				timer.setRunning(true);
				timer.startTime();
			}
		});

		Button btn = new Button(new TextureRegionDrawable(
				imgAtlas.findRegion("btn_help_normal")), new TextureRegionDrawable(
				imgAtlas.findRegion("btn_help_pressed")));
		btn.setName("btn_help");
		setPosition(btn);
		stage.addActor(btn);
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				onHelpKeyPress();
			}
		});

		tbHelp = new Table(skin);
		tbHelp.setBackground(skin.getDrawable("bg_howtoplay"));
		tbHelp.setSize(960, 640);

		Label lbTitle = new Label("This is the lucky game to spin the wheel. "
				+ "Select Play to begin the game. To Start game, you need to bet from 200 Point to 100000 Point. "
				+ "On your turn, spin the wheel by dragging your finger across the on-screen arrow. "
				+ "After a few seconds, the wheel will stop on a monetary wedge, "
				+ "you will receive Point. If it stops on Fail wedge, you lose a bet. If it stops on a gift wedge, "
				+ "you will receive a special gift. If it stops on a Turn wedge, you'll receive a turn.",
				skin, "text");
		lbTitle.setWrap(true);
		tbHelp.add(lbTitle).width(800).padBottom(100).row();
		Button btnOkHelp = new Button(skin.getDrawable("btn_ok_normal"),
				skin.getDrawable("btn_ok_pressed"));

		// Always restarts the timer and isRun, but resumes the wheel sound only during a spin,
		// which is the only case in which onHelpKeyPress paused it.
		btnOkHelp.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				tbHelp.setVisible(false);
				khung_mo.setVisible(false);
				isRun = true;
				timer.setRunning(true);
				if (rotating == true) {
					if (MyGame.soundOn == true)

						game.sound.banhxe.resume();

				}
			}
		});

		tbHelp.add(btnOkHelp);
		tbHelp.setVisible(false);

		// slider

		NinePatch sliderBg = commonAtlas.createPatch("slice_del");
		NinePatchDrawable ninepatchdrawer = new NinePatchDrawable(sliderBg);
		final Slider.SliderStyle ss = new Slider.SliderStyle(ninepatchdrawer,
				new TextureRegionDrawable(commonAtlas.findRegion("slice_btn")));
		ss.knobBefore = new NinePatchDrawable(
				commonAtlas.createPatch("slice_full"));

		// Bet slider set from the starting balance. From 300 up it is usable over 300..score in
		// steps of 100. At 0 it is locked at 0 over 0..300. Otherwise it is locked with the whole
		// balance as its only value. setCoin's last step rebuilds it after each balance change.
		if (score >= 300) {
			slider = new Slider(300, score, 100, false, ss);
			slider.setValue(200);
			slider.setDisabled(false);
		} else if (score == 0) {
			slider = new Slider(0, 300, 300, false, ss);
			slider.setDisabled(true);
			slider.setValue(0);
		} else {
			slider = new Slider(0, score, score, false, ss);
			slider.setDisabled(true);
			slider.setValue(score);
		}
		// Tapping the slider only swaps the chat prompt; changing the value is handled by the
		// ChangeListener below.
		slider.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				setChat("Please click the wheel to spin");

			}

		});

		slider.setWidth(getDimen("slice_width"));
		stage.addActor(slider);
		slider.setName("slider");
		setPosition(slider);
		final TextButton btnBet = new TextButton(
				Utils.numberToString(slider.getValue()), skin, "slice_so");
		btnBet.setName("slice_so");
		setPosition(btnBet);
		stage.addActor(btnBet);
		slider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				btnBet.setText(Utils.numberToString(slider.getValue()));
			}
		});

		// Hit test in the wheel's local coordinates. A point counts only if its squared distance
		// from the origin is at most originX squared, so taps in the image's corners fall through
		// to actors below.
		imgWheel = new Image(skin.getRegion("wheel")) {

			// only touches inside the wheel circle hit it
			@Override
			public Actor hit(float x, float y, boolean touchable) {
				float dx = x - this.getOriginX();
				float dy = y - this.getOriginY();
				if (dx * dx + dy * dy <= this.getOriginX()
						* this.getOriginX()) {
					return this;
				}
				return null;
			}
		};
		imgWheel.setName("wheel");
		setPosition(imgWheel);
		stage.addActor(imgWheel);
		// Skips super.clicked and hands the event target to clickWheel, which rotates whatever
		// actor it is given.
		imgWheel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				clickWheel(event.getTarget());
			}
		});

		imgDecorateBig = new Image(skin.getRegion("decorate_win"));
		// Centred on the wheel by placing its own origin on the wheel's origin in stage space.
		// imgGift below uses the same formula.
		imgDecorateBig.setPosition(
				imgWheel.getX() + imgWheel.getOriginX()
						- imgDecorateBig.getOriginX(),
				imgWheel.getY() + imgWheel.getOriginY()
						- imgDecorateBig.getOriginY());
		imgDecorateBig.setTouchable(Touchable.disabled);
		imgDecorateBig.setVisible(false);
		Image img = new Image(skin.getRegion("arrow"));

		img.setName("arrow");
		stage.addActor(img);
		setPosition(img);
		stage.addActor(imgDecorateBig);

		Image img1 = new Image(imgAtlas.findRegion("avata2"));
		img1.setName("img_avatar");
		setPosition(img1);
		stage.addActor(img1);
		Image img2 = new Image(imgAtlas.findRegion("coin"));
		img2.setName("img_coin");
		setPosition(img2);
		stage.addActor(img2);
		// Shows score. setCoin's steps rewrite it as the balance moves.
		lbCoin = new Label(score + "", skin, "number");
		lbCoin.setName("lb_coin");
		lbCal = new Label(Utils.toPoint(100000L), skin, "text_small");
		lbCal.setName("lb_cal");
		lbCal.setText(" ");
		setPosition(lbCal);
		setPosition(lbCoin);
		stage.addActor(lbCoin);
		stage.addActor(lbCal);
		lbCoin.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});
		// showDecoration places this on the wheel rim at the arrow's offset from the slot centre.
		imgDecorateSmall = new Image(skin.getRegion("decorate_number_above"));
		imgDecorateSmall.setName("img_decorate_small");
		setPosition(imgDecorateSmall);
		imgDecorateSmall.setVisible(false);
		imgDecorateSmall.setTouchable(Touchable.enabled);
		stage.addActor(imgDecorateSmall);
		// Centre badge showing the landed slot's ring, label and tint. For the gift slot it then
		// cycles through slots before paying.
		imgGift = new ImageButton(skin.getRegion("vongtron_thuongtien"),
				skin.getRegion("500"));
		imgGift.setPosition(
				imgWheel.getX() + imgWheel.getOriginX()
						- imgGift.getOriginX(),
				imgWheel.getY() + imgWheel.getOriginY()
						- imgGift.getOriginY());
		imgGift.setTouchable(Touchable.disabled);
		imgGift.setVisible(false);
		stage.addActor(imgGift);

		btnChat = new TextButton("", skin, "chat");
		setChat("Choose the bet to spin the wheel");
		stage.addActor(btnChat);
		// Full-screen dark overlay shared by the help panel and the loss effect. The loss effect
		// fades it and then restores its alpha.
		khung_mo = new Image(imgAtlas.findRegion("khung mo"));
		khung_mo.setFillParent(true);
		stage.addActor(khung_mo);
		khung_mo.setVisible(false);
		lbTime = new Label("10:00", skin, "number");
		lbTime.setName("lb_time");
		
		setPosition(lbTime);
		stage.addActor(lbTime);
		
		
		// Free-coin countdown driven by lbTime and the saved time. The stop hook gives iGetCoin
		// its claim image, hides the clock and enables clicks, and the run hook reverses all
		// three. The startTime override stores the next free-coin amount: 500 when score is at
		// most 500, otherwise 200.
		timer = new TimeUltility(lbTime, time) {
			@Override
			public void doWhenStop() {
				super.doWhenStop();
				iGetCoin.setDrawable(skin.getDrawable("btn_getcoin_khi du thoi gian"));
				lbTime.setVisible(false);
				iGetCoin.setTouchable(Touchable.enabled);
			}

			@Override
			public void doWhenRun() {
				super.doWhenRun();
				lbTime.setVisible(true);
				iGetCoin.setDrawable(skin.getDrawable("btn_coinfree_disable"));
				iGetCoin.setTouchable(Touchable.disabled);
				
			}
			
			@Override
			public void startTime() {
				super.startTime();
				if (score <=500) {
					prefCommon.putInteger("tien thuong", 500);
				}
				if (score >500) {
					prefCommon.putInteger("tien thuong", 200);
				}
			}
		};
		// Starting here also stores the free-coin amount for the starting balance.
		timer.startTime();

		// One popup serves every message. Closing it sets isRun and resumes the wheel sound when
		// sound is on.
		popUp = new PopUp(skin) {
			@Override
			public void doWhenClose() {
				super.doWhenClose();
				isRun = true;
				if (MyGame.soundOn == true)
					game.sound.banhxe.resume();

			}
		};
		// Centred on the stage using the popup's own size.
		popUp.setPosition((stage.getWidth() - popUp.getWidth()) / 2,
				(stage.getHeight() - popUp.getHeight()) / 2);

		stage.addActor(popUp);
		stage.addActor(tbHelp);
		popUp.setVisible(false);

		TextureRegion bgWhite = skin.getRegion("vongtron_thuongtien");
		TextureRegion bgOrange = skin.getRegion("vongtron_x2");
		TextureRegion label50 = skin.getRegion("50");
		TextureRegion label100 = skin.getRegion("100");
		TextureRegion label200 = skin.getRegion("200");
		TextureRegion label500 = skin.getRegion("500");
		TextureRegion label1k = skin.getRegion("1k");
		TextureRegion labelx2 = skin.getRegion("x2");
		TextureRegion labelx3 = skin.getRegion("x3");
		TextureRegion labelx4 = skin.getRegion("x4");
		TextureRegion labelx5 = skin.getRegion("x5");
		TextureRegion labelGift = skin.getRegion("qua_mayman");
		// Orange ring on the four multiplier slots 1, 4, 9 and 12, and white everywhere else.
		backgroundRegions = new TextureRegion[] { bgWhite, bgOrange, bgWhite,
				bgWhite, bgOrange, bgWhite, bgWhite, bgWhite, bgWhite,
				bgOrange, bgWhite, bgWhite, bgOrange, bgWhite, bgWhite,
				bgWhite };
		// Must agree with GIFTS and with the amount paid in calculateScore. For example, slot 8
		// shows 1k and pays 1000.
		labelRegions = new TextureRegion[] { labelGift, labelx2, label500,
				label50, labelx4, label200, label100, label100, label1k,
				labelx3, label200, label100, labelx5, label500, label1k,
				label100 };
		// Distance from the wheel centre at which showDecoration places imgDecorateSmall.
		radius = getDimen("radius");

		// Particle effects for multiplier wins. showDecoration obtains one from the pool for each
		// such win.
		pool = new ParticleEffectPool(
				game.resolve("data/graphics/vongquaymayman/decoration.p"),
				skin.getAtlas(), 1, 2);

	}

	/**
	 * Builds the screen lazily. The leave paths null instance, so the next call starts from
	 * freshly read prefs.
	 */
	public static LuckySpin getInstance() {
		if (instance == null) {
			instance = new LuckySpin();
		}

		return instance;
	}

	/**
	 * Loop counter for building the gift pick sequence in showDecoration.
	 */
	int actionStep;

	/**
	 * Ignores clicks while rotating. Otherwise it either refuses the spin with the share popup, or
	 * takes the bet, updates the stats and queues three steps on the wheel: the spin, the result
	 * step, then releasing rotating.
	 */
	private void clickWheel(final Actor wheel) {
		if (rotating)
			return;

		// Index 7 means the last result was a free turn, which needs no balance. Below 300 the
		// spin is refused, and hetCoinShare marks that the next share counts toward "het coin lan
		// thu". The popup text depends on that count: 1, 5, 10 and 20 each have their own case,
		// and any other value takes the default.
		if (score < 300 && index != 7) {
			setChat("Sorry, You need least 200 coins to spin");
			
			hetCoinShare = true;
			popUp.setBackground(1);
			String title;

			switch (prefCommon.getInteger("het coin lan thu")) {
			case 1:
				title = "You don't have enough Point to play the game. Please, Get more Point to start. Share with you friend to get 1000 Coins.";
				break;
			case 5:
				title = "You don't have enough Point to play the game. Please, Get more Point to start. Share with you friend to get 2000 Coins";
				break;
			case 10:
				title = "You don't have enough Point to play the game. Please, Get more Point to start. Share with you friend to get 3000 Coins";
				break;
			case 20:
				title = "You don't have enough Point to play the game. Please, Get more Point to start. Share with you friend to get 5000 Coins";
				break;

			default:
				title = "You don't have enough Point to play the game. Please, Get more Point to start. Share with you friend to get 1000 Coins";
				break;
			}
			popUp.setTitle(title);
			popUp.setButtonTable(btnShare, btnLater);
			hienPopUp();
		} else {

			if (MyGame.soundOn == true) {

				game.sound.banhxe.play();
				game.sound.banhxe.setLooping(1L, true);
			}
			// A free turn reuses the tienCuoc of the spin that landed on slot 7, and it neither
			// announces nor charges the bet.
			if (index != 7) {
				tienCuoc = (int) slider.getValue();
			}
			// Records and totals update at spin start, free turns included. calculateScore case
			// 7 subtracts the bet once, so a bet followed by its free turn is counted once.
			if (tienCuoc > cuocLonNhat) {
				cuocLonNhat = tienCuoc;
			}
			tongTienCuoc += tienCuoc;
			soLanQuay += 1;

			if (index != 7) {
				setChat("You bet " + Utils.numberToString(tienCuoc) + " coins!");
			}

			if (index != 7) {
				setCoin(0 - tienCuoc);
			}

			hideDecoration();
			rotating = true;
			float time = 12.0f;
			// Adds a random angle of 1..360 degrees to ten full turns, so a spin turns 3601 to
			// 3960 degrees over 12 s, easing at both ends. Rotation only accumulates across spins,
			// and the result step reduces it mod 360.
			int rotate = random.nextInt(360) + 1;
			System.out.println("time is: " + time);
			System.out.println("rotate is: " + rotate);
			wheel.addAction(Actions.sequence(Actions.rotateBy(rotate + 3600, time, Interpolation.fade),
							new Action() {
								@Override
								public boolean act(float delta) {
									System.out.println("wheel rotation is "
											+ wheel.getRotation());
									// map the final wheel rotation to the gift slot under the arrow
									float angle = (wheel.getRotation()
											+ ROTATION_PER_GIFT - INIT_ROTATION)
											% 360;
									System.out.println("angle la: " + angle);
									// Example: a rotation of 3700 gives (3700 + 22.5 - 9.5) % 360
									// = 113, then index floor(113 / 22.5) = 5 (200 coins), and dt
									// = 11.25 - (113 - 112.5) = 10.75. dt is the arrow's signed
									// distance in degrees from the slot centre. Since rotation is
									// never negative, index stays within 0..15.
									index = (int) Math
											.floor(angle / ROTATION_PER_GIFT);
									System.out.println("index: " + index);
									float dt = ROTATION_PER_GIFT / 2
											- (angle - index * ROTATION_PER_GIFT);
									showDecoration(index, dt);
									calculateScore(index);
									return true;
								}
							}, new Action() {
								@Override
								public boolean act(float delta) {
									// Runs only after the result step, so a new spin is accepted
									// once the result has been handled. A gift keeps rotating
									// until its picking step has paid.
									if (index != 0)
										rotating = false;
									return true;
								}
							}));
		}
	}

	/**
	 * Offset subtracted before slotting. ROTATION_PER_GIFT is 22.5 degrees, one of 16 equal slots.
	 */
	public static final float INIT_ROTATION = 9.5f;
	public static final float ROTATION_PER_GIFT = 360f / 16;

	/**
	 * Adds coin to score as a chain of 0.1 s steps, one per unit of each digit from tens upward,
	 * then rebuilds the slider. Does nothing for 0. score reaches its new
	 * value only when the last step runs. Several calls run as parallel sequences on lbCoin.
	 */
	private void setCoin(final int coin) {

		// 0 has to return early because the sign below divides by abs(coin).
		if (coin == 0) {
			return;
		} else {
			game.sound.tangdiem.play();
			lbCal.setText(coin > 0 ? "+" + coin : "-" + Math.abs(coin));
			lbCal.getColor().a = 1;
			lbCal.addAction(Actions.fadeOut(4));
			System.out.println("score ban dau " + score);

			// animate the score change step by step, per decimal digit
			int dau = coin / Math.abs(coin);
			// Example: coin = -1250 gives dau -1 and 0, 1, 2 and 5 units of ten thousand,
			// thousand, hundred and ten. That makes 8 delay/step pairs plus the final step (17
			// actions, about 0.8 s), taking 1000, 100, 100 and five 10s off score. The units digit
			// belongs to no step, so 55 moves score by 50. More than nine ten-thousands simply
			// make more steps.
			int chucnghin = Math.abs(coin) / 10000;
			int nghin = (Math.abs(coin) - chucnghin * 10000) / 1000;
			int tram = (Math.abs(coin) - chucnghin * 10000 - nghin * 1000) / 100;
			int chuc = (Math.abs(coin) - chucnghin * 10000 - nghin * 1000 - tram * 100) / 10;
			System.out.println(chucnghin + " " + nghin + " " + tram + " " + dau);
			Action[] actions = new Action[(chucnghin + nghin + tram + chuc) * 2 + 1];
			int i;
			for (i = 0; i < chucnghin; i++) {
				actions[i * 2] = Actions.delay(0.1f);
				actions[i * 2 + 1] = new Action() {
					@Override
					public boolean act(float delta) {

						// Each step writes score itself, so other code reads a partly updated
						// balance until the chain ends.
						lbCoin.setText((score = score + dau * 10000) + "");

						return true;
					}
				};
			}
			for (i = chucnghin; i < chucnghin + nghin; i++) {
				actions[i * 2] = Actions.delay(0.1f);
				actions[i * 2 + 1] = new Action() {
					@Override
					public boolean act(float delta) {

						lbCoin.setText((score = score + dau * 1000) + "");

						return true;
					}
				};
			}
			for (i = chucnghin + nghin; i < chucnghin + nghin + tram; i++) {
				actions[i * 2] = Actions.delay(0.1f);
				actions[i * 2 + 1] = new Action() {
					@Override
					public boolean act(float delta) {

						lbCoin.setText((score = score + dau * 100) + "");
						System.out.println(score);
						return true;
					}
				};
			}
			for (i = chucnghin + nghin + tram; i < chucnghin + nghin + tram
					+ chuc; i++) {
				actions[i * 2] = Actions.delay(0.1f);
				actions[i * 2 + 1] = new Action() {
					@Override
					public boolean act(float delta) {

						lbCoin.setText((score = score + dau * 10) + "");

						return true;
					}
				};
			}
			// Rebuilds the slider from the settled score. Above 300 it is enabled over 300..score
			// and keeps the last bet if that bet is below score. At or below 0, score is clamped
			// to 0 and the slider is locked at 0 over 0..300. Otherwise it is locked at the whole
			// balance.
			actions[actions.length - 1] = new Action() {

				@Override
				public boolean act(float delta) {

					game.sound.tangdiem.stop();
					if (score > 300) {
						System.out.println("in");
						slider.setDisabled(false);
						slider.setRange(300, score);
						if (tienCuoc < score) {
							slider.setValue(tienCuoc);
						} else {
							slider.setValue(score);
						}
					} else if (score <= 300) {
						if (score <= 0) {
							score = 0;
							slider.setDisabled(true);
							slider.setRange(0, 300);
							slider.setValue(0);
							slider.setStepSize(300);
						} else {
							slider.setDisabled(true);
							slider.setRange(0, score);
							slider.setValue(score);
							slider.setStepSize(score);
						}
					}
					System.out.println("max value of slider is: "
							+ slider.getMaxValue());
					return true;
				}
			};
			// Each call adds its own sequence to lbCoin. Because every step adds to the current
			// score, overlapping calls still sum, and each chain rebuilds the slider when it ends.
			lbCoin.addAction(Actions.sequence(actions));

		}
	}

	/**
	 * Places the bubble so its right edge meets iGetCoin's left edge and its top meets iGetCoin's
	 * bottom. The position is recomputed on every call because the bubble's size can follow its
	 * text.
	 */
	private void setChat(String s) {

		btnChat.setText(s);
		btnChat.setX(iGetCoin.getX() - btnChat.getWidth());
		btnChat.setY(iGetCoin.getY() - btnChat.getHeight());
	}

	/**
	 * Pays slot index and counts it. The loss slot only writes history with a zero win. Every
	 * other slot bumps the total win count, pays, updates thangLonNhat, tongTienThang and history,
	 * and bumps its kind counter; a kind reaching 10, 30 or 50 calls
	 * thuongKhiThangGiaiNaoDoLanThu. Kinds by slot: 3→1, 6 and 11→2, 5 and 10→3, 2 and 13→4, 8 and
	 * 14→5, 1→6, 9→7, 4→8, 12→9, 0→10, 7→11.
	 */
	private void calculateScore(int index) {

		Date date = new Date();
		if (index == GIFTS.length - 1) {
			writeHistory(date, tienCuoc, 0);
		} else {
			prefCommon.putInteger("thang giai lan thu", prefCommon
					.getInteger("thang giai lan thu") + 1);

			System.out.println("thang giai lan thu: "
					+ prefCommon.getInteger("thang giai lan thu"));
			switch (index) {
			// The gift slot pays nothing here. It takes back the total count just added, because
			// the picked slot's later call adds it again, and it bumps kind 10 only.
			case 0:
				prefCommon.putInteger("thang giai lan thu", prefCommon
						.getInteger("thang giai lan thu") - 1);
				prefCommon.flush();
				prefCommon.putInteger("thang giai 10 lan thu", prefCommon
						.getInteger("thang giai 10 lan thu") + 1);
				if (prefCommon.getInteger("thang giai 10 lan thu") == 10
						|| prefCommon.getInteger("thang giai 10 lan thu") == 30
						|| prefCommon.getInteger("thang giai 10 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(10,
							prefCommon.getInteger("thang giai 10 lan thu"));
				}

				break;
			case 1:
				// Multiplier slots pay a multiple of tienCuoc; for example, a 300 bet pays 600
				// here.
				setCoin(tienCuoc * 2);
				if (tienCuoc * 2 > thangLonNhat) {
					thangLonNhat = tienCuoc * 2;
				}
				tongTienThang += tienCuoc * 2;
				writeHistory(date, tienCuoc, tienCuoc * 2);
				// x2
				prefCommon.putInteger("thang giai 6 lan thu", prefCommon
						.getInteger("thang giai 6 lan thu") + 1);
				prefCommon.flush();
				if (prefCommon.getInteger("thang giai 6 lan thu") == 10
						|| prefCommon.getInteger("thang giai 6 lan thu") == 30
						|| prefCommon.getInteger("thang giai 6 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(6,
							prefCommon.getInteger("thang giai 6 lan thu"));
				}

				break;

			case 2:
				setCoin(500);

				if (500 > thangLonNhat) {
					thangLonNhat = 500;
				}

				tongTienThang += 500;
				writeHistory(date, tienCuoc, 500);
				prefCommon.putInteger("thang giai 4 lan thu", prefCommon
						.getInteger("thang giai 4 lan thu") + 1);
				prefCommon.flush();
				if (prefCommon.getInteger("thang giai 4 lan thu") == 10
						|| prefCommon.getInteger("thang giai 4 lan thu") == 30
						|| prefCommon.getInteger("thang giai 4 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(4,
							prefCommon.getInteger("thang giai 4 lan thu"));
				}

				break;

			case 3:

				setCoin(50);

				if (50 > thangLonNhat) {
					thangLonNhat = 50;
				}

				tongTienThang += 50;
				writeHistory(date, tienCuoc, 50);
				prefCommon.putInteger("thang giai 1 lan thu", prefCommon
						.getInteger("thang giai 1 lan thu") + 1);
				prefCommon.flush();
				System.out.println("thang giai 1 lan thu"
						+ prefCommon.getInteger("thang giai 1 lan thu"));
				if (prefCommon.getInteger("thang giai 1 lan thu") == 10
						|| prefCommon.getInteger("thang giai 1 lan thu") == 30
						|| prefCommon.getInteger("thang giai 1 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(1,
							prefCommon.getInteger("thang giai 1 lan thu"));
				}

				break;

			case 4:

				setCoin(tienCuoc * 4);

				if (tienCuoc * 4 > thangLonNhat) {
					thangLonNhat = tienCuoc * 4;
				}

				tongTienThang += tienCuoc * 4;
				writeHistory(date, tienCuoc, tienCuoc * 4);
				prefCommon.putInteger("thang giai 8 lan thu", prefCommon
						.getInteger("thang giai 8 lan thu") + 1);
				prefCommon.flush();
				System.out.println("thang giai 8 lan thu"
						+ prefCommon.getInteger("thang giai 8 lan thu"));
				if (prefCommon.getInteger("thang giai 8 lan thu") == 10
						|| prefCommon.getInteger("thang giai 8 lan thu") == 30
						|| prefCommon.getInteger("thang giai 8 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(8,
							prefCommon.getInteger("thang giai 8 lan thu"));
				}

				break;

			case 5:
				setCoin(200);

				if (200 > thangLonNhat) {
					thangLonNhat = 200;
				}

				tongTienThang += 200;
				writeHistory(date, tienCuoc, 200);
				prefCommon.putInteger("thang giai 3 lan thu", prefCommon
						.getInteger("thang giai 3 lan thu") + 1);
				prefCommon.flush();
				System.out.println("thang giai 3 lan thu"
						+ prefCommon.getInteger("thang giai 3 lan thu"));
				if (prefCommon.getInteger("thang giai 3 lan thu") == 10
						|| prefCommon.getInteger("thang giai 3 lan thu") == 30
						|| prefCommon.getInteger("thang giai 3 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(3,
							prefCommon.getInteger("thang giai 3 lan thu"));
				}

				break;

			case 6:
				setCoin(100);

				if (100 > thangLonNhat) {
					thangLonNhat = 100;
				}

				tongTienThang += 100;
				writeHistory(date, tienCuoc, 100);
				prefCommon.putInteger("thang giai 2 lan thu", prefCommon
						.getInteger("thang giai 2 lan thu") + 1);
				prefCommon.flush();
				System.out.println("thang giai 2 lan thu"
						+ prefCommon.getInteger("thang giai 2 lan thu"));
				if (prefCommon.getInteger("thang giai 2 lan thu") == 10
						|| prefCommon.getInteger("thang giai 2 lan thu") == 30
						|| prefCommon.getInteger("thang giai 2 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(2,
							prefCommon.getInteger("thang giai 2 lan thu"));
				}

				break;
			case 7:
				// A free turn pays nothing and writes no history.
				tongTienCuoc -= tienCuoc;
				prefCommon.putInteger("thang giai 11 lan thu", prefCommon
						.getInteger("thang giai 11 lan thu") + 1);
				prefCommon.flush();
				System.out.println("thang giai 11 lan thu"
						+ prefCommon.getInteger("thang giai 11 lan thu"));
				if (prefCommon.getInteger("thang giai 11 lan thu") == 10
						|| prefCommon.getInteger("thang giai 11 lan thu") == 30
						|| prefCommon.getInteger("thang giai 11 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(11,
							prefCommon.getInteger("thang giai 11 lan thu"));
				}

				break;

			case 8:

				setCoin(1000);

				if (1000 > thangLonNhat) {
					thangLonNhat = 1000;
				}

				tongTienThang += 1000;
				writeHistory(date, tienCuoc, 1000);
				prefCommon.putInteger("thang giai 5 lan thu", prefCommon
						.getInteger("thang giai 5 lan thu") + 1);
				prefCommon.flush();
				System.out.println("thang giai 5 lan thu"
						+ prefCommon.getInteger("thang giai 5 lan thu"));
				if (prefCommon.getInteger("thang giai 5 lan thu") == 10
						|| prefCommon.getInteger("thang giai 5 lan thu") == 30
						|| prefCommon.getInteger("thang giai 5 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(5,
							prefCommon.getInteger("thang giai 5 lan thu"));
				}

				break;
			case 9:
				setCoin(tienCuoc * 3);

				if (tienCuoc * 3 > thangLonNhat) {
					thangLonNhat = tienCuoc * 3;
				}

				tongTienThang += tienCuoc * 3;
				writeHistory(date, tienCuoc, tienCuoc * 3);
				prefCommon.putInteger("thang giai 7 lan thu", prefCommon
						.getInteger("thang giai 7 lan thu") + 1);
				prefCommon.flush();
				System.out.println("thang giai 7 lan thu"
						+ prefCommon.getInteger("thang giai 7 lan thu"));
				if (prefCommon.getInteger("thang giai 7 lan thu") == 10
						|| prefCommon.getInteger("thang giai 7 lan thu") == 30
						|| prefCommon.getInteger("thang giai 7 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(7,
							prefCommon.getInteger("thang giai 7 lan thu"));
				}

				break;

			case 10:
				setCoin(200);

				if (200 > thangLonNhat) {
					thangLonNhat = 200;
				}

				tongTienThang += 200;
				writeHistory(date, tienCuoc, 200);
				prefCommon.putInteger("thang giai 3 lan thu", prefCommon
						.getInteger("thang giai 3 lan thu") + 1);
				prefCommon.flush();
				System.out.println("thang giai 3 lan thu"
						+ prefCommon.getInteger("thang giai 3 lan thu"));
				if (prefCommon.getInteger("thang giai 3 lan thu") == 10
						|| prefCommon.getInteger("thang giai 3 lan thu") == 30
						|| prefCommon.getInteger("thang giai 3 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(3,
							prefCommon.getInteger("thang giai 3 lan thu"));
				}

				break;

			case 11:
				setCoin(100);

				if (100 > thangLonNhat) {
					thangLonNhat = 100;
				}

				tongTienThang += 100;
				writeHistory(date, tienCuoc, 100);
				prefCommon.putInteger("thang giai 2 lan thu", prefCommon
						.getInteger("thang giai 2 lan thu") + 1);
				prefCommon.flush();
				System.out.println("thang giai 2 lan thu"
						+ prefCommon.getInteger("thang giai 2 lan thu"));
				if (prefCommon.getInteger("thang giai 2 lan thu") == 10
						|| prefCommon.getInteger("thang giai 2 lan thu") == 30
						|| prefCommon.getInteger("thang giai 2 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(2,
							prefCommon.getInteger("thang giai 2 lan thu"));
				}

				break;
			case 12:
				setCoin(tienCuoc * 5);

				if (tienCuoc * 5 > thangLonNhat) {
					thangLonNhat = tienCuoc * 5;
				}

				tongTienThang += tienCuoc * 5;
				writeHistory(date, tienCuoc, tienCuoc * 5);
				prefCommon.putInteger("thang giai 9 lan thu", prefCommon
						.getInteger("thang giai 9 lan thu") + 1);
				prefCommon.flush();
				System.out.println("thang giai 9 lan thu"
						+ prefCommon.getInteger("thang giai 9 lan thu"));
				if (prefCommon.getInteger("thang giai 9 lan thu") == 10
						|| prefCommon.getInteger("thang giai 9 lan thu") == 30
						|| prefCommon.getInteger("thang giai 9 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(9,
							prefCommon.getInteger("thang giai 9 lan thu"));
				}

				break;

			case 13:

				setCoin(500);

				if (500 > thangLonNhat) {
					thangLonNhat = 500;
				}

				tongTienThang += 500;
				writeHistory(date, tienCuoc, 500);
				prefCommon.putInteger("thang giai 4 lan thu", prefCommon
						.getInteger("thang giai 4 lan thu") + 1);
				prefCommon.flush();
				System.out.println("thang giai 4 lan thu"
						+ prefCommon.getInteger("thang giai 4 lan thu"));
				if (prefCommon.getInteger("thang giai 4 lan thu") == 10
						|| prefCommon.getInteger("thang giai 4 lan thu") == 30
						|| prefCommon.getInteger("thang giai 4 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(4,
							prefCommon.getInteger("thang giai 4 lan thu"));
				}

				break;

			case 14:

				setCoin(1000);

				if (1000 > thangLonNhat) {
					thangLonNhat = 1000;
				}

				tongTienThang += 1000;
				writeHistory(date, tienCuoc, 1000);
				prefCommon.putInteger("thang giai 5 lan thu", prefCommon
						.getInteger("thang giai 5 lan thu") + 1);
				prefCommon.flush();
				System.out.println("thang giai 5 lan thu"
						+ prefCommon.getInteger("thang giai 5 lan thu"));
				if (prefCommon.getInteger("thang giai 5 lan thu") == 10
						|| prefCommon.getInteger("thang giai 5 lan thu") == 30
						|| prefCommon.getInteger("thang giai 5 lan thu") == 50) {
					thuongKhiThangGiaiNaoDoLanThu(5,
							prefCommon.getInteger("thang giai 5 lan thu"));
				}

				break;

			default:

				break;
			}

			// If a kind counter and the total both reach a milestone in the same call, both
			// bonuses are paid. The total's popup title is set last, so it is the one left
			// showing.
			prefCommon.flush();
			int i = prefCommon.getInteger("thang giai lan thu");
			// The gift slot took its count back, so only its picked slot's call may reach a bonus.
			if (index != 0 && (i == 10 || i == 30 || i == 50)) {
				thuongKhiThangGiaiLanThu(i);
			}

		}
	}

	/**
	 * Plays the result effects for slot index, where deltaAngle is the arrow's offset from the
	 * slot centre. The wheel sound always stops, while the other sounds need MyGame.soundOn. Every
	 * slot except the loss ends by showing imgGift with that slot's art and a rotating
	 * imgDecorateBig. The gift slot also queues the pick sequence, which pays later.
	 */
	private void showDecoration(int index, float deltaAngle) {
		game.sound.banhxe.stop();
		// Re-enabled here because the free-turn branch below locks the slider until the free
		// spin's result arrives.
		slider.setTouchable(Touchable.enabled);
		setChat(GIFTS[index]);
		if (index == 15) {
			if (MyGame.soundOn == true) {

				game.sound.matluot.play();
			}
			khung_mo.setVisible(true);
			// Loss: the dark overlay fades out over 1 s, then gets its alpha back for later use.
			khung_mo.addAction(Actions.sequence(Actions.fadeOut(1),
					new Action() {
						@Override
						public boolean act(float delta) {
							khung_mo.setVisible(false);
							khung_mo.getColor().a = 1;
							return true;
						}
					}));
			
		} else {
			// Multiplier slots. Slots 1 and 9 (x2, x3) share one sound and 4 and 12 (x4, x5) share
			// the other. Each adds a particle effect at the top centre of the wheel.
			if (index == 1 || index == 4 || index == 9 || index == 12) {
				if (index == 1 || index == 9) {
					if (MyGame.soundOn == true) {
						game.sound.x23.play();
					}
				} else {
					if (MyGame.soundOn == true) {
						game.sound.x45.play();
					}
				}
				imgGift.addAction(Actions.scaleTo(1.2f, 1.2f, 2.0f));
				ParticleEffectActor decoration = new ParticleEffectActor(
						pool.obtain());
				decoration.setX(imgWheel.getX() + imgWheel.getOriginX());
				decoration.setY(imgWheel.getTop());

				stage.addActor(decoration);
			} else if (index == 2 || index == 3 || index == 5 || index == 6
					|| index == 8 || index == 10 || index == 11 || index == 13
					|| index == 14) {
				if (index == 8 || index == 14) {
					if (MyGame.soundOn == true)
						game.sound.diem1000.play();
				} else {
					if (MyGame.soundOn == true)
						game.sound.diem500.play();
				}
				imgGift.addAction(Actions.scaleTo(1.2f, 1.2f, 2.0f));

			} else if (index == 7) {
				if (MyGame.soundOn == true) {
					game.sound.themluot.play();
				}
				setChat("Please click the wheel to spin a free turn.");
				// The free spin reuses tienCuoc, so the slider stays untouchable until that spin's
				// result re-enables it at the top of this method.
				slider.setTouchable(Touchable.disabled);
				
			}
			imgDecorateBig.setVisible(true);

			// Ordinary wins hide the decoration after 1.5 s and restore the bet prompt. The gift
			// holds it for 5.5 s, and the free turn holds it for 8 s and keeps its own prompt.
			if (index != 0 && index != 7) {

				imgDecorateBig.addAction(Actions.sequence(Actions.rotateBy(48, 1.5f),
								new Action() {
									@Override
									public boolean act(float delta) {
										hideDecoration();
										setChat("Choose the bet to spin the wheel");
										return true;
									}
								}));
			} else if (index == 0) {

				if (MyGame.soundOn)
					game.sound.quatang.play();

				imgDecorateBig.addAction(Actions.sequence(Actions.rotateBy(48, 5.5f),
						new Action() {
							@Override
							public boolean act(float delta) {
								hideDecoration();
								setChat("Choose the bet to spin the wheel");
								return true;
							}
						}));
				// Keeps spins blocked. clickWheel's last step leaves rotating set for slot 0, and
				// only the pay step below clears it.
				rotating = true;
				// Every slot except the gift, the free turn and the loss.
				int[] lucky = new int[] { 1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12,
						13, 14 };
				luckyPick = MathUtils.random(0, lucky.length - 1);// 0->12
				System.out.println("k : " + luckyPick);
				Array<Action> actions = new Array<Action>();
				// Layout: a[0] scales the badge up over 2 s, the delay/step pairs follow, and the
				// last entry pays, so a holds actions.size + 2 entries. Steps 0..12 show each
				// lucky slot once, then steps 13..13+luckyPick go round again and stop on
				// lucky[luckyPick]. Example: luckyPick 3 gives 17 steps ending on slot 4 (x4),
				// taking 2 + 17 × 0.05 = 2.85 s.
				Action[] a = new Action[(lucky.length + luckyPick + 1) * 2 + 2];
				actionStep = 0;
				while (actionStep < lucky.length + luckyPick + 1) {
					actions.add(Actions.delay(0.05f));
					// The action copies the counter into step because the field keeps changing
					// after the action is created, and reading it inside act would see the final
					// value.
					final int step = actionStep;
					actions.add(new Action() {
						@Override
						public boolean act(float delta) {
							System.out.println("f " + step);
							if (step < lucky.length)
								imgGift.setImage(backgroundRegions[lucky[step]],
										labelRegions[lucky[step]],
										LABEL_COLORS[lucky[step]]);
							else
								imgGift.setImage(
										backgroundRegions[lucky[step
												- lucky.length]],
										labelRegions[lucky[step - lucky.length]],
										LABEL_COLORS[lucky[step - lucky.length]]);

							return true;
						}
					});
					actionStep++;
				}
				System.out.println("actions size: " + actions.size);
				System.out.println("a size: " + a.length);
				actionStep = 0;
				while (actionStep < actions.size) {
					a[actionStep + 1] = actions.get(actionStep);
					actionStep++;
				}

				a[0] = Actions.scaleTo(1.5f, 1.5f, 2.0f);
				// Pays the picked slot. The field index stays 0 here.
				a[actions.size + 1] = new Action() {
					@Override
					public boolean act(float delta) {
						setChat(GIFTS[lucky[luckyPick]]);
						calculateScore(lucky[luckyPick]);
						rotating = false;
						return true;
					}
				};

				// The sequence lasts at most 2 + 26 × 0.05 = 3.3 s, so the pay step runs before
				// the 5.5 s decoration calls hideDecoration, which clears imgGift's actions.
				imgGift.addAction(Actions.sequence(a));

			} else if (index == 7) {
				imgDecorateBig.addAction(Actions.sequence(Actions.rotateBy(48, 8f),
						new Action() {
							@Override
							public boolean act(float delta) {
								hideDecoration();
								return true;
							}
						}));
			}
			// rotate small decoration
			imgDecorateSmall.setVisible(true);
			imgDecorateSmall.addAction(Actions.sequence(Actions.rotateBy(48, 4.0f)));
			imgDecorateSmall.setRotation(deltaAngle);
			// Puts imgDecorateSmall on a circle of the given radius around the wheel centre,
			// deltaAngle degrees from straight up. For example, dt 10.75 gives about 0.19 radius
			// to the right and 0.98 radius above the centre.
			float ox = radius * MathUtils.sinDeg(deltaAngle);
			float oy = radius * MathUtils.cosDeg(deltaAngle);
			ox += (imgWheel.getX() + imgWheel.getOriginX());
			oy += (imgWheel.getY() + imgWheel.getOriginY());
			imgDecorateSmall.setPosition(ox - imgDecorateSmall.getOriginX(),
					oy - imgDecorateSmall.getOriginY());

			// txt gift
			imgGift.setVisible(true);
			// Set after the branches, so the badge always starts on the landed slot, even when the
			// gift sequence changes it later.
			imgGift.setImage(backgroundRegions[index], labelRegions[index],
					LABEL_COLORS[index]);
		}

	}

	/**
	 * Hides the three result actors and drops their pending actions, which also cancels a gift
	 * pick sequence still on imgGift. It resets the scale that the win animations leave on
	 * imgGift. clickWheel runs it before every spin.
	 */
	private void hideDecoration() {
		imgDecorateBig.setVisible(false);

		imgDecorateBig.clearActions();
		imgDecorateSmall.setVisible(false);
		imgDecorateSmall.clearActions();

		imgGift.setVisible(false);
		imgGift.clearActions();
		imgGift.setScale(1);
	}

	/**
	 * Sound and timer pause only during a spin. btnOkHelp resumes both.
	 */
	private void onHelpKeyPress() {

		khung_mo.setVisible(true);
		tbHelp.setVisible(true);
		if (rotating == true) {
			game.sound.banhxe.pause();
			timer.setRunning(false);
			isRun = false;
		}
	}

	/**
	 * When not spinning, saves score and timer, returns to the menu and clears instance. During a
	 * spin it pauses the wheel and the timer and asks with btnOk and btnCancel instead. In both
	 * cases the stats are written, and the flush below also commits the score written by the first
	 * branch.
	 */
	@Override
	public void onBackKeyPress() {
		if (!rotating) {
			prefCommon.putInteger("score", score);
			prefCommon.putInteger("thoi gian nhan qua", timer.time);

			game.setScreen(MenuScreen.getInstance());
			game.sound.banhxe.pause();
			instance = null;
		} else if (rotating) {

			game.sound.banhxe.pause();
			timer.setRunning(false);
			popUp.setTitle("You will lose some money bets if the game exit. Are you really want to quit the game?");
			popUp.setButtonTable(btnOk, btnCancel);
			popUp.setVisible(true);
			isRun = false;
		}

		prefCommon.putInteger("tong tien da cuoc", tongTienCuoc);
		prefCommon.putInteger("tong tien da thang", tongTienThang);
		prefCommon.putInteger("cuoc lon nhat", cuocLonNhat);
		prefCommon.putInteger("thang lon nhat", thangLonNhat);
		prefCommon.putInteger("so lan quay", soLanQuay);
		prefCommon.flush();
		game.showAds(false, null);
	}

	@Override
	public void onHomeKeyPress() {

	}

	/**
	 * Bonus for the total win count. It is reached only with 10, 30 or 50, paying 500, 1000 or
	 * 2000 and showing the share popup.
	 */
	private void thuongKhiThangGiaiLanThu(int count) {
		switch (count) {
		case 10:
			popUp.setTitle("Congratulations!!! You win the 10th prize, we present you 500 Coins. Share with your friend.");
			setCoin(500);
			break;
		case 30:
			popUp.setTitle("Congratulations!!! You win the 30th prize, we present you 1000 Coins. Share with your friend.");
			setCoin(1000);
			break;
		case 50:
			popUp.setTitle("Congratulations!!! You win the 50th prize, we present you 2000 Coins. Share with your friend.");
			setCoin(2000);
			break;

		default:
			break;
		}
		popUp.setBackground(2);
		popUp.setButtonTable(btnShare, btnLater);
		hienPopUp();
	}

	/**
	 * Popup for prize counter kind reaching count. setTitle pays the coins it announces.
	 * Multiplier amounts use the current tienCuoc.
	 */
	private void thuongKhiThangGiaiNaoDoLanThu(int kind, int count) {
		// At 10, fixed kinds pay their own amount and multipliers pay their factor times tienCuoc.
		// At 30, multipliers pay twice that (x2 pays 4 × bet). At 50, fixed kinds pay four times
		// their amount and multipliers four times their factor; with a 300 bet, the 50th x5 pays
		// 6000.
		switch (count) {
		case 10:
			switch (kind) {
			case 1:
				setTitle(10, "50 Coins", 50);
				break;
			case 2:
				setTitle(10, "100 Coins", 100);
				break;
			case 3:
				setTitle(10, "200 Coins", 200);
				break;
			case 4:
				setTitle(10, "500 Coins", 500);
				break;
			case 5:
				setTitle(10, "1000 Coins", 1000);
				break;
			case 6:
				setTitle(10, "the x2 prize", tienCuoc * 2);
				break;
			case 7:
				setTitle(10, "the x3 prize", tienCuoc * 3);
				break;
			case 8:
				setTitle(10, "the x4 prize", tienCuoc * 4);
				break;
			case 9:
				setTitle(10, "the x5 prize", tienCuoc * 5);
				break;
			case 10:
				setTitle(10, "the gift", 1000);
				break;
			case 11:
				setTitle(10, "the turn bonus", 200);
				break;

			default:
				break;
			}
			break;
		case 30:
			switch (kind) {
			case 1:
				setTitle(30, "50 Coins", 50);
				break;
			case 2:
				setTitle(30, "100 Coins", 100);
				break;
			case 3:
				setTitle(30, "200 Coins", 200);
				break;
			case 4:
				setTitle(30, "500 Coins", 500);
				break;
			case 5:
				setTitle(30, "1000 Coins", 1000);
				break;
			case 6:
				setTitle(30, "the x2 prize", tienCuoc * 4);
				break;
			case 7:
				setTitle(30, "the x3 prize", tienCuoc * 6);
				break;
			case 8:
				setTitle(30, "the x4 prize", tienCuoc * 8);
				break;
			case 9:
				setTitle(30, "the x5 prize", tienCuoc * 10);
				break;
			case 10:
				setTitle(30, "the gift", 2000);
				break;
			case 11:
				setTitle(30, "the turn bonus", 800);
				break;

			default:
				break;
			}
			break;
		case 50:
			switch (kind) {
			case 1:
				setTitle(50, "50 Coins", 200);
				break;
			case 2:
				setTitle(50, "100 Coins", 400);
				break;
			case 3:
				setTitle(50, "200 Coins", 800);
				break;
			case 4:
				setTitle(50, "500 Coins", 2000);
				break;
			case 5:
				setTitle(50, "1000 Coins", 4000);
				break;
			case 6:
				setTitle(50, "the x2 prize", tienCuoc * 8);
				break;
			case 7:
				setTitle(50, "the x3 prize", tienCuoc * 12);
				break;
			case 8:
				setTitle(50, "the x4 prize", tienCuoc * 16);
				break;
			case 9:
				setTitle(50, "the x5 prize", tienCuoc * 20);
				break;
			case 10:
				setTitle(50, "the gift", 2000);
				break;
			case 11:
				setTitle(50, "the turn bonus", 800);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
		hienPopUp();
		popUp.setBackground(2);
		popUp.setButtonTable(btnShare, btnLater);
	}

	@Override
	public void hienPopUp() {
		popUp.setVisible(true);
	}

	@Override
	public void anPopUp() {
		popUp.setVisible(false);
	}

	/**
	 * For example, (10, "50 Coins", 50) gives "The 10th time you win 50 Coins, you get more 50
	 * Coins. Share with your friends." and pays those 50 coins.
	 */
	private void setTitle(int count, String prize, int bonus) {
		popUp.setTitle("The " + count + "th time you win " + prize
				+ ", you get more " + bonus + " Coins. Share with your friends.");
		setCoin(bonus);
	}

	/**
	 * Balance shown in lbCoin. After construction it changes only through setCoin's steps and its
	 * clamp to 0.
	 */
	int score;
	/**
	 * Stats gathered during play and saved by onBackKeyPress. tongTienCuoc sums bets at spin
	 * start, tongTienThang sums slot payouts, cuocLonNhat and thangLonNhat keep the largest bet
	 * and slot payout, and soLanQuay counts spins.
	 */
	int tongTienCuoc;
	int tongTienThang;
	int cuocLonNhat;
	int thangLonNhat;
	int soLanQuay;
	int time;

	/**
	 * These buttons are reused across popups; setButtonTable picks which ones each message shows.
	 */
	Button btnCancel;
	Button btnOk;
	Button btnShare;
	Button btnLater;

	Image iGetCoin;
	Table tbHelp;
	private Slider slider;
	private Image imgWheel;
	private Image imgDecorateBig;
	Label lbCoin;
	Label lbCal;
	private Image imgDecorateSmall;
	private ImageButton imgGift;
	private TextButton btnChat;
	Image khung_mo;
	Label lbTime;
	TimeUltility timer;
	PopUp popUp;

	/**
	 * Last slot landed on, 0..15. 7 makes the next spin free.
	 */
	int index;
	/**
	 * Set when a spin starts, and cleared by the spin's last step or, for the gift slot, by its
	 * pay step. While set, clickWheel ignores clicks and onBackKeyPress asks before leaving.
	 */
	private boolean rotating = false;
	private TextureRegion[] backgroundRegions = null;
	private TextureRegion[] labelRegions = null;
	public static final Color RED = new Color(0.6627451f, 0.07450981f, 0.043137256f, 1);
	public static final Color BLUE = new Color(0.050980393f, 0.32941177f, 0.44705883f, 1);
	public static final Color VIOLET = new Color(0.45490196f, 0.047058824f, 0.6039216f, 1);
	public static final Color GREEN = new Color(0.039215688f, 0.35686275f, 0.019607844f, 1);
	public static final Color ORANGE = new Color(0.8509804f, 0.30588236f, 0.03529412f, 1);
	/**
	 * Tint for each slot's label on imgGift, indexed like GIFTS.
	 */
	static final Color[] LABEL_COLORS = new Color[] { Color.WHITE, Color.WHITE, ORANGE, ORANGE,
			Color.WHITE, GREEN, GREEN, Color.WHITE, RED, Color.WHITE, VIOLET, VIOLET, Color.WHITE,
			BLUE, BLUE, Color.WHITE };
	/**
	 * Result text per slot. The loss must stay last, since calculateScore checks GIFTS.length -
	 * 1.
	 */
	final String[] GIFTS = new String[] { "You win a gift", "You win x2",
			"You win 500 coins", "You win 50 coins", "You win x4",
			"You win 200 coins", "You win 100 coins", "You win a free turn",
			"You win 1000 coins", "You win x3", "You win 200 coins",
			"You win 100 coins", "You win x5", "You win 500 coins",
			"You win 1000 coins", "You lose. Better luck next time." };

	private float radius;
	private Random random;
	ParticleEffectPool pool;
	/**
	 * Position in showDecoration's lucky array of the slot a gift pays. The pay step reads it when
	 * the sequence ends.
	 */
	int luckyPick;
	boolean hetCoinShare = false;
	ThoiGian tg = new ThoiGian();

	public static LuckySpin instance = null;
	/**
	 * Current bet. It is read from the slider at a paid spin and kept for a free turn, and
	 * multiplier payouts and milestone bonuses use it.
	 */
	int tienCuoc;

}
