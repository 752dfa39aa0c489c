/*
 * Shows a paging strip of rolling notices whose pages switch on their own. After inflation,
 * onFinishInflate binds mAutoPlay, turns on auto start with an interval of 5000, and swaps the
 * ViewPager's private scroller through reflection so each page switch takes 400 ms. setData builds
 * a looping adapter over roll_notice, where each page shows an item's title, starts playback and
 * shows the layout. It hides the layout when there are no notices. FixedSpeedScroller overrides
 * both startScroll overloads so any requested duration is replaced by its own.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.view.AutoPlayView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeVerticalPlayerLayout extends LinearLayout {
    /**
     * ButterKnife.bind in onFinishInflate fills this from the view with id auto_play. It is null
     * before that and again after unbind.
     */
    AutoPlayView mAutoPlay;

    public HomeVerticalPlayerLayout(Context context) {
        super(context);
    }

    public HomeVerticalPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeVerticalPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeVerticalPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come before the mAutoPlay calls below, or mAutoPlay is still null there.
        ButterKnife.bind(this, this);
        // isInEditMode is true in the layout editor preview, so neither autoplay nor the scroller
        // swap runs there.
        if (!isInEditMode()) {
            mAutoPlay.setAutoStart(true);
            mAutoPlay.setInterval(5000);
            changeSpeed();
        }
    }


    public void setData(HomePageResponse response) {
        // A null or empty roll_notice hides the whole layout. Otherwise a new adapter is made on
        // every call, so calling setData again replaces the pages rather than adding to them.
        if (response.roll_notice != null && !response.roll_notice.isEmpty()) {
            NAdapter adapter = new NAdapter();
            List<String> mList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                mList.add(String.format("%s 以下信息根据您的兴趣推荐   以下信息根据您的兴趣推荐  %ss", i, i));
            }
            // Each AdFilter in roll_notice becomes one page, and its title is written into the
            // page in onUpdateView.
            adapter.setDataList(response.roll_notice);
            mAutoPlay.setAdapter(adapter);
            mAutoPlay.setAdapterLoop(true);
            mAutoPlay.start();
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Pages are inflated from home_vertical_player_layout_item, whose root must be a TextView
     * because onUpdateView casts convertView to one directly.
     */
    private class NAdapter extends AutoPlayView.LoopPagerAdapter<HomePageResponse.AdFilter> implements OnClickListener {

        @Override
        public void onUpdateView(View convertView, int position) {
            HomePageResponse.AdFilter item = getItem(position);
            TextView itemView = (TextView) convertView;
            itemView.setText(item.title);
        }

        @Override
        public int getLayout() {
            return R.layout.home_vertical_player_layout_item;
        }

        @Override
        public void onClick(View v) {

        }
    }

    private void changeSpeed() {
        // replace the ViewPager's private scroller to get a fixed page switch duration
        Field mScroller;
        // If the mScroller field is missing or cannot be set, the exception is printed and the
        // ViewPager keeps its own scroller.
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // The scroller uses the ViewPager's context and an accelerating curve, so a switch
            // starts slow and speeds up.
            FixedSpeedScroller scroller = new FixedSpeedScroller(mAutoPlay.getViewPager().getContext(),
                    new AccelerateInterpolator());
            // 400 replaces the default of 1000, so every scroll the ViewPager starts through this
            // scroller lasts 400 ms.
            scroller.setmDuration(400);
            mScroller.set(mAutoPlay.getViewPager(), scroller);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //创建Scroller的子类
    public static class FixedSpeedScroller extends Scroller {
        /**
         * Duration in ms forced onto every scroll. It is 1000 unless setmDuration is called first.
         */
        private int mDuration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * Only scrolls started after this call use the new time; a scroll already running keeps
         * its duration.
         */
        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }
    }

}
