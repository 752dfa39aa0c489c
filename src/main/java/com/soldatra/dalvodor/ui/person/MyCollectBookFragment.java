/*
 * Lists the user's collected note books in a paged grid and lets them be multi-selected and
 * deleted. initContentView wires the adapter and controller and loads the first page. refresh and
 * loadMore move pageNum before calling loadData, and the controller answers through
 * onLoadCollectSuccess or onLoadCollectFail. After every load or delete, the inherited mList is
 * refilled from the adapter's list, so selection code on mList sees the same item objects the grid
 * draws. setEditMode switches between browsing (pull-to-refresh and load-more on, taps open a
 * note) and selecting (both off, row checkboxes shown).
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonMyCollectBookController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.model.person.PersonMyCollectDeleteRequest;
import com.soldatra.dalvodor.model.person.PersonMyCollectRequest;
import com.soldatra.dalvodor.model.person.PersonMyCollectResponse;
import com.soldatra.dalvodor.ui.note.NoteActivity;

import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏---书籍
 *
 */

public class MyCollectBookFragment extends EditFragment implements PersonMyCollectBookController.MyCollectBookListener {

	private MyGridViewAdapter mAdapter;

	/**
	 * Page sent with each request: refresh resets it to 1 and loadMore adds one. Example: on page
	 * 2, loadMore asks for 3; if that fails, onLoadCollectFail returns it to 2, so the next
	 * loadMore asks for 3 again.
	 */
	private int pageNum = 1;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_mycollect_notebook;
	}

	@Override
	protected void initContentView(View view) {
		super.initContentView(view);

		mAdapter = new MyGridViewAdapter(getActivity());
		mGridView.setAdapter(mAdapter);

		mController = new PersonMyCollectBookController(getActivity());
		mController.setListener(this);

		 loadData();
	}
	
	private void loadData() {
        PersonMyCollectRequest req = new PersonMyCollectRequest();
        req.page =  pageNum;
        // The same type tag goes into the delete request in deleteCheck, so loads and deletes
        // address the same kind of collection.
        req.type = "N";
       ((PersonMyCollectBookController) mController).getCollectBook(req, false);
    }

	@Override
	public void refresh() {
		pageNum = 1;
		loadData();
	}

	@Override
	public void loadMore() {
		pageNum++;
		loadData();
	}

	@Override
	public void onLoadCollectSuccess(List<PersonMyCollectResponse> out) {
		// The grid takes the new page first, and mList is then refilled from the adapter's whole
		// list rather than from out, so it covers every page shown.
		mGridView.onLoadFinish(out, 0);
		mList.clear();
		mList.addAll(mAdapter.getDataList());
	}

	@Override
	public void onLoadCollectFail(NetworkError error) {
		// Page 1 is never lowered, so a failed refresh keeps pageNum at 1.
		if (pageNum > 1) {
			pageNum--;
		}
		mGridView.onLoadFailed(error);
	}

	@Override
	public void onDelCollectSuccess(BaseResponse out) {
		// Checked items are removed through the iterator, which lets the adapter's list shrink
		// during the walk without a ConcurrentModificationException.
		Iterator<PersonMyCollectResponse> iter = mAdapter.getDataList().iterator();
		while (iter.hasNext()) {
			PersonMyCollectResponse item = iter.next();
			if (item.ischecked) {
				iter.remove();
			}
		}
		mTvRecord.setText("");
		mList.clear();
		mList.addAll(mAdapter.getDataList());
		AbToastUtil.showToast(getActivity(), R.string.perfile_delete_success);
		// When nothing is left, the grid gets onLoadFinish(null, 0) and setEditMode(false) leaves
		// selection mode, turning pull-to-refresh and load-more back on; otherwise only the rows
		// are redrawn.
		if(mAdapter.getDataList().size()<1){
			hideCheckLayout();
			mAdapter.clear();
			mGridView.onLoadFinish(null, 0);
			setEditMode(false);
		}else{
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void checkAll() {
		// Only redraws the rows so each checkbox shows its item's ischecked flag; no flag is
		// changed here.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void deleteCheck() {
		PersonMyCollectDeleteRequest delres = new PersonMyCollectDeleteRequest();
		delres.type = "N";
		delres.id = getCheckId();
		mDelController.putCollectDel(delres);
	}

	/**
	 * With an empty adapter, entering edit mode stores mIsEditMode but returns before any view
	 * changes, so no checkboxes appear.
	 */
	public void setEditMode(boolean edit) {
		mIsEditMode = edit;
		if (edit) {
			if(mAdapter.getDataList().size() < 1){
				return;
			}
			mGridView.setPullToRefreshEnabled(false);
			mGridView.setEnableLoadingMore(false);
			showCheckLayout();
			mAdapter.setEditMode(true);
		} else {
			mGridView.setPullToRefreshEnabled(true);
			mGridView.setEnableLoadingMore(true);
			hideCheckLayout();
			mAdapter.setEditMode(false);
			// mList holds the same item objects as the adapter, so clearing the flags here also
			// unchecks every row the adapter draws.
			for(int i = 0 ; i < mList.size(); i++){
				mList.get(i).ischecked = false;
			}
			mCheck.setChecked(false);
			mTvRecord.setText("");
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the adapter's flag, not mIsEditMode; the two differ after setEditMode(true) on an
	 * empty list, where only mIsEditMode becomes true.
	 */
	public boolean isEditMode() {
		return mAdapter.isEditMode();
	}

	private class MyGridViewAdapter extends AbBaseAdapter<PersonMyCollectResponse> implements
			View.OnClickListener {
		private boolean mEditMode;

		public void setEditMode(boolean edit) {
			mEditMode = edit;
		}

		public boolean isEditMode() {
			return mEditMode;
		}

		public MyGridViewAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.note_book_item;
		}
		
		private class ViewHolder {
			private SimpleDraweeView thumbnail;
			private TextView title;
			private TextView userName;
			private SimpleDraweeView photo;
			private CheckBox checkItem;
			private LinearLayout noteLayout;
		}

		@Override
		public void onUpdateView(View convertView, final int position) {
			// The holder is built on a row's first bind and kept in the view tag; ll_checked is
			// looked up again on every bind.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			final View v = convertView.findViewById(R.id.ll_checked);
			if (holder == null) {
				holder = new ViewHolder();
				holder.thumbnail = (SimpleDraweeView) convertView.findViewById(R.id.iv_collect_book_photo);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
				holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.iv_photo);
				holder.checkItem = (CheckBox) convertView.findViewById(R.id.cb_book_check);
				holder.noteLayout = (LinearLayout) convertView.findViewById(R.id.ll_note_item_layout);		
				convertView.setTag(holder);
			}
			PersonMyCollectResponse resp = getItem(position);
			holder.thumbnail.setImageURL(resp.thumbnail);
			holder.title.setText(resp.title);
			holder.userName.setText(resp.username);
			holder.photo.setImageURL(resp.photo);
			holder.checkItem.setChecked(resp.ischecked);
			v.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
			// The item is stored on both the checkbox and the row layout so onClick knows which
			// record was tapped.
			holder.checkItem.setTag(resp);
			holder.checkItem.setOnClickListener(this);
			holder.noteLayout.setTag(resp);
			holder.noteLayout.setOnClickListener(this);
			
		}

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.cb_book_check) {
				CheckBox chk = (CheckBox) v;
				PersonMyCollectResponse myres = (PersonMyCollectResponse) v.getTag();
				myres.ischecked = chk.isChecked();
				chageClickState();
				mGridView.updateInfo(myres);
			}
			if(v.getId()==R.id.ll_note_item_layout){
				// Row taps open the note only outside edit mode; the note's id comes from the
				// record's nid, and only the copied fields reach NoteActivity.
				if(!mEditMode){
			   PersonMyCollectResponse collect = (PersonMyCollectResponse) v.getTag();
			   NoteBookResponse note = new NoteBookResponse();
			   note.id = collect.nid;
			   note.title = collect.title ;
			   note.cover = collect.cover;
			   note.thumbnail = collect.thumbnail;
			   note.add_time = collect.add_time;
			   note.uid = collect.uid;
			   NoteActivity.forward(MyCollectBookFragment.this,getActivity(), note);
				}
			}
		}
	}
}
