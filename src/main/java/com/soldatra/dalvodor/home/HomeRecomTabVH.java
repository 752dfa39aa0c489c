/*
 * Shows a home-page recommendation block: a row of at most four tab buttons above a horizontal
 * list of cards for the selected tab. setData runs init to keep only tabs that have cards and to
 * stamp each card with its tab's type, category and parent. It then fills the buttons through
 * RBAdapter and checks the first one. The check-change listener maps a button id back to its tab
 * and loads that tab's cards into MyAdapter, where three delegates draw ad, time-limited or house
 * cards. A Handler timer advances the checked tab every mInterval while mPlaying is set, and
 * scrolling or detaching pauses it.
 */
package com.soldatra.dalvodor.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.recycle.ListDividerItemDecoration;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.other.xianshi.XSDetailH5Activity;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.ui.view.BounceRecyclerView;
import com.soldatra.dalvodor.ui.view.DeadlineCountDownLayout;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.AdJumper;

import java.util.ArrayList;
import java.util.List;

/**
 * recom tab view holder
 */
public class HomeRecomTabVH extends AfViewHolder {


    /**
     * Tab buttons, whose ids are position + 100 as set by RBAdapter; both the listener and the
     * timer subtract the 100 back out.
     */
    @BindView(R.id.rg)
    FlowLayout fl;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Tabs kept by init, indexed the same as the buttons and rebuilt on every setData.
     */
    List<TabNameInfo> list;
    HomePageResponse out;

    Delegate1 delegate1 = new Delegate1();
    Delegate2 delegate2 = new Delegate2();
    Delegate3 delegate3 = new Delegate3();
    MyAdapter adapter = new MyAdapter();

    private boolean mPlaying;

    /**
     * Message 0 is one rotation tick. play() schedules it and each tick calls play() again, so
     * ticks repeat until removeMessages(0) drops the pending one or a tick finds mPlaying false.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Returning here without calling play() ends the tick chain until something calls
                // play() again.
                if (fl == null) {
                    return;
                }
                if (!mPlaying) {
                    return;
                }
                // tab ids start at 100, move to the next tab or wrap to the first one
                int index = fl.getCheckedRadioButtonId() - 100;
                System.out.println(index);
                index = index + 1;
                // With three buttons (ids 100 to 102) and id 102 checked, index becomes 3, which
                // is not below the child count of 3, so the first button is checked instead.
                if (index < fl.getChildCount()) {
                    ((Checkable) fl.getChildAt(index)).setChecked(true);
                }
                else {
                    ((Checkable) fl.getChildAt(0)).setChecked(true);
                }
                play();
            }
            else if (msg.what == 1) {

            }
        }
    };
    private boolean mAutoStart;
    private boolean mLoop = true;
    private boolean mSmoothScroll = true;
    /**
     * Delay between ticks is 3 s when DalvodorConfig.getDebug() is true and 10 s otherwise.
     */
    private long mInterval = DalvodorConfig.getDebug() ? 3000L : 10000L;

    public HomeRecomTabVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Delegates are keyed 1 to 3. Delegate2 takes only category 4 items that have a deadline,
        // Delegate3 takes only category 3, and Delegate1 accepts any item. The category tested is
        // the tab's, copied onto each item by init.
        adapter.registerDelegate(1, delegate2);
        adapter.registerDelegate(2, delegate3);
        adapter.registerDelegate(3, delegate1);

        // A transparent 10 dp divider serves only as a horizontal gap between cards.
        ListDividerItemDecoration decor = new ListDividerItemDecoration(getContext(),
                LinearLayoutManager.HORIZONTAL);
        decor.setDividerColor(Color.TRANSPARENT);
        decor.setDividerHeight(AppUtils.dp2px(getContext(), 10));
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(decor);
        rv.setAdapter(adapter);
        fl.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        fl.setOnCheckedChangeListener(new FlowLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowLayout group, int checkedId) {
                // Returns while list has no tabs, so list is never indexed when empty.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Because button ids are position + 100, id 101 selects list index 1. Buttons are
                // capped at four, so only the first four tabs can be reached.
                int index = checkedId - 100;
                adapter.setDataList(list.get(index).data_lists);
                adapter.notifyDataSetChanged();
                // Each tab switch starts its cards from the first one instead of keeping the
                // previous tab's scroll offset.
                rv.scrollToPosition(0);
            }

            public void onCheckedChanged(FlowLayout group, CompoundButton radio, int checkedId) {
                int index = group.indexOfChild(radio);
                if (list == null || list.isEmpty()) {
                    return;
                }
                adapter.setDataList(list.get(index).data_lists);
                adapter.notifyDataSetChanged();
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A drag or fling clears mPlaying and drops the pending tick, so the tab does not
                // change while the list moves. Once the list settles, rotation resumes after a
                // full interval.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mPlaying = true;
                    play();
                }
                else {
                    mPlaying = false;
                    mHandler.removeMessages(0);

                }
            }
        });
        if (rv instanceof BounceRecyclerView) {
            ((BounceRecyclerView) rv).setOritation(1);
        }
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // mPlaying is not cleared on detach, so a block that was rotating restarts with a
                // fresh full interval when it is attached again.
                if (mPlaying) {
                    play();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Drops the pending tick so that no tab change happens while the view is detached.
                mHandler.removeMessages(0);
            }
        });
    }

    /**
     * out must be non-null, because out.recommend is read without a check. A null or empty
     * recommend leaves list empty, which setData treats as nothing to show.
     */
    private void init(HomePageResponse out) {
        list = new ArrayList<>();
        if (out.recommend == null) {
            return;
        }
        if (out.recommend.size() <= 0) {
            return;
        }
        for (TabNameInfo info : out.recommend) {
            // Tabs whose data_lists is null or empty are skipped, so every kept tab has at least
            // one card.
            if (info.data_lists == null) {
                continue;
            }
            if (info.data_lists.size() > 0) {
                // Stamps each card with its tab's type, category and the tab itself. The delegates
                // choose on this category, which overwrites any category the card carried, and
                // click tracking reads parent.title.
                for (RecomInfo item : info.data_lists) {
                    item.ptype = info.type;
                    item.category = info.category;
                    item.parent = info;
                }
                list.add(info);
            }
        }
    }

    /**
     * Replaces the block's whole content: it rebuilds list, rebinds the buttons, checks the first
     * one and starts rotation. With no usable tab, the item is hidden with GONE.
     */
    public void setData(HomePageResponse out) {
        this.out = out;
        init(out);
        if (!list.isEmpty()) {
            RBAdapter ad = new RBAdapter();
            ad.setDataList(list);
            fl.setAdapter(ad);
            if (fl.getChildCount() > 0) {
                View child = fl.getChildAt(0);
                if (child instanceof Checkable) {
                    ((Checkable) child).setChecked(true);
                }
            }
            // getCount is capped at four, so six tabs give four buttons and start rotation, while
            // a single tab gives one button and no timer.
            if (ad.getCount() > 1) {
                mPlaying = true;
                play();
            }
            itemView.setVisibility(View.VISIBLE);
        }
        else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Removing first keeps at most one tick pending, so repeated calls restart the wait instead of
     * stacking ticks.
     */
    private void play() {
        mHandler.removeMessages(0);
        Message msg = mHandler.obtainMessage(0);
        mHandler.sendMessageDelayed(msg, mInterval);
    }

    /**
     * Accepts every item and draws only its image. The item rides in the view tag, so the single
     * click listener knows which card was tapped.
     */
    private static class Delegate1 extends AdapterDelegate<RecomInfo> implements View.OnClickListener {
        ImageView iv;

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, RecomInfo contents, int position) {
            iv = (ImageView) holder.itemView.findViewById(R.id.iv_icon);
            V3Utils.showImage(iv, contents.image, 4);
            iv.setOnClickListener(this);
            iv.setTag(contents);

        }

        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                RecomInfo info = (RecomInfo) v.getTag();

                // AdJumper picks the target screen from the item. A null intent means no
                // navigation, but the tracking event below is still sent.
                Intent intent = AdJumper.jump(v.getContext(), info);
                if (intent != null) {
                    v.getContext().startActivity(intent);
                }

                // The tracking value is city_tabTitle-itemTitle, so info.parent must be set, which
                // init does for every card of a kept tab.
                Pair<String, String> pair = new Pair<String, String>("city_推荐标题-推荐内容名称",
                        String.format("%s_%s-%s", DalvodorConfig.getCurrentCity(), info.parent.title, info.title));
                V3Utils.onEvent(v.getContext(), "首页为您推荐模块触发事件", "", pair);
            }
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_home_recom_ad;
        }

        @Override
        public boolean isForViewType(RecomInfo item, int position) {
            return true;
        }
    }

    private static class Delegate2 extends AdapterDelegate<RecomInfo> {

        @Override
        public boolean isForViewType(RecomInfo item, int position) {
            // Category 4 items without a deadline are not taken by this delegate.
            return item.deadline != null && item.category == 4;
        }

        @Override
        protected RecyclerView.ViewHolder instanceViewHolder(View view) {
            return new VH2(view);
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, RecomInfo contents, int position) {
            VH2 vh = (VH2) holder;
            vh.setInfo(contents);
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_home_recom_limit;
        }
    }

    /**
     * Time-limited sale card showing the image, product name, layout and area, a price-drop tag
     * and a countdown whose text format depends on the time left.
     */
    public static class VH2 extends AfViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.layout_deadline)
        DeadlineCountDownLayout layoutDeadline;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_name)
        TextView tvName;

        private RecomInfo info;

        public VH2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            layoutDeadline.setRadius(2);// 设置圆角
            // This default strong background is set again by setInfo for each item, because an
            // overdue item turns it grey and a recycled holder must get the strong color back.
            final int strong = AppUtils.getColor(getContext(), R.color.strong);
            layoutDeadline.setBg(strong);
        }

        public RecomInfo getInfo() {
            return info;
        }

        public void setInfo(RecomInfo info) {
            this.info = info;
            V3Utils.showImage(ivIcon, info.cover_pic);
            tvName.setText(info.product_title);
            // For example, huxing "2B" and area "80" give the title "2B80㎡", and with an empty
            // area only huxing is shown.
            String house = info.huxing;
            if (!V3Utils.isEmpty(info.area)) {
                house += (info.area + "㎡");
            }
            tvTitle.setText(house);
            // The price-drop text is set only when save_money is present, and hideEmpty is then
            // applied to the tag.
            if (!V3Utils.isEmpty(info.save_money)) {
                tvTag.setText(String.format("直降%s万", info.save_money));
            }
            V3Utils.hideEmpty(tvTag);
            layoutDeadline.setValue(info.deadline);
            // Overdue items get a grey countdown, the disabled tag background and a fixed hours,
            // minutes and seconds format; no countdown listener is set in this branch.
            if (info.deadline != null && info.deadline.is_overdue) {
                // disable
                layoutDeadline.setBg(0xFF949AA5);
                tvTag.setBackgroundResource(R.mipmap.bg_tag_jiang_disable);
                layoutDeadline.setCountDownText("距结束 %02d : %02d: %02d");
                layoutDeadline.setHloffset(0);
            }
            else {
                // enable
                final int strong = AppUtils.getColor(getContext(), R.color.strong);
                layoutDeadline.setBg(strong);
                tvTag.setBackgroundResource(R.mipmap.bg_tag_jiang);
                layoutDeadline.setCountDownListener(new DeadlineCountDownLayout.CountDownListener() {
                    @Override
                    public void onCountDown(long mills) {
                        if (mills > 0) {
                            // 24*60*60*1000 is 86,400,000 ms, one day. A remaining 90,000,000 ms
                            // takes the format with a day field and offset 1, while 3,600,000 ms
                            // takes the plain format with offset 0.
                            if (mills > 24 * 60 * 60 * 1000) {
                                // one day display
                                layoutDeadline.setCountDownText("距结束%d天 %02d : %02d : %02d");
                                layoutDeadline.setHloffset(1);
                            }
                            else {
                                layoutDeadline.setCountDownText("距结束 %02d : %02d : %02d");
                                layoutDeadline.setHloffset(0);
                            }
                            layoutDeadline.refreshText();
                        }
                    }
                });
            }
            // Applies the chosen format at once, before any countdown callback arrives.
            layoutDeadline.refreshText();
        }

        /**
         * Opens the detail page for the item's id and sends the same tracking event as the other
         * cards. It reads info and info.parent without a null check, so setInfo must have run
         * first.
         */
        @Override
        public void onClick(View v) {
            XSDetailH5Activity.go(getContext(), String.valueOf(info.id));
            Pair<String, String> pair = new Pair<String, String>("city_推荐标题-推荐内容名称",
                    String.format("%s_%s-%s", DalvodorConfig.getCurrentCity(), info.parent.title, info.title));
            V3Utils.onEvent(getContext(), "首页为您推荐模块触发事件", "", pair);
        }
    }

    /**
     * Draws category 3 items as house cards.
     */
    private static class Delegate3 extends AdapterDelegate<RecomInfo> {

        @Override
        public boolean isForViewType(RecomInfo item, int position) {
            return item.category == 3;
        }

        @Override
        protected RecyclerView.ViewHolder instanceViewHolder(View view) {
            return new VH3(view);
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, RecomInfo contents, int position) {
            VH3 vh = (VH3) holder;
            vh.setInfo(contents);
        }

        @Override
        public int getLayout() {
            return R.layout.list_item_home_recom_house;
        }
    }

    /**
     * Reuses the view fields of HomeSpecialSuiteVH.VH2 (ivIcon, tvTitle, tvRegion, tvPrice,
     * tvDesc, tvTag) and fills them from the house fields of RecomInfo.
     */
    public static class VH3 extends HomeSpecialSuiteVH.VH2 {
        private RecomInfo info;

        public VH3(View itemView) {
            super(itemView);
        }

        public void setInfo(RecomInfo info) {
            this.info = info;
            V3Utils.showImage(ivIcon, info.cover);
            tvTitle.setText(info.title);
            tvRegion.setText(info.region);
            V3Utils.setPrice(tvPrice, info.avg_price);
            tvDesc.setText(info.comment);
            V3Utils.hideEmpty(tvDesc);
            tvTag.setVisibility(info.sale_type2 == 2 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {

            // A tap before setInfo has stored an item does nothing.
            if (info != null) {
                HouseDetailActivity.go(getContext(), String.valueOf(info.id));

                Pair<String, String> pair = new Pair<String, String>("city_推荐标题-推荐内容名称",
                        String.format("%s_%s-%s", DalvodorConfig.getCurrentCity(), info.parent.title, info.title));
                V3Utils.onEvent(getContext(), "首页为您推荐模块触发事件", "", pair);
            }
        }

    }

    /**
     * Builds the tab buttons, capped at four. Each button's id is its position plus 100, so the
     * third tab gets id 102, which the listener and the timer turn back into index 2.
     */
    private class RBAdapter extends AfBaseAdapter<TabNameInfo> implements View.OnClickListener {
        @Override
        public int getCount() {
            return Math.min(4, super.getCount());
        }

        @Override
        public int getLayout() {
            return R.layout.home_recom_tab_rb;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            TextView tv = (TextView) convertView;
            TabNameInfo info = getItem(position);
            tv.setText(info.title);
            tv.setId(position + 100);
            tv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A manual tap restarts the wait, so a chosen tab stays for a full interval before the
            // timer moves on.
            play();
        }
    }

    /**
     * One tab from the response. Its title labels the button, and init copies its type and
     * category onto each of its cards.
     */
    public static class TabNameInfo extends BaseInfo {
        public String title;
        public int type;
        public int category;
        public List<RecomInfo> data_lists;
    }

    /**
     * One card. init overwrites its ptype, category and parent from its tab, and the card views
     * read several of the other fields.
     */
    public static class RecomInfo extends HomePageResponse.AdFilter {

        public int category;
        public int usage;
        public String usage_name;
        public String cover_pic;
        public String product_title;
        public String detail_title;
        public String huxing;
        public String area;
        public String save_money;// 单位是万元
        HomePageResponse.DeadlineInfo deadline;// 倒计时
        public String final_price;
        public String final_title;
        public String avg_price;// 均价
        public String decorate_name;
        public String original_price;
        public String discount;
        public int current_user_num;
        public int order;
        public int ptype;
        public TabNameInfo parent;
        public String cover;// for house
        public String comment;// for house
        public String region;
        public int sale_type2;
        public String url;

    }

    /**
     * Holds the selected tab's cards. The delegates registered in the constructor decide how each
     * card is drawn.
     */
    private static class MyAdapter extends AfRecyclerAdapter<RecomInfo> {
    }
}
