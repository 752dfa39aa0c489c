/*
 * Tag text view with a transparent background and primary-color text centered vertically; the
 * two-argument constructor can add a leading drawable.
 */
package com.soldatra.dalvodor.ui.view;

import android.content.Context;
import android.view.Gravity;

import cn.soldemex.af.util.AppUtils;

import com.soldatra.dalvodor.R;

/**
 * 绿色字体版的TagView
 */
public class GreenTagView extends TagView {
    public GreenTagView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setTextColor(getResources().getColor(R.color.colorPrimary));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public GreenTagView(Context context, boolean isHot) {
        this(context);
        if (isHot) {
            // With isHot, the drawable is placed at the start of the text, 5dp from it.
            setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.forum_post_tag), null, null, null);
            setCompoundDrawablePadding(AppUtils.dp2px(context, 5));
        }
    }
}
