/*
 * Backs a ListView-style widget with a private copy of a data list. setDataList, addAll and clear
 * change that list and call notifyDataSetChanged, and the widget then reads getCount, getItem and
 * getView. getView inflates the subclass's getLayout() only when no recycled row is given, and it
 * always hands the row to onUpdateView with its position.
 */
package cn.soldemex.af.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a data list: rows are inflated from getLayout() and filled by onUpdateView.
 */
public abstract class AfBaseAdapter<T> extends BaseAdapter {

    /**
     * Tagged with the runtime subclass's simple name.
     */
    protected final Logger mLogger = new Logger(getClass().getSimpleName());
    protected List<T> mDataList = new ArrayList<>();

    public abstract int getLayout();

    public abstract void onUpdateView(View convertView, int position);

    public void setDataList(List<T> list) {
        // Copies the list, so later changes to the caller's list do not reach the adapter; null
        // gives an empty list.
        mDataList = list != null ? new ArrayList<>(list) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps what its previous position put in it, so onUpdateView must set
        // every field it uses.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
        }
        onUpdateView(convertView, position);
        return convertView;
    }

    /**
     * Writes to the Android log under one tag.
     */
    public static class Logger {
        private final String mTag;

        public Logger(String tag) {
            mTag = tag;
        }

        public void e(String msg, Throwable t) {
            Log.e(mTag, msg, t);
        }
    }
}
