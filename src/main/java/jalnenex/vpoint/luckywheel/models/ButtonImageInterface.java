package jalnenex.vpoint.luckywheel.models;

/**
 * What a ButtonImage does once its click pulse ends.
 */
public interface ButtonImageInterface {
	public void doWhenClick();
}
