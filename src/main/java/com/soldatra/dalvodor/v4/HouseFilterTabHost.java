/*
 * Builds a row of filter tabs (region, price, floor, an advanced panel and sort) from a
 * search-options response and keeps each pick as a string in the shared map, keyed by the tab's
 * tag. init2 creates the tabs through addFilter and then lays them out, with addChild setting
 * their widths. The shared listener and initParam fill the map, and setParam copies it into a
 * HouseSearchRequest. A FlowLayout of label tags sits alongside the tabs, so setFlowLayout must be
 * called before reset, reset2, removeAllTagView or addTag, because these use flowLayout without a
 * null check.
 */
package com.soldatra.dalvodor.v4;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.CompoundButton;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FilterTabView;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.volley.Controller;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;
import com.soldatra.dalvodor.model.house.HouseSearchOptionResponse;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;
import com.soldatra.dalvodor.ui.house.HouseFilterTagView;
import com.soldatra.dalvodor.ui.house.SearchFilterTabHost;
import com.soldatra.dalvodor.ui.view.PriceFilterTabView;
import com.soldatra.dalvodor.ui.view.SimpleFilterTab;
import com.soldatra.dalvodor.ui.view.SimpleFilterTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseFilterTabHost extends SearchFilterTabHost {
    private SimpleFilterTabView<HouseSearchLabelResponse> mSort;
    private AdvFilterTabView mAdv;
    private ArrayList<FilterTabView> mFilterViews = new ArrayList<>();
    private Callback callback;
    LouPanD tese;
    /**
     * Every tab built in addFilter and the mAdv panel share this listener. A position of 0 or more
     * stores the picked item's val under the tab's tag. A negative position is handled only when
     * the tab is also a PriceFilterTabView, and then the price typed into it is used.
     */
    private FilterTabView.OnPopupItemClickListener listener = new FilterTabView.OnPopupItemClickListener() {
        @Override
        public void onPopupItemClick(FilterTabView parent, View view, int position) {
            if (parent instanceof SimpleFilterTabView) {
                // The tag is the key string set in addFilter, for example "region", so the map
                // entry lines up with the field that setParam reads back.
                String key = (String) parent.getTag();
                if (position >= 0) {
                    SimpleFilterTabView<HouseSearchLabelResponse> view1 = (SimpleFilterTabView<HouseSearchLabelResponse>) parent;
                    HouseSearchLabelResponse item = view1.getData().get(position);
                    map.put(key, item.val);
                    // An empty or "0" value counts as no limit, so the tab is unchecked, but that
                    // value is still put into the map and passed on by setParam.
                    if (TextUtils.isEmpty(item.val) || "0".equals(item.val)) {
                        setTabChecked(parent, false);
                        view1.setSelected(false);
                    } else {
                        setTabChecked(parent, true);

                        view1.setSelected(true);
                    }

                    if ("sort".equals(item.type)) {
                    }
                } else if (parent instanceof PriceFilterTabView) {
                    PriceFilterTabView priceFilterTabView = (PriceFilterTabView) parent;

                    // The raw price text goes into the map and also becomes the tab title, and the
                    // tab is marked checked.
                    map.put(key, priceFilterTabView.price);
                    setTabChecked(parent, true);
                    priceFilterTabView.setSelected(true);
                    priceFilterTabView.setTitleDiy(priceFilterTabView.price);
                }

                // The callback fires, with a null label, after any click on a SimpleFilterTabView,
                // including a negative position on a tab that is not a price tab, where nothing
                // changes.
                notifyCallback(null);
            }
        }
    };


    /**
     * Returns null after logging when the option group is missing or has no options, so that tab
     * is never added. The sort tab gets an empty title, which addChild uses to give it the narrow
     * width. The show count is applied only when maxPopNum is positive, and replaceTitle only when
     * it is true.
     */
    private FilterTabView addFilter(HouseSearchOptionResponse.OptionInfo info, String key, int maxPopNum,
                                    boolean replaceTitle) {
        FilterTabView simpleFilterTabView = null;
        if (info == null || info.options == null || info.options.isEmpty()) {
            Controller.log("option " + key + " is empty !!!!", new NullPointerException(key + " is empty"));
            return null;
        }
        if ("price".equals(key)) {
            simpleFilterTabView = new PriceFilterTabView<HouseSearchLabelResponse>(this, info.title,
                    listener, info.options);

            if (maxPopNum > 0) {
                ((PriceFilterTabView) simpleFilterTabView).setShowCount(maxPopNum);
            }
            if (replaceTitle) {
                ((PriceFilterTabView) simpleFilterTabView).setReplaceTitle(replaceTitle);
            }
        } else if ("adv".equals(key)) {
        } else if ("sort".equals(key)) {
            simpleFilterTabView = new SimpleFilterTabView<HouseSearchLabelResponse>(this, "", listener, info.options);
            if (maxPopNum > 0) {
                ((SimpleFilterTabView) simpleFilterTabView).setShowCount(maxPopNum);
            }
            if (replaceTitle) {
                ((SimpleFilterTabView) simpleFilterTabView).setReplaceTitle(replaceTitle);
            }
        } else {
            simpleFilterTabView = new SimpleFilterTabView<HouseSearchLabelResponse>(this, info.title, listener,
                    info.options);
            if (maxPopNum > 0) {
                ((SimpleFilterTabView) simpleFilterTabView).setShowCount(maxPopNum);
            }
            if (replaceTitle) {
                ((SimpleFilterTabView) simpleFilterTabView).setReplaceTitle(replaceTitle);
            }
        }
        // This tag is the key used by the listener, findTabView and the map.
        simpleFilterTabView.setTag(key);
        // Positions in mFilterViews are used as child indexes of the host in getChildAt and
        // setTabChecked(int), so this list's order has to match the order of the tab children.
        mFilterViews.add(simpleFilterTabView);

        return simpleFilterTabView;
    }

    /**
     * The tab order is region, price, floor, adv, sort. mSort is assigned before
     * init(mFilterViews) because addChild only applies the custom widths when mSort is already in
     * the list. Any group with no options gets no tab.
     */
    public void init2(HouseSearchOptionResponse resp, String strategy) {
        addFilter(resp.region, "region", 7, true);

        addFilter(resp.price, "price", 7, true);

        addFilter(resp.floor, "floor", 7, true);

        mAdv = new AdvFilterTabView(this, "筛选", listener);

        mAdv.init(resp, this);

        mFilterViews.add(mAdv);
        mSort = (SimpleFilterTabView<HouseSearchLabelResponse>) addFilter(resp.sort, "sort", 7, false);

        init(mFilterViews);

        if (mSort != null) {
            // The sort tab is the last child, and it gets the sort icon on its right edge.
            SimpleFilterTab tab = (SimpleFilterTab) getChildAt(mFilterViews.size() - 1);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.house_filter_sort, 0);
        }
        if (tese != null) {
            tese.init(mAdv, "lou_pan", resp.lou_pan);
        }

    }


    public HouseFilterTabHost(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HouseFilterTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseFilterTabHost(Context context) {
        super(context);
    }


    @Override
    protected void addChild(View v, CharSequence desc) {
        // The tab widths are computed once, on the first child, and then cached in widths. With a
        // screen width of 1080 px, no padding or spacing, five tabs and 40 dp equal to 120 px:
        // origin = 1080 - 120 = 960, and avg = 960 / 4 = 240.
        if (mSort != null && mFilterViews.contains(mSort)) {
            // controller lv1 layout width
            if (widths == null) {
                widths = new int[mFilterViews.size()];
                setNumColumns(0);
                int sortTabWidth = AppUtils.dp2px(getContext(), 40);
                int origin = AppUtils.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight()
                        - getHorizontalSpacing() * (mFilterViews.size() - 1) - sortTabWidth;
                // Integer division drops the leftover pixels, so the row can fall a few pixels
                // short of the full width.
                int avg = origin / (widths.length - 1);
                for (int i = 0; i < widths.length - 1; i++) {
                    widths[i] = avg;
                }
                widths[widths.length - 1] = sortTabWidth;
            }
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Every entry except the last equals avg, so widths[0] serves any tab that has a
            // title, and a tab with an empty description (the sort tab) takes the narrow last
            // width.
            lp.width = widths[0];
            if (TextUtils.isEmpty(desc)) {
                lp.width = widths[widths.length - 1];
            }
        }
        super.addChild(v, desc);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    /**
     * Full teardown of the map, the tab children, the tag views and the tab list, after which
     * init2 can rebuild the row.
     */
    public void reset() {
        map.clear();
        removeAllViews();
        removeAllTagView();
        mFilterViews.clear();
    }

    /**
     * Keeps the tabs but clears the stored values, the tag views and every tab's choice.
     */
    public void reset2() {
        map.clear();

        removeAllTagView();
    }

    int[] widths = null;


    @Override
    public void onDismiss() {
        super.onDismiss();
        // When a popup closes, only the adv tab's checked mark is worked out again, from
        // mAdv.hasChecked(). The other tabs keep the state set by the listener.
        if (mFilterViews != null) {
            for (int i = 0; i < mFilterViews.size(); i++) {
                FilterTabView filter = mFilterViews.get(i);
                if (filter == mAdv) {
                    setTabChecked(i, mAdv.hasChecked());
                }
            }
        }
    }

    public interface Callback {
        /**
         * filter is the label that changed, and the calls in this class always pass null.
         */
        void onFilter(HouseFilterTabHost hostView, HouseSearchLabelResponse filter);
    }

    /**
     * A linear search by tag that returns null when no tab was built for it. tag must be non-null.
     */
    private FilterTabView findTabView(String tag) {
        if (mFilterViews != null) {
            for (int i = 0; i < mFilterViews.size(); i++) {
                FilterTabView v = mFilterViews.get(i);
                if (tag.equals(v.getTag())) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * An empty param or an unknown tab is skipped. Otherwise the param goes into the map even if
     * no list item matches it, so setParam still sends it. The first item whose val equals param
     * is checked, and its label becomes the tab text.
     */
    private void initParam(String tag, String param) {
        FilterTabView v = findTabView(tag);
        if (v == null || TextUtils.isEmpty(param)) {
            return;
        }
        map.put(tag, param);
        if (v instanceof SimpleFilterTabView) {
            SimpleFilterTabView<HouseSearchLabelResponse> tabView = (SimpleFilterTabView<HouseSearchLabelResponse>) v;
            List<HouseSearchLabelResponse> data = tabView.getData();
            if (data != null) {
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    HouseSearchLabelResponse r = data.get(i);
                    if (r.val.equals(param)) {
                        tabView.setItemChecked(i);
                        int tabIndex = mFilterViews.indexOf(v);
                        setTabChecked(tabIndex, true);
                        setTabText(getChildAt(tabIndex), r.label);
                        break;
                    }
                }
            }
            // This runs after the match loop. If a list item matched, the tab is already checked
            // and the custom price is skipped; otherwise param is shown as typed price text.
            if (v instanceof PriceFilterTabView && !TextUtils.isEmpty(param)) {
                View view = getChildAt(mFilterViews.indexOf(v));
                if (view instanceof Checkable) {
                    if (!((Checkable) view).isChecked()) {
                        setTabChecked(v, true);
                        setTabText(view, param);
                        ((PriceFilterTabView) v).initPrice(param);
                    }
                }
            }
        }
    }

    /**
     * Restores the tabs' visual state and puts the restored values into map, so setParam keeps
     * them until new picks replace them.
     */
    public void initParam(HouseSearchRequest req) {
        if (req == null) {
            return;
        }
        initParam("region", req.region);
        initParam("price", req.price);
        initParam("floor", req.floor);
        initParam("sort", req.default_sort);
        // The adv panel restores its own fields, and then its tab mark follows whether anything in
        // it is checked.
        if (mAdv != null) {
            mAdv.initParam(req);
            setTabChecked(mAdv, mAdv.hasChecked());

        }
    }

    /**
     * Maps the keys region, price, floor and sort to their chosen values. The listener and
     * initParam write it, setParam reads it, and reset and reset2 clear it.
     */
    Map<String, String> map = new HashMap<String, String>();

    /**
     * Overwrites the request fields. Any key never picked or restored since the last clear becomes null.
     */
    public void setParam(HouseSearchRequest req) {
        req.region = map.get("region");
        req.default_sort = map.get("sort");
        req.floor = map.get("floor");
        req.price = map.get("price");

        // The adv panel writes its own request fields, which are not kept in map.
        if (mAdv != null) {
            mAdv.setParam(req);
        }
    }

    /**
     * The adapter for the LouPanD panel, which uses its own item layout.
     */
    private static class LPA extends AdvFilterTabView.AdvAdapter {
        @Override
        public int getLayout() {
            return R.layout.house_filter_more_item2;
        }
    }

    public void setTese(View view) {
    }

    /**
     * Holds the selected-label tags. Its last child is a trailing view that the loops stop before
     * (count - 1), so it is never removed or treated as a tag.
     */
    public FlowLayout flowLayout;

    public void setFlowLayout(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    public void removeAllTagView() {
        // With 4 children this removes index 0 three times, which leaves only the trailing child.
        // Then every tab is unchecked and its choice cleared, and the adv panel is reset.
        int count = flowLayout.getChildCount();
        for (int i = 0; i < count - 1; i++) {
            flowLayout.removeViewAt(0);
        }
        flowLayout.setVisibility(View.GONE);
        if (mFilterViews != null) {
            for (int i = 0; i < mFilterViews.size(); i++) {
                FilterTabView filter = mFilterViews.get(i);
                setTabChecked(i, false);
                if (filter == mAdv) {
                    mAdv.reset();
                } else {
                    filter.clearChoice();
                }
            }
        }
    }

    /**
     * Keeps at most one tag per type. A tag of the same type with a different val replaces the
     * existing tag's label in place, and one with the same val changes nothing. New tags are
     * inserted at count - 1, so with 2 tags plus the trailing child the new tag goes to index 2.
     */
    public void addTag(final HouseSearchLabelResponse tag) {
        int count = flowLayout.getChildCount();
        boolean isRepeat = false;
        HouseSearchLabelResponse tmp;
        for (int i = 0; i < count - 1; i++) {
            HouseFilterTagView childAt = (HouseFilterTagView) flowLayout.getChildAt(i);
            // The tag is checked for null because clicking a tag sets its view tag to null before
            // removing it.
            if (null != childAt.getTag() && childAt.getTag() instanceof HouseSearchLabelResponse) {
                tmp = (HouseSearchLabelResponse) childAt.getTag();
                if (tmp.type.equals(tag.type)) {
                    isRepeat = true;
                    if (!tmp.val.equals(tag.val)) {
                        childAt.setTag(tag);
                        childAt.setText(tag.label);
                        break;
                    }
                    break;
                }
            }
        }

        if (!isRepeat) {
            HouseFilterTagView tagView =
                    (HouseFilterTagView) View.inflate(flowLayout.getContext(), R.layout.house_filter_tag, null);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HouseSearchLabelResponse tmp = (HouseSearchLabelResponse) v.getTag();
                    v.setTag(null);
                    flowLayout.removeView(v);
                    if (flowLayout.getChildCount() <= 1) {
                        flowLayout.setVisibility(View.GONE);
                    }
                    notifyCallback(null);
                }
            });
            tagView.setTag(tag);
            tagView.setText(tag.label);
            flowLayout.addView(tagView, count - 1);
            flowLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing when no callback has been set.
     */
    public void notifyCallback(HouseSearchLabelResponse tag) {
        if (callback != null) {
            callback.onFilter(this, tag);
        }
    }

    /**
     * Shows one named option group of the adv panel, found by adv.findFilter(name), in a separate
     * panel. Checked states are copied in both directions by matching child index.
     */
    public class LouPanD implements FlowLayout.OnCheckedChangeListener2 {

        View panel;

        public LouPanD(View panel) {
            this.panel = panel;
            // The panel must contain a FlowLayout with the id fl.
            fl = (FlowLayout) panel.findViewById(R.id.fl);
        }

        FlowLayout fl;

        AdvFilterTabView adv;
        String name;

        public void init(AdvFilterTabView adv, String name, HouseSearchOptionResponse.OptionInfo opts) {
            this.adv = adv;
            this.name = name;

            LPA adapter = new LPA();
            adapter.setDataList(opts.options);
            fl.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            fl.setAdapter(adapter);
            fl.setOnCheckedChangeListener2(this);
            update();
            // The panel is hidden when the group has no options.
            panel.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * Copies the adv group's checked states into this panel for the first min(count) children
         * only. The listener is detached during the copy so that setChecked does not call
         * onCheckedChanged and push the states straight back into adv.
         */
        public void update() {
            fl.setOnCheckedChangeListener2(null);
            if (adv != null) {
                AdvFilterTabView.FilterVH vh = adv.findFilter(this.name);
                if (vh != null) {
                    int childCount = Math.min(fl.getChildCount(), vh.fl.getChildCount());
                    for (int i = 0; i < childCount; i++) {
                        Checkable s = (Checkable) vh.fl.getChildAt(i);
                        Checkable g = (Checkable) fl.getChildAt(i);
                        g.setChecked(s.isChecked());
                    }
                }
            }

            fl.setOnCheckedChangeListener2(this);
        }

        @Override
        public void onCheckedChanged(FlowLayout parent, CompoundButton button, int checkedId) {
            if (adv != null) {
                int index = parent.indexOfChild(button);
                AdvFilterTabView.FilterVH vh = adv.findFilter(this.name);
                if (vh != null) {
                    if (index < vh.fl.getChildCount()) {
                        Checkable s = (Checkable) vh.fl.getChildAt(index);
                        Checkable g = (Checkable) fl.getChildAt(index);
                        s.setChecked(g.isChecked());
                    }
                }
                adv.onClick(adv.btnOk);
            }
        }
    }
}
