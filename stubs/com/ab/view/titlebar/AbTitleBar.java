// Stand-in for AndBase's AbTitleBar (com.ab.view.titlebar) as the app's copy has it: a row with a left area (the
// back view, "返回", which closes its activity until the screen sets its own listener), a title area that takes
// the rest and a right area for the screen's buttons, plus a popup shown below one of its views.
package com.ab.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Lays out a white horizontal bar, at least 48 dp tall, in three linear layouts: a left area whose
 * back text view unwraps the context to its Activity and finishes it when clicked, a title area
 * weighted to take the leftover width whose title stays gone while empty, and a right area for
 * added or inflated views. getLogoView returns the same back view. showWindow first dismisses any
 * popup it showed before and detaches the view from its parent. It then shows the view focusable
 * and closable by an outside touch, below the anchor or centred in the anchor's window.
 */
public class AbTitleBar extends LinearLayout {

    private final LinearLayout mLeftLayout;
    private final LinearLayout mCenterLayout;
    private final LinearLayout mRightLayout;
    private final TextView mLeftView;
    private final TextView mTitleTextView;
    private PopupWindow mPopupWindow;

    public AbTitleBar(Context context) {
        this(context, null);
    }

    public AbTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));
        int pad = dp(8);

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView = new TextView(context);
        mLeftView.setText("返回");
        mLeftView.setTextColor(Color.DKGRAY);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(pad, pad, pad, pad);
        mLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c instanceof Activity) {
                    ((Activity) c).finish();
                }
            }
        });
        mLeftLayout.addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mLeftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setGravity(Gravity.CENTER_VERTICAL);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.BLACK);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setVisibility(GONE);
        mCenterLayout.addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mCenterLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        mRightLayout.setPadding(0, 0, pad, 0);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setTitleText(String text) {
        mTitleTextView.setText(text);
        mTitleTextView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setTitleText(int resId) {
        setTitleText(getResources().getString(resId));
    }

    /** The size in pixels. */
    public void setTitleTextSize(float size) {
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitleTextForegroundColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    /** Gravity of the title area, and of the right area. */
    public void setTitleBarGravity(int titleGravity, int rightGravity) {
        mCenterLayout.setGravity(titleGravity);
        mRightLayout.setGravity(rightGravity);
    }

    /** A colour or drawable resource; a colour value (as from a status bar colour) is painted as it is. */
    public void setTitleBarBackground(int res) {
        try {
            getResources().getResourceTypeName(res);
            setBackgroundResource(res);
        } catch (Resources.NotFoundException e) {
            setBackgroundColor(res);
        }
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public View getLogoView() {
        return mLeftView;
    }

    public LinearLayout getLeftlayout() {
        return mLeftLayout;
    }

    public LinearLayout getCenterLayout() {
        return mCenterLayout;
    }

    public void setLogo(Drawable drawable) {
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setLeftViewDrawable(int resId) {
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftTvDrawableAndTextColor(String text, int drawableRes, int colorRes) {
        if (text != null) {
            mLeftView.setText(text);
        }
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        mLeftView.setTextColor(getResources().getColor(colorRes));
    }

    public void addLeftView(View view) {
        mLeftLayout.addView(view);
    }

    public void addCenterView(View view) {
        mCenterLayout.addView(view);
    }

    public void addRightView(View view) {
        mRightLayout.addView(view);
    }

    public View addRightView(int layoutRes) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, mRightLayout, false);
        mRightLayout.addView(view);
        return view;
    }

    /** Shows the view in a popup below the anchor (dropDown) or in the middle of the window. */
    public void showWindow(View anchor, View view, boolean dropDown) {
        hideWindow();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        if (dropDown) {
            mPopupWindow.showAsDropDown(anchor, 0, 1);
        } else {
            mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void hideWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
