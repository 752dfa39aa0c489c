/*
 * Creates a new note book, or edits an existing one when a NoteBookResponse arrives in the launch
 * bundle, from a title and an optional background picture. The screen reveals itself in steps:
 * finishing the title opens the photo picker, and a picked photo shows the step-3 area and the
 * submit button. Submitting uploads the picture first when it is not yet uploaded; onUploadSuccess
 * then runs doPost, which calls add or edit on NoteBookEditController. The success callbacks
 * return the note to the caller under Intent.EXTRA_UID. mInfo, mBgFile and mStep are saved and
 * restored, so a recreated screen resumes where it was.
 */
package com.soldatra.dalvodor.ui.note;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.NoteBookEditController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;
import com.soldatra.dalvodor.model.note.NoteBookAddRequest;
import com.soldatra.dalvodor.model.note.NoteBookBookEditRequest;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.model.note.NoteUploadResponse;
import com.soldatra.dalvodor.ui.PostActivity;
import com.soldatra.dalvodor.ui.SelectPhotoActivity;
import com.soldatra.dalvodor.ui.album.ImageItem;

import java.io.File;
import java.util.List;

public class NoteBookEditActivity extends PostActivity implements View.OnFocusChangeListener, TextView.OnEditorActionListener, NoteBookEditController.EditListener {

    private static final int	REQ_CAMERA			= 2;
    /**
     * Non-null means edit mode; it decides between edit and add and is the object returned after a
     * successful edit.
     */
    private NoteBookResponse	mInfo;
    private SimpleDraweeView	mBgImg;
    private View				mLayoutStepBg2;

    private View				mLayoutStep3;
    private View				mIvStep3;

    private View				mLayoutStepBg;
    private ImageView			mSubmit;

    private NoteBookEditController	mController;

    private static final String EXTRA_PIC  = "pic";
    private static final String EXTRA_STEP = "step";
    private static final String EXTRA_NOTE = "note";

    /**
     * Progress through the create flow; initIntent keeps it at least 1 and forces it to 3 in edit
     * mode.
     */
    private int mStep = 1;
    /**
     * Chosen background picture; it holds the local file until an upload fills in its id, thumb
     * and path.
     */
    private FileItem mBgFile;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_note_create;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(mInfo == null ? R.string.note_my_book_item_add : R.string.note_my_book_item_edit);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mEditText = (EditText) findViewById(R.id.et_text);
        mBgImg = (SimpleDraweeView) findViewById(R.id.iv_image);
        mLayoutStepBg = findViewById(R.id.layout_set_bg);
        mLayoutStepBg2 = findViewById(R.id.layout_set_bg2);
        mLayoutStep3 = findViewById(R.id.layout_step3);
        mIvStep3 = findViewById(R.id.iv_step3);
        mSubmit = (ImageView) findViewById(R.id.btn_submit);

        mEditText.setOnFocusChangeListener(this);
        mEditText.setOnEditorActionListener(this);
        setOnClickListener(mBgImg, mSubmit);
    }

    @Override
    protected void initData() {
        super.initData();
        mController = new NoteBookEditController(this);
        mController.setListener(this);

        mLayoutStepBg.setVisibility(View.VISIBLE);
        mLayoutStepBg2.setVisibility(View.VISIBLE);
        // Edit mode shows everything at once and prefills title and cover from mInfo. The step-3
        // marker is made INVISIBLE, so it still keeps its space.
        if ( mInfo != null ) {
            mIvStep3.setVisibility(View.INVISIBLE);
            mLayoutStepBg.setVisibility(View.VISIBLE);
            mLayoutStepBg2.setVisibility(View.VISIBLE);
            mLayoutStep3.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.VISIBLE);
            mSubmit.setImageResource(R.drawable.note_book_edit_submit);
            mEditText.setText(mInfo.title);
            mBgImg.setImageURL(mInfo.thumbnail);
        } else {
            if ( mStep >= 2 ) {
                mLayoutStepBg.setVisibility(View.VISIBLE);
                mLayoutStepBg2.setVisibility(View.VISIBLE);
            }
            if ( mStep >= 3 ) {
                mIvStep3.setVisibility(View.VISIBLE);
                mLayoutStep3.setVisibility(View.VISIBLE);
                mSubmit.setVisibility(View.VISIBLE);
            }
        }
        // A picture restored from saved state overrides the mInfo thumbnail set above.
        if ( mBgFile != null ) {
            onBgFileChanged();
        }
    }

    @Override
    public void onClick( View v ) {
        if ( v == mSubmit ) {
            doSubmit();
        } else if ( mBgImg == v ) {
            pickPicture();
        }
        // super.onClick still runs for every view, so clicks that the base class handles keep
        // working.
        super.onClick(v);
    }

    @Override
    protected void doSubmit() {
        // An empty title only shows a toast; the loading dialog is not shown, so nothing needs
        // hiding.
        if ( TextUtils.isEmpty(mEditText.getText()) ) {
            AbToastUtil.showToast(this, R.string.note_book_add_name_empty);
        } else {
            showLoadingDialog(getString(R.string.common_submit_loading));
            // An unuploaded picture goes up first; add or edit then runs from onUploadSuccess via
            // doPost, with the loading dialog still open.
            if ( mBgFile != null && !mBgFile.isUploaded() ) {
                uploadPic(mBgFile.getFile());
            } else if ( mInfo != null ) {
                edit();
            } else {
                add();
            }
        }
    }

    private void pickPicture() {
        Bundle bundle = new Bundle();
        // Options for SelectPhotoActivity: one photo at most, with the result coming back through
        // onActivityResult under REQ_CAMERA.
        bundle.putBoolean("crop.output.height", true);
        bundle.putInt("extra.max.photo", 1);
        SelectPhotoActivity.forward(null, this, REQ_CAMERA, bundle);
    }

    private void gotoStep2() {
        pickPicture();
    }

    private void gotoStep3() {
        mStep = 3;
        mLayoutStep3.setVisibility(View.VISIBLE);
        mSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFocusChange( View v, boolean hasFocus ) {
        // Losing focus with a non-empty title opens the picker, as does the Done or None editor
        // action below.
        if ( !hasFocus && !TextUtils.isEmpty(mEditText.getText()) ) {
            gotoStep2();
        }
    }

    @Override
    public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
        if ( (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NONE) && !TextUtils.isEmpty(mEditText.getText()) ) {
            gotoStep2();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        if ( Activity.RESULT_OK == resultCode ) {
            // Any OK result moves to step 3, whatever the request code.
            gotoStep3();
            switch (requestCode) {
            case REQ_CAMERA:
                // A null intent clears the picture; an intent with a missing or empty list keeps
                // the previous one.
                if ( data != null ) {
                    List<ImageItem> list = (List<ImageItem>) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
                    if ( list != null && !list.isEmpty() ) {
                        ImageItem imageItem = list.get(0);
                        mBgFile = new FileItem(imageItem);
                    }
                } else {
                    mBgFile = null;
                }
                onBgFileChanged();
                // Returns here so the base class never sees this request; other codes and non-OK
                // results fall through to super.
                return;
            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onBgFileChanged() {
        // With no picture, or a picture without a thumb, the default book drawable is shown.
        if ( mBgFile == null ) {
            mBgImg.setImageResId(R.drawable.book);
        } else if ( TextUtils.isEmpty(mBgFile.thumb) ) {
            mBgImg.setImageResId(R.drawable.book);
        } else {
            mBgImg.setImageURL(mBgFile.getUrl());
        }
    }

    @Override
    protected void doPost() {
        if ( mInfo != null ) {
            edit();
        } else {
            add();
        }
    }

    private void add() {
        NoteBookAddRequest req = new NoteBookAddRequest();
        // With no picture, thumbnail and path stay at whatever the new request holds.
        if ( mBgFile != null ) {
            req.thumbnail = mBgFile.thumb;
            req.path = mBgFile.path;
        }
        req.title = mEditText.getText().toString();
        mController.add(req);
    }

    private void edit() {
        NoteBookBookEditRequest req = new NoteBookBookEditRequest();
        req.id = mInfo.id;
        if ( mBgFile != null ) {
            req.thumbnail = mBgFile.thumb;
            req.path = mBgFile.path;
        } else {
            req.path = "";
            req.thumbnail = "";
        }
        req.title = mEditText.getText().toString();
        mController.edit(req);
    }

    @Override
    public void onAddSuccess( NoteBookResponse out ) {
        hideLoadingDialog();
        Intent data = new Intent();
        data.putExtra(Intent.EXTRA_UID, out);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onAddFailure( NetworkError error ) {
        hideLoadingDialog();
        AbToastUtil.showToast(this, error.getUserToast(this));
    }

    @Override
    public void onEditSuccess( BaseResponse out ) {
        hideLoadingDialog();
        // Only the title is copied onto mInfo here; the cover fields were already updated in
        // onUploadSuccess.
        mInfo.title = mEditText.getText().toString();
        Intent data = new Intent();
        data.putExtra(Intent.EXTRA_UID, mInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onEditFailure( NetworkError error ) {
        hideLoadingDialog();
        AbToastUtil.showToast(this, error.getUserToast(this));
    }

    @Override
    protected void uploadPic( File file ) {
        mController.upoloadPic(file);
    }

    @Override
    public void onUploadSuccess( File file, ForumPostPicResponse out ) {
        // Storing the upload result on mBgFile lets add and edit send its thumb and path. A
        // NoteUploadResponse also carries domain URLs, which are copied onto mInfo in edit mode so
        // the returned note shows the new cover.
        mBgFile.id = String.valueOf(out.img_id);
        mBgFile.thumb = out.thumbnail;
        mBgFile.path = out.baseurl;
        if(mInfo != null &&  out instanceof NoteUploadResponse){
            NoteUploadResponse tmp = (NoteUploadResponse) out;
            mInfo.thumbnail = tmp.domain_thumbnail;
            mInfo.cover = tmp.domain_baseurl;
        }
        // The loading dialog from doSubmit stays open; the add and edit callbacks close it.
        doPost();
    }

    @Override
    public void onUploadFailure( File file, String message ) {
        hideLoadingDialog();
        AbToastUtil.showToast(this, message);
    }

    public static void forward( Fragment f, Context context, NoteBookResponse info, int requestCode ){
        Intent intent = new Intent(context, NoteBookEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_NOTE, info);
        intent.putExtra("bundle", bundle);
        // The request code reaches only a caller started from a fragment or an Activity context;
        // any other context starts the screen without a result.
        if(f != null){
            f.startActivityForResult(intent, requestCode);
        }else if (context instanceof Activity){
            ((Activity)context).startActivityForResult(intent, requestCode);
        }else{
            context.startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        // These are the keys initIntent reads, so a restored screen gets back the picture, the
        // step and the edit target.
        if( mInfo != null ){
            outState.putSerializable(EXTRA_NOTE, mInfo);
        }
        if(mBgFile != null){
            outState.putSerializable(EXTRA_PIC, mBgFile);
        }
        outState.putInt(EXTRA_STEP, mStep);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initIntent( Bundle bundle ) {
        super.initIntent(bundle);
        mInfo = (NoteBookResponse) bundle.getSerializable(EXTRA_NOTE);
        mBgFile = (FileItem) bundle.getSerializable(EXTRA_PIC);
        // Step defaults to 1 when absent and is raised to 1 if lower, so a saved 0 becomes 1; edit
        // mode always gives 3.
        mStep = bundle.getInt(EXTRA_STEP, 1);
        if(mStep <= 1){
            mStep = 1;
        }
        if(mInfo != null){
            mStep = 3;
        }
    }


}
