/*
 * Builds a popup panel inside a 960x640 group: a full-size backdrop image, then a 600x250 table
 * with a wrapped title label above a row of buttons. Callers set the title, fill the button row,
 * pick one of two backgrounds, and hide the panel through doWhenClose. The three-argument
 * constructor swaps caller-built widgets into the cells the one-argument constructor created.
 */
package jalnenex.vpoint.luckywheel.models;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import jalnenex.vpoint.luckywheel.actors.Button;

public class PopUp extends Group implements PopUpInterface {

	Label lbTitle;
	/**
	 * This is the left padding given to each button in setButtonTable. A change affects only
	 * buttons added after it.
	 */
	float padButtons = 50;
	Table tbButton;
	Table tbPopup;
	Skin skin;
	
	public PopUp(Skin skin, Label lbTitle, Table tbButton){
		// This must run first so that the cells holding the built-in label and table exist to be
		// looked up.
		this(skin);
		// The given title and button table take the places of the built-in ones in the panel.
		tbPopup.getCell(this.lbTitle).setActor(lbTitle);
		tbPopup.getCell(this.tbButton).setActor(tbButton);
		// The fields are updated after the swap so that setTitle and setButtonTable act on the
		// caller's widgets.
		this.lbTitle = lbTitle;
		this.tbButton = tbButton;
	}
	
	public PopUp(Skin skin) {
		this.skin= skin;
		this.setSize(960, 640);
		
		//tao anh nhomh
		Image khungmo = new Image(skin.getDrawable("khung mo"));
		khungmo.setFillParent(true);
		
		//tao bang chua popup
		tbPopup = new Table();
		tbPopup.setSize(600, 250);
		// These values centre the table in the group: (960-600)/2 = 180 and (640-250)/2 = 195.
		tbPopup.setPosition(180, 195);
		tbPopup.setBackground(skin.getDrawable("bg_play_back"));
		
		//tao nhan
		lbTitle = new Label("",skin,"text");
		lbTitle.setWrap(true);
		
		//tao nut 
		tbButton = new Table();
		
		tbPopup.add(lbTitle).width(450).padBottom(30).row();
		tbPopup.add(tbButton);
		addActor(khungmo);
		addActor(tbPopup);
	}
	@Override
	public void setTitle(String title) {
		lbTitle.setText(title);
	}

	@Override
	public void setButtonTable(Button... btn) {
		// Clearing first makes each call replace the whole row. Called with no arguments, it
		// leaves the row empty.
		tbButton.clear();
		for (int i = 0; i < btn.length; i++) {
			tbButton.add(btn[i]).padLeft(padButtons);
		}
	}
	@Override
	public void setpadButtons(float padButtons) {
		this.padButtons= padButtons;
	}
	
	public float getPadButtons() {
		return padButtons;
	}

	@Override
	public void setBackground(int kind) {
		switch (kind) {
		case 1://bg_play_back
			tbPopup.setBackground(skin.getDrawable("bg_play_back"));
			break;
		case 2:
			tbPopup.setBackground(skin.getDrawable("alert linh thuong"));
			break;
		// Any kind other than 2 falls back to the same background as kind 1.
		default:
			tbPopup.setBackground(skin.getDrawable("bg_play_back"));
			break;
		}
		
	}

	@Override
	public void doWhenClose() {
		this.setVisible(false);
	}

}
