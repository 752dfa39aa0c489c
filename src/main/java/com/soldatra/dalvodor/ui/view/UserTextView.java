/*
 * Each name is appended as a SpannableString carrying a ClickableSpan, and the LinkMovementMethod
 * set in the constructor turns taps on those spans into onClick calls. Each span holds its own
 * User and reads mListener at click time, so a listener set after the names were appended still
 * applies.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.User;

/**
 * A comment line whose user names can be tapped: appendUser adds the name as a link that hands
 * the user to the OnUserClickListener.
 */
public class UserTextView extends TextView {

	public interface OnUserClickListener {
		void onUserClick(User user);
	}

	private OnUserClickListener mListener;

	public UserTextView(Context context) {
		this(context, null);
	}

	public UserTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this movement method, the spans would be drawn but would never receive clicks.
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setOnUserClickListener(OnUserClickListener listener) {
		mListener = listener;
	}

	public void appendUser(final User user) {
		SpannableString name = new SpannableString(user.getName());
		name.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// With no listener set, the tap does nothing.
				if (mListener != null) {
					mListener.onUserClick(user);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// The name uses a resource colour and no underline, replacing the default link
				// look.
				ds.setColor(getResources().getColor(R.color.bg_green_title));
				ds.setUnderlineText(false);
			}
		}, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The name is added after any existing text.
		append(name);
	}
}
