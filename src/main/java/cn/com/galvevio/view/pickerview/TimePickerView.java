/*
 * Holds the time in a Calendar and the year range in fields, and copies them onto NumberPicker
 * wheels once those exist; initWheels builds the wheels and creates the year wheel only for ALL.
 * Changes to the month or year recompute the number of days through updateDays. Confirm reads the
 * wheels back through selectedTime into the stored time, so the next show starts from the
 * confirmed value.
 */
package cn.com.galvevio.view.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time picker: year, month, day, hour and minute wheels (ALL), or the same without the
 * year (MONTH_DAY_HOUR_MIN, which keeps the year of the time given). Confirm reports the chosen
 * time to the OnTimeSelectListener and dismisses. The time and the year range may be set before
 * or after the wheels are built; show() builds what is still missing.
 */
public class TimePickerView extends BasePickerView {

	public enum Type {
		ALL, MONTH_DAY_HOUR_MIN
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private final Type type;
	private final Calendar time = Calendar.getInstance();
	/**
	 * Defaults used when setRange is never called.
	 */
	private int startYear = 1900;
	private int endYear = 2100;
	private NumberPicker yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
	private OnTimeSelectListener timeSelectListener;

	public TimePickerView(Context context, Type type) {
		super(context);
		this.type = type;
	}

	public void setRange(int startYear, int endYear) {
		this.startYear = startYear;
		this.endYear = endYear;
		if (yearWheel != null) {
			yearWheel.setMinValue(startYear);
			yearWheel.setMaxValue(endYear);
		}
	}

	public void setTime(Date date) {
		time.setTime(date);
		if (monthWheel != null) {
			showTime();
		}
	}

	/**
	 * Builds the wheels once and shows the current time on them.
	 */
	public void initWheels() {
		// The month wheel exists in both types, so it marks the wheels as built.
		if (monthWheel != null) {
			return;
		}
		DaysUpdater daysUpdater = new DaysUpdater();
		if (type == Type.ALL) {
			yearWheel = addWheel(startYear, endYear);
			yearWheel.setOnValueChangedListener(daysUpdater);
		}
		// Months are shown as 1..12 while Calendar counts them 0..11, hence the +1 and -1 when
		// writing and reading.
		monthWheel = addWheel(1, 12);
		monthWheel.setOnValueChangedListener(daysUpdater);
		// Built with 31 days; showTime trims the maximum to the length of the actual month.
		dayWheel = addWheel(1, 31);
		hourWheel = addWheel(0, 23);
		minuteWheel = addWheel(0, 59);
		showTime();
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		timeSelectListener = listener;
	}

	@Override
	public void show() {
		initWheels();
		initButtons();
		super.show();
	}

	private void showTime() {
		if (yearWheel != null) {
			yearWheel.setValue(time.get(Calendar.YEAR));
		}
		monthWheel.setValue(time.get(Calendar.MONTH) + 1);
		// Runs before the day is set so the day wheel's range already fits the month, e.g. 30 days
		// for April.
		updateDays();
		dayWheel.setValue(time.get(Calendar.DAY_OF_MONTH));
		hourWheel.setValue(time.get(Calendar.HOUR_OF_DAY));
		minuteWheel.setValue(time.get(Calendar.MINUTE));
	}

	/**
	 * The wheels' time; a day past the end of the month becomes its last day.
	 */
	private Calendar selectedTime() {
		Calendar selected = Calendar.getInstance();
		// Clearing zeroes the seconds and milliseconds, so the reported time always has them at 0.
		selected.clear();
		int year = yearWheel != null ? yearWheel.getValue() : time.get(Calendar.YEAR);
		// The day is set to 1 first so that the month's length can be read before the wheel's day
		// is applied, e.g. day 31 in February 2023 becomes 28.
		selected.set(year, monthWheel.getValue() - 1, 1, hourWheel.getValue(), minuteWheel.getValue());
		selected.set(Calendar.DAY_OF_MONTH, Math.min(dayWheel.getValue(), selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
		return selected;
	}

	private void updateDays() {
		dayWheel.setMaxValue(selectedTime().getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	@Override
	void onConfirm(View button) {
		time.setTime(selectedTime().getTime());
		if (timeSelectListener != null) {
			timeSelectListener.onTimeSelect(time.getTime());
		}
		dismiss();
	}

	@Override
	void onCancel(View button) {
		dismiss();
	}

	private final class DaysUpdater implements NumberPicker.OnValueChangeListener {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// For example, moving the year from 2024 to 2023 while February is shown drops the day
			// maximum from 29 to 28.
			updateDays();
		}
	}
}
