package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker: the picked day goes back to the caller as "birth" (yyyy-MM-dd) with RESULT_OK.
 * A birthday is picked up to today; a booking (future) from today up to the end of maxYear.
 */
public class WheelTimeActivity extends BaseActivity {

	private static final String EXTRA_FUTURE = "future";
	private static final String EXTRA_MAX_YEAR = "max_year";

	private boolean mFuture;
	private int mMaxYear;
	private DatePicker mPicker;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_wheel_time;
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mFuture = bundle.getBoolean(EXTRA_FUTURE);
		mMaxYear = bundle.getInt(EXTRA_MAX_YEAR);
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.wheel_time_title);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mPicker = (DatePicker) findViewById(R.id.date_picker);
		Calendar today = Calendar.getInstance();
		if (mFuture) {
			mPicker.setMinDate(today.getTimeInMillis() - 1000);
			Calendar max = Calendar.getInstance();
			max.set(mMaxYear, Calendar.DECEMBER, 31);
			mPicker.setMaxDate(max.getTimeInMillis());
		} else {
			mPicker.setMaxDate(today.getTimeInMillis());
		}
		setOnClickListener(findViewById(R.id.btn_ok));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_ok) {
			Intent data = new Intent();
			data.putExtra("birth", String.format(Locale.US, "%04d-%02d-%02d", mPicker.getYear(),
					mPicker.getMonth() + 1, mPicker.getDayOfMonth()));
			setResult(RESULT_OK, data);
			finish();
		}
	}

	public static void forward(Fragment fragment, Activity activity, int requestCode) {
		forward(fragment, activity, requestCode, false, 0);
	}

	/** Started from the fragment when one is given, else from the activity. */
	public static void forward(Fragment fragment, Activity activity, int requestCode, boolean future, int maxYear) {
		Intent intent = new Intent(activity, WheelTimeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(EXTRA_FUTURE, future);
		bundle.putInt(EXTRA_MAX_YEAR, maxYear);
		intent.putExtra(EXTRA_BUNDLE, bundle);
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
