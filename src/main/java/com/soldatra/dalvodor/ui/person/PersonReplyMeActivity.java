/*
 * Shows a paged list of replies other users left on the current user's comments. initContentView
 * binds the RefreshableListView and opens the local db. initData then passes the "comment" column
 * to LocalDBUtil's two update calls, attaches ReplyMeAdapter, builds the controller and fires the
 * first load. Every load, whether first, refresh or load-more, sends the list's current page
 * through PersonReplyMeController, whose success or failure callback hands the result back to the
 * list. Each row lets the user open a reply popup or the replier's user card.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonReplyMeController;
import com.soldatra.dalvodor.model.person.PersonReplyMeRequest;
import com.soldatra.dalvodor.model.person.PersonReplyMeResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.forum.AtTagHandler;
import com.soldatra.dalvodor.ui.view.RefreshableListView;
import com.soldatra.dalvodor.util.LocalDBUtil;
import com.soldatra.dalvodor.util.Utils;

import java.util.List;

public class PersonReplyMeActivity extends BaseActivity implements PersonReplyMeController.PersonMyRemindReplyListener,
		RefreshableListView.Callback {

	private RefreshableListView<PersonReplyMeResponse> mListView;
	private ReplyMeAdapter mAdapter;
	private PersonReplyMeController mController;
	private DbUtils db = null;
	/**
	 * Column name handed to both LocalDBUtil update calls in initData.
	 */
	private static final String COLUMN = "comment";

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_myremind_replyme;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.personconfig_huifuwo);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mListView = (RefreshableListView<PersonReplyMeResponse>) findViewById(R.id.lv_person_myremind_replyme_list);
		mListView.initEmptyDataView(R.drawable.error_nodata_forum,
				R.string.loading_empty_result_my_rely);
		mListView.setCallback(this);
		// db must be set here, because initData reads it as its first step.
		db = LocalDBUtil.getJudgmentDB(PersonReplyMeActivity.this);
	}

	@Override
	protected void initData() {
		super.initData();
		// Runs before the adapter and controller exist, so both updates happen on opening the
		// screen even if the load later fails.
		LocalDBUtil.updateUserMsgTypeState(db, COLUMN);
		LocalDBUtil.updateMsgUnreadCount(db, COLUMN);

		mAdapter = new ReplyMeAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCallback(this);

		mController = new PersonReplyMeController(this);
		mController.setListener(this);

		loadReply();
	}

	/**
	 * The page comes only from the list, so refresh and load-more differ only by what
	 * getCurrentPage returns at call time; the flag given to the controller is false on every load
	 * here.
	 */
	private void loadReply() {
		PersonReplyMeRequest req = new PersonReplyMeRequest();
		req.page = mListView.getCurrentPage();
		mController.loadReplyList(req, false);
	}

	@Override
	public void onLoadReplySuccess(final List<PersonReplyMeResponse> list, boolean fromCache) {
		// The fromCache flag is not consulted, so cached and network lists land in the list the
		// same way.
		mListView.onLoadFinish(list, 0);
	}

	@Override
	public void onLoadReplyFailure(NetworkError error) {
		mListView.onLoadFailed(error);
	}

	@Override
	public void refresh() {
		loadReply();
	}

	@Override
	public void loadMore() {
		loadReply();
	}

	/**
	 * 回复我adapter
	 */
	private class ReplyMeAdapter extends AbBaseAdapter<PersonReplyMeResponse> implements View.OnClickListener {

		public ReplyMeAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.person_myremind_replyme_list_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// The Holder is built once per row view and kept in its tag, so the findViewById
			// lookups run only when a row view is new and recycled rows skip them.
			Holder holder = (Holder) convertView.getTag();
			if (holder == null) {
				holder = new Holder(convertView);
				convertView.setTag(holder);
			}
			PersonReplyMeResponse pmrr = getItem(position);
			holder.userImg.setImageURL(pmrr.photo);
			holder.userName.setText(pmrr.username);
			holder.addTime.setText(pmrr.add_time);
			SpannableStringBuilder builder = new SpannableStringBuilder("回复了我：" + pmrr.comment);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_999999));
			// Indexes 0 to 5 cover exactly the five characters of the "回复了我：" prefix, so only that
			// prefix turns grey and the comment keeps its normal color.
			builder.setSpan(colorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.comment.setText(builder);
			// The quoted parent comment shows only when pcomment is non-null and non-empty.
			// Otherwise the layout is GONE, so it takes no space and a recycled row never keeps
			// the previous item's text visible.
			if (!(pmrr.pcomment == null || pmrr.pcomment.length() <= 0)) {
				holder.pcomment.setText(pmrr.pcomment);
				holder.pcommentLayout.setVisibility(View.VISIBLE);
			} else {
				holder.pcommentLayout.setVisibility(View.GONE);
			}
			if (pmrr.content != null) {
				// content is HTML; AtTagHandler is handed the tags that Html does not handle
				// itself.
				Spanned content = Html
						.fromHtml(pmrr.content, null, new AtTagHandler(mContext));
				String preffix = "来自话题：";
				SpannableStringBuilder sb = new SpannableStringBuilder(content);
				ForegroundColorSpan span = new ForegroundColorSpan(0xFF999999);
				SpannableString ss = new SpannableString(preffix);
				// Colors all five characters of "来自话题：" with opaque 0xFF999999 grey before
				// inserting them ahead of the parsed HTML.
				ss.setSpan(span, 0, preffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.insert(0, ss);
				holder.content.setText(sb);
			} else {
				holder.content.setText("来自话题");
			}
			// The row's item rides in the view tag so the one shared click listener can tell which
			// reply was tapped.
			holder.replyMe.setTag(pmrr);
			holder.replyMe.setOnClickListener(this);
			holder.userImg.setTag(pmrr);
			holder.userImg.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			PersonReplyMeResponse info = (PersonReplyMeResponse) v.getTag();
			if (v.getId() == R.id.tv_replyme) {
				// Opens the reply popup for this item, anchored bottom-centre over ll_replyme,
				// then raises the keyboard.
				SignPopupWindow popupWindow = new SignPopupWindow(PersonReplyMeActivity.this, info);
				popupWindow.showAtLocation((View) PersonReplyMeActivity.this.findViewById(R.id.ll_replyme),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				Utils.showSoftInput(v);
			}

			if (v.getId() == R.id.iv_person_myremind_replyme_img) {
				// user_id is a string; Integer.parseInt throws NumberFormatException if it is not
				// a plain decimal integer.
				PersonUserCardActivity.forward(PersonReplyMeActivity.this,Integer.parseInt(info.user_id));
			}
		}

		private class Holder {
			private ImageView ivLevel;
			private SimpleDraweeView userImg;
			private TextView userName;
			private TextView addTime;
			private TextView comment;
			private TextView pcomment;
			private TextView content;
			private TextView replyMe;
			private LinearLayout pcommentLayout;

			Holder(View view) {
				userImg = (SimpleDraweeView) view.findViewById(R.id.iv_person_myremind_replyme_img);
				userName = (TextView) view
						.findViewById(R.id.tv_person_myremind_replyme_username);
				addTime = (TextView) view.findViewById(R.id.tv_person_myremind_replyme_addtime);
				comment = (TextView) view.findViewById(R.id.tv_person_myremind_replyme_comment);
				pcomment = (TextView) view.findViewById(R.id.tv_person_myremind_replyme_pcomment);
				content = (TextView) view.findViewById(R.id.tv_person_myremind_replyme_content);
				replyMe = (TextView) view.findViewById(R.id.tv_replyme);
				pcommentLayout=(LinearLayout)view.findViewById(R.id.ll_pcomment_layout);
			}
		}

	}

	public static void forward(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PersonReplyMeActivity.class);
		// With CLEAR_TOP, if an instance already exists in the task, the activities above it are
		// closed instead of a new copy stacking on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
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
		// mController is only created in initData, so it can still be null if the activity ends
		// before then.
		if(mController != null)
			mController.onDestroy();
		super.onDestroy();
	}
}
