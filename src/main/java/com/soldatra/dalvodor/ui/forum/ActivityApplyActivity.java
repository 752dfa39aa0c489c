/*
 * Collects a name and phone number to sign up for an activity that arrives as an
 * ActivityDetailResponse, then submits them through ActivityApplyController. initData closes the
 * screen when initIntent found no activity. The time picker lists the activity's days in a dialog
 * and copies the chosen datetime into the time field. apply checks the inputs before sending, and
 * the controller reports back through onApplySuccess, which returns RESULT_OK to the caller, or
 * through onApplyFailure, which shows a toast.
 */
package com.soldatra.dalvodor.ui.forum;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.fragment.AbSampleDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.calendar.CalendarView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.ActivityApplyController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ActivityApplyRequest;
import com.soldatra.dalvodor.model.forum.ActivityDetailResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.StringUtil;

import java.util.List;

public class ActivityApplyActivity extends BaseActivity implements ActivityApplyController.ApplyListener, AdapterView.OnItemClickListener{

	/**
	 * Key of the serialized ActivityDetailResponse inside the nested "bundle" extra.
	 */
	public static final String EXTRA_ACTIVITY = "activity";
	/**
	 * Extra on the result Intent that holds RESULT_OK after a successful apply.
	 */
	public static final String EXTRA_APPLY_RESULT = "apply.result";
	
	private ActivityDetailResponse mInfo;
	private ActivityApplyController mController;
	private TimeAdapter mTimeAdapter;
	private EditText mEdtName;
	private EditText mEdtPhone;
	private TextView mTvTime;
	private TextView mTvAddr;
	private TextView mTvSelect;
	private View mConfirmView;
	
	@Override
	protected int getContentLayout() {
		return R.layout.activity_activity_apply;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.activity_apply_title);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mEdtName = (EditText) findViewById(R.id.et_name);
		mEdtPhone = (EditText) findViewById(R.id.et_phone);
		mTvTime = (TextView) findViewById(R.id.tv_time);
		mTvAddr = (TextView) findViewById(R.id.tv_address);
		mTvSelect = (TextView) findViewById(R.id.tv_select);

		mConfirmView = findViewById(R.id.btn_submit);
		// The time picker label and the submit button both route to onClick.
		setOnClickListener(mTvSelect, mConfirmView);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(mTvSelect == v){
			// With null or empty days the picker does nothing.
			if(mInfo.days != null && !mInfo.days.isEmpty()){
				View view = View.inflate(ActivityApplyActivity.this, R.layout.activity_layout_apply_time_dialog, null);
				ListView lv = (ListView) view.findViewById(R.id.list);
				// A new adapter is built each time the picker opens, so onItemClick reads from the
				// list currently shown.
				mTimeAdapter = new TimeAdapter(ActivityApplyActivity.this);
				mTimeAdapter.addAll(mInfo.days);
				
				lv.setAdapter(mTimeAdapter);
				// mDialog is kept so that onItemClick can close the picker once a time is chosen.
				mDialog = AbDialogUtil.showDialog(view);
				lv.setOnItemClickListener(this);
			}
		}else if(mConfirmView == v){
			apply();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ActivityDetailResponse.Day d = mTimeAdapter.getItem(position);
		mTvTime.setText(d.datetime);
		if(mDialog != null){
			mDialog.dismiss();
		}
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		if(mInfo == null){
			finish();
		}else{
			// The controller reports results back to this activity through the ApplyListener
			// callbacks.
			mController = new ActivityApplyController(this);
			mController.setListener(this);
			// The phone field is prefilled with the stored user phone, which the user can still
			// edit.
			mEdtPhone.setText(DalvodorConfig.getUserPhone());
			
			if(mInfo.days != null && mInfo.days.isEmpty()){
				
			}
		}

	}
	
	private AbSampleDialogFragment mDialog;
	
	private void apply(){
		ActivityApplyRequest req = new ActivityApplyRequest();
		req.id = mInfo.id;
		req.uid = Long.valueOf(DalvodorConfig.uid);
		req.token = DalvodorConfig.token;
		// Both fields are trimmed, so a name made only of whitespace counts as empty.
		req.realname = mEdtName.getText().toString().trim();
		req.telphone = mEdtPhone.getText().toString().trim();
		
		// An empty name stops here. An invalid phone is stopped by the next check, and the request
		// goes out only when both checks pass.
		if(TextUtils.isEmpty(req.realname)){
			AbToastUtil.showToast(this, getString(R.string.error_empty_name));
			return;
		}
		
		if(!StringUtil.isMobileNO(req.telphone)){
			AbToastUtil.showToast(this, getString(R.string.error_invalid_mobile));
		}else{
			mController.apply(req);
		}
	}
		
	@Override
	public void onApplyFailure(String message) {
		AbToastUtil.showToast(this, message);
	}

	@Override
	public void onApplySuccess(BaseResponse out) {
		AbToastUtil.showToast(this, out.getMessage());
		Intent data = new Intent();
		data.putExtra(EXTRA_APPLY_RESULT, Activity.RESULT_OK);
		setResult(Activity.RESULT_OK, data);
		finish();

	}
	
	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		// The bundle is the "bundle" extra that forward puts in; mInfo stays null when that bundle
		// has no EXTRA_ACTIVITY entry.
		mInfo = (ActivityDetailResponse) bundle.getSerializable(EXTRA_ACTIVITY);
	}

	/**
	 * Places the activity under EXTRA_ACTIVITY inside a nested "bundle" extra. A given fragment
	 * receives the result. Otherwise an Activity context starts this screen for a result, and any
	 * other context starts it plainly, so no result comes back.
	 */
	public static void forward(Fragment f, Context context, ActivityDetailResponse info, int requestCode) {
		Intent intent = new Intent(context, ActivityApplyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_ACTIVITY, info);
		intent.putExtra("bundle", bundle);
		if(f != null){
			f.startActivityForResult(intent, requestCode);
		}else{
			if(context instanceof Activity){
				((Activity) context).startActivityForResult(intent, requestCode);
			}else{
				context.startActivity(intent);
			}
		}
	}

	private class CalendarLayout extends LinearLayout implements
			View.OnClickListener {

		private int currentMonthIndex;
		private String currentMonth;
		private List<String> monthList;

		private CalendarView mCalendarView;
		private View mLeft;
		private View mRight;

		public CalendarLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void init(Context context, AttributeSet attrs) {
			LinearLayout layout = new LinearLayout(context);
			layout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setOrientation(LinearLayout.VERTICAL);

		}

		@Override
		public void onClick(View v) {
		}

	}
	
	/**
	 * Lists each Day's datetime in the picker dialog.
	 */
	private class TimeAdapter extends AbBaseAdapter<ActivityDetailResponse.Day>{

		public TimeAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.activity_apply_time_popup_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// The row itself is cast, so the root of activity_apply_time_popup_item must be a
			// TextView.
			TextView tv = (TextView) convertView;
			ActivityDetailResponse.Day item = getItem(position);
			tv.setText(item.datetime);
		}
		
	}
}
