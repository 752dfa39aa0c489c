/*
 * Hosts a full-width auto-play banner on the home page. onFinishInflate binds the banner through
 * ButterKnife, sizes it from the screen width, sets up its page indicator and initialises it, in
 * that order. setData then starts playback. StoryAdapter binds each story into a HomeStoryItem
 * row. ArticleAdapter is a looping pager adapter that shows an article's title and read count, and
 * opens the article in an H5Activity on tap.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.demo.common.ui.H5Activity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.AutoPlayView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.ui.view.ActivityAutoPlayView;

public class HomeStoryLayout extends LinearLayout {

    ActivityAutoPlayView mAutoPlayActivity;

    public HomeStoryLayout(Context context) {
        super(context);
    }

    public HomeStoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeStoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeStoryLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills mAutoPlayActivity through HomeStoryLayout_ViewBinding. This must run before the
        // lines below use the field, and it throws if auto_play_activity is missing or has the
        // wrong type.
        ButterKnife.bind(this);
        int listWidth = AppUtils.getScreenWidth(getContext());
        // The height is an 8:15 ratio of the width plus 16 dp. Example: width 1080 gives 1080*8/15
        // = 576, plus 48 px at density 3, which is 624.
        int listHeight = (int) (listWidth * (8f / 15f)) + AppUtils.dp2px(getContext(), 16);
        LayoutParams lp = new LayoutParams(listWidth, listHeight);
        mAutoPlayActivity.setLayoutParams(lp);

        int c1 = AppUtils.getColor(getContext(), R.color.black_alpha_40);
        int c2 = AppUtils.getColor(getContext(), R.color.colorPrimary);
        int size = AppUtils.dp2px(getContext(), 5);
        int padding = AppUtils.dp2px(getContext(), 4);
        // The translucent black and the primary colour are passed in that order.
        mAutoPlayActivity.setIndicatorItemColor(c1, c2);
        mAutoPlayActivity.setIndicatorItemSize(size);
        mAutoPlayActivity.setIndicatorItemPadding(padding);
        // Runs after the size, colour and padding are set, so init sees the final indicator
        // settings.
        mAutoPlayActivity.init();
    }

    /**
     * Requires onFinishInflate to have bound and initialised the banner first.
     */
    public void setData(HomePageResponse response) {
        mAutoPlayActivity.start();
    }

    private class StoryAdapter extends AfBaseAdapter<HomePageResponse.Story> {
        @Override
        public void onUpdateView(View itemView, int position) {
            // The cast requires list_item_home_story to have a HomeStoryItem as its root view. Any
            // other root throws ClassCastException.
            HomeStoryItem item = (HomeStoryItem) itemView;
            item.setData(getItem(position));
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_home_story;
        }
    }

    private class ArticleAdapter extends AutoPlayView.LoopPagerAdapter<HomePageResponse.ArticleInfo> {
        @Override
        public void onUpdateView(View itemView, int position) {
            // info is final so the click listener can capture it. The listener is replaced on each
            // rebind, so a recycled page opens its current article.
            final HomePageResponse.ArticleInfo info = getItem(position);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            TextView tvView = (TextView) itemView.findViewById(R.id.tv_view);

            tvTitle.setText(info.title);
            // The read count info.view fills the aricle_read_num format string.
            tvView.setText(itemView.getContext().getString(R.string.aricle_read_num, info.view));

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is built with the layout's context, but the activity is started
                    // from the clicked view's context.
                    Intent intent = H5Activity.create(HomeStoryLayout.this.getContext(), info.url, info.title);
                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_article_v3;
        }
    }
}
