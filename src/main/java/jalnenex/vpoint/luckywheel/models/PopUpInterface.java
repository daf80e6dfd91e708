/*
 * Declares what a popup panel offers: its title, button row, button spacing, background choice and
 * closing.
 */
package jalnenex.vpoint.luckywheel.models;

import jalnenex.vpoint.luckywheel.actors.Button;

public interface PopUpInterface {
	public void setTitle(String title);
	public void setButtonTable( Button ...btn);
	public void setpadButtons(float f);
	public void setBackground(int kind);
	public void doWhenClose();
}
