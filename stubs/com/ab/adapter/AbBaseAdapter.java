// Stand-in for AndBase's AbBaseAdapter<T> (com.ab.adapter): a list adapter over a List<T>; each row is inflated
// from getLayout() and filled by onUpdateView(View, position). setDataCheck(n) makes addAll skip an item equal to
// one of the last n rows, so a page that overlaps the one before adds no row twice. getItem out of range gives null.
package com.ab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<T>();
    private int mDataCheck;

    public AbBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public abstract int getLayout();

    public abstract void onUpdateView(View convertView, int position);

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(getLayout(), parent, false);
        }
        onUpdateView(convertView, position);
        return convertView;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> list) {
        mDataList = list != null ? list : new ArrayList<T>();
    }

    public void setDataCheck(int count) {
        mDataCheck = count;
    }

    public void add(T item) {
        mDataList.add(item);
    }

    public void addAll(List<T> list) {
        if (list == null) {
            return;
        }
        for (T item : list) {
            if (mDataCheck > 0) {
                int from = Math.max(0, mDataList.size() - mDataCheck);
                if (mDataList.subList(from, mDataList.size()).contains(item)) {
                    continue;
                }
            }
            mDataList.add(item);
        }
    }

    public void clear() {
        mDataList.clear();
    }
}
