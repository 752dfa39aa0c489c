/*
 * Binds ActivityListResponse items into carousel rows, filling in the intro, title, short title
 * and a type tag looked up in the activity_type string array. Each row's child views are found
 * once and cached in a Holder on the row's tag, so recycled rows skip the findViewById calls.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ActivityListResponse;

public class ActivityCarouselAdapter extends AbBaseAdapter<ActivityListResponse>{

	public ActivityCarouselAdapter(Context context) {
		super(context);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_carousel_item;
	}

	@Override
	public void onUpdateView(View convertView, int position) {
		// A null tag marks a row that was just inflated and has no cached views yet.
		Holder holder = (Holder) convertView.getTag();
		if(holder == null){
			holder = new Holder();
			holder.mIv = (SimpleDraweeView) convertView.findViewById(R.id.iv_image);
			holder.mSubNameTv = (TextView) convertView.findViewById(R.id.tv_sub_name);
			holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mIntroTv = (TextView) convertView.findViewById(R.id.tv_intro);
			holder.mTagTv = (TextView) convertView.findViewById(R.id.tv_tag);
			
			convertView.setTag(holder);
		}	
		
		ActivityListResponse info = getItem(position);
		holder.mIntroTv.setText(info.intro);
		holder.mNameTv.setText(info.title);
		holder.mSubNameTv.setText(info.short_title);

		// 活动类型
		String[] types = mContext.getResources().getStringArray(R.array.activity_type);
		// Type is 1-based: type 1 shows types[0]. Only types 1 to types.length get a tag. Others
		// hide it with INVISIBLE, which keeps its space in the row.
		if(info.type > 0 && info.type <= types.length){
			holder.mTagTv.setText(types[info.type - 1]);
			holder.mTagTv.setVisibility(View.VISIBLE);
		}else{
			holder.mTagTv.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Per-row cache of child views, stored as the row view's tag.
	 */
	private class Holder{
		private SimpleDraweeView mIv;
		private TextView mSubNameTv;
		private TextView mNameTv;
		private TextView mIntroTv;
		private TextView mTagTv;
	}

}
