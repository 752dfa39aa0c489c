/*
 * Gives a LinearLayout the same checked behaviour as CheckableFrameLayout, reusing its state set
 * and child-checking helper from the same package.
 */
package cn.soldemex.af.view.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/** LinearLayout list item that can be checked: it adds state_checked and checks its checkable children. */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private boolean mChecked;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            // The drawable state is refreshed only on a real change, while the children below are
            // set on every call.
            refreshDrawableState();
        }
        // Checkable children are set directly; other view groups are searched until a Checkable is
        // found on each branch.
        CheckableFrameLayout.checkChildren(this, checked);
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
        // The extra slot holds state_checked when the item is checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CheckableFrameLayout.CHECKED_STATE_SET);
        }
        return state;
    }
}
