/*
 * Formats numbers and durations into display strings.
 */
package jalnenex.vpoint.luckywheel.core;

import com.badlogic.gdx.math.MathUtils;

public class Utils {
	
	/**
	 * This truncates toward zero, so 3.9 gives "3" and -3.9 gives "-3".
	 */
	public static String numberToString(float d){
		return ""+(int)d;
	}
	
	/**
	 * Returns only the largest non-zero unit, using 30-day months and 12-month years, so 90000 ms
	 * gives 1 minute. Anything under 1000 ms gives "".
	 */
	public static String toTime(long milis){
		long seconds = MathUtils.floor(milis / 1000);
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long days = hours / 24;
		long months = days / 30;
		long years = months / 12;
		if (years != 0)
			return years + " n\u00c4\u0192m";
		if (months != 0)
			return months + " th\u00c3\u00a1ng";
		if (days != 0)
			return days + " ng\u00c3\u00a0y";
		if (hours != 0)
			return hours + " gi\u00e1\u00bb?";
		if (minutes != 0)
			return minutes + " ph\u00c3\u00bat";
		if (seconds != 0)
			return seconds + " gi\u00c3\u00a2y";
		return "";
	}
	
	public static String toPoint(long price){
		return price + "";
	}

	public static String toShortPoint(Long point) {
		// Gives, for example, "1.5k" for 1500 and "1.0k" for 1000. A null point throws on
		// unboxing.
		return "" + (point / 1000F) + "k";
	}

}
