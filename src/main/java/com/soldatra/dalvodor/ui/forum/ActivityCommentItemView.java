/*
 * Renders one activity comment as a list row and routes its taps. setValue binds a response to the
 * views found in onFinishInflate, so inflation must come first, and it rebuilds the nested reply
 * rows as UserTextView children. Every tap ends in the single onClick: top views carry the
 * response as their tag, and reply rows first write either one user or a list of users into the
 * group layout's tag. onClick then opens login, a user card, a like or dislike request, or a reply
 * request. Requests leave through the like/dislike and comment listeners, so these must be set
 * before any tap.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDrawViewWithLevelIcon;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.ZanCaiRequest;
import com.soldatra.dalvodor.model.forum.ActivityCommentListResponse;
import com.soldatra.dalvodor.model.forum.ActivityCommentRequest;
import com.soldatra.dalvodor.model.forum.CommentToUser;
import com.soldatra.dalvodor.model.forum.User;
import com.soldatra.dalvodor.ui.house.OnClickZanCaiListener;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.person.PersonUserCardActivity;
import com.soldatra.dalvodor.ui.view.UserTextView;
import com.soldatra.dalvodor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCommentItemView extends LinearLayout implements
		View.OnClickListener {

	private TextView mCaiTv;
	private TextView mZanTv;
	private TextView mContentTv;
	private GridView mImagesGv;
	private TextView mTimeTv;
	private TextView mFloorTv;
	private SimpleDrawViewWithLevelIcon mHeadIv;
	private TextView mNameTv;
	private ImageView mVipIv;
	private ImageButton mCommentBtn;

	public ActivityCommentItemView(Context context) {
		this(context, null);
	}

	public ActivityCommentItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ActivityCommentItemView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private OnClickZanCaiListener mZanCaiListener;

	public void setOnClickZanCaiListener(OnClickZanCaiListener l) {
		mZanCaiListener = l;
	}

	private OnClickCommentListener mCommentListener;

	public void setOnClickCommentListener(OnClickCommentListener l) {
		mCommentListener = l;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHeadIv = (SimpleDrawViewWithLevelIcon) findViewById(R.id.iv_item_head);
		mNameTv = (TextView) findViewById(R.id.tv_nickname);
		mFloorTv = (TextView) findViewById(R.id.tv_owner);
		mTimeTv = (TextView) findViewById(R.id.tv_time);
		mCommentBtn = (ImageButton) findViewById(R.id.iv_item_comment);
		mContentTv = (TextView) findViewById(R.id.tv_context);
		mImagesGv = (GridView) findViewById(R.id.gv_item_images);
		mZanTv = (TextView) findViewById(R.id.tv_item_zan);
		mCaiTv = (TextView) findViewById(R.id.tv_item_cai);
		mCommentGroupLayout = (LinearLayout) findViewById(R.id.ll_comment_group);
		mZanTv.setOnClickListener(this);
		mCaiTv.setOnClickListener(this);
		mCommentBtn.setOnClickListener(this);
		mHeadIv.setOnClickListener(this);
		// mListener points back at this view so the per-row listeners built in setValue funnel
		// taps into the same onClick.
		mListener = this;
	}

	/**
	 * A null resp changes nothing, so the views keep whatever was bound before.
	 */
	public void setValue(ActivityCommentListResponse resp) {
		if (resp != null) {
			mHeadIv.setImageURL(resp.photo);
			Utils.showLevelImg(resp.level, mHeadIv);
			String nickname;
			if (!TextUtils.isEmpty(resp.nickname)) {
				nickname = resp.nickname;
			} else {
				nickname = resp.username;
			}
			mNameTv.setText(nickname);
			// Example: floor 3 shows as "3楼".
			mFloorTv.setText(String.valueOf(resp.floor) + "楼");
			mTimeTv.setText(resp.add_time);
			mContentTv.setText(resp.comment);
			ImagesAdapter imgAdapter = new ImagesAdapter(getContext());
			imgAdapter.addAll(resp.pics);
			mImagesGv.setAdapter(imgAdapter);
			// The sign picks the lit icon: isdig 1 lights like and greys dislike, isdig -1 does
			// the reverse, and both views stay disabled either way.
			if (resp.isdig != 0) {// 已点过赞或踩
				mZanTv.setEnabled(false);
				mCaiTv.setEnabled(false);
				mZanTv.setCompoundDrawablesWithIntrinsicBounds(
						getContext().getResources().getDrawable(
								resp.isdig > 0 ? R.drawable.forum_zan
										: R.drawable.forum_zan_no), null, null,
						null);
				mCaiTv.setCompoundDrawablesWithIntrinsicBounds(
						getContext().getResources().getDrawable(
								resp.isdig < 0 ? R.drawable.forum_cai
										: R.drawable.forum_cai_no), null, null,
						null);
			} else {
				mZanTv.setEnabled(true);
				mZanTv.setClickable(true);
				mCaiTv.setEnabled(true);
				mZanTv.setCompoundDrawablesWithIntrinsicBounds(getContext()
						.getResources().getDrawable(R.drawable.forum_zan_no),
						null, null, null);
				mCaiTv.setCompoundDrawablesWithIntrinsicBounds(getContext()
						.getResources().getDrawable(R.drawable.forum_cai_no),
						null, null, null);
			}
			// Without digs the two counts keep their earlier text.
			if (resp.digs != null) {
				mZanTv.setText(String.valueOf(resp.digs.good));
				mCaiTv.setText(String.valueOf(resp.digs.bad));
			}
			// These tags are what onClick checks first to choose the like, dislike, comment or
			// head branch.
			mZanTv.setTag(resp);
			mCaiTv.setTag(resp);
			mCommentBtn.setTag(resp);
			mHeadIv.setTag(resp);

			// Reply rows are rebuilt on every bind so rows from a previously bound comment do not
			// linger.
			mCommentGroupLayout.removeAllViews();
			List<ActivityCommentListResponse.Child> list = resp.child;
			if (list != null && list.size() > 0) {
				for (ActivityCommentListResponse.Child child : list) {
					UserTextView tv = (UserTextView) View.inflate(
							getContext(), R.layout.forum_comment_item, null);
					String fromname;
					if (!TextUtils.isEmpty(child.nickname)) {
						fromname = child.nickname;
					} else {
						fromname = child.username;
					}
					// Both users share the parent comment id, its activity id and this reply's id;
					// only the name and user id differ.
					final CommentToUser fromUser = new CommentToUser(resp.id,
							fromname, child.user_id, resp.aid, child.id);
					tv.appendUser(fromUser);
					CommentToUser toUser = null;
					if (child.id > 0 && child.to_user_id > 0) {// 回复某人
						tv.append(" 回复 ");
						String s;
						if (!TextUtils.isEmpty(child.touser_nickname)) {
							s = child.touser_nickname;
						} else {
							s = child.touser_username;
						}
						toUser = new CommentToUser(resp.id, s,
								child.to_user_id, resp.aid, child.id);
						tv.appendUser(toUser);
					}
					tv.append("：");
					tv.append(child.comment);
					mCommentGroupLayout.setOnClickListener(this);
					// The author comes first and the addressee second, and the addressee is null
					// when the reply names nobody; onClick reads only the first entry.
					final ArrayList<User> users = new ArrayList<User>();
					users.add(fromUser);
					users.add(toUser);
					tv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// A tap on the row body sets a list tag, which onClick treats as
							// replying to the row's author.
							mCommentGroupLayout.setTag(users);
							mListener.onClick(mCommentGroupLayout);
						}
					});
					tv.setOnUserClickListener(new UserTextView.OnUserClickListener() {

						@Override
						public void onUserClick(User user) {
							// A tap on a name sets a single user tag, which onClick turns into
							// opening that user's card.
							mCommentGroupLayout.setTag(user);
							mListener.onClick(mCommentGroupLayout);
						}

					});
					mCommentGroupLayout.addView(tv);
				}
				mCommentGroupLayout.setVisibility(View.VISIBLE);
			} else {
				mCommentGroupLayout.setVisibility(View.GONE);
			}
		}
	}

	private LinearLayout mCommentGroupLayout;
	private OnClickListener mListener;

	@Override
	public void onClick(View v) {
		// Tags decide the branch: a response tag means a top view, and otherwise the group
		// layout's tag is a single user or a list of users.
		if (v.getTag() != null
				&& v.getTag() instanceof ActivityCommentListResponse) {
			ActivityCommentListResponse tag = (ActivityCommentListResponse) v
					.getTag();
			if (v.getId() == R.id.tv_item_cai) {
				v.setClickable(false);
				doZanCai(tag, -1);
			} else if (v.getId() == R.id.tv_item_zan) {
				// Logged out, the tap only opens the login screen: like stays clickable.
				v.setClickable(!DalvodorConfig.isLogin());
				doZanCai(tag, 1);
			} else if (v.getId() == R.id.iv_item_comment) {
				if (!DalvodorConfig.isLogin()) {
					LoginActivity.forward(getContext());
				} else {
					// Clearing to_user_id on the bound model makes the reply address the comment
					// itself rather than a person.
					tag.to_user_id = 0;
					doComment(tag);
				}
			} else if (v.getId() == R.id.iv_item_head) {
				// user_id is narrowed to int for the card screen.
				PersonUserCardActivity.forward(getContext(), (int) tag.user_id);
			}
		} else if (v.getId() == R.id.ll_comment_group) {
			if (v.getTag() instanceof CommentToUser) {
				CommentToUser user = (CommentToUser) v.getTag();
				PersonUserCardActivity.forward(getContext(),
						(int) user.mUserid);
			} else if (v.getTag() instanceof ArrayList) {
				if (!DalvodorConfig.isLogin()) {
					LoginActivity.forward(getContext());
				} else {
					@SuppressWarnings("unchecked")
					ArrayList<CommentToUser> users = (ArrayList<CommentToUser>) v
							.getTag();
					if (users != null && users.size() > 0) {
						CommentToUser fromuser = users.get(0);
						// Tapping a reply that you wrote yourself does nothing, so you cannot
						// reply to yourself. DalvodorConfig.uid must parse as a long.
						if (fromuser.mUserid != Long
								.parseLong(DalvodorConfig.uid)) {
							// A fresh response stands in for the tapped row so doComment builds a
							// reply addressed to that row's author, with the row's ids.
							ActivityCommentListResponse resp = new ActivityCommentListResponse();
							resp.to_user_id = fromuser.mUserid;
							resp.id = fromuser.mId;
							resp.nickname = fromuser.name;
							resp.aid = fromuser.mFid;
							doComment(resp);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a reply request with empty text and hands it to the comment listener with a display
	 * name, nickname first and username as fallback.
	 */
	private void doComment(ActivityCommentListResponse tag) {
		if (!DalvodorConfig.isLogin()) {
			LoginActivity.forward(getContext());
		} else {
			ActivityCommentRequest req = new ActivityCommentRequest();
			req.comment = "";
			req.aid = tag.aid;
			req.floor = 1;
			req.to_user_id = tag.to_user_id;
			req.pid = tag.id;
			String s;
			if (!TextUtils.isEmpty(tag.nickname)) {
				s = tag.nickname;
			} else {
				s = tag.username;
			}
			mCommentListener.onPostComment(req, s);
		}
	}

	/**
	 * suggest is 1 for like and -1 for dislike; the comment id and activity id are narrowed to
	 * int, and "AC" marks where the vote came from.
	 */
	private void doZanCai(ActivityCommentListResponse tag, int suggest) {
		if (!DalvodorConfig.isLogin()) {
			LoginActivity.forward(getContext());
		} else {
			ZanCaiRequest req = new ZanCaiRequest();
			req.oid = (int) tag.id;
			req.pid = (int) tag.aid;
			req.from = "AC";
			req.suggest = suggest;
			req.to_user_id = String.valueOf(tag.to_user_id);
			// Called without a null check, so mZanCaiListener must already be set.
			mZanCaiListener.onPostZanCai(req);
		}
	}
}
