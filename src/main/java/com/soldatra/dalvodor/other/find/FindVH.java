/*
 * Base holder for one search-form row. setConfig stores a ConfigItem and shows its title,
 * setRequest writes that item's key and current value into a request map, and check validates the
 * row, which here always passes.
 */
package com.soldatra.dalvodor.other.find;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseMatchConfigController.ConfigItem;

import java.util.Map;

public class FindVH extends AfViewHolder {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    protected ConfigItem config;

    public FindVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void setConfig(ConfigItem item) {
        this.config = item;
        if (tvTitle != null) {
            tvTitle.setText(item.title);
        }
    }

    public void setRequest(Map<String, Object> map) {
        // setConfig must have run first, since config is null before then.
        map.put(this.config.key, this.config.value);
    }

    public boolean check() {
        return true;
    }
}
