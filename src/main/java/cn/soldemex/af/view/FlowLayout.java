/*
 * onMeasure measures the children and stores each child's left and top, plus the tops of the row
 * dividers, in arrays. onLayout places the children from those arrays, and dispatchDraw draws the
 * dividers after them. Children come either from the caller or from an adapter, which rebuilds
 * them on every data change. Every CompoundButton child reports to one shared listener. In single
 * mode that listener unchecks the other children under a guard flag, then tells the public
 * listeners.
 */
package cn.soldemex.af.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ListAdapter;

import com.soldatra.dalvodor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lays its children out in rows, wrapping when a row is full, or in a grid of equal cells when a
 * column count is set. Checkable children (CheckBox, RadioButton) take part in a choice mode
 * like a ListView's: none, single or multiple. A child's value is its tag.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Bit flags, combined with |, for dividers above the first row, between rows and below the
     * last row.
     */
    public static final int SHOW_DIVIDER_BEGINNING = 1;
    public static final int SHOW_DIVIDER_MIDDLE = 2;
    public static final int SHOW_DIVIDER_END = 4;

    /** Called when a child is checked or unchecked; in single mode an unchecked group reports NO_ID. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(FlowLayout parent, int checkedId);
    }

    /** Called with the child whose checked state changed and its index. */
    public interface OnCheckedChangeListener2 {
        void onCheckedChanged(FlowLayout parent, CompoundButton buttonView, int index);
    }

    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private int mNumColumns;
    private int mChoiceMode;
    private Drawable mVerticalDivider;
    private int mVerticalDividerHeight;
    private int mShowVerticalDividers = SHOW_DIVIDER_MIDDLE;

    private ListAdapter mAdapter;
    /**
     * Both change and invalidation rebuild every child from the adapter.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    private OnCheckedChangeListener mOnCheckedChangeListener;
    private OnCheckedChangeListener2 mOnCheckedChangeListener2;
    /**
     * While set, child check changes are not handled, so unchecking done by this class causes
     * neither recursion nor listener calls.
     */
    private boolean mProtectFromCheckedChange;
    // Set on every CompoundButton child.
    private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    onChildCheckedChanged(button, isChecked);
                }
            };

    // Child positions worked out by onMeasure, and the tops of the row dividers.
    private int[] mLefts = new int[0];
    /**
     * Arrays only grow; entries of GONE children are left stale and are skipped in onLayout.
     */
    private int[] mTops = new int[0];
    /**
     * The divider array holds at most one divider per row plus the top and bottom ones; a single
     * child with both ends shown needs 2.
     */
    private int[] mDividerTops = new int[2];
    private int mDividerCount;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyleAttr, 0);
        mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_android_horizontalSpacing, 0);
        mVerticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_android_verticalSpacing, 0);
        // Negative column counts are treated as 0, which means free wrapping.
        mNumColumns = Math.max(0, a.getInt(R.styleable.FlowLayout_android_numColumns, 0));
        mChoiceMode = a.getInt(R.styleable.FlowLayout_android_choiceMode, AbsListView.CHOICE_MODE_NONE);
        mVerticalDivider = a.getDrawable(R.styleable.FlowLayout_fl_vDivider);
        mVerticalDividerHeight = a.getDimensionPixelSize(R.styleable.FlowLayout_fl_vDividerHeight,
                mVerticalDivider != null ? Math.max(0, mVerticalDivider.getIntrinsicHeight()) : 0);
        mShowVerticalDividers = a.getInt(R.styleable.FlowLayout_fl_vDividerShow, SHOW_DIVIDER_MIDDLE);
        a.recycle();
    }

    public int getHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    /** Height of the row dividers, 0 without a divider. */
    public int getVerticalDividerHeight() {
        // A height set without a drawable still counts as 0, so no space is reserved for dividers.
        return mVerticalDivider == null ? 0 : mVerticalDividerHeight;
    }

    /** 0 lets rows wrap freely; n &gt; 0 lays the children out in n equal columns. */
    public void setNumColumns(int numColumns) {
        numColumns = Math.max(0, numColumns);
        if (mNumColumns != numColumns) {
            mNumColumns = numColumns;
            requestLayout();
        }
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    /** One of AbsListView.CHOICE_MODE_NONE (0), CHOICE_MODE_SINGLE (1), CHOICE_MODE_MULTIPLE (2). */
    public void setChoiceMode(int choiceMode) {
        // The value is not checked; any mode other than single lets several children stay checked.
        mChoiceMode = choiceMode;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public void setOnCheckedChangeListener2(OnCheckedChangeListener2 listener) {
        mOnCheckedChangeListener2 = listener;
    }

    /** Replaces the children with one view per adapter item, and again whenever the data changes. */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            // Observing the new adapter before populate means later data changes rebuild the
            // children too.
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        populate();
    }

    private void populate() {
        // Removal goes through onViewRemoved, which detaches this layout's listener from each old
        // button.
        removeAllViews();
        if (mAdapter != null) {
            for (int i = 0, n = mAdapter.getCount(); i < n; i++) {
                // Passing null as the convertView means no view is reused; each rebuild inflates
                // every item again.
                addView(mAdapter.getView(i, null, this));
            }
        }
    }

    public List<View> getCheckedViews() {
        List<View> list = new ArrayList<View>();
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            // Only Checkable children count; the order is child order.
            if (child instanceof Checkable && ((Checkable) child).isChecked()) {
                list.add(child);
            }
        }
        return list;
    }

    /** The tags of the checked children, in child order. */
    public List getCheckedValues() {
        List<Object> list = new ArrayList<Object>();
        for (View child : getCheckedViews()) {
            list.add(child.getTag());
        }
        return list;
    }

    public Object getCheckedValue() {
        List<View> checked = getCheckedViews();
        // Also null when the first checked child has no tag.
        return checked.isEmpty() ? null : checked.get(0).getTag();
    }

    /** Id of the (first) checked child, NO_ID when none is checked. */
    public int getCheckedRadioButtonId() {
        List<View> checked = getCheckedViews();
        return checked.isEmpty() ? NO_ID : checked.get(0).getId();
    }

    /**
     * Checks the children whose tag equals one of the values and unchecks the others; in single
     * mode only the first match is checked. Listeners are told of each change.
     */
    public void setCheckedViews(Object... values) {
        // contains compares with equals, so a null value matches children without a tag.
        List<Object> list = values == null ? new ArrayList<Object>() : Arrays.asList(values);
        boolean found = false;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                boolean check = list.contains(child.getTag())
                        && !(found && mChoiceMode == AbsListView.CHOICE_MODE_SINGLE);
                found |= check;
                // setChecked is called only on a real change; in single mode, checking a child
                // also unchecks the others through onChildCheckedChanged.
                if (((Checkable) child).isChecked() != check) {
                    ((Checkable) child).setChecked(check);
                }
            }
        }
    }

    /** Unchecks every child without telling the listeners. */
    public void clearCheck() {
        mProtectFromCheckedChange = true;
        for (View child : getCheckedViews()) {
            ((Checkable) child).setChecked(false);
        }
        mProtectFromCheckedChange = false;
    }

    private void onChildCheckedChanged(CompoundButton button, boolean isChecked) {
        if (mProtectFromCheckedChange) {
            return;
        }
        boolean single = mChoiceMode == AbsListView.CHOICE_MODE_SINGLE;
        // Unchecking only happens when a child becomes checked; a child that is unchecked leaves
        // the group empty.
        if (single && isChecked) {
            mProtectFromCheckedChange = true;
            for (View child : getCheckedViews()) {
                if (child != button) {
                    ((Checkable) child).setChecked(false);
                }
            }
            mProtectFromCheckedChange = false;
        }
        if (mOnCheckedChangeListener != null) {
            // In single mode an unchecked child means nothing is checked, so NO_ID is reported; in
            // other modes the button's id is reported either way.
            mOnCheckedChangeListener.onCheckedChanged(this, single && !isChecked ? NO_ID : button.getId());
        }
        if (mOnCheckedChangeListener2 != null) {
            mOnCheckedChangeListener2.onCheckedChanged(this, button, indexOfChild(button));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof CompoundButton) {
            // findViewById(checkedId) must find the child, so every checkable child gets an id.
            if (child.getId() == NO_ID) {
                // Otherwise every id-less child would share NO_ID and the reported checkedId could
                // not tell them apart.
                child.setId(View.generateViewId());
            }
            ((CompoundButton) child).setOnCheckedChangeListener(mChildOnCheckedChangeListener);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // A removed button stops reporting to this layout.
        if (child instanceof CompoundButton) {
            ((CompoundButton) child).setOnCheckedChangeListener(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        // With an UNSPECIFIED width there is no limit, so everything goes in one row and the
        // column grid is turned off.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        int columns = widthMode == MeasureSpec.UNSPECIFIED ? 0 : mNumColumns;
        // For example, 300 px available, 10 px spacing and 3 columns give cells of (300 - 20) / 3
        // = 93 px.
        int cellWidth = columns > 0 ? Math.max(0, (maxWidth - mHorizontalSpacing * (columns - 1)) / columns) : 0;
        int divider = getVerticalDividerHeight();
        int count = getChildCount();
        if (mLefts.length < count) {
            mLefts = new int[count];
            mTops = new int[count];
            mDividerTops = new int[count + 2];
        }
        mDividerCount = 0;

        int top = getPaddingTop();
        if (divider > 0 && (mShowVerticalDividers & SHOW_DIVIDER_BEGINNING) != 0) {
            mDividerTops[mDividerCount++] = top;
            top += divider;
        }
        int x = 0;
        int usedWidth = 0;
        int rowHeight = 0;
        int rowItems = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int marginH = lp.leftMargin + lp.rightMargin;
            int marginV = lp.topMargin + lp.bottomMargin;
            // Children are measured against the parent's height spec, minus the padding and the
            // child's own vertical margins.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, paddingV + marginV, lp.height);
            int width;
            if (cellWidth > 0) {
                // In grid mode the child fills its cell minus its margins, whatever its own width.
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - marginH), MeasureSpec.EXACTLY),
                        childHeightSpec);
                width = cellWidth;
            } else {
                child.measure(getChildMeasureSpec(widthMeasureSpec, paddingH + marginH, lp.width), childHeightSpec);
                width = child.getMeasuredWidth() + marginH;
            }
            // The first item of a row never wraps, so a child wider than the row still gets a row
            // of its own. With x at 200, spacing 10 and width 95, 305 > 300 starts a new row.
            boolean newRow = rowItems > 0 && (columns > 0 ? rowItems == columns
                    : x + mHorizontalSpacing + width > maxWidth);
            if (newRow) {
                top += rowHeight;
                if (divider > 0 && (mShowVerticalDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                    // The divider sits half the spacing below the row; top then moves past the
                    // divider and the full spacing, so half the spacing falls on each side of it.
                    mDividerTops[mDividerCount++] = top + mVerticalSpacing / 2;
                    top += divider;
                }
                top += mVerticalSpacing;
                x = 0;
                rowHeight = 0;
                rowItems = 0;
            }
            if (rowItems > 0) {
                x += mHorizontalSpacing;
            }
            // Positions include the left padding and the child's margins; x counts only the cells
            // and spacing used so far.
            mLefts[i] = getPaddingLeft() + x + lp.leftMargin;
            mTops[i] = top + lp.topMargin;
            x += width;
            // The widest row sets the wanted width; in grid mode this is the full width of the
            // columns and spacing.
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + marginV);
            rowItems++;
        }
        top += rowHeight;
        if (divider > 0 && (mShowVerticalDividers & SHOW_DIVIDER_END) != 0) {
            mDividerTops[mDividerCount++] = top;
            top += divider;
        }
        // resolveSize keeps the wanted size within the spec's limit, or uses the exact size the
        // spec gives.
        setMeasuredDimension(resolveSize(usedWidth + paddingH, widthMeasureSpec),
                resolveSize(top + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Limited to the array length in case children were added after the last measure.
        for (int i = 0, n = Math.min(getChildCount(), mLefts.length); i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(mLefts[i], mTops[i], mLefts[i] + child.getMeasuredWidth(),
                        mTops[i] + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int divider = getVerticalDividerHeight();
        // Dividers are drawn after the children, across the width inside the padding, at the tops
        // stored by onMeasure.
        for (int i = 0; i < mDividerCount && divider > 0; i++) {
            mVerticalDivider.setBounds(getPaddingLeft(), mDividerTops[i], getWidth() - getPaddingRight(),
                    mDividerTops[i] + divider);
            mVerticalDivider.draw(canvas);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure casts every child's params, so params of other types must be converted by
        // generateLayoutParams first.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the source carries them; otherwise only the width and height are
        // copied.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /**
     * Margin-aware params, required for every child of this layout.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
