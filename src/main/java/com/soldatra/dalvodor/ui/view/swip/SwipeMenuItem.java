package com.soldatra.dalvodor.ui.view.swip;

import android.content.Context;

/** One item of a row's swipe menu: a title on a background colour, of a width in pixels. */
public class SwipeMenuItem {
    final Context mContext;
    int mBackground;
    int mWidth;
    String mTitle;
    int mTitleColor = 0xFF000000;
    int mTitleSize = 14;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /** The background, a colour or drawable resource. */
    public void setBackground(int resId) {
        mBackground = resId;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setTitle(int resId) {
        mTitle = mContext.getString(resId);
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    /** In sp. */
    public void setTitleSize(int size) {
        mTitleSize = size;
    }
}
