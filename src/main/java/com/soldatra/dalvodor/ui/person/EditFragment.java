/*
 * Abstract base for an editable collection screen that shows a RefreshableListView or a
 * RefreshableGridView. It also shows a bar with a select-all checkbox, a selected-count label and
 * a delete button. Subclasses fill mList and implement deleteCheck and checkAll. This class keeps
 * each item's ischecked flag, the count text and the checkbox in step, and it owns the delete
 * controller. isCheck records what the next select-all tap will set: true means it will check
 * every item.
 */
package com.soldatra.dalvodor.ui.person;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.Controller;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonMyCollectDeleteController;
import com.soldatra.dalvodor.model.person.BaseCollectResponse;
import com.soldatra.dalvodor.ui.BaseFragment;
import com.soldatra.dalvodor.ui.view.RefreshableGridView;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public abstract class EditFragment extends BaseFragment implements View.OnClickListener,
		PersonMyCollectDeleteController.MyCollectDelListener, RefreshableListView.Callback,
		RefreshableGridView.Callback {

	/**
	 * 控件相关
	 */
	public RefreshableListView mListView;
	public RefreshableGridView mGridView;
	public LinearLayout mLayoutCheck;
	public CheckBox mCheck;
	public TextView mTvRecord;
	public TextView mTvDelete;
	
	/**
	 * 控制器
	 */
	public Controller mController;
	public PersonMyCollectDeleteController mDelController;
	
	/**
	 * 是否是编辑状态
	 */
	public boolean mIsEditMode; 
	public boolean isCheck = true; // 默认是全部没选
	
	/**
	 * Items whose ischecked flags drive getCheckId, the count text and the checkbox state.
	 */
	public List<BaseCollectResponse> mList = new ArrayList<BaseCollectResponse>();
	
	@Override
	protected void initContentView(View view) {
		super.initContentView(view);
		mLayoutCheck = (LinearLayout) view.findViewById(R.id.ll_checked);
		mCheck = (CheckBox) view.findViewById(R.id.cb_checkall);
		mTvRecord = (TextView) view.findViewById(R.id.tv_check_record);
		mTvDelete = (TextView) view.findViewById(R.id.tv_cb_delete);
		
		// The layout's lv_edit view must be one of these two types, because the else branch below
		// uses mGridView whenever mListView is null.
		ViewGroup lv = (ViewGroup) view.findViewById(R.id.lv_edit);
		if (lv instanceof RefreshableListView) {
			mListView = (RefreshableListView) lv;
		} else if (lv instanceof RefreshableGridView) {
			mGridView = (RefreshableGridView) lv;
		}
		
		mCheck.setOnClickListener(this);
		mTvDelete.setOnClickListener(this);
		// Created only once, so a rebuilt view keeps the existing controller.
		if (mDelController == null) {
			mDelController = new PersonMyCollectDeleteController(getActivity());
			mDelController.setListener(this);
		}
		
		if(mListView!=null){
			mListView.setCallback(this);	
			mListView.initEmptyDataView(R.drawable.error_nodata_house, R.string.loading_empty_result_fav);
		}else{
			mGridView.setCallback(this);	
			mGridView.initEmptyDataView(R.drawable.error_nodata_house, R.string.loading_empty_result_fav);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_cb_delete) { 
			// 删除
			String id = getCheckId();
			// getCheckId returns an empty string when nothing is checked, so tapping delete with
			// no selection does nothing.
			if(!TextUtils.isEmpty(id)) {
				deleteCheck();
			}
		} else if (v.getId() == R.id.cb_checkall) { 
			// 选中全部
			chageCheckAllState();
			checkAll();
		}
		
	}
	/**
	 * 删除选中的项
	 */
	protected abstract void deleteCheck();

	/**
	 * 选中全部
	 */
	protected abstract void checkAll();

	/**
	 * 获取Check的Id
	 */
	public String getCheckId() {
		// Builds a comma-joined list with a trailing comma; for example, checked ids 4 and 9 give
		// "4,9,".
		String id = "";
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).ischecked) {
				id = id + mList.get(i).id + ",";
			}
		}
		return id;
	}

	/**
	 * 改变全选状态
	 */
	public void chageCheckAllState() {
		// Example: with 3 items and isCheck true, all three become checked, the label shows 3, and
		// isCheck turns false so the next tap unchecks them.
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).ischecked = isCheck;
		}
		if (isCheck) {
			mTvRecord.setText(String.format(getResources().getString(R.string.global_helper_num), "" + mList.size()));
			isCheck = false;
		} else {
			mTvRecord.setText("");
			isCheck = true;
		}
		// After the flip, the checkbox always shows the opposite of isCheck.
		mCheck.setChecked(!isCheck);
	}

	/**
	 * 改变点击状态
	 */
	public void chageClickState() {
		// Recounts after a single item's flag changes. For example, 2 of 3 checked shows 2, leaves
		// the checkbox unchecked and sets isCheck to true, so the next select-all checks every
		// item.
		int mNum = 0;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).ischecked) {
				mNum++;
			}
		}
		if (mNum != 0) {
			mTvRecord.setText(String.format(getResources().getString(R.string.global_helper_num), "" + mNum));
		} else {
			mTvRecord.setText("");
		}
		// An empty list gives 0 == 0, so the checkbox shows checked and isCheck becomes false.
		if (mNum != mList.size()) {
			mCheck.setChecked(false);
			isCheck = true;
		} else {
			mCheck.setChecked(true);
			isCheck = false;
		}
	}

	public void hideCheckLayout() {
		mLayoutCheck.setVisibility(View.GONE);
	}
	
	public void showCheckLayout() {
		mLayoutCheck.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDelCollectFail(NetworkError error) {
		AbToastUtil.showToast(getActivity(), R.string.perfile_delete_failed);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mController may be null; only the controllers that exist are released.
		if (mController != null) {
			mController.onDestroy();
		}
		if (mDelController != null) {
			mDelController.onDestroy();
		}
	}
	
}
