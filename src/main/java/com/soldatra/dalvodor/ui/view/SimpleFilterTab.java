/*
 * A ToggleButton that, when it has a right compound drawable, moves its drawing left by half the
 * width left over after the text (or the hint if the text is empty), the drawable and the padding
 * between them.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class SimpleFilterTab extends ToggleButton {

	public SimpleFilterTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SimpleFilterTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleFilterTab(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			// Index 2 of the compound drawables is the right one.
			Drawable rightDrawable = drawables[2];
			if (rightDrawable != null) {
				float textWidth = getPaint().measureText(getText().toString());
				if (textWidth == 0f && getHint() != null) {
					textWidth = getPaint().measureText(getHint().toString());
				}
				int drawablePadding = getCompoundDrawablePadding();
				float allWidth = textWidth + rightDrawable.getIntrinsicWidth()
						+ drawablePadding;
				// Example: width 200, text 60, drawable 20, padding 10 gives a total of 90 and a
				// shift of 55 pixels left; if the content is wider than the view, nothing is
				// shifted.
				float offset = (getMeasuredWidth() - allWidth) / 2;
				if (offset > 0) {
					canvas.translate(-offset, 0);
				}
			}
		}
		super.onDraw(canvas);
	}
}
