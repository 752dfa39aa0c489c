/*
 * Shows a card of check results for a suite: a remark line, a first section built from the first
 * `policy_filter` entry, and a second section whose counts come from the info itself. ButterKnife
 * fills the view fields when inflation finishes, so `setInfo` can only run after
 * `onFinishInflate`. In the first section, child rows that have an image open
 * `SingleImageActivity` through `onClick`, and `toggle1` shows or hides the `fl1` flow. `btn_more`
 * logs an event and opens `SuiteFilterFragment` with the stored info. The whole card hides itself
 * when the remark and both sections are hidden.
 */
package com.soldatra.dalvodor.ui.suite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo.CheckInfo;
import com.soldatra.dalvodor.ui.SingleImageActivity;
import com.soldatra.dalvodor.ui.house.HouseAbsDetailActivity;
import com.soldatra.dalvodor.v3.V3Utils;

public class SuiteFilterLayout extends RoundFrameLayout implements View.OnClickListener {
    TextView tvTitle;
    TextView tvMore;
    TextView tvDesc;
    TextView tvNumber1;
    TextView tvNumber2;
    LinearLayout toggle1;

    FlowLayout fl1;

    LinearLayout view1;

    TextView tvNumber3;
    TextView tvNumber4;
    LinearLayout toggle2;

    FlowLayout fl2;
    LinearLayout view2;
    View btnMore;

    /**
     * Set by `setInfo` and later handed to `SuiteFilterFragment.go`; it is still null if the
     * button is clicked before any `setInfo` call.
     */
    HouseSuiteDetailInfo info;

    public SuiteFilterLayout(Context context) {
        super(context);
    }

    public SuiteFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuiteFilterLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuiteFilterLayout(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here rather than in a constructor because the child views exist only
        // once inflation has finished; the generated binding throws if a required id is absent.
        ButterKnife.bind(this, this);
        tvTitle.setText("户型检测");
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a `CheckInfo` are handled, which here means the `btn1` buttons
        // tagged by the adapter; any other click is ignored.
        if (v.getTag() != null && v.getTag() instanceof CheckInfo) {
            CheckInfo item = (CheckInfo) v.getTag();
            // A null or empty image path gives a toast instead of opening the image viewer.
            if (TextUtils.isEmpty(item.img)) {
                DialogUtils.showToast(getContext(), "无效的文件图片");
            } else {
                SingleImageActivity.forward(getContext(), item.img);
            }
        }
    }

    public void setInfo(HouseSuiteDetailInfo info) {
        this.info = info;
        // `info` must be non-null, since its fields are read without a check.
        tvDesc.setText(info.filter_remark);
        tvDesc.setVisibility(TextUtils.isEmpty(info.filter_remark) ? View.GONE : View.VISIBLE);
        CheckInfo c1 = null;
        CheckInfo c2 = null;
        // Only the first entry of each list is used. A null or empty list leaves the entry null,
        // which hides that section below.
        if (info.policy_filter != null && info.policy_filter.size() > 0) {
            c1 = info.policy_filter.get(0);
        }
        if (info.check_filter != null && info.check_filter.size() > 0) {
            c2 = info.check_filter.get(0);
        }
        view1.setVisibility(c1 == null ? View.GONE : View.VISIBLE);
        if (c1 != null) {
            // Counts are rendered with a suffix, e.g. `right` = 3 gives "3项"; a count of zero or
            // less hides its label.
            tvNumber1.setText(String.format("%d项", c1.right));
            tvNumber2.setText(String.format("%d项", c1.error));
            tvNumber1.setVisibility(c1.right > 0 ? View.VISIBLE : View.GONE);
            tvNumber2.setVisibility(c1.error > 0 ? View.VISIBLE : View.GONE);
            // A fresh adapter is built on each call, so the rows always reflect the latest
            // `c1.children`.
            CheckInfoAdapter adapter = new CheckInfoAdapter();
            adapter.setDataList(c1.children);
            fl1.setAdapter(adapter);
        }

        fl1.setVisibility(c2 == null ? View.VISIBLE : View.GONE);
        view2.setVisibility(c2 == null ? View.GONE : View.VISIBLE);
        if (c2 != null) {
            // These counts come from `info.c_right` and `info.c_error`, not from `c2`; `c2` only
            // decides whether the section shows.
            tvNumber3.setText(String.format("%d项", info.c_right));
            tvNumber4.setText(String.format("%d项", info.c_error));
            tvNumber3.setVisibility(info.c_right > 0 ? View.VISIBLE : View.GONE);
            tvNumber4.setVisibility(info.c_error > 0 ? View.VISIBLE : View.GONE);
        }

        //btn_more
        btnMore.setVisibility(c2 == null ? View.GONE : View.VISIBLE);
        // This must run after the visibilities above are set, because it reads them back. Example:
        // an empty remark, no `policy_filter` and no `check_filter` leave all three views GONE, so
        // the whole layout becomes GONE.
        boolean visible =
                tvDesc.getVisibility() != View.GONE || view1.getVisibility() != View.GONE
                        || view2.getVisibility() != View.GONE;
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onBtnClicked(View view) {
        // The analytics event is sent only when the host context is a `HouseAbsDetailActivity`;
        // navigation below happens either way.
        if (getContext() instanceof HouseAbsDetailActivity) {
            String eventId = ((HouseAbsDetailActivity) getContext()).getTCEventId();
            V3Utils.onEvent(getContext(),
                    eventId, "查看详细的检测报告按钮",
                    HouseAbsDetailActivity.getPair(getContext()));
        }
        SuiteFilterFragment.go(getContext(), info);
    }

    public void onViewClicked(View view) {
        // Any state other than VISIBLE, including INVISIBLE, turns into VISIBLE.
        fl1.setVisibility(fl1.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /**
     * Builds one row per child `CheckInfo`. When `val` is 1, the row shows the image button if
     * `img` is non-empty and `tv2` if it is empty. Any other `val` shows only `tv1`.
     */
    private class CheckInfoAdapter extends AfBaseAdapter<CheckInfo> {
        @Override
        public int getLayout() {
            return R.layout.suite_detail_zc_list_item;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            CheckInfo item = getItem(position);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
            TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
            View btn1 = convertView.findViewById(R.id.btn1);
            tvTitle.setText(item.label);
            if (item.val == 1) {
                tv1.setVisibility(View.GONE);
                boolean hasPic = !TextUtils.isEmpty(item.img);
                btn1.setVisibility(hasPic ? View.VISIBLE : View.GONE);
                tv2.setVisibility(hasPic ? View.GONE : View.VISIBLE);
            } else {
                btn1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv1.setVisibility(View.VISIBLE);
            }
            // The listener and tag are reset on every update, so a click always carries the item
            // now shown in that row.
            btn1.setOnClickListener(SuiteFilterLayout.this);
            btn1.setTag(item);
        }
    }
}
