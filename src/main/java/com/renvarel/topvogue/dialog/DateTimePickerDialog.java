/*
 * Lets the user edit a Calendar with a date picker and a 24-hour time picker, and shows the
 * current value in a title formatted by sdf. Each picker change writes into the Calendar passed to
 * the constructor and refreshes the title, so the caller's Calendar changes even if the user
 * cancels. Confirm hands that Calendar to the CallBack, and either button hides the dialog.
 * initView also resizes the NumberPickers inside both pickers, using sizes loaded once into static
 * fields that all instances share.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.renvarel.topvogue.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间选择框
 * 
 */
public class DateTimePickerDialog extends BaseDialog implements View.OnClickListener {

	private Calendar calendar;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private TextView title;
	private TextView cancel;
	private TextView confirm;
	private CallBack callBack;

	/**
	 * These static fields are filled by the first instance's initView and reused afterwards; a
	 * null lpTime means they are not loaded yet. lpTime is a single LayoutParams object shared by
	 * every time column.
	 */
	private static LinearLayout.LayoutParams lpTime;
	private static int dateWidth = 0;
	private static int timeWidth = 0;
	private static int dateMargin = 0;

	/**
	 * Default title format; a format set through setDateFormat replaces it.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm",
			Locale.getDefault());

	public DateTimePickerDialog(Activity activity, Calendar calendar,
			CallBack callBack) {
		super(activity, R.style.dateTimeDialog);
		this.calendar = calendar;
		this.callBack = callBack;
		initView();
	}

	/**
	 * 获取NumberPicker
	 */
	private void findPicker(ViewGroup group, List<NumberPicker> pickers) {
		// Recursive depth-first walk that collects every NumberPicker under the group, in child
		// order.
		View child = null;
		for (int i = 0; i < group.getChildCount(); i++) {
			child = group.getChildAt(i);
			if (child instanceof NumberPicker) {
				pickers.add((NumberPicker) child);
			} else if (child instanceof ViewGroup) {
				findPicker((ViewGroup) child, pickers);
			}
		}

	}

	private void initView() {
		// Only the first dialog reads the dimensions; later dialogs reuse the static values.
		if (lpTime == null) {
			Resources resources = activity.getResources();
			dateWidth = resources.getDimensionPixelOffset(R.dimen.d50);
			timeWidth = resources.getDimensionPixelOffset(R.dimen.d33);
			dateMargin = resources.getDimensionPixelOffset(R.dimen.d16_5);
			lpTime = new LinearLayout.LayoutParams(timeWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		setContentView(R.layout.date_time_picker_dialog);
		title = (TextView) findViewById(R.id.dialog_date_time);
		datePicker = (DatePicker) findViewById(R.id.dialog_datepicker);
		timePicker = (TimePicker) findViewById(R.id.dialog_timepicker);
		cancel = (TextView) findViewById(R.id.dialog_button_cancel);
		confirm = (TextView) findViewById(R.id.dialog_button_confirm);

		timePicker.setIs24HourView(true);

		reloadPicker(datePicker, true);
		reloadPicker(timePicker, false);

		// 日期选择器
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// 得到用户选择的日期
						calendar.set(Calendar.YEAR, year);
						// DatePicker and Calendar both count months from 0, so the month is passed
						// through unchanged.
						calendar.set(Calendar.MONTH, monthOfYear);
						calendar.set(Calendar.DATE, dayOfMonth);
						// 用户选择的日期显示在title上
						updateTime();
					}
				});
		// 时间选择器
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				// 得到用户选择的时间
				calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				calendar.set(Calendar.MINUTE, minute);
				// 用户选择的时间显示在title上
				updateTime();
			}
		});

		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);

		super.setAnimations(R.style.bottomDialogStyleFast);
		updateTime();
	}

	private void reloadPicker(FrameLayout picker, boolean isDataPicker) {
		List<NumberPicker> picks = new ArrayList<NumberPicker>();
		findPicker(picker, picks);
		for (NumberPicker pick : picks) {
			// A date column gets width timeWidth and a left margin of dateMargin, unless its
			// maximum value has more than two digits, in which case it gets dateWidth. For
			// example, a maximum of 31 ("31", two digits) stays narrow, and a four-digit maximum
			// goes wide.
			if (isDataPicker) {
				// New params are made for each date column because the widths can differ.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						timeWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(dateMargin, 0, 0, 0);
				if (String.valueOf(pick.getMaxValue()).length() > 2) {
					lp.width = dateWidth;
				}
				pick.setLayoutParams(lp);
			} else {
				// All time columns share the one lpTime object, since they all use the same width.
				pick.setLayoutParams(lpTime);
			}
		}

	}

	private void updateTime() {
		// 用户选择的时间显示在TextView上
		title.setText(sdf.format(calendar.getTime()));
	}

	@Override
	public void onClick(View v) {
		// Cancel does nothing beyond hiding. Confirm delivers the edited Calendar only if a
		// callback was given.
		switch (v.getId()) {
		case R.id.dialog_button_cancel:
			break;
		case R.id.dialog_button_confirm:
			if (callBack != null) {
				callBack.reveive(calendar);
			}
			break;
		}
		super.hideDialog();
	}

	/**
	 * The new format is used from the next updateTime, that is, the next picker change; the title
	 * set during construction keeps the default format.
	 */
	public void setDateFormat(SimpleDateFormat sdf) {
		this.sdf = sdf;
	}

	public interface CallBack {
		public void reveive(Calendar calendar);
	}

}
