/*
 * Lets the user choose the tags for a forum post and hands the choice back to the caller.
 * forward() packs the caller's time and hot tags into a bundle, initIntent() restores them into
 * the two lists, and initData() draws them as removable chips, then asks the controller for the
 * offered tags. These arrive through onLoadTimeTags and onLoadHotTags. onClick adds or removes
 * tags and opens the search screen, whose pick comes back through onActivityResult. submit()
 * returns both lists to the caller under the same keys that forward() used.
 */
package com.soldatra.dalvodor.ui.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.controller.ForumTagController;
import com.soldatra.dalvodor.model.BaseRequest;
import com.soldatra.dalvodor.model.forum.ForumHotTagResponse;
import com.soldatra.dalvodor.model.forum.ForumTimeTagResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.ui.view.TagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for choosing a post's tags. mLayoutTags shows the chosen tags, mTimeTagLayout offers time
 * tags and mHotTagLayout offers hot tags. mTimeTags and mHotTags hold the choice and are returned by
 * submit(), so they must stay in step with mLayoutTags.
 */
public class ForumPostTagActivity extends BaseActivity implements
		ForumTagController.TagListener {

	/**
	 * Holds only SelectedTagView chips; addTag compares its parent argument against this exact
	 * field to decide which chip type to build.
	 */
	private FlowLayout mLayoutTags;

	private FlowLayout mTimeTagLayout;
	private FlowLayout mHotTagLayout;

	public static final String EXTRA_TIME_TAGS = "time_tags";
	public static final String EXTRA_HOT_TAGS = "hot_tags";

	/**
	 * Request code that onActivityResult matches to know a result came from
	 * ForumPostTagSearchActivity.
	 */
	private static final int REQ_SEARCH = 1;

	private ForumTagController mController;
	private TextView mSubmitTv;
	/**
	 * Never null once initIntent has run; duplicates are kept out by contains(), so equality
	 * follows the response type's equals.
	 */
	private List<ForumHotTagResponse> mHotTags;
	/**
	 * onClick adds only while it is empty, so clicks alone never make it hold more than one tag,
	 * but a list passed in through forward() is taken as given.
	 */
	private List<ForumTimeTagResponse> mTimeTags;
	private EditText mEditText;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_forum_post_tag;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.forum_post_tag_title);

		mSubmitTv = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_text);
		mSubmitTv.setText(R.string.common_ok);
		mSubmitTv.setOnClickListener(this);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mLayoutTags = (FlowLayout) findViewById(R.id.layout_tag);
		mTimeTagLayout = (FlowLayout) findViewById(R.id.layout_tag1);
		mHotTagLayout = (FlowLayout) findViewById(R.id.layout_tag2);
		mEditText = (EditText) findViewById(R.id.et_text);
		// onClick treats a click on this field as a request to open the search screen rather than
		// as text entry here.
		setOnClickListener(mEditText);
	}

	@Override
	protected void initData() {
		super.initData();
		mController = new ForumTagController(this);
		mController.setListener(this);

		// Chips for the tags chosen earlier are drawn before any offered tags load, so the
		// selected row reflects the incoming lists from the start.
		if (mTimeTags != null) {
			for (ForumTimeTagResponse tag : mTimeTags) {
				addTag(mLayoutTags, tag);
			}
		}
		if (mHotTags != null) {
			for (ForumHotTagResponse tag : mHotTags) {
				addTag(mLayoutTags, tag);
			}
		}
		// Asks the controller for the offered tags with needCache set to true; the results come
		// back through onLoadTimeTags and onLoadHotTags.
		loadTags(true);
	}

	/**
	 * The view type is picked from the parent so that onClick can later tell a chip to remove from
	 * an offer to add. The response object is stored as the view's tag, where onClick and delTag
	 * read it back. Hot tags show their content field.
	 */
	private void addTag(FlowLayout parent, ForumHotTagResponse tag) {
		final TagView view;
		if (parent == mLayoutTags) {
			view = new SelectedTagView(this);
		} else {
			view = new ClickableTagView(this);
		}
		view.setTag(tag);
		view.setText(tag.content);
		view.setOnClickListener(this);
		parent.addView(view);
	}

	/**
	 * Same as the hot-tag overload, but the label comes from the time tag's val field.
	 */
	private void addTag(FlowLayout parent, ForumTimeTagResponse tag) {
		final TagView view;
		if (parent == mLayoutTags) {
			view = new SelectedTagView(this);
		} else {
			view = new ClickableTagView(this);
		}
		view.setTag(tag);
		view.setText(tag.val);
		view.setOnClickListener(this);
		parent.addView(view);
	}

	/**
	 * Removes the tag object from whichever list matches its type and removes the chip, keeping
	 * the lists and mLayoutTags in step.
	 */
	private void delTag(View v) {
		if (v.getTag() instanceof ForumHotTagResponse) {
			mHotTags.remove(v.getTag());
		} else if (v.getTag() instanceof ForumTimeTagResponse) {
			mTimeTags.remove(v.getTag());
		}
		mLayoutTags.removeView(v);
	}

	@Override
	public void onClick(View v) {
		if (v instanceof SelectedTagView && v.getTag() != null) {
			delTag(v);
		} else if (v instanceof ClickableTagView && v.getTag() != null) {
			if (v.getTag() instanceof ForumHotTagResponse) {
				ForumHotTagResponse tag = (ForumHotTagResponse) v.getTag();
				if (!mHotTags.contains(tag)) {
					mHotTags.add(tag);
					addTag(mLayoutTags, tag);
				}
			} else if (v.getTag() instanceof ForumTimeTagResponse) {
				ForumTimeTagResponse tag = (ForumTimeTagResponse) v.getTag();
				// only one time tag can be selected
				if (!mTimeTags.contains(tag) && mTimeTags.isEmpty()) {
					mTimeTags.add(tag);
					addTag(mLayoutTags, tag);
				}
			}
		} else if (v == mSubmitTv) {
			submit();
		} else if (v == mEditText) {
			ForumPostTagSearchActivity.forward(this, REQ_SEARCH);
		}
		// The base handler runs for every click, after the branch above.
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only an OK result from the search request that carries data is used; cancelling the
		// search leaves the choice unchanged.
		if (Activity.RESULT_OK == resultCode && requestCode == REQ_SEARCH && data != null) {
			// The search screen builds a ForumHotTagResponse, so a searched tag joins the hot tags
			// and is not checked against the one-time-tag rule.
			ForumHotTagResponse tag = (ForumHotTagResponse) data.getSerializableExtra(ForumPostTagSearchActivity.EXTRA_HOT_TAGS);
			if (tag != null && !mHotTags.contains(tag)) {
				mHotTags.add(tag);
				addTag(mLayoutTags, tag);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadTags(boolean needCache) {
		BaseRequest req = new BaseRequest();
		mController.loadTimeTags(req, needCache);
		mController.loadHotTags(req, needCache);
	}

	@Override
	public void onLoadTimeTags(List<ForumTimeTagResponse> tags) {
		// A null or empty response keeps the tags already offered. Clearing before refilling means
		// a repeated callback replaces the offers instead of appending duplicates.
		if (tags != null && !tags.isEmpty()) {
			mTimeTagLayout.removeAllViews();
			for (ForumTimeTagResponse tag : tags) {
				addTag(mTimeTagLayout, tag);
			}
		}
	}

	@Override
	public void onLoadHotTags(List<ForumHotTagResponse> tags) {
		if (tags != null && !tags.isEmpty()) {
			mHotTagLayout.removeAllViews();
			for (ForumHotTagResponse tag : tags) {
				addTag(mHotTagLayout, tag);
			}
		}
	}

	/**
	 * The lists are cast to Serializable, so callers must pass serializable list types such as
	 * ArrayList; null passes the cast. A result comes back only when the context is an Activity.
	 */
	public static void forward(Context context, List<ForumTimeTagResponse> timeTags, List<ForumHotTagResponse> hotTags,
	                           int requestCode) {
		Intent intent = new Intent(context, ForumPostTagActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle=new Bundle();
		bundle.putSerializable(EXTRA_TIME_TAGS, (Serializable) timeTags);
		bundle.putSerializable(EXTRA_HOT_TAGS, (Serializable) hotTags);
		intent.putExtra("bundle", bundle);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mHotTags = (List<ForumHotTagResponse>) bundle
				.getSerializable(EXTRA_HOT_TAGS);
		mTimeTags = (List<ForumTimeTagResponse>) bundle
				.getSerializable(EXTRA_TIME_TAGS);
		if (mHotTags == null) {
			mHotTags = new ArrayList<>();
		}
		if (mTimeTags == null) {
			mTimeTags = new ArrayList<>(1);
		}
	}

	/**
	 * Returns the live lists under the keys that forward() used, so the caller reads the result
	 * the same way it built the request.
	 */
	private void submit() {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_HOT_TAGS, (Serializable) mHotTags);
		intent.putExtra(EXTRA_TIME_TAGS, (Serializable) mTimeTags);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Draws an offered tag; its type alone tells onClick that a click should add the tag.
	 */
	public static class ClickableTagView extends TagView {

		public ClickableTagView(Context context) {
			super(context);
			setTextColor(context.getResources()
					.getColor(R.color.black_999999));
			setTextSize(TypedValue.COMPLEX_UNIT_PX,
					AbViewUtil.dimen(context, R.dimen.text_size_normal));
		}
	}

	/**
	 * Draws a chosen tag with a delete icon on its right and 5dp of padding; its type tells
	 * onClick that a click should remove the tag.
	 */
	public static class SelectedTagView extends TagView {

		public SelectedTagView(Context context) {
			super(context);
			setTextColor(context.getResources().getColor(
					R.color.black_999999));
			setTextSize(TypedValue.COMPLEX_UNIT_PX,
					AbViewUtil.dimen(context, R.dimen.text_size_normal));
			setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_shanchu,
					0);
			setCompoundDrawablePadding((int) AbViewUtil.dip2px(context, 5.0F));
		}
	}
}
