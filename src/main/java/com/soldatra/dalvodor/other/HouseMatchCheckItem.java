/*
 * A titled form row that shows a field's option strings as checkable views inside a FlowLayout.
 * onFinishInflate finds the title and flow layout and registers this row for both of the flow
 * layout's check-change listener types. setInfo fills the row: it sets the title, picks single or
 * multiple choice from the title text, and gives the flow layout a fresh CheckOptionAdapter over
 * the options. It also stores the field on the flow layout's tag, and both listeners read the
 * field back from there.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseMatchOptionResponse;

public class HouseMatchCheckItem extends LinearLayout implements FlowLayout.OnCheckedChangeListener, FlowLayout.OnCheckedChangeListener2 {
	private TextView mTvTitle;
	private FlowLayout mFl;
	private HouseMatch3Fragment.MatchCallback callback;
	
	public HouseMatchCheckItem(Context context) {
		super(context);
	}
	
	public HouseMatchCheckItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HouseMatchCheckItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public HouseMatchCheckItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	public void setCallback(HouseMatch3Fragment.MatchCallback callback) {
		this.callback = callback;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mFl = (FlowLayout) findViewById(R.id.fl);
		mFl.setOnCheckedChangeListener(this);
		mFl.setOnCheckedChangeListener2(this);
	}
	
	HouseMatchOptionResponse.Fields info;
	
	/**
	 * Requires onFinishInflate to have run, since mFl is used without a null check, and requires a
	 * non-null info.title, since contains is called on it even when the title view is missing.
	 */
	public void setInfo(HouseMatchOptionResponse.Fields info) {
		if (mTvTitle != null) {
			mTvTitle.setText(info.title);
		}
		
		// multi choice when the title says "多选", otherwise single choice
		if (info.title.contains("多选")) {
			mFl.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		} else {
			mFl.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		}
		
		// A new adapter is built on every call, so calling setInfo again replaces the shown
		// options instead of adding to them.
		CheckOptionAdapter adapter = new CheckOptionAdapter();
		adapter.setDataList(info.options);
		mFl.setAdapter(adapter);
		// The tag is how each onCheckedChanged override recovers the field for the group that
		// changed.
		mFl.setTag(info);
	}
	
	@Override
	public void onCheckedChanged(FlowLayout parent, int checkedId) {
		HouseMatchOptionResponse.Fields fields = (HouseMatchOptionResponse.Fields) parent.getTag();
		parent.getCheckedValues();
	}
	
	
	@Override
	public void onCheckedChanged(FlowLayout group, CompoundButton buttonView, int checkedId) {
		HouseMatchOptionResponse.Fields fields = (HouseMatchOptionResponse.Fields) group.getTag();
		group.getCheckedValues();
	}
	
	/**
	 * Binds each option string to a view inflated from house_match_option_checkbox, which must be
	 * a TextView or a subclass, because onUpdateView casts it directly.
	 */
	public static class CheckOptionAdapter extends AfBaseAdapter<String> {
		
		@Override
		public void onUpdateView(View view, int position) {
			TextView cb = (TextView) view;
			// Ids are offset by 100 from the position, so each option gets a distinct id: the
			// third option (position 2) gets id 102.
			cb.setId(100 + position);
			cb.setText(getItem(position));
			// The tag holds the option text itself, separate from the position-based id.
			cb.setTag(getItem(position));
		}
		
		@Override
		public int getLayout() {
			return R.layout.house_match_option_checkbox;
		}
	}
}
