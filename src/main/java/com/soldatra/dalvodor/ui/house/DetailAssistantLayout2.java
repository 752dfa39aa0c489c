/*
 * Shows an assistant card: setInfo fills the name, photo and intro from an AInfo, and hides the
 * whole view when that AInfo is null. A TextView reports zero lines until it has been laid out, so
 * detectLineCount polls on a worker thread and then posts applyLineCount back to the view's
 * thread. applyLineCount collapses long intros to DESC_MAX_LINE lines and shows an arrow. The
 * arrow's tag holds the resource id of its current icon, and onClick reads that tag to toggle
 * between expanded and collapsed. Views are looked up in onFinishInflate, so setInfo must run only
 * after inflation.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.AInfo;
import com.soldatra.dalvodor.util.Utils;

/**
 * Description : 小助手
 */
public class DetailAssistantLayout2 extends LinearLayout implements View
        .OnClickListener {
	/**
	 * Intros with more lines than this are cut to this many lines with a trailing ellipsis until
	 * the arrow is tapped.
	 */
	public static final int DESC_MAX_LINE = 3;

	private View mHeader;
	private ImageView mHead;
	private TextView mAName;
	private TextView mALevel;
	private RoundButton mBtnOrder;
	private TextView mDescTv;
	private ImageView mDescMoreView;

	public DetailAssistantLayout2(Context context) {
		super(context);
	}

	public DetailAssistantLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailAssistantLayout2(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public DetailAssistantLayout2(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHeader = findViewById(R.id.view1);
		mHead = (ImageView) findViewById(R.id.head);
		mAName = (TextView) findViewById(R.id.a_name);
		mALevel = (TextView) findViewById(R.id.a_level);
		mBtnOrder = (RoundButton) findViewById(R.id.btn_order);

		mDescTv = (TextView) findViewById(R.id.a_intro);
		mDescMoreView = (ImageView) findViewById(R.id.iv_arrow);

		// The arrow and the order button may be absent from the layout, so a listener is attached
		// only to each one that is found.
		if (mDescMoreView != null) {
			mDescMoreView.setOnClickListener(this);
		}
		if (mBtnOrder != null) {
			mBtnOrder.setOnClickListener(this);
		}

		// Placeholder avatar shown until setInfo loads the photo.
		mHead.setImageResource(R.mipmap.user_head_default);

	}

	public void setInfo(AInfo aInfo, int position) {
		// Only the first item in a list shows the header section; every other position hides it.
		mHeader.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		if (aInfo != null) {
			mDescTv.setText( aInfo.remark);
			// Started after the text is set so the worker measures the new intro.
			detectLineCount();
			mAName.setText(getName(aInfo.name));

			int headWidth;
			if (mHead.getMeasuredWidth() == 0) {
				headWidth = AppUtils.dp2px(getContext(), 60);
			} else {
				headWidth = mHead.getMeasuredWidth();
			}
			Utils.loadFresco(mHead,aInfo.photo,0);

			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Puts two spaces between each pair of characters, so "AB" becomes "A  B"; null or empty names
	 * are returned unchanged.
	 */
	private String getName(String name) {
		if (TextUtils.isEmpty(name)) {
			return name;
		}
		char[] chars = name.toCharArray();
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (char c : chars) {
			if (first) {
				first = false;
			} else {
				sb.append("  ");
			}
			sb.append(c);
		}
		return sb.toString();
	}

	// 检测行数，超过3行时显示展开箭头
	private void detectLineCount() {
		// Polls every 40 ms until the text is empty, a line count is available, or wait passes
		// 100, which caps the loop at 101 sleeps, about 4 seconds.
		new Thread() {
			@Override
			public void run() {
				int wait = 0;
				while (true) {
					if (TextUtils.isEmpty(mDescTv.getText())) {
						break;
					}
					if (mDescTv.getLineCount() != 0) {
						break;
					}
					if (wait > 100) {
						break;
					}
					try {
						Thread.sleep(40);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					wait++;
				}
				// applyLineCount changes view state, so it is posted to run on the view's thread
				// rather than on this worker.
				mDescTv.post(new Runnable() {
					@Override
					public void run() {
						applyLineCount();
					}
				});
			}
		}.start();
	}

	private void applyLineCount() {
		int lineCount = mDescTv.getLineCount();

		if (lineCount > DESC_MAX_LINE) {
			mDescTv.setEllipsize(TextUtils.TruncateAt.END);
			mDescTv.setMaxLines(DESC_MAX_LINE);
			mDescMoreView.setVisibility(View.VISIBLE);
			mDescMoreView.setImageResource(R.mipmap.house_detail_arrow_down);
			// The tag mirrors the icon so onClick knows the current state: down means collapsed,
			// up means expanded.
			mDescMoreView.setTag(R.mipmap.house_detail_arrow_down);
		} else {
			// Short intros get no arrow; the up tag is still set, but onClick ignores taps while
			// the arrow is not visible.
			mDescMoreView.setVisibility(View.GONE);
			mDescMoreView.setImageResource(R.mipmap.house_detail_arrow_up);
			mDescMoreView.setTag(R.mipmap.house_detail_arrow_up);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mDescMoreView) {
			if (mDescMoreView.getVisibility() != View.VISIBLE) {
				return;
			}
			Object o = mDescMoreView.getTag();
			if (o == null) {
				return;
			}
			int resid = (int) o;
			if (resid == R.mipmap.house_detail_arrow_down) {

				// Expanding lifts the line limit entirely; the other branch restores DESC_MAX_LINE
				// and the ellipsis.
				mDescTv.setMaxLines(Integer.MAX_VALUE);
				mDescTv.postInvalidate();

				mDescMoreView.setImageResource(R.mipmap.house_detail_arrow_up);
				mDescMoreView.setTag(R.mipmap.house_detail_arrow_up);
			} else if (resid == R.mipmap.house_detail_arrow_up) {
				mDescTv.setMaxLines(DESC_MAX_LINE);
				mDescTv.setEllipsize(TextUtils.TruncateAt.END);
				mDescMoreView.setImageResource(R.mipmap.house_detail_arrow_down);
				mDescMoreView.setTag(R.mipmap.house_detail_arrow_down);
			}
		} else if (v == mBtnOrder) {
			Utils.onlinechat(getContext());
		}
	}
}
