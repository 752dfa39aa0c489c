/*
 * A rounded news ticker. setData packs the news items two per page and gives them to a looping
 * AutoPlayView that switches pages every 3000 ms. NAdapter fills both lines of each page and tags
 * each with its NewsInfo; tapping a tagged line inside HomeActivity calls nav(2). load sends an
 * item's id through mController, which opens NewsH5Activity with the returned detail or shows a
 * toast on error.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.view.AutoPlayView;
import cn.soldemex.af.view.RoundFrameLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.other.news.NewsH5Activity;
import com.soldatra.dalvodor.other.news.NewsInfo;
import com.soldatra.dalvodor.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeNewsLayout extends RoundFrameLayout {
    AutoPlayView mAutoPlay;

    /**
     * On success the response is passed straight to NewsH5Activity with its detail URL and title;
     * on error only a toast is shown.
     */
    protected SimpleController<NewsInfo> mController = new SimpleController<>(
            new SimpleController.SimpleListener<NewsInfo>() {

                @Override
                public void onSuccess(NewsInfo data) {
                    getContext().startActivity(
                            NewsH5Activity.create(getContext(), data.detail_url, data.title, data));
                }

                @Override
                public void onError(RestError error) {
                    DialogUtils.showToast(getContext(), "获取资讯详情失败");
                }
            }
    ).setUrl(new URLConst.Url("information/detail"));

    public HomeNewsLayout(Context context) {
        super(context);
    }

    public HomeNewsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNewsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeNewsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Auto-play is skipped in the layout editor preview, where the ticker does not need to
        // run.
        if (!isInEditMode()) {
            mAutoPlay.setAutoStart(true);
            mAutoPlay.setInterval(3000);
        }
    }

    public void setData(HomePageResponse data) {
        // A null or empty list hides the ticker and leaves the old adapter in place.
        if (data.news == null || data.news.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        int size = data.news.size();
        List<NewsInfo[]> list = new ArrayList<>();
        // two news items per page
        for (int i = 0; i < size; i++) {
            NewsInfo[] array = new NewsInfo[2];
            array[0] = data.news.get(i++);
            if (i < size) {
                array[1] = data.news.get(i);
            }
            list.add(array);
        }
        NAdapter adapter = new NAdapter();
        adapter.setDataList(list);
        mAutoPlay.setAdapter(adapter);
        // Loop mode lets the ticker wrap from the last page back to the first.
        mAutoPlay.setAdapterLoop(true);
        mAutoPlay.start();
        setVisibility(VISIBLE);
    }


    private class NAdapter extends AutoPlayView.LoopPagerAdapter<NewsInfo[]> implements View.OnClickListener {

        @Override
        public void onUpdateView(View root, int pos) {
            // A null item, or a missing slot, shows empty text; in a missing slot the tag is also
            // cleared, so clicks there do nothing.
            NewsInfo[] info = getItem(pos);
            TextView tv1 = (TextView) root.findViewById(R.id.tv_desc1);
            TextView tv2 = (TextView) root.findViewById(R.id.tv_desc2);
            tv1.setOnClickListener(this);
            tv2.setOnClickListener(this);
            if (info != null) {
                if (info.length > 0) {
                    tv1.setText(info[0] == null ? "" : info[0].title);
                    tv1.setTag(info[0]);
                } else {
                    tv1.setText("");
                    tv1.setTag(null);
                }
                if (info.length > 1) {
                    tv2.setText(info[1] == null ? "" : info[1].title);
                    tv2.setTag(info[1]);
                } else {
                    tv2.setText("");
                    tv2.setTag(null);
                }
            } else {
                tv1.setText("");
                tv2.setText("");
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_desc1) {

            } else if (v.getId() == R.id.tv_desc2) {
            }
            // Needs a NewsInfo tag and a HomeActivity host; it then calls HomeActivity.nav(2)
            // rather than opening the item itself.
            if (v.getTag() == null || !(v.getTag() instanceof NewsInfo) || !(getContext() instanceof HomeActivity)) {
                return;
            }
            HomeActivity activity = (HomeActivity) getContext();
            activity.nav(2);
        }

        @Override
        public int getLayout() {
            // This layout must contain tv_desc1 and tv_desc2, because onUpdateView looks both up
            // by id.
            return R.layout.list_item_home_news;
        }
    }

    /**
     * Puts the item's id into the base request's parameters and posts them through mController,
     * whose listener handles the reply.
     */
    private void load(NewsInfo info) {
        BasePostRequest request = new BasePostRequest();
        Map<String, Object> map = request.toMap();
        map.put("id", info.id);
        mController.load(map);
    }
}
