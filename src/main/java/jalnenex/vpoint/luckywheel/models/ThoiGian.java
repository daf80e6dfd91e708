package jalnenex.vpoint.luckywheel.models;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A date and time in java.util.Date's convention, as writeHistory stores it: day of month 1..31,
 * month 0..11, year counted from 1900, hour 0..23, minute.
 */
public class ThoiGian {
	int date, month, year, hour, minute;

	/** Now. */
	public ThoiGian() {
		Date now = new Date();
		date = now.getDate();
		month = now.getMonth();
		year = now.getYear();
		hour = now.getHours();
		minute = now.getMinutes();
	}

	public ThoiGian(int date, int month, int year) {
		this(date, month, year, 0, 0);
	}

	public ThoiGian(int date, int month, int year, int hour, int minute) {
		this.date = date;
		this.month = month;
		this.year = year;
		this.hour = hour;
		this.minute = minute;
	}

	public int getDate() {
		return date;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public boolean isSameDate(ThoiGian o) {
		return date == o.date && month == o.month && year == o.year;
	}

	/** True when this is the calendar day right after o's day. */
	public boolean isNextDay(ThoiGian o) {
		Calendar next = new GregorianCalendar(o.year + 1900, o.month, o.date);
		next.add(Calendar.DAY_OF_MONTH, 1);
		return isSameDate(new ThoiGian(next.get(Calendar.DAY_OF_MONTH), next.get(Calendar.MONTH),
				next.get(Calendar.YEAR) - 1900));
	}
}
