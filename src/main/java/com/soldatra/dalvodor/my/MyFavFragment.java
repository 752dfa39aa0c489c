/*
 * Favorites container. It is a pager with a single house-list page and a hidden tab strip. The
 * header Edit/Done text toggles edit mode on the current page, which must be a MyFavListFragment.
 * A bottom bar with a select-all checkbox and a delete action shows only while editing. Edit state
 * lives both in mEditMode and in the tag of mActionEdit, where a non-null tag means editing.
 * onLoadFinished shows the edit action only when the current list has items.
 */
package com.soldatra.dalvodor.my;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.BasePagerTabFragment;

import com.soldatra.dalvodor.R;

/**
 *
 * 我的关注
 */
public class MyFavFragment extends BasePagerTabFragment
        implements CompoundButton.OnCheckedChangeListener {

    protected boolean mEditMode;
    protected TextView mActionEdit;

    protected CheckBox mCheckbox;
    protected TextView mTvTitle;


    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mActionEdit = createRightText("编辑", true);
        // The edit action takes the title's colors so the header stays consistent.
        mActionEdit.setTextColor(mTitleTextView.getTextColors());
        // INVISIBLE keeps the action's layout space while it waits for onLoadFinished to report
        // items.
        mActionEdit.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initBottomView() {
        super.initBottomView();
        // Inflated with attachToRoot true into mBottomBar, which is why the lookups below search
        // mBottomBar.
        LayoutInflater.from(getActivity()).inflate(R.layout.my_edit_list_bottom, mBottomBar, true);
        mCheckbox = (CheckBox) mBottomBar.findViewById(R.id.checkbox);
        mCheckbox.setOnCheckedChangeListener(this);
        mTvTitle = (TextView) mBottomBar.findViewById(R.id.tv_title);
        // Hidden until edit mode turns on.
        mBottomBar.setVisibility(View.GONE);
        setOnClickListener(mTvTitle);
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
    }

    @Override
    protected void addFragments() {
        mAdapter.addFragment(new MyFavHouseListFragment());
        mTopView.setShowFixTabsOneScreen(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast assumes every page is a MyFavListFragment. On a page change, the header
                // label follows that page's own edit flag.
                MyFavListFragment f = (MyFavListFragment) mAdapter.getItem(position);
                onEditModeSelected(f.isEditMode());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The single tab would add nothing, so the tab strip is hidden.
        mTopView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvTitle) {
            doDelete();
        } else if (v == mActionEdit) {
            onClickEdit();
        }
        super.onClick(v);
    }

    protected void onClickEdit() {
        // The tag acts as the toggle. A null tag (Edit shown) enters edit mode, and the
        // empty-string tag set while editing leaves it.
        setEditMode(mActionEdit.getTag() == null);
    }

    protected void setEditMode(boolean editMode) {
        // The field is set first because onEditModeSelected reads mEditMode for the bottom bar.
        mEditMode = editMode;
        getCurrentFragment().setEditMode(editMode);
        onEditModeSelected(editMode);
    }

    protected void onEditModeSelected(boolean editMode) {
        if (editMode) {
            mActionEdit.setTag("");
            mActionEdit.setText("完成");
        } else {
            mActionEdit.setTag(null);
            mActionEdit.setText("编辑");
        }
        // Bar visibility reads the mEditMode field, which only setEditMode assigns, not the
        // editMode argument.
        mBottomBar.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
    }

    public void onLoadFinished() {
        // An empty list (count 0) leaves the edit action invisible, and any count above 0 shows
        // it.
        mActionEdit.setVisibility(getCurrentFragment().getCount() > 0
                                  ? View.VISIBLE
                                  : View.INVISIBLE);
    }

    protected void doDelete() {
        getCurrentFragment().doDelete();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The select-all checkbox drives the current page. Checking selects every row, and
        // unchecking clears all choices.
        if (isChecked) {
            selectAll();
        } else {
            selectNone();
        }
    }

    private void selectAll() {
        getCurrentFragment().selectAll();
    }

    private void selectNone() {
        getCurrentFragment().selectNone();
    }

    protected MyFavListFragment getCurrentFragment() {
        // The pager's current index picks the adapter page that all edit, select and delete calls
        // go to.
        int index = mViewPager.getCurrentItem();
        return (MyFavListFragment) mAdapter.getItem(index);
    }

    @Override
    public CharSequence getTitle() {
        return "我的关注";
    }
}
