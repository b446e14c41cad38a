/*
 * Lets the user pick a birthday with year, month and day wheels and returns it to the caller.
 * initView fills the wheels from the incoming "age" extra. A shared change listener rebuilds the
 * day wheel whenever the year or month moves, and the confirm button turns the three wheel
 * positions back into a date string. startYear links wheel positions to real years in every one of
 * these steps.
 */
package com.NordeRen.bodyscale.usermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.NordeRen.bodyscale.R;
import com.NordeRen.bodyscale.util.GlobalMethod;
import com.NordeRen.bodyscale.util.NumericWheelAdapter;
import com.NordeRen.bodyscale.util.OnWheelChangedListener;
import com.NordeRen.bodyscale.util.WheelView;
import com.NordeRen.bodyscale.util.skin.SkinUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 修改生日: 年月日滚轮 (10 到 80 岁), 确定后以 303 返回 "userBirthday" (yyyy-MM-dd).
 */
public class AlterAgeActivity extends Activity {
	private WheelView mYear, mMonth, mDay;
	private LinearLayout mOK;
	private ImageView mBack;
	/**
	 * First year on the year wheel, 80 years before now. Wheel index + startYear gives the real
	 * year.
	 */
	private int startYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_age);
		SkinUtil.skin(this);
		initView();
	}

	private void initView() {
		mYear = (WheelView) findViewById(R.id.year);
		mMonth = (WheelView) findViewById(R.id.month);
		mDay = (WheelView) findViewById(R.id.day);
		mOK = (LinearLayout) findViewById(R.id.ll_confirm);
		mBack = (ImageView) findViewById(R.id.iv_back);

		// 当前生日 (extra "age", 如 1990-05-20); 没有时从 25 岁的 1 月 1 日开始
		int year = Calendar.getInstance().get(Calendar.YEAR);
		startYear = year - 80;
		Calendar birth = Calendar.getInstance();
		// Default birthday: January 1st, 25 years back. Month 0 is January.
		birth.set(year - 25, 0, 1);
		Date date = GlobalMethod.getCurrentTime(getIntent().getStringExtra("age"));
		if (date != null) {
			birth.setTime(date);
		}

		// If the current year is Y, the year wheel runs from Y-80 to Y-10.
		mYear.setAdapter(new NumericWheelAdapter(startYear, year - 10));
		mYear.setLabel(getResources().getString(R.string.year));
		// A birthday outside that range gives an index outside the wheel.
		mYear.setCurrentItem(birth.get(Calendar.YEAR) - startYear);
		mMonth.setAdapter(new NumericWheelAdapter(1, 12));
		mMonth.setLabel(getResources().getString(R.string.month));
		// Calendar months are 0-based, so they match the 1..12 wheel's index directly.
		mMonth.setCurrentItem(birth.get(Calendar.MONTH));
		// The day adapter must exist before mDay.setCurrentItem. It is built from the year and
		// month already set above.
		setDays();
		mDay.setLabel(getResources().getString(R.string.new_day));
		mDay.setCurrentItem(birth.get(Calendar.DAY_OF_MONTH) - 1);

		// 年或月变化时, "日"按大小月及闰年重设
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The old and new values are not needed, because setDays reads the wheels' current
				// items itself.
				setDays();
			}
		};
		mYear.addChangingListener(listener);
		mMonth.addChangingListener(listener);

		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DecimalFormat decimal = new DecimalFormat("00");
				Intent data = new Intent();
				// Builds yyyy-MM-dd from wheel indexes: year index + startYear, then month and day
				// index + 1, padded to two digits. For example, month index 4 and day index 8 give
				// "-05-09".
				data.putExtra("userBirthday", (mYear.getCurrentItem() + startYear) + "-"
						+ decimal.format(mMonth.getCurrentItem() + 1) + "-"
						+ decimal.format(mDay.getCurrentItem() + 1));
				// The caller must check for result code 303. The back icon and the back key return
				// no data.
				setResult(303, data);
				finish();
			}
		});
	}

	private void setDays() {
		Calendar c = Calendar.getInstance();
		// Starts from day 1 of the chosen month so getActualMaximum gives 28 to 31 with leap years
		// counted; February of a leap year gives 29.
		c.set(mYear.getCurrentItem() + startYear, mMonth.getCurrentItem(), 1);
		mDay.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
