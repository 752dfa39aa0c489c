/*
 * Shows, in a grid, the note books of the user whose id and name were passed in. forward puts both
 * into the EXTRA_BUNDLE extra; initIntent reads them, the header uses the name and every request
 * carries the id. initContentView wires the grid, the adapter and PersonTaBookController. initData
 * starts the first load, and refresh and load-more reuse the same request builder. Tapping a cell
 * turns the row into a NoteBookResponse and opens it in NoteActivity.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonTaBookController;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.model.person.PersonMyCollectResponse;
import com.soldatra.dalvodor.model.person.PersonTARequest;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.note.NoteActivity;
import com.soldatra.dalvodor.ui.view.RefreshableGridView;

import java.util.List;

public class PersonTABookActivity extends BaseActivity implements PersonTaBookController.TaBookListener,
		RefreshableGridView.Callback {

	/**
	 * Keys shared by forward, initIntent and onSaveInstanceState.
	 */
	private static final String EXTRA_USERNAME = "username";
	private static final String EXTRA_USERID = "userid";

	private RefreshableGridView mGridView;
	private MyGridViewAdapter mAdapter;
	private PersonTaBookController mController;
	private String mUserid;
	private String mUserName;

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		// Uses the mUserName filled by initIntent; if it is null, string concatenation makes the
		// title read "null的笔记".
		mAbTitleBar.setTitleText(mUserName + "的笔记");
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_mycollect_notebook;
	}

	protected void initContentView() {
		super.initContentView();
		mGridView = (RefreshableGridView) findViewById(R.id.lv_edit);
		mGridView.initEmptyDataView(R.drawable.error_nodata_forum, R.string.common_no_data);
		mGridView.setCallback(this);
		mAdapter = new MyGridViewAdapter(this);
		mGridView.setAdapter(mAdapter);

		mController = new PersonTaBookController(this);
		mController.setListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// Only this first load passes true to the controller; refresh and loadMore pass false.
		loadData(true);
	}

	private void loadData(boolean needCach) {
		PersonTARequest req = new PersonTARequest();
		// The page number comes from the grid, so refresh and load-more build the same request and
		// differ only by getCurrentPage at call time.
		req.page = mGridView.getCurrentPage();
		req.user_id = mUserid;
		mController.getTABook(req, needCach);
	}

	public void refresh() {
		loadData(false);
	}

	public void loadMore() {
		loadData(false);
	}

	public void onTaBookSuccess(List<PersonMyCollectResponse> out) {
		mGridView.onLoadFinish(out, 0);
	}

	public void onTaBookFaile(NetworkError error) {
		mGridView.onLoadFailed(error);
	}


	public static void forward(Context context, String userid,String userName) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_USERID, userid);
		bundle.putString(EXTRA_USERNAME, userName);
		intent.putExtra(EXTRA_BUNDLE, bundle);
		intent.setClass(context, PersonTABookActivity.class);
		context.startActivity(intent);
	}


	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		// Both values are null if the bundle lacks the keys, and are then sent unchanged in every
		// request.
		mUserid=bundle.getString(EXTRA_USERID);
		mUserName=bundle.getString(EXTRA_USERNAME);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes both values under the same keys initIntent reads them with.
		outState.putString(EXTRA_USERID,mUserid);
		outState.putString(EXTRA_USERNAME,mUserName);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		if(mController != null)
			mController.onDestroy();
		super.onDestroy();
	}

	private class MyGridViewAdapter extends AbBaseAdapter<PersonMyCollectResponse> implements
			View.OnClickListener {

		public MyGridViewAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.note_book_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// The ViewHolder lives in the row's tag, so the view lookups run once per new row view
			// and recycled rows skip them.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.thumbnail = (SimpleDraweeView) convertView.findViewById(R.id.iv_collect_book_photo);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
				holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.iv_photo);
				holder.note_layout = (LinearLayout) convertView.findViewById(R.id.ll_note_item_layout);
				convertView.setTag(holder);
			}
			PersonMyCollectResponse resp = getItem(position);
			holder.thumbnail.setImageURL(resp.thumbnail);
			holder.title.setText(resp.title);
			holder.userName.setText(resp.username);
			holder.photo.setImageURL(resp.photo);
			// The item rides in the layout's tag so the shared click listener knows which note
			// book was tapped.
			holder.note_layout.setTag(resp);
			holder.note_layout.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ll_note_item_layout) {
				PersonMyCollectResponse collect = (PersonMyCollectResponse) v.getTag();
				// NoteActivity takes a NoteBookResponse, so the row's fields are copied one by
				// one; any field not listed keeps whatever a new NoteBookResponse holds.
				NoteBookResponse note=new NoteBookResponse();
				note.id = collect.id;
				note.title = collect.title;
				note.cover = collect.cover;
				note.thumbnail = collect.thumbnail;
				note.add_time = collect.add_time;
				note.uid = collect.uid;
				note.username = collect.username;
				note.level = collect.level;
				note.photo = collect.photo;
				// The first argument is passed as null.
				NoteActivity.forward(null, PersonTABookActivity.this, note);
			}
		}
		private class ViewHolder {
			private SimpleDraweeView thumbnail;
			private SimpleDraweeView photo;
			private TextView title;
			private TextView userName;
			private LinearLayout note_layout;
		}

	}
}
