/*
 * This constructor attaches an ArrayAdapter over the data list to the ListView that
 * initContentView has found and wired. mChecked tracks the picked position for getTitle: a click
 * or setItemChecked sets it, and clearChoice resets it. updateHeight sets the list height from
 * mShowCount and the data size, and it runs again whenever setShowCount changes the count.
 */
package com.soldatra.dalvodor.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.soldemex.af.view.FilterTabHost;
import cn.soldemex.af.view.FilterTabView;

import com.soldatra.dalvodor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter tab whose popup is a single-choice list of the items (shown by toString). A pick closes
 * the popup and is reported to the OnPopupItemClickListener with its position.
 */
public class SimpleFilterTabView<T> extends FilterTabView implements AdapterView.OnItemClickListener {
    // Set from initContentView, which runs inside the super constructor: no initializers.
    private ListView mListView;
    private ArrayAdapter<T> mAdapter;
    private List<T> mData;
    private int mChecked;
    private int mShowCount;
    private boolean mReplaceTitle;

    public SimpleFilterTabView(FilterTabHost host) {
        this(host, null, null, null);
    }

    public SimpleFilterTabView(FilterTabHost host, CharSequence title, OnPopupItemClickListener listener, List<T> data) {
        super(host, title, listener);
        // -1 means nothing is picked; getTitle then falls back to the plain title.
        mChecked = -1;
        // mData is the caller's own list, and the adapter is built over that same list.
        mData = data != null ? data : new ArrayList<T>();
        mAdapter = new ArrayAdapter<T>(getContext(), R.layout.filter_tab_item, mData);
        mListView.setAdapter(mAdapter);
        // updateHeight must run after mData is set, because it reads the list's size.
        updateHeight();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.filter_tab_list;
    }

    @Override
    public void initContentView(View view) {
        super.initContentView(view);
        mListView = (ListView) view.findViewById(android.R.id.list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(this);
    }

    public List<T> getData() {
        return mData;
    }

    /** At most count rows show; more scroll. */
    public void setShowCount(int count) {
        mShowCount = count;
        updateHeight();
    }

    private void updateHeight() {
        ViewGroup.LayoutParams lp = mListView.getLayoutParams();
        // The height is capped only when there are more rows than count. With count 5, 8 items and
        // an item height of 48 px, the list is 240 px tall; with 3 items, or with count 0, it
        // stays wrap_content.
        lp.height = mShowCount > 0 && mData.size() > mShowCount
                ? mShowCount * getResources().getDimensionPixelSize(R.dimen.filter_tab_item_height)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The params are set again so the new height takes effect.
        mListView.setLayoutParams(lp);
    }

    /** With replace title the tab bar shows the picked item instead of the title. */
    public void setReplaceTitle(boolean replace) {
        mReplaceTitle = replace;
    }

    public boolean isReplaceTitle() {
        return mReplaceTitle;
    }

    @Override
    public CharSequence getTitle() {
        // A position outside the data falls back to the plain title.
        if (mReplaceTitle && mChecked >= 0 && mChecked < mData.size()) {
            return String.valueOf(mData.get(mChecked));
        }
        return super.getTitle();
    }

    public void setItemChecked(int position) {
        mChecked = position;
        // Unlike a click, this does not notify the listener or close the popup.
        mListView.setItemChecked(position, true);
    }

    @Override
    public void clearChoice() {
        super.clearChoice();
        mChecked = -1;
        mListView.clearChoices();
        // The rows are redrawn so none keeps its checked look.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The ListView's single-choice mode marks the row, and mChecked keeps the position for
        // getTitle.
        mChecked = position;
        // The popup closes before the listener is told of the pick.
        hideExpandableView();
        if (mOnPopupItemClickListener != null) {
            mOnPopupItemClickListener.onPopupItemClick(this, view, position);
        }
    }
}
