/*
 * Implements Checkable for a FrameLayout. The checked flag adds state_checked to the drawable
 * state and is pushed down to checkable descendants, so selectors and a nested CheckBox follow the
 * item. The state set and the child helper are package-level so CheckableLinearLayout can share
 * them.
 */
package cn.soldemex.af.view.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

/** FrameLayout list item that can be checked: it adds state_checked and checks its checkable children. */
public class CheckableFrameLayout extends FrameLayout implements Checkable {
    static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean mChecked;

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            // Rebuilding the drawable state makes onCreateDrawableState run again, so a background
            // selector with a checked state updates.
            refreshDrawableState();
        }
        // Children are set on every call, even when the flag is unchanged, so descendants that
        // have drifted out of step are brought back in line.
        checkChildren(this, checked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the single state_checked entry that may be merged in.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    /** Checks the nearest checkable views below the group, e.g. a CheckBox in the item. */
    static void checkChildren(ViewGroup group, boolean checked) {
        for (int i = 0, n = group.getChildCount(); i < n; i++) {
            View child = group.getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                checkChildren((ViewGroup) child, checked);
            }
        }
    }
}
