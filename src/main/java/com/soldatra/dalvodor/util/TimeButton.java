package com.soldatra.dalvodor.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A "get code" button that counts down once clicked. The listener set on it runs first and says
 * through {@code canStartCountdown} whether the countdown starts (a valid phone) or not. While it counts, the
 * button is disabled and shows the seconds left with the text after; then the text before comes
 * back. onDestroy keeps the remaining time so that a new screen's onCreate goes on counting.
 */
public class TimeButton extends Button implements View.OnClickListener {

	private static long sLeft;
	private static long sSavedAt;

	public boolean canStartCountdown;
	private long mLength = 60 * 1000;
	private String mTextAfter = "";
	private String mTextBefore = "";
	private long mLeft;
	private View.OnClickListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (mLeft <= 0) {
				setEnabled(true);
				setText(mTextBefore);
				return;
			}
			setText(mLeft / 1000 + mTextAfter);
			mLeft -= 1000;
			mHandler.postDelayed(this, 1000);
		}
	};

	public TimeButton(Context context) {
		this(context, null);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		mListener = l;
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			mListener.onClick(v);
		}
		if (canStartCountdown) {
			start(mLength);
		}
	}

	private void start(long length) {
		mHandler.removeCallbacks(mTick);
		mLeft = length;
		setEnabled(false);
		mTick.run();
	}

	public TimeButton setTextAfter(String text) {
		mTextAfter = text;
		return this;
	}

	public TimeButton setTextBefore(String text) {
		mTextBefore = text;
		return this;
	}

	public TimeButton setLenght(long length) {
		mLength = length;
		return this;
	}

	public void onCreate(Bundle bundle) {
		long left = sLeft - (System.currentTimeMillis() - sSavedAt);
		sLeft = 0;
		if (left > 0) {
			start(left);
		}
	}

	public void onDestroy() {
		sLeft = isEnabled() ? 0 : mLeft;
		sSavedAt = System.currentTimeMillis();
		mHandler.removeCallbacks(mTick);
	}
}
