package cn.soldemex.af.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.soldatra.dalvodor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Button with a rounded background of one colour (android:radius, optional border), taken from a
 * colour android:background or set in code, plus colours for given states.
 */
public class RoundButton extends Button {
    private float mRadius;
    private int mBorderColor;
    private int mBorderWidth;
    private int mColor;
    // The background from XML when it is not a colour, kept for the states without a colour.
    private Drawable mOtherBackground;
    private final List<int[]> mStates = new ArrayList<int[]>();
    private final List<Integer> mStateColors = new ArrayList<Integer>();

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton, defStyleAttr, 0);
        mRadius = a.getDimension(R.styleable.RoundButton_android_radius, 0);
        mBorderColor = a.getColor(R.styleable.RoundButton_af_borderColor, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.RoundButton_af_borderWidth, 0);
        a.recycle();
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            setRoundBackgroundColor(((ColorDrawable) background).getColor());
        } else {
            mOtherBackground = background;
        }
    }

    public void setRoundBackgroundColor(int color) {
        mColor = color;
        mOtherBackground = null;
        apply();
    }

    /** Adds a background colour for a state set (e.g. {-state_enabled}); apply() shows it. */
    public RoundButton addStateBgColor(int[] stateSet, int color) {
        mStates.add(stateSet);
        mStateColors.add(color);
        return this;
    }

    /** Sets the rounded background: the state colours first, the plain colour for any other state. */
    public void apply() {
        StateListDrawable background = new StateListDrawable();
        for (int i = 0; i < mStates.size(); i++) {
            background.addState(mStates.get(i), shape(mStateColors.get(i)));
        }
        background.addState(new int[0], mOtherBackground != null ? mOtherBackground : shape(mColor));
        setBackground(background);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(mRadius);
        shape.setColor(color);
        if (mBorderWidth > 0) {
            shape.setStroke(mBorderWidth, mBorderColor);
        }
        return shape;
    }
}
