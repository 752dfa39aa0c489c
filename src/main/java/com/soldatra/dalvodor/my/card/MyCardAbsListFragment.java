/*
 * Shows one tab of the card list, a RecyclerView of CardInfo rows. The tab does not fetch its own
 * data: the parent MyCardFragment pushes results in through onLoadListSuccess and
 * onLoadListFailure. A pull to refresh calls the parent's load, which reloads every tab at once.
 * CardDelegate supplies the row layout and the CViewHolder class. CViewHolder switches the row's
 * buttons, texts and badge by the card's status, and a click on a card with status below 3 opens
 * its detail screen.
 */
package com.soldatra.dalvodor.my.card;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCardAbsListFragment extends BaseListFragment<CardInfo> {
    /**
     * The parent sets this before adding the fragment, and getTitle returns it unchanged; it is
     * null until set.
     */
    protected CharSequence title;

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    protected void initInitData() {
        super.initInitData();
        setShowTitleBar(false);
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        // Pull to refresh is turned on only from API 17, the level where the platform Fragment
        // gains getParentFragment, which onRefresh relies on.
        if (Build.VERSION.SDK_INT >= 17) {
            mRefreshLayout.setMode(RefreshLayout.MODE_REFRESH);
        } else {
            mRefreshLayout.setMode(RefreshLayout.MODE_DISABLED);
        }
        mRefreshLayout.setBackgroundResource(R.color.bg_main);

    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter.registerDelegate(new CardDelegate());
        // Rows are spaced 10 dp apart. Color 0 is fully transparent, so the gap shows the bg_main
        // background set in initContentView.
        mRefreshHelper.setDividerHeight(AppUtils.dp2px(getContext(), 10));
        mRefreshHelper.setDividerColor(0);
    }

    @Override
    public void onRefresh() {
        // Only the parent can reload, because the lists for all tabs come in one response. If the
        // parent is not a MyCardFragment, nothing is requested.
        super.onRefresh();
        if (Build.VERSION.SDK_INT >= 17) {
            Fragment f = getParentFragment();
            if (f == null || !(f instanceof MyCardFragment)) {
                return;
            }
            MyCardFragment p = (MyCardFragment) f;
            p.load();
        }
    }

    /**
     * The parent calls this with this tab's list and the refresh helper fills the adapter from it;
     * the failure method below passes an error the same way.
     */
    public void onLoadListSuccess(List<CardInfo> list) {
        mRefreshHelper.onLoadFinish(list);
    }

    public void onLoadListFailure(RestError e) {
        mRefreshHelper.onLoadFailure(e);
    }

    private class CardDelegate extends AdapterDelegate<CardInfo> {

        @Override
        public int getLayout() {
            "待使用".equals(getTitle());
            return R.layout.my_card_list_item;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, CardInfo item, int position) {
            ((CViewHolder) holder).setInfo(item);
        }

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return CViewHolder.class;
        }
    }

    /**
     * Row holder for one card; info keeps the bound card so that onClick can decide whether to
     * open it.
     */
    public static class CViewHolder extends AfViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.btn1)
        RoundButton btn1;
        @BindView(R.id.btn2)
        RoundButton btn2;
        @BindView(R.id.tv_desc1)
        TextView tvDesc1;
        @BindView(R.id.tv_desc2)
        TextView tvDesc2;
        @BindView(R.id.iv_badge)
        ImageView ivBadge;

        CardInfo info;

        public CViewHolder(View itemView) {
            super(itemView);
            // The annotated fields must be bound before btn1 and btn2 get their listeners below.
            ButterKnife.bind(this, itemView);
            btn1.setOnClickListener(this);
            btn2.setOnClickListener(this);

        }

        public void setInfo(CardInfo info) {
            this.info = info;
            // Status above 2 shows a closed card: no click handling, buttons and descriptions
            // hidden, a badge, and a grey title. For the badge, 3 picks my_card_used and 4, for
            // example, picks my_card_expired. Statuses 2 and 1 each show one description and one
            // button. A status of 0 or below changes no visibility.
            if (info.status > 2) {
                setOnClickListener(null);
                btn1.setVisibility(View.GONE);
                // btn2 becomes INVISIBLE rather than GONE, so it still takes its space in the
                // layout.
                btn2.setVisibility(View.INVISIBLE);
                tvDesc1.setVisibility(View.GONE);
                tvDesc2.setVisibility(View.GONE);
                ivBadge.setVisibility(View.VISIBLE);
                ivBadge.setImageResource(info.status == 3 ? R.mipmap.my_card_used : R.mipmap.my_card_expired);
                tvTitle.setTextColor(0xFF666666);
            } else if (info.status == 2) {
                ivBadge.setVisibility(View.GONE);
                tvDesc2.setVisibility(View.VISIBLE);
                tvDesc1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.GONE);
            } else if (info.status == 1) {
                ivBadge.setVisibility(View.GONE);
                tvDesc1.setVisibility(View.VISIBLE);
                tvDesc2.setVisibility(View.GONE);
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(info.cover_pic, ivImage);
            tvTitle.setText(info.title);
            tvTime.setText(info.deadline);
        }

        @Override
        public void onClick(View v) {
            // For any status below 3, this starts the intent that CardInfoFragment.create builds
            // for the card. The super call runs in every case.
            if (info != null && info.status < 3) {
                Intent intent = CardInfoFragment.create(v.getContext(), info);
                v.getContext().startActivity(intent);
            }
            super.onClick(v);
        }
    }

}
