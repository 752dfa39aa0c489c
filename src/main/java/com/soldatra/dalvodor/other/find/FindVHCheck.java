/*
 * Shows a config item's options as checkable chips in a FlowLayout and keeps config.value in step
 * with the ticks. setConfig picks single or multiple choice from item.type, fills the adapter and
 * ticks the initial options. The two listener callbacks then write the chosen values back. check
 * refuses an empty value and shows a toast.
 */
package com.soldatra.dalvodor.other.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.util.StringUtils;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseMatchConfigController.ConfigItem;
import com.soldatra.dalvodor.controller.HouseMatchConfigController.Options;

import java.util.ArrayList;
import java.util.List;

public class FindVHCheck extends FindVH implements FlowLayout.OnCheckedChangeListener, FlowLayout
        .OnCheckedChangeListener2 {
    private FlowLayout mFl;

    public FindVHCheck(View view) {
        super(view);
        mFl = (FlowLayout) view.findViewById(R.id.fl);
        mFl.setOnCheckedChangeListener(this);
        mFl.setOnCheckedChangeListener2(this);
    }

    @Override
    public void setConfig(ConfigItem item) {
        super.setConfig(item);
        // Any other type leaves the FlowLayout's choice mode as it was.
        if ("checkbox".equals(item.type)) {
            mFl.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        } else if ("radio".equals(item.type)) {
            mFl.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        }
        CheckOptionAdapter adapter = new CheckOptionAdapter();
        adapter.setDataList(item.options);
        mFl.setAdapter(adapter);
        mFl.setCheckedViews((Object[]) item.getInitOptions());
    }

    @Override
    public boolean check() {
        if (TextUtils.isEmpty(config.value)) {
            String s = "请选择" + config.title;
            // The key demandarea gets its own prompt instead of the generic one built from the
            // title.
            if (config.key.equals("demandarea")) {
                s = "可以告诉我们您想买多大，方便给您推荐噢！";
            }
            DialogUtils.showToast(getContext(), s);
            return false;
        }
        return super.check();
    }

    @Override
    public void onCheckedChanged(FlowLayout parent, int checkedId) {
        List<Options> list = parent.getCheckedValues();
        // With nothing ticked the previous value is kept, so unticking the last chip does not
        // clear it.
        if (list.size() > 0) {
            config.value = list.get(0).value;
        }
    }

    @Override
    public void onCheckedChanged(FlowLayout parent, CompoundButton buttonView, int index) {
        List<Options> list = parent.getCheckedValues();
        List<String> temp = new ArrayList<>();
        for (Options o : list) {
            temp.add(o.value);
        }
        // Every ticked option's value is joined with commas, in the order getCheckedValues returns
        // them, replacing the previous value.
        config.value = StringUtils.join(",", temp);

    }

    public static class CheckOptionAdapter extends AfBaseAdapter<Options> {

        @Override
        public void onUpdateView(View view, int position) {
            TextView textView = (TextView) view;
            // Each option view gets an id of its position plus 100, so position 2 gets 102, and
            // carries its Options object in the tag.
            textView.setId(position + 100);
            textView.setText(getItem(position).label);
            textView.setTag(getItem(position));

        }

        @Override
        public int getLayout() {
            return R.layout.house_match_option_checkbox3;
        }
    }
}
