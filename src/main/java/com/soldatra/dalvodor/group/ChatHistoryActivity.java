/*
 * Shows the stored chat messages of one group, ten per page, with previous and next buttons and a
 * page counter. initData reads the group id from the intent, then queryDataCount loads every row
 * for that group just to count them, computes the page total and triggers the first page load.
 * Each page load clears the adapter, queries one page by limit and offset, and on success fills
 * the adapter and posts a message to the Handler, which refreshes the list and the counter labels.
 */
package com.soldatra.dalvodor.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.db.storage.AbSqliteStorage;
import com.ab.db.storage.AbSqliteStorageListener;
import com.ab.db.storage.AbStorageQuery;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.group.adapter.ChatHistoryAdapter;
import com.soldatra.dalvodor.group.db.ChatInsidDao;
import com.soldatra.dalvodor.group.db.ChatModel;
import com.soldatra.dalvodor.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryActivity extends BaseActivity {

	private ChatHistoryAdapter adapter = null;

	private ListView mListView;

	private String groupid;
	private ImageView ivPagePre;
	private ImageView ivPageNext;
	private TextView tvLeft;
	private TextView tvRight;

	/**
	 * Rows per page; it is the query limit and also scales the offset in queryData.
	 */
	private int pageSize = 10;
	/**
	 * One-based page number; queryData turns it into an offset of (pageNum - 1) * pageSize.
	 */
	private int pageNum = 1;
	private int totalCount = 0;
	private int totalPage;
	private AbSqliteStorage mAbSqliteStorage = null;
	private ChatInsidDao dao;

	private ArrayList<ChatModel> chatList;

	public static String CHECKKEY = "checkkey";

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.group_chat_history);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_group_chat_history;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mListView = (ListView) findViewById(R.id.history_list);
		ivPagePre = (ImageView) findViewById(R.id.iv_pre);
		ivPagePre.setOnClickListener(this);
		ivPageNext = (ImageView) findViewById(R.id.iv_next);
		ivPageNext.setOnClickListener(this);
		tvLeft = (TextView) findViewById(R.id.tv_page_left);
		tvRight = (TextView) findViewById(R.id.tv_page_right);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (ivPagePre == v) {
			// Stepping back from page 1 stays on page 1 instead of reaching 0.
			int num = pageNum - 1;
			if (num <= 0) {
				num = 1;
			}
			pageNum = num;
			chatHistory();
			han.sendEmptyMessage(1);
		} else if (ivPageNext == v) {
			int num = pageNum + 1;
			// Forward steps stop at totalPage, so with 3 pages a click on page 3 reloads page 3.
			if (num >= totalPage) {
				num = totalPage;
			}
			pageNum = num;
			chatHistory();
			han.sendEmptyMessage(1);
		}
	}

	private void totalPage() {
		// Ceiling division: 25 rows give 25 % 10 = 5, so 25 / 10 + 1 = 3 pages; 20 rows give
		// exactly 2; 0 rows give 0.
		int totpage = totalCount % pageSize;
		if (totpage == 0) {
			totalPage = totalCount / pageSize;
		} else {
			totalPage = totalCount / pageSize + 1;
		}
	}

	/**
	 * Created on the activity's thread, so adapter and label updates posted here run on that
	 * thread whichever thread sends the message.
	 */
	Handler han = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (chatList != null) {

				// Message 1 comes from the page buttons and refreshes only if the last loaded page
				// was non-empty; message 2 comes from a successful page query.
				if (msg.what == 1) {
					if (chatList.size() > 0) {

						adapter.notifyDataSetChanged();
						tvLeft.setText(pageNum + " / " + totalPage);
						tvRight.setText(" 第 "
								+ Html.fromHtml("<font color='#4dd875'>"
										+ pageNum + "</font>") + " 页 ");
					}
				} else if (msg.what == 2) {
					adapter.notifyDataSetChanged();
					tvLeft.setText(pageNum + " / " + totalPage);
					tvRight.setText(" 第 "
							+ Html.fromHtml("<font color='#4dd875'>" + pageNum
									+ "</font>") + " 页 ");
				}

			}
		}

	};

	@Override
	protected void initData() {
		super.initData();
		mAbSqliteStorage = AbSqliteStorage.getInstance(this);
		dao = new ChatInsidDao(this);
		adapter = new ChatHistoryAdapter(this);
		mListView.setAdapter(adapter);
		Intent ints = getIntent();
		groupid = ints.getExtras().getString(CHECKKEY);
		queryDataCount();
	}

	private void chatHistory() {
		adapter.clear();
		queryData();
	}

	public void queryData() {
		final AbStorageQuery mAbStorageQuery = new AbStorageQuery();
		mAbStorageQuery.setLimit(pageSize);
		// Page 3 with ten rows per page skips 20 rows and returns rows 21 to 30 for this group.
		mAbStorageQuery.setOffset((pageNum - 1) * pageSize);
		mAbStorageQuery.equals("groupid", groupid);
		mAbSqliteStorage.findData(mAbStorageQuery, dao,
				new AbSqliteStorageListener.AbDataSelectListener() {

					@Override
					public void onFailure(int errorCode, String errorMessage) {
					}

					@Override
					public void onSuccess(List<?> paramList) {
						// An empty result leaves the adapter as chatHistory cleared it, and no
						// refresh message is sent.
						if (paramList != null && paramList.size() > 0) {
							chatList = (ArrayList<ChatModel>) paramList;
							adapter.addAll(chatList);
							han.sendEmptyMessage(2);
						}
					}
				});
	}

	private void queryDataCount() {
		final AbStorageQuery mAbStorageQuery = new AbStorageQuery();
		mAbStorageQuery.equals("groupid", groupid);
		mAbSqliteStorage.findData(mAbStorageQuery, dao,
				new AbSqliteStorageListener.AbDataSelectListener() {

					@Override
					public void onFailure(int errorCode, String errorMessage) {
					}

					@Override
					public void onSuccess(List<?> paramList) {
						// Only the size of the full result is used; on failure totalPage stays 0
						// and no page is loaded.
						if (paramList != null) {
							totalCount = paramList.size();
							totalPage();
							chatHistory();
						}
					}
				});
	}

	/**
	 * Starts this screen for groupId, stored under CHECKKEY, where initData reads it back.
	 */
	public static void forward(Context context, String groupId) {
		Intent ints = new Intent(context, ChatHistoryActivity.class);
		Bundle b = new Bundle();
		b.putString(CHECKKEY, groupId);
		ints.putExtras(b);
		context.startActivity(ints);

	}

}
