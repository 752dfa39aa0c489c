/*
 * A titled form row whose value text opens a single-column picker dialog over a field's option
 * strings. setInfo stores the field on the value view's tag, and onClick reads it back, builds the
 * picker, preselects the entry equal to the current text and shows it. Choosing an entry writes it
 * into the value view and, when a callback is set, reports it under the field's name.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.util.AppUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseMatchOptionResponse;

import java.util.List;

public class HouseMatchDropdownItem extends LinearLayout implements View.OnClickListener {
	private TextView mTvTitle;
	private TextView mTvValue;
	private HouseMatch3Fragment.MatchCallback callback;
	
	public HouseMatchDropdownItem(Context context) {
		super(context);
	}
	
	public HouseMatchDropdownItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HouseMatchDropdownItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public HouseMatchDropdownItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	public void setCallback(HouseMatch3Fragment.MatchCallback callback) {
		this.callback = callback;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvValue = (TextView) findViewById(R.id.tv_value);
		// Only the value view opens the picker; the title view has no click handling.
		mTvValue.setOnClickListener(this);
	}
	
	HouseMatchOptionResponse.Fields info;
	
	public void setInfo(HouseMatchOptionResponse.Fields info) {
		if (mTvTitle != null) {
			mTvTitle.setText(info.title);
		}
		
		// setInfo must run before the value view is clicked, since onClick reads the field from
		// this tag.
		mTvValue.setTag(info);
	}
	
	
	@Override
	public void onClick(View view) {
		// A new picker is built on each click, so its listener closes over whichever field is
		// tagged at that moment.
		final HouseMatchOptionResponse.Fields info = (HouseMatchOptionResponse.Fields) view.getTag();
		final List<String> options = info.options;
		OptionsPickerView option = new OptionsPickerBuilder(view.getContext(), new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				mTvValue.setText(options.get(options1));
				if (callback != null) {
					// The value reported is the displayed text, which is the chosen option string
					// itself.
					callback.setField(info.name, mTvValue.getText().toString());
				}
			}
		}).isDialog(true)
				.setCancelColor(AppUtils.getColor(getContext(), R.color.colorPrimary))
				.setSubmitColor(AppUtils.getColor(getContext(), R.color.colorPrimary))
				.build();
		
		option.setPicker(options);
		// Finds the option equal to the current text: options [a, b, c] with text "b" gives select
		// 1. With no match, for example empty text before any choice, no preselection is made.
		int select = -1;
		for (int i = 0; i < options.size(); i++) {
			if (options.get(i).equals(mTvValue.getText().toString())) {
				select = i;
				break;
			}
		}
		if (select >= 0) {
			option.setSelectOptions(select);
		}
		
		option.show();
	}
}
