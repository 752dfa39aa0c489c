package com.soldatra.dalvodor.ui.view.swip;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The menu a list row bares when swiped left: its items, right of the row's content. */
public class SwipeMenu {
    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
