/*
 * The two classes cooperate through mLinkHit. onTouchEvent clears it, the TextView passes the
 * event to its movement method, and LocalLinkMovementMethod sets it when the touch lands on a
 * ClickableSpan. With that method installed, the view returns only mLinkHit, so touches off a link
 * go to the parent. With any other method, the view keeps the TextView's own result.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView with links that takes a touch only when it lands on a link, so a tap elsewhere
 * reaches the list row under it.
 */
public class TextViewFixTouchConsume extends TextView {

	private boolean mLinkHit;

	public TextViewFixTouchConsume(Context context) {
		super(context);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mLinkHit = false;
		boolean res = super.onTouchEvent(event);
		// For example, a tap on plain text with LocalLinkMovementMethod leaves mLinkHit false, so
		// false is returned whatever super returned.
		return mLinkHit || (!(getMovementMethod() instanceof LocalLinkMovementMethod) && res);
	}

	/**
	 * Clicks the link under the finger and reports the hit to the view.
	 */
	public static class LocalLinkMovementMethod extends LinkMovementMethod {
		private static LocalLinkMovementMethod sInstance;

		/**
		 * The shared instance is created lazily on first use.
		 */
		public static LocalLinkMovementMethod getInstance() {
			if (sInstance == null) {
				sInstance = new LocalLinkMovementMethod();
			}
			return sInstance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
				// The touch point is converted to layout coordinates by removing the padding and
				// adding the scroll.
				int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
				int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
				Layout layout = widget.getLayout();
				int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
				ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
				if (link.length != 0) {
					if (action == MotionEvent.ACTION_UP) {
						// The click fires on up; down only selects the link's text to highlight
						// it.
						link[0].onClick(widget);
					} else {
						Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
					}
					// Other TextViews using this method still get link clicks, only without the
					// flag.
					if (widget instanceof TextViewFixTouchConsume) {
						((TextViewFixTouchConsume) widget).mLinkHit = true;
					}
					return true;
				}
				// A touch off a link clears any highlight left by an earlier down.
				Selection.removeSelection(buffer);
			}
			// This returns false without calling the superclass, so moves get no link or scroll
			// handling here.
			return false;
		}
	}
}
