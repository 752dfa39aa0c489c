/*
 * A titled form row whose value text opens a picker over a ConfigItem's labelled options, in one
 * of two modes. setInfo stores the item on the value view's tag. setCity, once the item is tagged,
 * switches the row into city mode and fills the text with the city plus the '市' suffix and the
 * item's initial labels. On click, city mode shows a two-column picker holding one city entry and
 * the option labels, and without a city a one-column dialog picker is shown. Either way a choice
 * updates the text and reports the option's value under the item's title, and getRname reads the
 * label back out of the text.
 */
package com.soldatra.dalvodor.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.StringUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseMatchConfigController;

import java.util.ArrayList;
import java.util.List;

public class HouseMatchDropdownItem3 extends LinearLayout implements View.OnClickListener {
	private TextView mTvTitle;
	private TextView mTvValue;
	private HouseMatch3Fragment.MatchCallback callback;
	
	public HouseMatchDropdownItem3(Context context) {
		super(context);
	}
	
	public HouseMatchDropdownItem3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HouseMatchDropdownItem3(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public HouseMatchDropdownItem3(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
		mTvValue.setOnClickListener(this);
	}
	
	/**
	 * Clears only the displayed text; the tagged item and the city stay as they were.
	 */
	public void setValue(){
		mTvValue.setText("");
	}
	
	HouseMatchConfigController.ConfigItem info;
	
	public void setInfo(HouseMatchConfigController.ConfigItem info) {
		if (mTvTitle != null) {
			mTvTitle.setText(info.title);
		}
		mTvValue.setTag(info);
		info.getIndex().isEmpty();
	}
	
	String city;
	
	/**
	 * The city is stored even if no item is tagged yet, so later clicks use city mode, but the
	 * text is only filled when setInfo has already run.
	 */
	public void setCity(String city) {
		this.city = city;
		if (mTvValue.getTag() != null) {
			HouseMatchConfigController.ConfigItem info1 = (HouseMatchConfigController.ConfigItem) mTvValue.getTag();
			// An empty index list is given a single 0 before the initial labels are read.
			if (info1.getIndex().isEmpty()) {
				info1.getIndex().add(0);
			}
			info1.getInitOptions();
			// Labels are joined with single spaces after the city and its suffix: city X with
			// labels [A, B] gives "X市 A B".
			String value = StringUtils.join(" ", info1.getInitLabels());
			mTvValue.setText(city + "市" + " " + value);
		}
	}
	
	public String getRname()
	{
		// With a city set, this returns the second space-separated token, e.g. "C市 A B" gives "A".
		// Text with fewer than two tokens gives an empty string.
		if(city !=null)
		{
			String[] rname = mTvValue.getText().toString().split(" ");
			return rname.length > 1 ? rname[1] : "";
		}
		// Without a city the text is the bare label, so it is returned whole.
		return mTvValue.getText().toString();
	}
	
	@Override
	public void onClick(View view) {
		if (view == mTvValue) {
			// Nothing happens until setInfo has tagged the value view with an item.
			if (view.getTag() == null) {
				return;
			}
			
			if (city != null) {
				// two-level picker: the city, then the options
				final List<String> cityColumn = new ArrayList<>(1);
				// The city column holds exactly one entry, so the listener's options1 is always 0
				// and the chosen option comes from option2.
				cityColumn.add(city + "市");
				List<List<String>> options = new ArrayList<>(1);
				final HouseMatchConfigController.ConfigItem info = (HouseMatchConfigController.ConfigItem) view.getTag();
				List<HouseMatchConfigController.Options> options1 = info.options;
				final List<String> second = new ArrayList<>();
				for (HouseMatchConfigController.Options option : options1) {
					second.add(option.label);
				}
				options.add(second);
				OptionsPickerView option = new OptionsPickerBuilder(view.getContext(), new OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2, int options3, View v) {
						// Writes the city entry and the label separated by one space, the same
						// form the preselect loop below rebuilds and getRname splits.
						mTvValue.setText(cityColumn.get(options1) + " " + second.get(option2));
						if (callback != null) {
							// The field is keyed by the item's title and carries the option's
							// value, not its label.
							callback.setField(info.title, info.options.get(option2).value);
						}
					}
				}).isDialog(false)
						.setCancelColor(AppUtils.getColor(getContext(), R.color.colorPrimary))
						.setSubmitColor(AppUtils.getColor(getContext(), R.color.colorPrimary))
						.build();
				
				option.setPicker(cityColumn, options);
				int select = -1;
				// Rebuilds each candidate text the way the listener writes it: with labels [A, B]
				// and text "X市 B", i is 1, so row 1 of the second column is preselected.
				for (int i = 0; i < options1.size(); i++) {
					if ((cityColumn.get(0) + " " + second.get(i)).equals(mTvValue.getText().toString())) {
						select = i;
						break;
					}
				}
				if (select >= 0) {
					option.setSelectOptions(0, select);
				}
				option.show();
				
			} else {
				// Without a city the picker has a single dialog column of labels, so options1
				// indexes info.options directly.
				final HouseMatchConfigController.ConfigItem info = (HouseMatchConfigController.ConfigItem) view.getTag();
				List<HouseMatchConfigController.Options> options = info.options;
				final List<String> second = new ArrayList<>();
				for (HouseMatchConfigController.Options option : options) {
					second.add(option.label);
				}
				OptionsPickerView option = new OptionsPickerBuilder(view.getContext(), new OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2, int options3, View v) {
						mTvValue.setText(info.options.get(options1).label);
						if (callback != null) {
							callback.setField(info.title, info.options.get(options1).value);
						}
					}
				}).isDialog(true)
						.setCancelColor(AppUtils.getColor(getContext(), R.color.colorPrimary))
						.setSubmitColor(AppUtils.getColor(getContext(), R.color.colorPrimary))
						.build();
				
				option.setPicker(second);
				int select = -1;
				for (int i = 0; i < options.size(); i++) {
					// In this mode the text is compared with the bare label, matching what this
					// branch's listener writes.
					if (second.get(i).equals(mTvValue.getText().toString())) {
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
	}
}
