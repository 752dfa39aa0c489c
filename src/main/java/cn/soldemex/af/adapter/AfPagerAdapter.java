/*
 * Drives a ViewPager from a copied data list. instantiateItem inflates a fresh page for each
 * position, fills it through onUpdateView and adds it to the container, and destroyItem removes
 * that same view. Because the page view itself is the key object, isViewFromObject is an identity
 * check.
 */
package cn.soldemex.af.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a data list: each page is inflated from getLayout() and filled by
 * onUpdateView.
 */
public abstract class AfPagerAdapter<T> extends PagerAdapter {

    protected List<T> mDataList = new ArrayList<>();

    public abstract int getLayout();

    public abstract void onUpdateView(View view, int position);

    public void setDataList(List<T> list) {
        // Null gives an empty list, and the copy keeps the caller's later changes out.
        mDataList = list != null ? new ArrayList<>(list) : new ArrayList<T>();
        notifyDataSetChanged();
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
        // Pages are never reused: each call inflates anew.
        View view = LayoutInflater.from(container.getContext()).inflate(getLayout(), container, false);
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

    /**
     * Pages are rebuilt after a data change rather than kept.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
