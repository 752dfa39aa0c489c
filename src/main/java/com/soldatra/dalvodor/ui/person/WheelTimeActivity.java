/*
 * Lets the user pick a date and returns it as the result of startActivityForResult. forward stores
 * the future flag and end year. initData turns them into the picker's date limits, and the OK
 * button writes the chosen date and finishes.
 */
package com.soldatra.dalvodor.ui.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date and hands it back as "yyyy-MM-dd" in the "birth" extra: a past date (a birthday), or,
 * when asked for a future one, a date from today up to the end of the given year.
 */
public class WheelTimeActivity extends BaseActivity {
    private static final String EXTRA_FUTURE = "future";
    private static final String EXTRA_END_YEAR = "end_year";

    private boolean mFuture;
    private int mEndYear;
    private DatePicker mPicker;

    public static void forward(Context context, Activity activity, int requestCode) {
        // The short form asks for a past date with no end year.
        forward(context, activity, requestCode, false, 0);
    }

    public static void forward(Context context, Activity activity, int requestCode, boolean future, int endYear) {
        Intent intent = new Intent(activity, WheelTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_FUTURE, future);
        // Year 0 means no upper limit in future mode; only a value above zero sets one.
        bundle.putInt(EXTRA_END_YEAR, endYear);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        mFuture = bundle.getBoolean(EXTRA_FUTURE);
        mEndYear = bundle.getInt(EXTRA_END_YEAR);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_wheel_time;
    }

    @Override
    protected void initData() {
        mAbTitleBar.setTitleText(R.string.wheel_time_title);
        mPicker = (DatePicker) findViewById(R.id.dp_time);
        Calendar now = Calendar.getInstance();
        // Future mode allows today up to 31 December of mEndYear; past mode allows any date up to
        // today.
        if (mFuture) {
            mPicker.setMinDate(now.getTimeInMillis());
            if (mEndYear > 0) {
                Calendar end = Calendar.getInstance();
                end.set(mEndYear, Calendar.DECEMBER, 31);
                mPicker.setMaxDate(end.getTimeInMillis());
            }
        } else {
            mPicker.setMaxDate(now.getTimeInMillis());
        }
        setOnClickListener(findViewById(R.id.btn_time_ok));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_time_ok) {
            Intent data = new Intent();
            // DatePicker months run from zero, so the month has one added: index 2 gives "03".
            // Locale.US keeps the digits ASCII.
            data.putExtra("birth", String.format(Locale.US, "%04d-%02d-%02d",
                    mPicker.getYear(), mPicker.getMonth() + 1, mPicker.getDayOfMonth()));
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
