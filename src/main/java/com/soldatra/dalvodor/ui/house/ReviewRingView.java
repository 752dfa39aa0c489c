/*
 * Draws a circular score gauge: a background ring, a coloured arc whose sweep is progress divided
 * by max, and the progress value centred as text. onSizeChanged builds the ring rectangle that
 * onDraw needs, so the view must be laid out before it draws. setProgress triggers a redraw, while
 * the colour, size and max setters only take effect on the next draw.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ab.util.AbViewUtil;
import com.soldatra.dalvodor.util.Utils;

public class ReviewRingView extends View {
	/**
	 * Stroke widths are in pixels. The progress arc is drawn wider than the background ring.
	 */
	private float mRingWidth = 4;// 背景/底部圆环的宽度
	private float mProgressRingWidth = 7;
	private int mBgColor = 0xffcccccc; // 圆环的颜色
	private int mProgressColor = 0xff168de2;
	private int mTextColor = 0xff168de2;
	/**
	 * init overwrites this default with 14sp converted to pixels.
	 */
	private float mFontSize = 28;
	private int mCenterX;
	private int mCenterY;
	private float mRadiusX;
	private float mRadiusY;
	private Paint mPaint = new Paint();
	private float mProgress = 0;
	private int mMax = 10;
	private RectF mRingRect;
	
	public ReviewRingView(Context context) {
		this(context, null);
	}
	
	public ReviewRingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ReviewRingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		setTextSize(AbViewUtil.sp2px(context, 14));
		setProgressBgColor(0xffcccccc);
	}
	
	public void setProgressColor(int color) {
		// The value text is drawn in the same colour as the progress arc.
		mProgressColor = color;
		mTextColor = color;
	}
	
	public void setProgressBgColor(int color) {
		mBgColor = color;
	}
	
	public void setTextSize(float fontSize) {
		mFontSize = fontSize;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/** 绘制背景圆环 */
		mPaint.setStrokeWidth(mRingWidth);
		mPaint.setColor(mBgColor);
		canvas.drawOval(mRingRect, mPaint);
		
		/** 绘制进度圆环 */
		mPaint.setStrokeWidth(mProgressRingWidth);
		mPaint.setColor(mProgressColor);
		// For example, a progress of 7.5 with a max of 10 gives a 270 degree sweep, and progress
		// above max wraps past a full circle.
		float deltaAngle = (360f * mProgress / mMax);
		// The arc starts at -120 degrees, measured clockwise from three o'clock. With useCenter
		// false, only the arc is drawn and no wedge.
		canvas.drawArc(mRingRect, -120, deltaAngle, false, mPaint);

		/** 绘制文字 */
		mPaint.setStrokeWidth(0);
		mPaint.setTextSize(mFontSize);
		String value = Utils.getWellFloat(mProgress);
		float textWidth = mPaint.measureText(value);
		int textHeight = (int) (mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent);
		// The text is centred horizontally by its measured width. Its baseline sits a third of the
		// font height below the middle, which roughly centres it vertically, and the vertical term
		// uses integer division.
		canvas.drawText(value, (getWidth() - textWidth) / 2f, getHeight() / 2 + textHeight / 3, mPaint);

	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// These are the view's centre coordinates, with width and height halved by a shift.
		mCenterX = w >> 1;
		mCenterY = h >> 1;
		// Each radius is reduced by half of the wider stroke so the stroke stays inside the view.
		// At 72px, the centre is 36, the radius is 32.5 and the rectangle runs from 3.5 to 68.5.
		mRadiusX = mCenterX - Math.max(mRingWidth, mProgressRingWidth) / 2f;
		mRadiusY = mCenterY - Math.max(mRingWidth, mProgressRingWidth) / 2f;
		mRingRect = new RectF(mCenterX - mRadiusX, mCenterY - mRadiusY, mCenterX + mRadiusX, mCenterY + mRadiusY);
	}
	
	@Override
	public boolean isInEditMode() {
		return true;
	}
	
	public synchronized void setProgress(float progress) {
		this.mProgress = progress;
		invalidate();
	}

	public void setMax(int max) {
		// A max that is not positive is ignored and the previous value stays, which keeps onDraw
		// from dividing by zero.
		if(max > 0) {
			this.mMax = max;
		} else {
			System.out.println("neg max:" + max);
		}
	}
}
