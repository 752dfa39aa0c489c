/*
 * Abstract base for compose screens with text and up to mMaxPhotos pictures. A grid shows the
 * picked pictures plus a trailing "add" cell. Tapping a picture removes it, and tapping the add
 * cell opens SelectPhotoActivity for the remaining slots, whose ImageItems come back as FileItems.
 * doSubmit checks the text, shows a loading dialog, and then either calls doPost at once or hands
 * each picture without a server id to the subclass's uploadPic. Each onUploadSuccess stores the
 * returned id and calls doPost. Subclasses report results through onPostSuccess/onPostFailure and
 * onUploadSuccess/onUploadFailure.
 */
package com.soldatra.dalvodor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.fragment.AbAlertDialogFragment;
import com.ab.network.toolbox.VolleyError;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.forum.ForumPostPicResponse;
import com.soldatra.dalvodor.ui.album.ImageItem;
import com.soldatra.dalvodor.util.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class PostActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, TextWatcher {
    protected GridView mImageGv;
    protected View mCameraBtn;

    /**
     * 0 means no length limit; initTextLimit installs the filter only when this ends up positive.
     */
    protected int mMaxTextLength;
    protected int mRestTextLength;

    protected EditText mEditText;
    /**
     * Caps the total number of pictures; the add cell asks for mMaxPhotos minus the current count.
     */
    protected int mMaxPhotos = 9;

    protected static final int REQ_AT = 1;
    protected static final int REQ_CAMERA = 2;
    protected static final int REQ_TAG = 3;
    protected static final int REQ_LOC = 4;
    /**
     * Created lazily by getFiles, so read it through getFiles rather than directly.
     */
    protected List<FileItem> mFiles;
    protected ImageAdapter mAdapter;

    @Override
    protected void initData() {
        super.initData();
        if (mImageGv != null) {
            mAdapter = new ImageAdapter(this);
            mAdapter.setDataList(getFiles());
            mImageGv.setAdapter(mAdapter);
            // The grid starts hidden and is shown by onImageFileChanged or by item clicks once
            // files exist.
            mImageGv.setVisibility(View.GONE);
        }
    }

    /**
     * A max of 0 or less keeps any preset mMaxTextLength. For example, with 140 preset,
     * initTextLimit(0) still applies a 140-character filter. mEditText must be set when the limit
     * ends up positive.
     */
    protected void initTextLimit(int max) {
        if (max > 0) {
            mMaxTextLength = max;
        }
        if (mMaxTextLength > 0) {
            mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxTextLength) });
            mEditText.addTextChangedListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click on the screen hides the soft keyboard if there is an edit field.
        if (mEditText != null) {
            Utils.hideSoftInput(mEditText);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mImageGv = (GridView) findViewById(R.id.gv_image);
        if (mImageGv != null) {
            mImageGv.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
        // The adapter reports one extra cell for "add". For example, with 3 files the count is 4:
        // positions 0–2 remove a file, and position 3 asks for 9-3=6 more pictures.
        if (pos < mAdapter.getCount() - 1) {
            getFiles().remove(pos);
            mAdapter.notifyDataSetChanged();
            mImageGv.setVisibility(getFiles().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            pickPicture(mMaxPhotos - getFiles().size());
        }
    }

    /**
     * A max of 0 or less means the grid is full, so no picker opens.
     */
    protected void pickPicture(int max) {
        if (max > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra.max.photo", max);
            SelectPhotoActivity.forward(null, this, REQ_CAMERA, bundle);
        }
    }

    private class ImageAdapter extends AbBaseAdapter<FileItem> {

        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.forum_post_photo_item;
        }

        @Override
        public void onUpdateView(View view, int pos) {
            Holder holder = (Holder) view.getTag();
            if (holder == null) {
                holder = new Holder();
                holder.mDel = (ImageView) view.findViewById(R.id.iv_delete_icon);
                holder.mImage = (SimpleDraweeView) view.findViewById(R.id.iv_image);
                view.setTag(holder);
            }
            // the last cell is the "add picture" button
            if (pos == getCount() - 1) {
                holder.mDel.setVisibility(View.GONE);
                holder.mImage.setImageResId(R.drawable.forum_post_image_add);
            } else {
                FileItem item = getItem(pos);
                holder.mDel.setVisibility(View.VISIBLE);
                holder.mImage.setImageURL(item.getUrl());
            }
        }

        @Override
        public int getCount() {
            // The extra cell is the add button, so getItem is only reached for positions below
            // getCount()-1.
            return super.getCount() + 1;
        }
    }

    private static class Holder {
        public ImageView mDel;
        public SimpleDraweeView mImage;
    }

    public void onPostSuccess(BaseResponse out) {
        AbToastUtil.showToast(this, R.string.forum_post_submit_ok);
        finish();
    }

    /**
     * Hides the loading dialog before every finish, including the one after a successful post.
     */
    public void finish() {
        hideLoadingDialog();
        super.finish();
    }

    /**
     * Retry reruns doSubmit, which re-uploads only pictures that still have no server id.
     */
    public void onPostFailure(VolleyError error) {
        hideLoadingDialog();
        AbDialogUtil.showAlertDialog(this, android.R.drawable.ic_dialog_alert,
                null, getString(R.string.forum_post_submit_fail),
                new AbAlertDialogFragment.AbDialogOnClickListener() {

                    @Override
                    public void onPositiveClick() {
                        doSubmit();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    /**
     * Matching is by File reference. It works because getFile caches one File per item, so the
     * instance passed to uploadPic is the one compared here. doPost runs after every successful
     * upload, and isAllPicUploaded lets it tell whether others are still pending.
     */
    public void onUploadSuccess(File path, ForumPostPicResponse out) {
        for (FileItem item : getPics()) {
            if (item.getFile() == path) {
                item.setId(String.valueOf(out.img_id));
                break;
            }
        }
        doPost();
    }

    public void onUploadFailure(File path, String err) {
        hideLoadingDialog();
        AbToastUtil.showToast(this, err == null ? "图片上传失败" : err);
    }

    protected boolean isAllPicUploaded() {
        for (FileItem item : getFiles()) {
            if (!item.isUploaded()) {
                return false;
            }
        }
        return true;
    }

    protected void doSubmit() {
        // The empty-text check only applies when there is an edit field, so a picture-only screen
        // can submit without text.
        if (mEditText != null && TextUtils.isEmpty(mEditText.getText())) {
            AbToastUtil.showToast(this, R.string.common_submit_empty_text);
        } else {
            List<FileItem> pics = getPics();
            showLoadingDialog(getString(R.string.common_submit_loading));
            if (pics.isEmpty()) {
                doPost();
            } else {
                for (FileItem item : pics) {
                    uploadPic(item.getFile());
                }
            }
        }
    }

    protected abstract void doPost();

    protected abstract void uploadPic(File path);

    protected void onImageFileChanged() {
        if (!getFiles().isEmpty()) {
            mImageGv.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        } else {
            mImageGv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQ_CAMERA:
                if (data != null) {
                    // The picker returns a serialized list of ImageItem under EXTRA_RETURN_RESULT;
                    // the cast is unchecked.
                    List<ImageItem> list = (List<ImageItem>) data
                            .getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
                    if (list != null) {
                        for (ImageItem child : list) {
                            getFiles().add(new FileItem(child));
                        }
                    }
                    // Runs even when the list is null, so the grid visibility still matches the
                    // current files.
                    onImageFileChanged();
                }
                break;
            }
        }
        // The superclass always sees the result, including REQ_CAMERA results handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public List<FileItem> getFiles() {
        if (mFiles == null) {
            mFiles = new ArrayList<FileItem>();
        }
        return mFiles;
    }

    /**
     * Builds a new list of items still lacking an upload, so changing it does not alter mFiles.
     */
    public List<FileItem> getPics() {
        List<FileItem> list = new ArrayList<FileItem>();
        for (FileItem item : getFiles()) {
            if (!item.isUploaded()) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * One picture in the compose grid. path is either a local file path or an http URL, id is set
     * once the server accepts an upload, and thumb falls back to path when empty.
     */
    public static class FileItem implements Serializable {
        public FileItem(String path) {
            this.path = path;
        }

        public FileItem(ImageItem item) {
            path = item.imagePath;
            thumb = item.thumbnailPath;
            if (TextUtils.isEmpty(thumb)) {
                thumb = item.imagePath;
            }
        }

        public FileItem(String path, String thumb) {
            this.path = path;
            this.thumb = thumb;
            if (TextUtils.isEmpty(thumb)) {
                this.thumb = path;
            }
        }

        public String path;
        public String id;
        public String thumb;
        public File file;
        private static final String SCHEMA_HTTP = "http://";
        private static final String SCHEMA_FILE = "file://";

        /**
         * Created once and cached, so each call returns the same File instance that
         * onUploadSuccess compares by reference.
         */
        public File getFile() {
            if (file == null) {
                file = new File(path);
            }
            return file;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isUploaded() {
            // An item counts as uploaded if it has a server id or its path is already an http URL,
            // so remote pictures are never uploaded again.
            return !TextUtils.isEmpty(id) || path.startsWith(SCHEMA_HTTP);
        }

        public String getUrl() {
            return path.startsWith(SCHEMA_HTTP) ? (thumb.startsWith(SCHEMA_HTTP) ? thumb
                    : (SCHEMA_HTTP + thumb)) : (thumb.startsWith(SCHEMA_FILE) ? thumb
                    : (SCHEMA_FILE + thumb));
        }
    }
    
}
