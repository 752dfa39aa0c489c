/*
 * Searches tags as the user types and returns the one they tap. Each text change sends the trimmed
 * keyword to the controller, and onLoadTags replaces the list contents with the latest response.
 * Tapping a row turns that search result into a ForumHotTagResponse and finishes with it as the OK
 * result. The cancel view finishes with no result set. ForumPostTagActivity reads the returned
 * extra in its onActivityResult.
 */
package com.soldatra.dalvodor.ui.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.ForumSearchTagController;
import com.soldatra.dalvodor.model.forum.ForumHotTagResponse;
import com.soldatra.dalvodor.model.forum.ForumSearchTagRequest;
import com.soldatra.dalvodor.model.forum.ForumSearchTagResponse;
import com.soldatra.dalvodor.model.forum.ForumTimeTagResponse;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.util.List;

public class ForumPostTagSearchActivity extends BaseActivity implements ForumSearchTagController.TagListener, TextWatcher, AdapterView.OnItemClickListener {

	public static final String EXTRA_TIME_TAGS = "time_tags";
	/**
	 * The picked tag is returned under this key; ForumPostTagActivity reads it through this
	 * constant.
	 */
	public static final String EXTRA_HOT_TAGS = "hot_tags";
	private EditText mEditText;
	private View mCancelView;
	private ForumSearchTagController mController;
	private ListView mListView;
	private TagAdapter mAdapter;
	private List<ForumHotTagResponse> mHotTags;
	private List<ForumTimeTagResponse> mTimeTags;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_forum_post_tag_search;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.forum_post_tag_title);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mEditText = (EditText) findViewById(R.id.et_text);
		mCancelView = findViewById(R.id.tv_cancel);
		mListView = (ListView) findViewById(R.id.listView);
		mEditText.addTextChangedListener(this);
		mListView.setOnItemClickListener(this);
		setOnClickListener(mCancelView);
	}

	@Override
	protected void initData() {
		super.initData();
		mController = new ForumSearchTagController(this);
		mController.setListener(this);
		mAdapter = new TagAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every edit triggers a search, so clearing the field sends an empty keyword.
		String keyword = s.toString().trim();
		search(keyword);
	}

	@Override
	public void onClick(View v) {
		if (mCancelView == v) {
			finish();
		}
		super.onClick(v);
	}

	private void search(String keyword) {
		ForumSearchTagRequest req = new ForumSearchTagRequest();
		req.keyword = keyword;
		// Searches are sent with needCache set to false.
		mController.searchTags(req, false);
	}

	@Override
	public void onLoadTags(List<ForumSearchTagResponse> tags) {
		// Clearing first means only the newest response is shown; a null response leaves the list
		// empty.
		mAdapter.clear();
		if (tags != null) {
			mAdapter.addAll(tags);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Passes no arguments; the empty bundle only fills the "bundle" extra.
	 */
	public static void forward(Context context, int requestCode) {
		Intent intent = new Intent(context, ForumPostTagSearchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle=new Bundle();
		intent.putExtra("bundle", bundle);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The search result's id becomes the hot tag's aid, and its content is copied across, so
		// the caller can treat it like any hot tag.
		ForumSearchTagResponse item = mAdapter.getItem(position);
		ForumHotTagResponse tag = new ForumHotTagResponse();
		tag.aid = item.id;
		tag.content = item.content;

		Intent intent=new Intent();

		// setResult keeps this Intent object, so the extra added below, before finish(), is still
		// part of the result.
		setResult(RESULT_OK, intent);

		intent.putExtra(ForumPostTagSearchActivity.EXTRA_HOT_TAGS, tag);

		finish();
	}

	/**
	 * Each row's layout root must be a TextView, because onUpdateView casts the row view directly
	 * and shows the item's content.
	 */
	private static class TagAdapter extends AbBaseAdapter<ForumSearchTagResponse> {

		public TagAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.search_popup_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			TextView tv = (TextView) convertView;
			tv.setText(getItem(position).content);
		}
	}

}
