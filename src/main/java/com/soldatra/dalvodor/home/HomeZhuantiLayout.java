/*
 * Deprecated home page block for activity topics, shown as a horizontal list of cards. After
 * inflation it sets up rv with no gap between items, backed by RAdapter2, and looks up the title
 * and count views. setInfo fills the list through setList, sets the title from
 * activity_topic_title or a fixed fallback, and writes data.coupon into tv_num when that view
 * exists. setList computes a card width and height from the screen width before refreshing the
 * adapter. RDelegate, an inner class, reads those cw and ch fields when binding each ViewHolder.
 */
package com.soldatra.dalvodor.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.recycle.ListDividerItemDecoration;
import cn.soldemex.af.view.recycle.RecyclerHelper;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.other.zhuanti.ZhuantiListFragment;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页 - 活动专题
 *
 */
@Deprecated
public class HomeZhuantiLayout extends FrameLayout implements View.OnClickListener {

    private TextView mTvTitle;
    private RecyclerView mListView;
    private View mLi;
    private TextView mTvNum;

    public HomeZhuantiLayout(Context context) {
        super(context);
    }

    public HomeZhuantiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeZhuantiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeZhuantiLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mListView = (RecyclerView) findViewById(R.id.rv);
        if (mListView != null) {
            helper = new RecyclerHelper(mListView);
            helper.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
            helper.setItemDecoration(new ListDividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL));
            helper.setDividerColor(Color.TRANSPARENT);
            // The divider height is 0 dp, so cards are separated only by the 8 dp right margin
            // that each ViewHolder sets.
            helper.setDividerHeight(AppUtils.dp2px(getContext(), 0));

            adapter2 = new RAdapter2();
            helper.getRecyclerView().setAdapter(adapter2);
        }

        mLi = findViewById(R.id.list_item);

        // tv_num may be missing from the layout; setInfo checks it for null.
        mTvNum = (TextView) findViewById(R.id.tv_num);
    }

    public void setInfo(HomePageResponse data) {

        // setList runs first, so a null or empty activity_topic hides the block, but the title and
        // count below are still written.
        setList(data.activity_topic);
        // TextUtils.isEmpty treats both null and an empty string as missing, and in either case
        // the fixed title is used.
        if (!TextUtils.isEmpty(data.activity_topic_title)) {
            mTvTitle.setText(data.activity_topic_title);
        } else {
            mTvTitle.setText("活动专题");
        }
        if (mTvNum != null) {
            mTvNum.setText(String.valueOf(data.coupon));
        }
    }

    /**
     * Card size in pixels, computed in setList and read by RDelegate as each row binds. It stays 0
     * until the first non-empty setList.
     */
    private int cw;
    private int ch;

    private void setList(List<HomePageResponse.ActivityTopic> data) {
        int count = data == null ? 0 : data.size();
        if (count == 0) {
            setVisibility(GONE);
        } else {
            // Screen width minus three 16 dp gaps, halved. For a 1080 px screen at 3x density this
            // gives (1080 - 48 * 3) / 2 = 468.
            cw = (AppUtils.getScreenWidth(getContext()) - AppUtils.dp2px(getContext(), 16) * 3) / 2;
            // Keeps a 164 to 124 width-to-height ratio, multiplying before dividing. For example,
            // 468 * 124 / 164 = 353 after integer division.
            ch = cw * 124 / 164;
            adapter2.setDataList(data);
            adapter2.notifyDataSetChanged();
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    private RecyclerHelper helper;
    private RAdapter2 adapter2;

    /**
     * Card holder. ButterKnife fills ivIcon and tvTitle through
     * HomeZhuantiLayout$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends AfViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        HomePageResponse.ActivityTopic data;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (ivIcon != null) {
                width = ivIcon.getMeasuredWidth();
                height = ivIcon.getMeasuredHeight();
            }
        }

        int width;
        int height;

        void setInfo(HomePageResponse.ActivityTopic data, int cw, int ch) {
            this.data = data;

            // The row must already carry layout params from inflation, because they are changed
            // here without a null check.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();

            lp.width = cw;
            // The height is the image height ch plus 40 dp, for example 353 + 120 = 473 px at 3x
            // density.
            lp.height = ch + AppUtils.dp2px(itemView.getContext(), 40);
            // Only margin-aware params get the 8 dp right margin; any other kind is left without
            // one.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.rightMargin = AppUtils.dp2px(itemView.getContext(), 8);
            }
            itemView.setLayoutParams(lp);

            // ImageLoader's shared instance loads top_banner into ivIcon.
            ImageLoader.getInstance().displayImage(data.top_banner, ivIcon);
            tvTitle.setText(data.title);
        }

        @Override
        public void onClick(View v) {
            // Only a tap on the whole card with bound data logs the event, with the title as its
            // label, and opens the topic list with the title and the id as text. super.onClick
            // runs in all cases.
            if (v == itemView && data != null) {
                V3Utils.onEvent(v.getContext(), "统计首页活动专题栏目各活动专题事件点击量", String.valueOf(data.title));
                ZhuantiListFragment.go(getContext(), data.title, String.valueOf(data.id));
            }
            super.onClick(v);
        }
    }

    /**
     * It is a non-static inner class so onUpdateView can read the enclosing layout's current cw
     * and ch.
     */
    private class RDelegate extends AdapterDelegate<HomePageResponse.ActivityTopic> {
        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, HomePageResponse.ActivityTopic o, int pos) {
            ViewHolder vh = (ViewHolder) holder;
            vh.setInfo(o, cw, ch);
        }

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return ViewHolder.class;
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_home_zhuanti;
        }
    }

    /**
     * The constructor registers RDelegate, so rows are built from list_item_home_zhuanti into
     * ViewHolder.
     */
    private class RAdapter2 extends AfRecyclerAdapter<HomePageResponse.ActivityTopic> {
        public RAdapter2() {
            registerDelegate(new RDelegate());
        }

    }

}
