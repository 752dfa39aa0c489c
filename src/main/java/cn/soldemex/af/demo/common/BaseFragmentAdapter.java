/*
 * Adapts a list of fragments to a ViewPager through one FragmentManager. During an update,
 * instantiateItem and destroyItem collect attach, add, detach and remove steps in one transaction,
 * and finishUpdate commits it and runs it at once. setPrimaryItem moves the menu and the user
 * visible hint to the current page.
 */
package cn.soldemex.af.demo.common;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.soldemex.af.demo.common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pager of fragments held by this adapter. Pages out of reach are detached, not destroyed, and the
 * current page is the only one with a true user visible hint. Page titles are the fragments'.
 */
public class BaseFragmentAdapter extends PagerAdapter {

    private final FragmentManager mFm;
    private final List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Open from the first instantiateItem or destroyItem of an update until finishUpdate; null
     * otherwise.
     */
    private FragmentTransaction mTransaction;
    private Fragment mPrimary;

    public BaseFragmentAdapter(FragmentManager fm) {
        mFm = fm;
    }

    public void addFragment(BaseFragment fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    public void setFragments(BaseFragment... fragments) {
        mFragments.clear();
        mFragments.addAll(Arrays.asList(fragments));
        notifyDataSetChanged();
    }

    public BaseFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mFragments.indexOf(object);
        // POSITION_NONE makes the pager destroy pages whose fragment is no longer held, and
        // destroyItem then removes them.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItem(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mTransaction == null) {
            mTransaction = mFm.beginTransaction();
        }
        BaseFragment f = getItem(position);
        // Example: container id 7 and position 2 give "af:pager:7:2", so a restored fragment can
        // be found by where it was.
        String tag = "af:pager:" + container.getId() + ":" + position;
        Fragment old = mFm.findFragmentByTag(tag);
        if (old != null && old != f && !mFragments.contains(old)) {
            // left over from before the activity was recreated
            mTransaction.remove(old);
        }
        // A detached fragment is attached again with its state kept; a fragment already added is
        // only returned.
        if (f.isDetached()) {
            mTransaction.attach(f);
        } else if (!f.isAdded()) {
            mTransaction.add(container.getId(), f, tag);
        }
        if (f != mPrimary) {
            f.setMenuVisibility(false);
            f.setUserVisibleHint(false);
        }
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mTransaction == null) {
            mTransaction = mFm.beginTransaction();
        }
        if (mFragments.contains(object)) {
            // Fragments still held are detached, keeping their state for a later attach; dropped
            // ones are removed.
            mTransaction.detach((Fragment) object);
        } else {
            mTransaction.remove((Fragment) object);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        // Only the new primary page gets a true hint and a visible menu; the old one is turned off
        // first.
        if (f != mPrimary) {
            if (mPrimary != null) {
                mPrimary.setMenuVisibility(false);
                mPrimary.setUserVisibleHint(false);
            }
            f.setMenuVisibility(true);
            f.setUserVisibleHint(true);
            mPrimary = f;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mTransaction != null) {
            mTransaction.commitAllowingStateLoss();
            mTransaction = null;
            // Run at once so that each fragment's view exists when the pager calls
            // isViewFromObject.
            mFm.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
