// Stand-in for AndBase's AbPagerAdapter<T> (com.ab.adapter): a ViewPager adapter over a List<T>; each page is
// inflated from getLayout() and filled by onUpdateView(View, position).
package com.ab.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbPagerAdapter<T> extends PagerAdapter {

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<T>();

    public AbPagerAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayout();

    public abstract void onUpdateView(View convertView, int position);

    public void setDataList(List<T> list) {
        mDataList = list != null ? list : new ArrayList<T>();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(getLayout(), container, false);
        onUpdateView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // A changed list rebuilds every page.
        return POSITION_NONE;
    }
}
