/*
 * Shows the user's points history as an expandable list, with one group per date and one child row
 * per log entry giving the task text and the points as "+N". When data is initialised, a
 * controller is created with this activity as its listener and a records request is sent. The
 * success callback splits the responses into parallel lists, hands them to the inner adapter,
 * attaches it, then expands every group. A failure shows a toast, and the controller is released
 * in onDestroy.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonPointRecordController;
import com.soldatra.dalvodor.model.person.PersonPointRecordRequest;
import com.soldatra.dalvodor.model.person.PersonPointRecordResponse;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller reports back through the PointRecordListener callbacks, onPointRecordSuccess and
 * onPointRecordFaile.
 */
public class PersonPointsRecordActivity extends BaseActivity implements PersonPointRecordController.PointRecordListener{
	
	private ExpandableListView mListView;
	/**
	 * A new adapter is built on each successful response, replacing any earlier one.
	 */
	private ExpandableListAdapter mAdapter;
	private PersonPointRecordController mController;
	

	@Override
	protected int getContentLayout() {
		return R.layout.activity_points_record;
	}
	
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.profile_point_record);
	}
	
	@Override
	protected void initContentView() {
		super.initContentView();
		mListView = (ExpandableListView) this.findViewById(R.id.lv_point_record);
	}
	
	@Override
	protected void initData() {
		super.initData();
		mController=new PersonPointRecordController(this);
		// The listener is registered before the request is sent, so the callback has a target when
		// results arrive.
		mController.setListener(this);
		
		PersonPointRecordRequest req=new PersonPointRecordRequest();
		mController.getPointRecord(req, false);
	}
	
	public static void forward(Context activity){
		Intent intent = new Intent();
		intent.setClass(activity, PersonPointsRecordActivity.class);
		// With CLEAR_TOP, if this activity already runs in the task, the activities above it are
		// cleared rather than stacking a second copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
	}
	
	@Override
	protected void onDestroy() {
		// The controller is null if the activity is destroyed before initData ran.
		if(mController!=null){
			mController.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPointRecordSuccess(List<PersonPointRecordResponse> out) {
		// Builds three parallel lists in which index i of date, point and task all describe the
		// same response, and index j inside point.get(i) and task.get(i) describe the same log.
		// For example, two days whose first day has 3 logs give a date list of size 2 and
		// point.get(0) of size 3.
		List<String> date = new ArrayList<String>();
		List<List<String>> point = new ArrayList<List<String>>();
		List<List<String>> task = new ArrayList<List<String>>();
		for(int i=0;i<out.size();i++){
			date.add(i, out.get(i).date);
			List<String> pointvalue = new ArrayList<String>();
			List<String> taskvalue = new ArrayList<String>();
			for(int j = 0;j<out.get(i).logs.size();j++){
				pointvalue.add(j, String.valueOf(out.get(i).logs.get(j).point));
				taskvalue.add(j, String.valueOf(out.get(i).logs.get(j).task));
			}
			point.add(i, pointvalue);
			task.add(i, taskvalue);
		}

		mAdapter = new ExpandableListAdapter();
        mAdapter.setGroupTime(date);
        mAdapter.setGroupPoint(point);
        mAdapter.setGroupTask(task);
        mListView.setAdapter(mAdapter);
        // Must run after setAdapter, because expandAllGroups takes its group count from the rows of
        // the adapter just attached.
        expandAllGroups();
	}

	@Override
	public void onPointRecordFaile(NetworkError error) {
		AbToastUtil.showToast(this, error.getUserToast(this));
	}

	/** Expands every group and keeps groups from collapsing on click. */
	public void expandAllGroups(){
		// getCount counts visible rows, but right after setAdapter every group is still collapsed,
		// so it equals the number of groups.
		int count = mListView.getCount();
		for (int i = 0; i < count; i++) {
			mListView.expandGroup(i);
		}
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click, so the list never toggles the group open or
				// closed.
				return true;
			}
		});
	}
	/**
	 * Holds the three parallel lists from onPointRecordSuccess. All three must be set before the
	 * adapter is attached, because the count and view methods read them without null checks.
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {   
        private List<String> groupTime;
        private List<List<String>> groupPoint;
        private List<List<String>> groupTask;
		public void setGroupTime(List<String> date){
        	groupTime = date;
        }
        public List<String> date(){
        	return groupTime;
        }
        public void setGroupPoint(List<List<String>> point){
        	groupPoint = point;
        }
        public List<List<String>> point(){
        	return groupPoint;
        }
        public void setGroupTask(List<List<String>> task){
        	groupTask = task;
        }
        public List<List<String>> task(){
        	return groupTask;
        }
       
        TextView getTextView() {   
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(   
                    ViewGroup.LayoutParams.MATCH_PARENT, 64);   
            TextView textView = new TextView(PersonPointsRecordActivity.this);   
            textView.setLayoutParams(lp);   
            textView.setGravity(Gravity.CENTER_VERTICAL);   
            textView.setPadding(36, 0, 0, 0);   
            textView.setTextSize(20);
            textView.setTextColor(Color.BLACK);
            return textView;   
        }   
       
        @Override   
        public int getGroupCount() {   
            // The group count comes from groupTime alone, so groupPoint and groupTask need at
            // least as many entries or later lookups will go out of range.
            return groupTime.size();   
        }   
        @Override   
        public Object getGroup(int groupPosition) {   
            return groupTime.get(groupPosition);   
        }   
        @Override   
        public long getGroupId(int groupPosition) {   
            // Ids are plain positions, which matches hasStableIds returning false.
            return groupPosition;   
        }   
       
        @Override   
        public int getChildrenCount(int groupPosition) {   
            return groupPoint.get(groupPosition).size();   
        }

        @Override   
        public Object getChild(int groupPosition, int childPosition) {   
            // The child object is the point string, while getChildView reads the matching task
            // text straight from groupTask.
            return groupPoint.get(groupPosition).get(childPosition);
        }   
       
        @Override   
        public long getChildId(int groupPosition, int childPosition) {   
            return childPosition;   
        }   
       
        @Override   
        public boolean hasStableIds() {   
            return false;   
        }   
       
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,   
                View convertView, ViewGroup parent) {
        	if(convertView == null){
        		// Recycled rows are reused as given, and the text is overwritten on every call, so
        		// stale values don't persist.
        		convertView = View.inflate(PersonPointsRecordActivity.this.getBaseContext(), R.layout.list_item_credit_group, null);
        	}
        	TextView tv = (TextView) convertView.findViewById(R.id.tv_text);
        	tv.setText(getGroup(groupPosition).toString());
			return convertView;
        }

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {   
        	if(convertView == null){
        		convertView = View.inflate(PersonPointsRecordActivity.this.getBaseContext(), R.layout.list_item_credit_child, null);
        	}
        	TextView tv = (TextView) convertView.findViewById(R.id.tv_text);
        	TextView tv2 = (TextView) convertView.findViewById(R.id.tv_credit);
        	tv.setText(groupTask.get(groupPosition).get(childPosition));
        	// The point value is prefixed with a plus sign, so a point of 5 shows as "+5".
        	tv2.setText("+"+getChild(groupPosition, childPosition).toString());
			return convertView;
        }
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {   
        // Children can't be selected, so child rows are display-only.
        return false;   
        }

	}
	
}
