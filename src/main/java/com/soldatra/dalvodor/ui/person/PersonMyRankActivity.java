/*
 * Shows a leaderboard: the top three users sit on a podium header and everyone ranked fourth or
 * lower goes into a list below. initContentView binds the views. initData then builds the adapter
 * and asks the controller for the ranking, which answers through onMyRankSuccess or onMyRankFaile.
 * onMyRankSuccess keeps a full copy of the response in rankList for the podium click handlers. It
 * fills the podium through setTop, strips the first three entries and hands the rest to
 * MyRankAdapter. The user's own rank is kept in mRank, and both the podium and the adapter compare
 * it with each entry's place to paint that entry red.
 */
package com.soldatra.dalvodor.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.PersonMyRankController;
import com.soldatra.dalvodor.model.person.PersonMyRankRequest;
import com.soldatra.dalvodor.model.person.PersonMyRankResponse;
import com.soldatra.dalvodor.ui.BaseOverlayActivity;
import cn.soldemex.af.view.ah.AutoHeightListView;

import java.util.ArrayList;
import java.util.List;

public class PersonMyRankActivity extends BaseOverlayActivity implements PersonMyRankController.MyRankListener {
	
	
	/**
	 * Height-adjusting list that holds the entries ranked fourth and below.
	 */
	private AutoHeightListView mListView;
	private SimpleDraweeView mIvTop1;
	private TextView mTvNameTop1;
	private TextView mTvExpTop1;
	private TextView mTvLevelTop1;
	/**
	 * Container for the second and third podium slots, hidden when only one user is ranked.
	 */
	private LinearLayout mLayoutTop23;
	private LinearLayout mLayoutTop3;

	private SimpleDraweeView mIvTop2;
	private TextView mTvNameTop2;
	private TextView mTvExpTop2;
	private TextView mTvLevelTop2;

	private SimpleDraweeView mIvTop3;
	private TextView mTvNameTop3;
	private TextView mTvExpTop3;
	private TextView mTvLevelTop3;
	private LinearLayout mLayoutTop123;

	private MyRankAdapter mAdapter;
	/**
	 * The current user's rank from the response, 1-based; compared against podium slots and list
	 * positions to highlight the user's own entry.
	 */
	private int mRank;
	private PersonMyRankController mController;

	/**
	 * Full, untrimmed copy of every ranked entry received, so the podium click handlers can still
	 * reach the first three after they are removed from the response list.
	 */
	private List<PersonMyRankResponse.Ranklist> rankList = new ArrayList<PersonMyRankResponse.Ranklist>();

	@Override
	protected View getHeaderLayout() {
		return findViewById(R.id.ll_top1_layout);
	}
	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.profile_myrank);
		mAbTitleBar.setLeftTvDrawableAndTextColor(null, R.drawable.title_back_white, R.color.white);
		mAbTitleBar.setTitleTextForegroundColor(getResources().getColor(R.color.white));
		mAbTitleBar.setTitleBarBackground(getStatusBarColor());
		setTitleBarOverlay(true);

	}

	@Override
	protected void initData() {
		super.initData();
		mAdapter = new MyRankAdapter(this);
		mListView.setAdapter(mAdapter);
		PersonMyRankRequest res = new PersonMyRankRequest();
		mController = new PersonMyRankController(this);
		mController.setListener(this);
		// The request is sent with no fields set; mListView must already be bound by
		// initContentView before this runs.
		mController.getMyRank(res, false);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mListView = (AutoHeightListView)findViewById(R.id.lv_myrank_list);

		mIvTop1 = (SimpleDraweeView)findViewById(R.id.im_top1_img);
		mTvNameTop1 = (TextView)findViewById(R.id.tv_top1_name);
		mTvExpTop1 = (TextView)findViewById(R.id.tv_exp_top1);
		mTvLevelTop1 = (TextView)findViewById(R.id.tv_levle_top1);
		mLayoutTop23 = (LinearLayout)findViewById(R.id.ll_top23_layout);
		mLayoutTop3 = (LinearLayout)findViewById(R.id.ll_top3_layout);

		mIvTop2 = (SimpleDraweeView)findViewById(R.id.im_top2_img);
		mTvNameTop2 = (TextView)findViewById(R.id.tv_top2_name);
		mTvExpTop2 = (TextView)findViewById(R.id.tv_exp_top2);
		mTvLevelTop2 = (TextView)findViewById(R.id.tv_levle_top2);

		mIvTop3 = (SimpleDraweeView)findViewById(R.id.im_top3_img);
		mTvNameTop3 = (TextView)findViewById(R.id.tv_top3_name);
		mTvExpTop3 = (TextView)findViewById(R.id.tv_exp_top3);
		mTvLevelTop3 = (TextView)findViewById(R.id.tv_levle_top3);

		mLayoutTop123 = (LinearLayout)findViewById(R.id.ll_top123_layout);

		// Taps on the three podium photos are routed to onClick below.
		setOnClickListener(mIvTop1,mIvTop2,mIvTop3);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_person_myrank;
	}

	public static void forward(Context context) {
		Intent i = new Intent();
		i.setClass(context, PersonMyRankActivity.class);
		// With CLEAR_TOP, if this screen is already in the task, the activities above it are
		// finished instead of stacking a second copy.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

	/**
	 * 保存当前的状态
	 * @param outState
	 */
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
		if(mController != null){
			// Releases the controller so it no longer reports back to a destroyed activity.
			mController.onDestroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onMyRankSuccess(PersonMyRankResponse out) {
		mRank = out.myrank;
		// Copied before the first three entries are removed further down, so rankList still starts
		// with the podium users.
		rankList.addAll(out.ranklist);
		// A rank beyond the list length means the user is not among the returned entries, so the
		// rank is put in the title instead. For example, rank 57 with 20 entries shows the
		// formatted rank string.
		if (out.myrank > out.ranklist.size()) {
			mAbTitleBar.setTitleText(String.format(
					getResources().getString(R.string.person_my_rank),
					mRank));
		}
		// One to three entries fill only the podium. An empty list fills nothing, but the podium
		// container is still shown.
		if (out.ranklist.size() <= 3) {
			if (out.ranklist.size() == 1) {
				setTop(1, out);
			}else if (out.ranklist.size() == 2) {
				setTop(2, out);
			}else if(out.ranklist.size() == 3) {
				setTop(3, out);
			}
		} else {
		    setTop(3, out);
			// Drops the podium users one by one from the front, so the adapter's position 0 holds
			// the fourth-ranked user; MyRankAdapter relies on this offset of 4.
			out.ranklist.remove(0);
			out.ranklist.remove(0);
			out.ranklist.remove(0);

			mAdapter.addAll(out.ranklist);
			mAdapter.notifyDataSetChanged();
		}
		mLayoutTop123.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the first num podium slots from out.ranklist, whose indexes 0, 1 and 2 are ranks 1, 2
	 * and 3. It hides the slots that have no user and paints the name red when that slot is the
	 * user's own rank. num must not exceed the list size, or get throws.
	 */
	private void setTop(int num,PersonMyRankResponse out) {

		if (num == 1) {
			mIvTop1.setImageURL(out.ranklist.get(0).photo);
			mTvNameTop1.setText(out.ranklist.get(0).username);
			if(mRank == 1) {
				mTvNameTop1.setTextColor(getResources().getColor(R.color.red_fe0000));
			}
			mTvLevelTop1.setText(
					String.format(
							getResources().getString(R.string.person_my_rank_level),out.ranklist.get(0).grade
							));
			mTvExpTop1.setText(String.format(
					getResources().getString(R.string.person_my_rank_experience),out.ranklist.get(0).exper));
			// With a single winner the whole second/third block is hidden.
			mLayoutTop23.setVisibility(View.GONE);
		}else if (num == 2) {
			mLayoutTop23.setVisibility(View.VISIBLE);
			mIvTop1.setImageURL(out.ranklist.get(0).photo);
			mTvNameTop1.setText(out.ranklist.get(0).username);
			if(mRank == 1) {
				mTvNameTop1.setTextColor(getResources().getColor(R.color.red_fe0000));
			}
			mTvLevelTop1.setText(
					String.format(
							getResources().getString(R.string.person_my_rank_level),out.ranklist.get(0).grade
							));
			mTvExpTop1.setText(String.format(
					getResources().getString(R.string.person_my_rank_experience),out.ranklist.get(0).exper));

			mIvTop2.setImageURL(out.ranklist.get(1).photo);
			mTvNameTop2.setText(out.ranklist.get(1).username);
			if(mRank == 2){
				mTvNameTop2.setTextColor(getResources().getColor(R.color.red_fe0000));
			}
			mTvLevelTop2.setText(
					String.format(
							getResources().getString(R.string.person_my_rank_level),out.ranklist.get(1).grade
							));

			mTvExpTop2.setText(String.format(
					getResources().getString(R.string.person_my_rank_experience),out.ranklist.get(1).exper));
			// Two winners show the second slot but hide the third.
			mLayoutTop3.setVisibility(View.GONE);
		}else if (num == 3) {
			mLayoutTop23.setVisibility(View.VISIBLE);
			mIvTop1.setImageURL(out.ranklist.get(0).photo);
			mTvNameTop1.setText(out.ranklist.get(0).username);
			if(mRank == 1) {
				mTvNameTop1.setTextColor(getResources().getColor(R.color.red_fe0000));
			}
			mTvLevelTop1.setText(
					String.format(
							getResources().getString(R.string.person_my_rank_level),out.ranklist.get(0).grade
							));
			mTvExpTop1.setText(String.format(
					getResources().getString(R.string.person_my_rank_experience),out.ranklist.get(0).exper));

			mIvTop2.setImageURL(out.ranklist.get(1).photo);
			mTvNameTop2.setText(out.ranklist.get(1).username);
			if(mRank == 2){
				mTvNameTop2.setTextColor(getResources().getColor(R.color.red_fe0000));
			}
			mTvLevelTop2.setText(
					String.format(
							getResources().getString(R.string.person_my_rank_level),out.ranklist.get(1).grade
							));
			mTvExpTop2.setText(String.format(
					getResources().getString(R.string.person_my_rank_experience),out.ranklist.get(1).exper));

			mIvTop3.setImageURL(out.ranklist.get(2).photo);
			mTvNameTop3.setText(out.ranklist.get(2).username);
			if(mRank == 3){
				mTvNameTop3.setTextColor(getResources().getColor(R.color.red_fe0000));
			}
			mTvLevelTop3.setText(
					String.format(
							getResources().getString(R.string.person_my_rank_level),out.ranklist.get(2).grade
							));
			mTvExpTop3.setText(String.format(
					getResources().getString(R.string.person_my_rank_experience),out.ranklist.get(2).exper));

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_top1_img:
			// Each slot checks the list size first, so a tap on an empty slot does nothing instead
			// of throwing.
			if (!rankList.isEmpty()) {
				PersonUserCardActivity.forward(PersonMyRankActivity.this,rankList.get(0).id);
			}
			break;
		case R.id.im_top2_img:
			if (rankList.size() > 1) {
				PersonUserCardActivity.forward(PersonMyRankActivity.this,rankList.get(1).id);
			}
			break;
		case R.id.im_top3_img:
			if (rankList.size() > 2) {
				PersonUserCardActivity.forward(PersonMyRankActivity.this,rankList.get(2).id);
			}
			break;
		}
		// Passes the click on to the base class after the podium cases are handled.
		super.onClick(v);
	}
	
	@Override
	public void onMyRankFaile(NetworkError error) {
		// Shows the error's user-facing message as a toast; the podium stays hidden.
		AbToastUtil.showToast(this, error.getUserToast(this));
	}
	
	/**
	 * Binds the entries ranked fourth and below. It also acts as the click listener for each row's
	 * photo, which opens that user's card.
	 */
	public class MyRankAdapter extends AbBaseAdapter<PersonMyRankResponse.Ranklist>
			implements View.OnClickListener {

		public MyRankAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.person_myrank_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			// Rows are recycled, so the holder caches the child views and their original text size
			// and visibility from the first bind. Later binds restore those values.
			Holder holder = (Holder) convertView.getTag();
			if (holder == null) {
				holder = new Holder();
				holder.top = (TextView) convertView.findViewById(R.id.tv_top);
				holder.photo = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_photo);
				holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
				holder.exper = (TextView) convertView.findViewById(R.id.tv_exper);
				holder.grade = (TextView) convertView.findViewById(R.id.tv_grade);
				holder.myTopText = (TextView) convertView.findViewById(R.id.tv_mytop);
				holder.topTextSize = holder.top.getTextSize();
				holder.myTopVisibility = holder.myTopText.getVisibility();
				convertView.setTag(holder);
			}

			PersonMyRankResponse.Ranklist myrank = getItem(position);
			// Position p shows rank p + 4, so the user's row sits at mRank - 4. For example, mRank
			// 7 highlights position 3, labelled "NO.7".
			if ((mRank - 4) == position) {
				holder.top.setText("NO." + String.valueOf(position + 4));
				holder.top.setTextColor(getResources().getColor(
						R.color.red_fe0000));
				// The one-argument setTextSize uses scaled pixels.
				holder.top.setTextSize(16);
				holder.myTopText.setVisibility(View.VISIBLE);
			}else {
				holder.top.setText("NO." + String.valueOf(position + 4));
				holder.top.setTextColor(getResources().getColor(
						R.color.black_666666));
				// getTextSize returned pixels, so the cached size is restored in PX units to undo
				// the highlight on a recycled row.
				holder.top.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.topTextSize);
				holder.myTopText.setVisibility(holder.myTopVisibility);
			}

			holder.photo.setImageURL(myrank.photo);
			holder.userName.setText(myrank.username);
			holder.exper.setText("经验值" + String.valueOf(myrank.exper));
			holder.grade.setText("LV" + String.valueOf(myrank.grade));

			// The row's entry is stored on the photo so the shared click handler can find which
			// user was tapped.
			holder.photo.setTag(myrank);
			holder.photo.setOnClickListener(this);
		}

		private class Holder {
			private TextView top;
			private SimpleDraweeView photo;
			private TextView userName;
			private TextView exper;
			private TextView grade;
			private TextView myTopText;
			private float topTextSize;
			private int myTopVisibility;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_photo:
				// Reads the entry that onUpdateView attached to the photo view.
				PersonMyRankResponse.Ranklist myrank = (PersonMyRankResponse.Ranklist) v.getTag();
				PersonUserCardActivity.forward(PersonMyRankActivity.this,myrank.id);
				break;
			}
		}

	}
}
