/*
 * Builds the advanced filter tab and moves its picks to and from a HouseSearchRequest. init
 * inflates one multi-choice chip group for each non-empty option set among five, and each group is
 * keyed by the public request field it maps to. initParam reads those fields by reflection and
 * checks the matching chips. setParam writes the checked values back, joined with commas, or null
 * when nothing is checked. initContentView runs first, from the super constructor. init must come
 * before initParam, setParam, hasChecked or reset, since those only loop over the groups init
 * built. The OK button applies the picks and notifies the host.
 */
package com.soldatra.dalvodor.v4;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.view.FilterTabView;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSearchLabelResponse;
import com.soldatra.dalvodor.model.house.HouseSearchOptionResponse;
import com.soldatra.dalvodor.model.house.HouseSearchRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "筛选" tab: one multi-choice group per option set that has no tab of its own. Each group is
 * named after the request field it fills; several picks are sent joined with commas.
 */
public class AdvFilterTabView extends FilterTabView implements View.OnClickListener {
    /**
     * Index i names the request field that set i of the infos array in init fills, so both orders
     * must match. Each name must be a public field of HouseSearchRequest, otherwise the reflection
     * in field and setParam throws IllegalStateException.
     */
    private static final String[] NAMES = {"lou_pan", "area", "usage", "sale_status", "decorate"};

    // Set from initContentView, which runs inside the super constructor: no initializers.
    private LinearLayout mGroups;
    private View btnReset;
    View btnOk;
    /**
     * This initializer runs only after the super constructor returns, so initContentView must not
     * touch this list. It holds only the groups actually built, in NAMES order.
     */
    private final List<FilterVH> mFilters = new ArrayList<>();
    /**
     * Null until init; onClick checks it before updating the host.
     */
    private HouseFilterTabHost mHost;

    public AdvFilterTabView(HouseFilterTabHost parent, String title, OnPopupItemClickListener listener) {
        super(parent, title, listener);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.adv_filter_tab;
    }

    @Override
    public void initContentView(View view) {
        super.initContentView(view);
        mGroups = (LinearLayout) view.findViewById(R.id.ll_groups);
        btnReset = view.findViewById(R.id.btn_reset);
        btnOk = view.findViewById(R.id.btn_ok);
        btnReset.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    /**
     * May be called again, because old groups and holders are cleared first. A set that is null,
     * or has null or empty options, gets no group. findFilter then returns null for that name, and
     * setParam leaves that request field untouched.
     */
    public void init(HouseSearchOptionResponse resp, HouseFilterTabHost host) {
        mHost = host;
        mGroups.removeAllViews();
        mFilters.clear();
        HouseSearchOptionResponse.OptionInfo[] infos = {resp.lou_pan, resp.area, resp.usage, resp.sale_status, resp.decorate};
        for (int i = 0; i < NAMES.length; i++) {
            HouseSearchOptionResponse.OptionInfo info = infos[i];
            if (info == null || info.options == null || info.options.isEmpty()) {
                continue;
            }
            // Inflated against mGroups for its layout params but not attached; it is added
            // explicitly below, after its adapter is set.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.adv_filter_group, mGroups, false);
            ((TextView) v.findViewById(R.id.tv_title)).setText(info.title);
            FilterVH vh = new FilterVH(NAMES[i], (FlowLayout) v.findViewById(R.id.fl));
            AdvAdapter adapter = new AdvAdapter();
            adapter.setDataList(info.options);
            vh.fl.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            vh.fl.setAdapter(adapter);
            mGroups.addView(v);
            mFilters.add(vh);
        }
    }

    /**
     * Linear search by field name; returns null for a set that got no group.
     */
    public FilterVH findFilter(String name) {
        for (FilterVH vh : mFilters) {
            if (vh.name.equals(name)) {
                return vh;
            }
        }
        return null;
    }

    /**
     * Stops at the first group with any checked chip.
     */
    public boolean hasChecked() {
        for (FilterVH vh : mFilters) {
            if (!vh.fl.getCheckedViews().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Checks the options whose values the request holds. */
    public void initParam(HouseSearchRequest req) {
        for (FilterVH vh : mFilters) {
            String value = field(req, vh.name);
            // A field holding "1,3" becomes ["1","3"], and a chip is checked only if its val
            // equals one of them exactly. So "1, 3" would not match a chip " 3"-free val "3". A
            // null or empty field unchecks every chip of the group.
            List<String> values = TextUtils.isEmpty(value) ? new ArrayList<String>() : Arrays.asList(value.split(","));
            // Each child's tag is the option AdvAdapter.onUpdateView set, which the cast below
            // relies on.
            for (int i = 0; i < vh.fl.getChildCount(); i++) {
                View child = vh.fl.getChildAt(i);
                ((Checkable) child).setChecked(values.contains(((HouseSearchLabelResponse) child.getTag()).val));
            }
        }
        // The tab highlight follows what the request holds, not what was checked before.
        setSelected(hasChecked());
    }

    /**
     * Writes every built group's field, so a group whose chips were all cleared sets its field to
     * null rather than keeping the old value.
     */
    public void setParam(HouseSearchRequest req) {
        for (FilterVH vh : mFilters) {
            StringBuilder sb = new StringBuilder();
            for (Object o : vh.fl.getCheckedValues()) {
                // The comma goes only before the second and later values, so checked vals "2" and
                // "5" give "2,5".
                sb.append(sb.length() > 0 ? "," : "").append(((HouseSearchLabelResponse) o).val);
            }
            try {
                HouseSearchRequest.class.getField(vh.name).set(req, sb.length() > 0 ? sb.toString() : null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A missing field surfaces as IllegalStateException; the cast assumes the field holds a
     * String.
     */
    private static String field(HouseSearchRequest req, String name) {
        try {
            return (String) HouseSearchRequest.class.getField(name).get(req);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only unchecks chips and clears the highlight; the request changes only when setParam runs.
     */
    public void reset() {
        for (FilterVH vh : mFilters) {
            vh.fl.clearCheck();
        }
        setSelected(false);
    }

    @Override
    public void clearChoice() {
        reset();
    }

    @Override
    public void onClick(View v) {
        if (v == btnReset) {
            reset();
        } else if (v == btnOk) {
            // OK highlights the tab if anything is checked and closes the popup. Then it calls
            // update on the host's tese member when set, and notifies the host's callback with
            // null.
            setSelected(hasChecked());
            hideExpandableView();
            if (mHost != null) {
                if (mHost.tese != null) {
                    mHost.tese.update();
                }
                mHost.notifyCallback(null);
            }
        }
    }

    /**
     * Pairs a request field name with the chip layout holding its options.
     */
    public static class FilterVH {
        public final String name;
        public final FlowLayout fl;

        FilterVH(String name, FlowLayout fl) {
            this.name = name;
            this.fl = fl;
        }
    }

    /** Chips of the options; each carries its option as tag. */
    public static class AdvAdapter extends AfBaseAdapter<HouseSearchLabelResponse> {
        @Override
        public int getLayout() {
            return R.layout.house_filter_more_item;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            HouseSearchLabelResponse vo = getItem(position);
            ((TextView) convertView).setText(vo.label);
            // initParam and setParam read the option back from this tag.
            convertView.setTag(vo);
        }
    }
}
