/*
 * A view holder for the match-result header. ButterKnife binds its views from the header layout,
 * and a click on the more view finishes the host activity when the context is one. setTags
 * rebuilds the flow layout's tag views from a list of strings using the header tag layout.
 */
package com.soldatra.dalvodor.other;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.v4.RBTag;

import java.util.List;

public class HouseMatchResultHeaderVH extends AfViewHolder {
	TextView tvTitle;
	TextView tvMore;
	FlowLayout fl1;
	TextView tvDecorate;
	TextView tvName;

	public HouseMatchResultHeaderVH(View contentView) {
		super(contentView);
		ButterKnife.bind(this, contentView);
		tvMore.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == tvMore) {
			if (getContext() instanceof Activity) {
				((Activity) getContext()).finish();
			}
		}
		// The base class still receives every click, including the one that finished the activity.
		super.onClick(v);
	}

	public void setTags(List<String> tags) {
		RBTag.reset(fl1, 0, tags, R.layout.house_match_result_header_tag);
	}
}
