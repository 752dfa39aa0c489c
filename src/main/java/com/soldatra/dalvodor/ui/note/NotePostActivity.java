/*
 * Lets the user write a new content entry for a note section, or edit an existing one, with text
 * limited to 140 characters, pictures, tags, a location and a list of quick phrases for the
 * section that can replace the text. forward packs the note id, the section and the optional entry
 * into a "bundle" extra, initIntent reads them back, and onSaveInstanceState writes the same keys
 * out again. initData fills the form from the entry when there is one and requests the quick
 * phrases. doPost builds a single request for NotePostController, whose PostListener callbacks set
 * RESULT_OK with the returned entry. Tags come back from NotePostTagActivity and locations from
 * MyLocateActivity through onActivityResult.
 */
package com.soldatra.dalvodor.ui.note;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.NotePostController;
import com.soldatra.dalvodor.locate.ui.MyLocateActivity;
import com.soldatra.dalvodor.model.LocationInfo;
import com.soldatra.dalvodor.model.note.NoteContentAddRequest;
import com.soldatra.dalvodor.model.note.NoteDetailResponse;
import com.soldatra.dalvodor.model.note.NoteSectionAddRequest;
import com.soldatra.dalvodor.model.note.QuickLangRequest;
import com.soldatra.dalvodor.model.note.QuickLangResponse;
import com.soldatra.dalvodor.ui.PostActivity;
import com.soldatra.dalvodor.ui.forum.ForumPostTagActivity;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.ui.view.TagView;
import com.soldatra.dalvodor.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NotePostActivity extends PostActivity implements NotePostController.PostListener {

	/**
	 * Keys shared by the launch bundle built in forward and by the saved instance state.
	 */
	public static final String EXTRA_NOTE_ID = "note.id";
	public static final String EXTRA_SECTION = "section";
	public static final String EXTRA_CONTENT = "content";

	private NotePostController mPostController;

	private int mNoteId;
	/**
	 * Section the entry belongs to; its id is sent as stage both when posting and when loading
	 * quick phrases, so it must be set before initData runs.
	 */
	private NoteDetailResponse.Section mSection;
	/**
	 * Entry being edited, or null when adding. It decides between editContent and addContent and
	 * whether the location may be changed.
	 */
	private NoteDetailResponse.Section.Child mContent;

	private TextView mTextCount;
	private FlowLayout mLayoutTag;

	/**
	 * Tag texts shown as chips in mLayoutTag. addTag and the chip branch of onClick keep this list
	 * in step with the chip views, and doPost sends it as the request's tags.
	 */
	private List<String> mHotTags = new ArrayList<String>();
	private ListView mLangList;
	private TextView mLangEmptyTv;
	private LangAdapter mLangAdapter;

	private TextView mSubmit;
	// 发帖单元View
	private View mQuickLangBtn, mTagBtn;
	/**
	 * Panel holding the quick phrase list; the quick phrase button shows it and applying a phrase
	 * hides it.
	 */
	private View mLayoutBottom;
	// 位置相关
	private View mGuideLayout;
	private TextView mLocTv;
	/**
	 * Stays null until a place is picked or an edited entry is loaded; while null, doPost sends no
	 * coordinates or address.
	 */
	private LocationInfo mLocation;

	private AdapterView.OnItemClickListener mLangItemClickListener = new LangOnItemClick();

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.note_post_title);
		mSubmit = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_post_submit);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

		setOnClickListener(mSubmit);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_note_post;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mQuickLangBtn = findViewById(R.id.tv_quick);
		mCameraBtn = findViewById(R.id.iv_camera);
		mTagBtn = findViewById(R.id.iv_tag);
		mLocTv = (TextView) findViewById(R.id.tv_loc);
		mEditText = (EditText) findViewById(R.id.et_text);
		mLayoutTag = (FlowLayout) findViewById(R.id.layout_tag);
		mTextCount = (TextView) findViewById(R.id.tv_count);
		mLayoutBottom = findViewById(R.id.layout_bottom);
		mLangEmptyTv = (TextView) findViewById(R.id.tv_empty_lang);
		mLangAdapter = new LangAdapter(this);
		mLangList = (ListView) findViewById(R.id.listView);
		mLangList.setAdapter(mLangAdapter);
		mLangList.setOnItemClickListener(mLangItemClickListener);
		mLangList.setEmptyView(mLangEmptyTv);

		setOnClickListener(mQuickLangBtn, mCameraBtn, mTagBtn, mLocTv, mGuideLayout);
	}

	@Override
	protected void initData() {
		super.initData();
		mPostController = new NotePostController(this);
		mPostController.setListener(this);

		initTextLimit(140);
		// Called once directly so the counter shows the remaining count before any typing, e.g.
		// 140 for an empty field.
		afterTextChanged(mEditText.getText());

		if (mContent != null) {
			mEditText.setText(mContent.content);
			if (mContent.getPicCount() > 0) {
				for (NoteDetailResponse.Section.Child.Pic pic : mContent.pics) {
					// Each existing picture becomes a FileItem that carries its server id, so
					// doPost can put it into img_ids.
					FileItem item = new FileItem(pic.path, pic.thumbnail);
					item.id = pic.id;
					getFiles().add(item);
				}
				onImageFileChanged();
			}
			if (mContent.tags != null) {
				for (NoteDetailResponse.Section.Child.Tag tag : mContent.tags) {
					addTag(tag.tagname);
				}
			}
			mLocTv.setText(mContent.position);
			// Rebuilt from the entry's stored fields so an edit sends the same position back.
			mLocation = new LocationInfo(mContent.position, mContent.lng, mContent.lat);
		}

		loadLang();
	}

	@Override
	public void afterTextChanged(Editable s) {
		super.afterTextChanged(s);
		// Remaining = mMaxTextLength minus the current length, e.g. a limit of 140 with 25
		// characters typed shows 115.
		mTextCount.setText(getString(R.string.note_post_text_count, mMaxTextLength - mEditText.getText().toString().length()));
	}

	@Override
	public void onClick(View v) {
		if (v == mSubmit) {
			doSubmit();
		} else if (v == mQuickLangBtn) {
			Utils.hideSoftInput(mEditText);
			mLayoutBottom.setVisibility(View.VISIBLE);
		} else if (v == mCameraBtn) {
			// Asks only for the free slots; with a limit of 9 and 3 files already added, up to 6
			// can be picked.
			pickPicture(mMaxPhotos - getFiles().size());
		} else if (v == mTagBtn) {
			NotePostTagActivity.forward(this, REQ_TAG);
		} else if (v == mLocTv) {
			// 编辑笔记内容时,不允许编辑位置信息
			if (mContent == null) {
				MyLocateActivity.forward(this, REQ_LOC);
			} else {
				AbToastUtil.showToast(this, "编辑笔记内容不允许修改位置信息");
			}
		} else if (v instanceof ForumPostTagActivity.SelectedTagView) {
			String tag = (String) v.getTag();
			mHotTags.remove(tag);
			mLayoutTag.removeView(v);
		}
		// The parent handler runs after every click, whichever branch matched.
		super.onClick(v);
	}

	@Override
	protected void uploadPic(File file) {
		mPostController.upload(file);
	}

	@Override
	protected void doPost() {
		// Nothing is sent until isAllPicUploaded returns true.
		if (isAllPicUploaded()) {
			NoteContentAddRequest req = new NoteContentAddRequest();
			if (mHotTags != null) {
				List<String> tags = new ArrayList<String>(mHotTags.size());
				for (String tag : mHotTags) {
					tags.add(String.valueOf(tag));
				}
				req.tags = tags;
			}
			List<String> imgIds = new ArrayList<String>(getFiles().size());
			for (FileItem item : getFiles()) {
				// One id per file, in the order of getFiles().
				imgIds.add(item.id);
			}
			req.img_ids = imgIds;
			req.content = mEditText.getText().toString();
			req.nid = mNoteId;
			req.stage = mSection.id;
			if (mLocation != null) {
				req.lat = mLocation.lat;
				req.lng = mLocation.lng;
				req.position = mLocation.address;
			}

			// When an entry is being edited, its id is added and the edit call is used; otherwise
			// a new entry is added.
			if (mContent != null) {
				req.id = mContent.id;
				mPostController.editContent(req);
			} else {
				mPostController.addContent(req);
			}
		}
	}

	private void loadLang() {
		QuickLangRequest req = new QuickLangRequest();
		// Phrases are requested for this section's id, so mSection must not be null here.
		req.stage = mSection.id;
		mPostController.loadQuickLang(req, false);
	}

	@Override
	public void onLoadLangSuccess(List<QuickLangResponse> out) {
		// Results are appended to whatever the adapter already holds.
		mLangAdapter.addAll(out);
		mLangAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadLangFailure(NetworkError error) {
		mLangEmptyTv.setText(error.getUserToast(this, error.getUserToast(this,
				getString(R.string.note_post_quick_lang_error))));
	}

	@Override
	public void onAddContentSuccess(NoteDetailResponse.Section.Child out, NoteSectionAddRequest input) {
		Intent data = new Intent();
		// The entry returned by the server goes back to the caller as EXTRA_RETURN_RESULT.
		data.putExtra(Intent.EXTRA_RETURN_RESULT, out);
		setResult(RESULT_OK, data);

		onPostSuccess(null);
	}

	@Override
	public void onAddContentFailure(NetworkError error) {
		onPostFailure(error);
	}

	@Override
	public void onEditContentSuccess(NoteDetailResponse.Section.Child out, NoteSectionAddRequest input) {
		Intent data = new Intent();
		data.putExtra(Intent.EXTRA_RETURN_RESULT, out);
		setResult(RESULT_OK, data);

		onPostSuccess(null);
	}

	@Override
	public void onEditContentFailure(NetworkError error) {
		onPostFailure(error);
	}

	private void addTag(String tag) {
		// The activity listens for clicks on the chip, so removing a chip goes through onClick.
		// Duplicate checks are up to the caller; onActivityResult skips a tag that mHotTags
		// already holds.
		TagView view = new ForumPostTagActivity.SelectedTagView(this);
		view.setTag(tag);
		view.setText(tag);
		view.setOnClickListener(this);
		mHotTags.add(tag);
		mLayoutTag.addView(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. A location result without a LocationInfo clears the
		// label as well as mLocation.
		if (RESULT_OK == resultCode) {
			if (requestCode == REQ_TAG) {
				String tag = data.getStringExtra(Intent.EXTRA_RETURN_RESULT);
				if (!mHotTags.contains(tag)) {
					addTag(tag);
				}
			} else if (requestCode == REQ_LOC) {
				mLocation = (LocationInfo) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
				if (mLocation != null) {
					mLocTv.setText(mLocation.address);
				} else {
					mLocTv.setText("");
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each row uses search_popup_item, whose root view is cast to a TextView and shows the phrase
	 * title.
	 */
	private class LangAdapter extends AbBaseAdapter<QuickLangResponse> {

		public LangAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayout() {
			return R.layout.search_popup_item;
		}

		@Override
		public void onUpdateView(View convertView, int position) {
			TextView tv = (TextView) convertView;
			tv.setText(getItem(position).title);
		}
	}

	private class LangOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// When the editor already holds text, a confirm dialog asks before replacing it.
			// Cancelling leaves both the text and the panel as they are.
			if (!TextUtils.isEmpty(mEditText.getText())) {
				AbDialogUtil.showAlertDialog(mEditText.getContext(), android.R.drawable.ic_dialog_alert,
						getString(R.string.note_book_delete_dia_title),
						getString(R.string.note_post_apply_quick_lang),
						new AbAlertDialogFragment.AbDialogOnClickListener() {

							@Override
							public void onPositiveClick() {
								mEditText.setText(mLangAdapter.getItem(position).content);
								mLayoutBottom.setVisibility(View.GONE);
							}

							@Override
							public void onNegativeClick() {

							}
						});
			} else {
				mEditText.setText(mLangAdapter.getItem(position).content);
				mLayoutBottom.setVisibility(View.GONE);
			}
		}
	}

	public static void forward(Fragment f, Context context, int requestCode, int noteId, NoteDetailResponse.Section section,
			NoteDetailResponse.Section.Child content) {
		Intent intent = new Intent(context, NotePostActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_NOTE_ID, noteId);
		bundle.putSerializable(EXTRA_SECTION, section);
		bundle.putSerializable(EXTRA_CONTENT, content);
		intent.putExtra("bundle", bundle);
		// A Fragment, when given, starts the screen and receives the result. Otherwise an Activity
		// context starts it for a result, and any other context starts it without one.
		if (f != null) {
			f.startActivityForResult(intent, requestCode);
		} else {
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes the same three keys that forward puts in its bundle.
		outState.putInt(EXTRA_NOTE_ID, mNoteId);
		outState.putSerializable(EXTRA_SECTION, mSection);
		outState.putSerializable(EXTRA_CONTENT, mContent);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mNoteId = bundle.getInt(EXTRA_NOTE_ID);
		mSection = (NoteDetailResponse.Section) bundle.getSerializable(EXTRA_SECTION);
		// May be null, which puts the screen in add mode.
		mContent = (NoteDetailResponse.Section.Child) bundle.getSerializable(EXTRA_CONTENT);
	}
}
