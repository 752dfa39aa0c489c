/*
 * Shows the prize records from the turntable prize record endpoint as one list, with pull to
 * refresh disabled. load is called once from initContentView and posts the request through
 * mController. The controller's callback hands the list or the error to the refresh helper.
 * PrizeDelegate creates a PVH for each row and binds a PrizeInfo to it. PVH greys out finished
 * prizes with an overlay. On open prizes, tapping the arrow folds or unfolds the rule text, and
 * that state lives in the PrizeInfo, so it survives view recycling.
 */
package com.soldatra.dalvodor.my.card;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BaseListInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.volley.RestError;

import com.jaeger.library.StatusBarUtil;
import com.soldatra.dalvodor.R;

import java.util.List;

public class PrizeListFragment extends BaseListFragment<PrizeInfo> {


    static class PVH extends AfViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_arrow)
        TextView tvArrow;
        @BindView(R.id.tv_rule)
        TextView tvRule;
        @BindView(R.id.layer_1)
        FrameLayout layer1;
        @BindView(R.id.iv_over)
        ImageView ivOver;

        /**
         * The bound record; onClick flips its expand flag, so the folded state follows the data
         * when this view is reused for another row.
         */
        PrizeInfo info;

        public PVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tv_arrow)
        public void onClick() {
            // Prizes with status above 1 do not fold or unfold.
            if (info != null && info.status > 1) {
                return;
            }
            info.expand = !info.expand;
            setExpand(info.expand);
        }

        /**
         * Expanded shows an up arrow and the rule text; folded shows a down arrow and hides the
         * rule. The arrow drawable goes in the end position.
         */
        public void setExpand(boolean expand) {
            if (expand) {
                tvArrow.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        0, R.mipmap.prize_arrow_up, 0);
                tvRule.setVisibility(View.VISIBLE);
            } else {
                tvArrow.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        0, R.mipmap.prize_arrow_down, 0);
                tvRule.setVisibility(View.GONE);
            }
        }

        public void setInfo(PrizeInfo info) {
            this.info = info;
            tvTime.setText(info.end_time);
            tvTitle.setText(info.title);
            tvDesc.setText(info.sub_title);
            tvRule.setText(info.rule);

            // Status above 1 covers the row with layer1 and disables the title. For the image, 2
            // picks prize_used and 3, for example, picks prize_over. Both branches set layer1 and
            // the title state, so a recycled row does not keep the previous row's look.
            if (info.status > 1) {
                layer1.setVisibility(View.VISIBLE);
                if (info.status == 2) {//核销
                    ivOver.setImageResource(R.mipmap.prize_used);
                } else {
                    ivOver.setImageResource(R.mipmap.prize_over);
                }
                tvTitle.setEnabled(false);
            } else {
                tvTitle.setEnabled(true);
                layer1.setVisibility(View.GONE);
            }
            // Applies the stored fold state, which also resets the arrow and rule visibility left
            // over from the previous row.
            setExpand(info.expand);
        }

    }

    public static class PrizeListInfo extends BaseListInfo<PrizeInfo> {
    }

    private class PrizeDelegate extends AdapterDelegate<PrizeInfo> {

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, PrizeInfo item, int position) {
            PVH vh = (PVH) holder;
            vh.setInfo(item);
        }

        @Override
        protected RecyclerView.ViewHolder instanceViewHolder(View view) {
            return new PVH(view);
        }

        @Override
        public int getLayout() {
            return R.layout.my_prize_li;
        }
    }

    /**
     * The URL is set once, when the field is created. The callback passes the list or the error to
     * the refresh helper.
     */
    private SimpleController<List<PrizeInfo>> mController = new SimpleController<List<PrizeInfo>>(
            new SimpleController.SimpleListener<List<PrizeInfo>>() {
                @Override
                public void onSuccess(List<PrizeInfo> data) {
                    mRefreshHelper.onLoadFinish(data);
                }

                @Override
                public void onError(RestError error) {
                    mRefreshHelper.onLoadFailure(error);
                }
            }).setUrl(new URLConst.Url("turntable/prize-record"));

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        // Rows have no gap between them, and the divider uses no_color.
        mRefreshHelper.setDividerHeight(AppUtils.dp2px(getContext(), 0));
        mRefreshHelper.setDividerColor(AppUtils.getColor(getContext(), R.color.no_color));

        mAdapter.registerDelegate(new PrizeDelegate());
        // The 20 dp top padding, with clipToPadding off, lets rows scroll up through the padding
        // instead of being cut off at its edge.
        mRefreshHelper.getRecyclerView().setPadding(0, AppUtils.dp2px(getContext(), 20), 0, 0);
        mRefreshHelper.getRecyclerView().setClipToPadding(false);
        mRefreshLayout.setMode(RefreshLayout.MODE_DISABLED);
        mRefreshLayout.setBackgroundColor(AppUtils.getColor(getContext(), R.color.bg_main));
        // Loads once while the view is built, since pull to refresh is disabled above.
        load(false);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mTitleBar.setBackgroundColor(Color.WHITE);
        // Matches the status bar to the white title bar, with a tint alpha of 0.
        StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
    }

    @Override
    protected void load(boolean fromOnRefresh) {
        super.load(fromOnRefresh);
        // The base call runs first, then the controller posts a new request and delivers the
        // result as a list.
        mController.load2List(new BasePostRequest());
    }

    @Override
    public CharSequence getTitle() {
        return "我的卡包";
    }
}
