/*
 * Lists the comments the user has posted. The fragment asks MyCommentController for the page the
 * list currently reports, and the controller answers through onLoadSuccess or onLoadFail, which
 * hand the rows and the server's page count to the RefreshableListView. CommentListAdapter binds
 * each comment row and caches its views in a ViewHolder, and taps open either the commented topic
 * or a user card.
 */
package com.soldatra.dalvodor.ui.person.myforum;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.MyCommentController;
import com.soldatra.dalvodor.model.user.MyCommentRequest;
import com.soldatra.dalvodor.model.user.MyCommentResponse;
import com.soldatra.dalvodor.ui.BaseFragment;
import com.soldatra.dalvodor.ui.forum.AtTagHandler;
import com.soldatra.dalvodor.ui.forum.ForumDetailActivity;
import com.soldatra.dalvodor.ui.person.PersonUserCardActivity;
import com.soldatra.dalvodor.ui.view.RefreshableListView;

public class MyReplyFragment extends BaseFragment implements
		RefreshableListView.Callback, MyCommentController.CommentListener {

	private CommentListAdapter mAdapter;
	private RefreshableListView<MyCommentResponse.Comment> mListView;
	private MyCommentController mMyCommentController;

	@Override
	protected int getContentLayout() {
		return R.layout.forum_my_fragment;
	}

	@Override
	protected void initContentView(View view) {
		super.initContentView(view);
		mListView = (RefreshableListView<MyCommentResponse.Comment>) view
				.findViewById(R.id.listView1);
		mListView.initEmptyDataView(R.drawable.error_nodata_house,
				R.string.loading_empty_result_my_rely);
		mListView.setCallback(this);
		mAdapter = new CommentListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mMyCommentController = new MyCommentController(getActivity());
		mMyCommentController.setListener(this);
		loadData(false);
	}

	/**
	 * Every caller passes false, so each load, including the first, is requested with needCache
	 * off.
	 */
	private void loadData(boolean needCache) {
		MyCommentRequest req = new MyCommentRequest();
		req.page = mListView.getCurrentPage();
		mMyCommentController.loadDetail(req, needCache);
	}

	@Override
	public void refresh() {
		loadData(false);
	}

	@Override
	public void loadMore() {
		loadData(false);
	}

	@Override
	public void onLoadSuccess(MyCommentResponse out) {
		// out.pageCount tells the list how many pages exist, unlike the topics tab, which passes
		// Integer.MAX_VALUE.
		mListView.onLoadFinish(out.list, out.pageCount);
	}

	@Override
	public void onLoadFail(NetworkError error) {
		mListView.onLoadFailed(error);
	}

	private class CommentListAdapter extends
			AbBaseAdapter<MyCommentResponse.Comment> {

		public CommentListAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.myforum_comments;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// Recycled rows already carry a ViewHolder in their tag, and only a fresh row looks up
			// its views and stores a new holder.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.headView = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_head);
				holder.nickname = (TextView) convertView
						.findViewById(R.id.tv_nickname);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.comment = (TextView) convertView
						.findViewById(R.id.tv_comment);
				holder.yuantie = (TextView) convertView
						.findViewById(R.id.tv_orignal_txt);
				holder.commentNum = (TextView) convertView
						.findViewById(R.id.tv_comment_num);
				convertView.setTag(holder);
			}
			final MyCommentResponse.Comment resp = getItem(position);
			if (resp != null) {
				holder.nickname.setText(resp.nickname);
				holder.headView.setImageURL(resp.path);
				holder.time.setText(resp.add_time);
				// For example, to_nickname "A" and comment "ok" give "回复 A:ok".
				holder.comment.setText("回复 " + resp.to_nickname + ":" + resp.comment);
				// content is parsed twice. The first fromHtml turns entities into characters, and
				// its text is then parsed again with AtTagHandler, so "&lt;b&gt;x&lt;/b&gt;" first
				// becomes "<b>x</b>" and then markup.
				holder.yuantie.setText("原帖："
						+ Html.fromHtml(
								Html.fromHtml(resp.content).toString(), null,
								new AtTagHandler(mContext)));
			}

			// Listeners are set on every bind because a recycled row must point at its current
			// item. The row click opens the topic by resp.fid.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ForumDetailActivity
							.forward2(getActivity(), resp.fid);
				}
			});
			holder.headView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Always opens the card for DalvodorConfig.uid, not a per-row author. uid is
					// stored as a string and must parse as an int.
					PersonUserCardActivity.forward(getActivity(), Integer.parseInt(DalvodorConfig.uid));
				}
			});
		}

		/**
		 * Holds the row's views so that findViewById runs once per row view rather than on every
		 * bind.
		 */
		private class ViewHolder {
			public SimpleDraweeView headView;
			public TextView nickname;
			public TextView time;
			public TextView commentNum;
			public TextView comment;
			public TextView yuantie;
		}
	}
}
