/*
 * Picks a single tag for a post, either from typed text or from a search suggestion, and returns
 * it as the String EXTRA_RETURN_RESULT with RESULT_OK. Each text change trims the input: blank
 * input clears the list, and anything else starts a keyword search through HouseQiutAddController,
 * whose onQiutSuccess callback replaces the list's contents. Tapping a suggestion returns its
 * title, the submit button returns the trimmed text only when it is not empty, and the close
 * button finishes without setting a result.
 */
package com.soldatra.dalvodor.ui.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.HouseQiutAddController;
import com.soldatra.dalvodor.model.house.HouseQuitAddRequest;
import com.soldatra.dalvodor.model.house.HouseQuitAddResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.StringUtil;
import com.soldatra.dalvodor.util.Utils;

import java.util.List;

public class NotePostTagActivity extends BaseActivity implements HouseQiutAddController.HouseQiutListener,
		AdapterView.OnItemClickListener, TextWatcher {
	private ImageView mClose;
	private EditText mEditText;
	private Button mSubmit;

	private ListView listView_searchtag;

	private HouseQiutAddController mController;
	private HouseQuitAdapter quitAdapter;

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.forum_post_tag_title);
		mClose = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
		mClose.setImageResource(R.drawable.title_close);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

		setOnClickListener(mClose);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_note_post_tag;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mEditText = (EditText) findViewById(R.id.et_text);
		mSubmit = (Button) findViewById(R.id.btn_submit);
		mEditText.addTextChangedListener(this);

		setOnClickListener(mSubmit);
	}

	@Override
	protected void initData() {
		super.initData();
		listView_searchtag = (ListView) findViewById(R.id.listView_searchtag);
		mController = new HouseQiutAddController(this);
		mController.setListener(this);
		quitAdapter = new HouseQuitAdapter(this);
		listView_searchtag.setOnItemClickListener(this);
		listView_searchtag.setAdapter(quitAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v == mSubmit) {
			// Input made only of whitespace is ignored and the screen stays open.
			if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {
				Intent data = new Intent();
				data.putExtra(Intent.EXTRA_RETURN_RESULT, mEditText.getText().toString().trim());
				setResult(RESULT_OK, data);
				finish();
			}
		} else if (v == mClose) {
			finish();
		}
		// The keyboard is hidden after every click, including ones that close the screen.
		Utils.hideSoftInput(mEditText);
		super.onClick(v);
	}

	/**
	 * Rows show the result's title and keep its id as the row view's tag.
	 */
	private class HouseQuitAdapter extends AbBaseAdapter<HouseQuitAddResponse> {

		public HouseQuitAdapter(Context context) {
			super(context);

		}

		@Override
		public int getLayout() {
			return R.layout.search_forum_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			TextView t1 = (TextView) convertView.findViewById(R.id.tv_searrename);
			t1.setText(getItem(position).title);
			convertView.setTag(getItem(position).id);
		}
	}

	public static void forward(Context context, int requestCode) {
		Intent intent = new Intent(context, NotePostTagActivity.class);
		// CLEAR_TOP is set on every launch; a result comes back only when the context is an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	public void onQiutSuccess(List<HouseQuitAddResponse> out) {
		// The list is cleared first, so a null or empty result leaves it empty.
		quitAdapter.clear();
		if (out != null) {
			if (out.size() > 0) {
				quitAdapter.setDataList(out);
			}
		}
		quitAdapter.notifyDataSetChanged();
	}

	/**
	 * On failure the list keeps its previous contents.
	 */
	@Override
	public void onQiutFail(String message) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped item's title is shown as a toast and returned as the picked tag.
		HouseQuitAddResponse hoResponse = quitAdapter.getItem(position);
		Intent in = new Intent();
		in.putExtra(Intent.EXTRA_RETURN_RESULT, hoResponse.title);
		AbToastUtil.showToast(this, hoResponse.title);
		setResult(RESULT_OK, in);
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The text is trimmed before use, e.g. "  rent " searches for "rent"; blank input clears
		// the list without sending a request.
		String key = editable.toString().trim();
		if (StringUtil.isBlank(key)) {
			quitAdapter.clear();
			quitAdapter.notifyDataSetChanged();
		} else {
			HouseQuitAddRequest req = new HouseQuitAddRequest();
			req.keyword = key;
			mController.searchHouse(req, false);
		}
	}

}
