/*
 * Abstract base for sectioned list adapters that holds a Context and the typed rows in mDataList,
 * which setDataList refills for subclasses to read.
 */
package com.soldatra.dalvodor.ui.view.pinned;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPinnedAdapter<T> extends SectionedBaseAdapter {

    protected List<T> mDataList;

    protected Context mContext;

    protected AbsPinnedAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }


    /**
     * Reuses one list instance: it clears the old rows, creates the list on first use, then copies
     * the new ones in. A null argument leaves the list empty.
     */
    public void setDataList(List<T> dataList) {
        if (mDataList != null) {
            mDataList.clear();
        }
        if (mDataList == null) {
            mDataList = new ArrayList<T>();
        }
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

}
