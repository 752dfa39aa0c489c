/*
 * Screen listing time-limited sale listings. load sends a paged request to the
 * "xianshi/collection" endpoint; on success the items go to the refresh helper, the header
 * delegate receives the banner data, and the response is kept for sharing. The adapter uses two
 * delegates: XSHeaderDelegate claims position 0 and shows a banner, and XSDelegate draws the
 * remaining rows through VH with prices, attributes and a deadline countdown. The title comes from
 * the launching intent's extra and falls back to getTitle.
 */
package com.soldatra.dalvodor.other.xianshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.AppConfig;
import cn.soldemex.af.demo.common.api.BaseListInfo;
import cn.soldemex.af.demo.common.api.BaseListRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.RatioImageView;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.WShareInfo;
import com.soldatra.dalvodor.ui.house.DetailAttrItem;
import com.soldatra.dalvodor.ui.house.DetailAttrItem.AttrInfo;
import com.soldatra.dalvodor.ui.view.DeadlineCountDownLayout;
import com.soldatra.dalvodor.util.ShareUtils;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class XSListFragment extends BaseListFragment<XianshiInfo> {

    /**
     * One instance lives for the whole fragment so the controller can push new header data into
     * it.
     */
    private XSHeaderDelegate mHeader = new XSHeaderDelegate();
    View mActionShare;
    private String mTitle;
    /**
     * Stays null until the first successful load, which keeps the share action inactive until
     * then.
     */
    private XianshiListInfo mInfo;

    private SimpleController<XianshiListInfo> mController =
            new SimpleController<XianshiListInfo>(new SimpleController.SimpleListener<XianshiListInfo>() {
                @Override
                public void onSuccess(XianshiListInfo info) {
                    // The list goes to the refresh helper before the header update, and mInfo is
                    // assigned last, so sharing only becomes possible after a response has fully
                    // arrived.
                    mRefreshHelper.onLoadFinish(info.list);
                    mHeader.setInfo(info);
                    mInfo = info;
                }

                @Override
                public void onError(RestError error) {
                    mRefreshHelper.onLoadFailure(error);
                }
            }).setUrl(new URLConst.Url("xianshi/collection"));

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mActionShare = createRightIcon(R.mipmap.title_share_black, true);
        // An empty or missing title extra falls back to the fixed default title.
        setTitle(TextUtils.isEmpty(mTitle) ? getTitle() : mTitle);
    }

    @Override
    protected void initContentView(View ctView) {
        super.initContentView(ctView);
        // Rows are separated by a 20dp gap; a colour of 0 is fully transparent, so the gap shows
        // as empty space.
        mRefreshHelper.setDividerHeight(AppUtils.dp2px(getContext(), 20));
        mRefreshHelper.setDividerColor(0);
        mRefreshLayout.setMode(RefreshLayout.MODE_REFRESH);
    }

    @Override
    protected void initData() {
        super.initData();
        // The header delegate is registered under view type -2 ahead of the item delegate, so
        // position 0 is drawn as the banner.
        mAdapter.registerDelegate(-2, mHeader);
        mAdapter.registerDelegate(new XSDelegate());
        load(false);
    }

    @Override
    public void onClick(View v) {
        // Ignored while mInfo is still null, so tapping share before data arrives does nothing.
        if (v == mActionShare && mInfo != null) {
            ShareUtils.showShare(getActivity(), mInfo.share, mInfo.wxa_share);
        }
        super.onClick(v);
    }

    @Override
    protected void load(boolean showProgress) {
        // The base load runs first, and then the request asks for the refresh helper's current
        // page.
        super.load(showProgress);
        mController.load(new BaseListRequest(mRefreshHelper.getCurrentPage()));
    }

    @Override
    public CharSequence getTitle() {
        return "限时优惠特卖";
    }

    /**
     * Opens this fragment in a FragmentActivity, passing the title under EXTRA_TITLE, which
     * initIntent reads back.
     */
    public static void go(Context context, String title) {
        Intent intent = FragmentActivity.create(context, XSListFragment.class, false);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * The returned intent is the one XSListH5Activity.create builds for the title and url.
     */
    public static Intent create(Context context, String title, String url) {
        FragmentActivity.create(context, XSListFragment.class, false)
                .putExtra(Intent.EXTRA_TITLE, title);
        return XSListH5Activity.create(context, title, url);
    }

    @Override
    protected void initIntent(Bundle extras) {
        super.initIntent(extras);
        // A missing extra leaves mTitle null, and initHeaderView then uses the default title.
        mTitle = extras.getString(Intent.EXTRA_TITLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the title under the same key that the launching intent uses.
        outState.putString(Intent.EXTRA_TITLE, mTitle);
        super.onSaveInstanceState(outState);
    }

    public static class ViewHolderHeader extends AfViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        private XianshiListInfo info;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setInfo(XianshiListInfo info) {
            this.info = info;
            // banner1 is loaded as an image URL and banner1_text fills the caption; info must not
            // be null here.
            ImageLoader.getInstance().displayImage(info.banner1, ivImage);
            tvDesc.setText(info.banner1_text);
        }
    }

    /**
     * Draws every list item that the header delegate does not claim by binding it to a VH.
     */
    private static class XSDelegate extends AdapterDelegate<XianshiInfo> {

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return VH.class;
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_xianshi;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, XianshiInfo item, int position) {
            ((VH) holder).setInfo(item);
        }
    }

    private static class XSHeaderDelegate extends AdapterDelegate<XianshiInfo> {
        XianshiListInfo info;
        /**
         * Holds the most recently created header holder so data arriving after creation can be
         * applied at once.
         */
        ViewHolderHeader vhh;

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return ViewHolderHeader.class;
        }

        @Override
        public boolean isForViewType(XianshiInfo item, int position) {
            // The header claims only position 0, whatever item sits there.
            return position == 0;
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_xianshi_header;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // The holder is kept before being returned so setInfo can reach it later.
            vhh = (ViewHolderHeader) super.onCreateViewHolder(parent);
            return vhh;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, XianshiInfo item, int position) {
            ViewHolderHeader vh = (ViewHolderHeader) holder;
            // Before the first load info is null, and the header keeps its empty layout.
            if (info != null) {
                vh.setInfo(info);
            }
        }

        /**
         * Covers both orders of events: if the holder already exists it is updated now, and the
         * stored info lets onUpdateView fill a holder created later.
         */
        public void setInfo(XianshiListInfo info) {
            if (vhh != null) {
                vhh.setInfo(info);
            }
            this.info = info;
        }
    }

    /**
     * Response for one page: the inherited list plus header banner fields and the two share
     * payloads passed to ShareUtils.
     */
    public static class XianshiListInfo extends BaseListInfo<XianshiInfo> {
        public String banner1;
        public String banner1_text;
        public ShareInfo share;
        public WShareInfo wxa_share;
    }

    public static class VH extends AfViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_image)
        RatioImageView ivImage;
        @BindView(R.id.tv_tag_sheng)
        TextView tvTagSheng;
        @BindView(R.id.tv_zhe)
        TextView tvZhe;
        @BindView(R.id.layout_deadline)
        DeadlineCountDownLayout layoutDeadline;
        @BindView(R.id.tv_price1)
        TextView tvPrice1;
        @BindView(R.id.tv_price2)
        TextView tvPrice2;
        @BindView(R.id.btn_submit)
        RoundButton btnSubmit;
        @BindView(R.id.tv_state)
        DetailAttrItem tvState;
        @BindView(R.id.tv_area)
        DetailAttrItem tvArea;
        @BindView(R.id.tv_address)
        DetailAttrItem tvAddress;
        @BindView(R.id.iv_mask)
        ImageView ivMask;
        @BindView(R.id.tv_none)
        View ivNone;
        private XianshiInfo info;
        private int sp;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Strikes through the original price text.
            tvPrice2.getPaint().setFlags(tvPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            sp = AppUtils.sp2px(view.getContext(), 22);
            layoutDeadline.setFg(0xFFFFFFFF);
            layoutDeadline.setBg(AppUtils.getColor(getContext(), R.color.strong));
            // The countdown format takes four two-digit numbers, starting with days.
            layoutDeadline.setCountDownText("  距结束 %02d 天: %02d : %02d : %02d");
            // Taps on the whole row and on the buy button both reach onClick.
            view.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
            V3Utils.throughText(tvPrice2, true);
        }

        @Override
        public void onClick(View v) {
            if (v != null) {
                // Logs an event tagged with the listing id, opens the detail screen for this item,
                // and then logs a second event. For product_id "12" and product_title "A", the
                // first pair's value is "12_A".
                V3Utils.onEvent(getContext(), "统计限时特卖列表页面不同楼盘的抢购事件", info.id + "_立即抢购");
                XSDetailFragment.go(v.getContext(), info);

                Pair<String, String> l1 = new Pair<>("楼盘ID_name", String.format("%s_%s", info.product_id, info.product_title));
                Pair<String, String> l2 = new Pair<>("房源ID_name", String.format("%s_%s", info.id, info.detail_title));
                V3Utils.onEvent(AppConfig.context, "首页楼盘推荐点击", "", l1, l2);
            }
            super.onClick(v);
        }

        public void setInfo(final XianshiInfo info) {
            this.info = info;
            // Both branches set visibility, so a recycled row never keeps the tag state of its
            // previous item; a save_money of "5" shows "直降5万".
            if (TextUtils.isEmpty(info.save_money) || "0".equals(info.save_money)) {
                tvTagSheng.setVisibility(View.GONE);
            } else {
                tvTagSheng.setVisibility(View.VISIBLE);
                tvTagSheng.setText("直降" + info.save_money + "万");
            }
            tvTitle.setText(info.final_title);
            ImageLoader.getInstance().displayImage(info.cover_pic, ivImage);
            AttrInfo ai;
            // The full-width spaces pad the two-character label to the width of the four-character
            // labels below it.
            ai = new AttrInfo("户　　型：", info.huxing);
            tvState.align(true).setInfo(ai);
            ai = new AttrInfo("建筑面积：", info.area);
            tvArea.setInfo(ai);
            ai = new AttrInfo("装修程度：", info.decorate);
            tvAddress.setInfo(ai);
            // With final_price "120" the text is "特卖价：120万"; a null price prints as "null".
            String f1 = String.format("特卖价：%s万", info.final_price);
            String f2 = String.format("原价：%s万", info.original_price);
            tvPrice1.setText(f1);
            // The original price is hidden when it is empty or "0"; otherwise it is shown with its
            // strike-through.
            if (TextUtils.isEmpty(info.original_price) || "0".equals(info.original_price)) {
                tvPrice2.setVisibility(View.GONE);
            } else {
                tvPrice2.setVisibility(View.VISIBLE);
                tvPrice2.setText(f2);
            }

            // Sets the starting colours from isOver; the countdown listener later recolours the
            // price, badge, button and deadline bar based on the remaining time.
            tvPrice1.setTextColor(AppUtils.getColor(getContext(), info.isOver() ? R.color.black_999999 : R.color.strong));

            if (TextUtils.isEmpty(info.discount) || "0".equals(info.discount)) {
                tvZhe.setVisibility(View.GONE);
            } else {
                tvZhe.setText(info.discount);
                tvZhe.setVisibility(View.VISIBLE);
            }

            layoutDeadline.setBg(AppUtils.getColor(getContext(), info.isOver() ? R.color.black_999999 : R.color.strong));

            // When the remaining time is above zero, the button shows "立即抢购" and the tags are
            // enabled. At zero or below, the row switches to the ended grey style with "已结束".
            layoutDeadline.setCountDownListener(new DeadlineCountDownLayout.CountDownListener() {
                @Override
                public void onCountDown(long deadline) {
                    if (deadline > 0) {
                        btnSubmit.setRoundBackgroundColor(AppUtils.getColor(getContext(), R.color.strong));
                        btnSubmit.setText("立即抢购");
                        tvZhe.setEnabled(true);
                        tvTagSheng.setEnabled(true);
                        layoutDeadline.setBg(AppUtils.getColor(getContext(), R.color.strong));
                    } else {
                        btnSubmit.setRoundBackgroundColor(0xFF999999);
                        btnSubmit.setText("已结束");
                        tvZhe.setEnabled(false);
                        tvTagSheng.setEnabled(false);
                        layoutDeadline.setBg(AppUtils.getColor(getContext(), R.color.black_999999));
                    }
                    tvPrice1.setTextColor(AppUtils.getColor(getContext(), deadline > 0 ? R.color.strong : R.color.black_999999));
                }
            });
            // The listener is attached before the deadline is applied, so callbacks for this value
            // reach this row's listener rather than one from an earlier item.
            layoutDeadline.setValue(info.deadline);
        }
    }
}
