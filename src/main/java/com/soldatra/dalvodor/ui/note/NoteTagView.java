/*
 * Styles the shared TagView for note tags: a rounded background, white centred text and the hint
 * text size applied in pixels. The one-argument constructor delegates with null attributes, so
 * both constructors get the same styling.
 */
package com.soldatra.dalvodor.ui.note;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.ab.util.AbViewUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.view.TagView;

public class NoteTagView extends TagView {

	public NoteTagView(Context context) {
		this(context, null);
	}

	public NoteTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundResource(R.drawable.bg_round_rect_note_tag);
		this.setTextColor(context.getResources().getColor(R.color.white));
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, AbViewUtil.dimen(context, R.dimen.text_size_hint));
		this.setGravity(Gravity.CENTER);
	}

}
