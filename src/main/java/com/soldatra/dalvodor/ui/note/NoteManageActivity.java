/*
 * Shows the user's notebooks in a grid that always ends with one extra "add" cell. The list is
 * loaded through NoteBookListController and deletions go through NoteBookDeleteController; both
 * report back through the listener methods here. Added or edited notebooks come back as activity
 * results from NoteBookEditActivity. mNid names the notebook the caller was showing. Deleting or
 * editing that notebook sets mReturnStatus, and finish turns that into a RESULT_OK reply. The
 * title-bar text toggles edit mode, which shows the share and delete controls on each item.
 */
package com.soldatra.dalvodor.ui.note;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.NoteBookDeleteController;
import com.soldatra.dalvodor.controller.NoteBookListController;
import com.soldatra.dalvodor.model.BaseResponse;
import com.soldatra.dalvodor.model.note.NoteBookDeleteRequest;
import com.soldatra.dalvodor.model.note.NoteBookRequest;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.RefreshableEmptyView;

import java.io.Serializable;
import java.util.List;

public class NoteManageActivity extends BaseActivity implements NoteBookListController.NoteListListener,NoteBookDeleteController.DeleteListener, AdapterView.OnItemClickListener, NoteMyBookItemLayout.OperationListener {

    /**
     * REQ_ADD and REQ_EDIT are the request codes that onActivityResult tells apart; the edit code
     * is also sent from NoteMyBookItemLayout.
     */
    public static final int REQ_ADD = 1;
    public static final int REQ_EDIT = 2;
    /**
     * Return statuses for the caller's notebook; the default 0 means unchanged, and then finish
     * sets no result.
     */
    public static final int RETURN_STATUS_DELETE = -1;
    public static final int RETURN_STATUS_EDIT = 1;

    private GridView mGridView;
    private NoteAdapter mAdapter;
    private RefreshableEmptyView mEmptyView;
    private NoteBookListController mController;
    private TextView mManageTv;
    private NoteBookDeleteController mDeleteController;
    /**
     * Latest version of the mNid notebook after an edit, sent back by finish.
     */
    private NoteBookResponse mEditInfo;

    private int mNid;
    private int mReturnStatus = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_note_list;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.note_my_book_title);
        mManageTv = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_text);
        mManageTv.setText(R.string.note_my_book_title_manage);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        // Clicks on the manage text reach onClick below.
        setOnClickListener(mManageTv);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mGridView = (GridView) findViewById(R.id.gv);
        mGridView.setOnItemClickListener(this);
        mAdapter = new NoteAdapter(this);
        mGridView.setAdapter(mAdapter);
        mEmptyView = new RefreshableEmptyView(this);
        mGridView.setEmptyView(mEmptyView);
    }

    @Override
    protected void initData() {
        super.initData();
        mController = new NoteBookListController(this);
        mController.setListener(this);
        loadNoteList();
    }

    private void loadNoteList() {
        NoteBookRequest req = new NoteBookRequest();
        mController.loadNoteList(req, false);
        // The dialog is hidden again in both the success and the failure callback.
        showLoadingDialog();
    }

    @Override
    public void onLoadNoteListSuccess(List<NoteBookResponse> out) {
        hideLoadingDialog();
        mAdapter.setDataList(out);
        mAdapter.notifyDataSetChanged();
        mGridView.setEmptyView(mEmptyView);
    }

    @Override
    public void onLoadNoteListFailure(NetworkError error) {
        hideLoadingDialog();
        final int w = mGridView.getMeasuredWidth();
        final int h = mGridView.getMeasuredHeight();
        // Cell width is the inner width minus one horizontal spacing, split across the columns.
        // For example, with width 720, padding 20 on each side, spacing 30 and 2 columns,
        // (720-40-30)/2 = 325.
        final int cw = (w - mGridView.getPaddingRight() - mGridView.getPaddingLeft() - getGridHSpacing()) / mGridView.getNumColumns();
        // Cell height splits the inner height, minus one vertical spacing, over two rows.
        final int ch = (h - mGridView.getPaddingTop() - mGridView.getPaddingBottom() - getGridVSpacing()) / 2;
        mAdapter.setSize(cw, ch);

        // On failure the empty view takes the error, and a toast shows the user-facing message.
        mEmptyView.setErrorInfo(error);
        mGridView.setEmptyView(mEmptyView);
        AbToastUtil.showToast(this, error.getUserToast(this));
    }

    private int getGridHSpacing() {
        // GridView.getHorizontalSpacing exists only from API 16, so older devices use a fixed 15dp
        // instead.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? mGridView.getHorizontalSpacing() : (int) AbViewUtil.dip2px(this, 15);
    }

    private int getGridVSpacing() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? mGridView.getVerticalSpacing() : (int) AbViewUtil.dip2px(this, 15);
    }

    private void delete(NoteBookResponse info) {
        NoteBookDeleteRequest req = new NoteBookDeleteRequest();
        req.id = info.id;
        // Created lazily on the first delete and reused after that.
        if (mDeleteController == null) {
            mDeleteController = new NoteBookDeleteController(this);
            mDeleteController.setListener(this);
        }
        mDeleteController.delete(req);
        showLoadingDialog(getString(R.string.common_delete_loading));
    }

    @Override
    public void onDeleteSuccess(BaseResponse out, NoteBookDeleteRequest req) {
        // Finds the deleted notebook by id; only the first match is removed. If the id is no
        // longer in the list, nothing changes but the dialog is still hidden.
        int idx = -1;
        for (int i = 0, size = mAdapter.getDataList().size();i < size;i++) {
            if (req.id == mAdapter.getItem(i).id) {
                idx = i;
                // Deleting the notebook the caller opened with makes finish report a deletion.
                if (req.id == mNid) {
                    mReturnStatus = RETURN_STATUS_DELETE;
                }
                break;
            }
        }

        if (idx >= 0) {
            mAdapter.getDataList().remove(idx);
            mAdapter.notifyDataSetChanged();
        }
        hideLoadingDialog();
    }

    @Override
    public void onDeleteFailure(NetworkError error) {
        hideLoadingDialog();
        AbToastUtil.showToast(this, error.getUserToast(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last position is the add cell, which opens the editor with no notebook under
        // REQ_ADD.
        if (mAdapter.isLast(position)) {
            NoteBookEditActivity.forward(null, this, null, REQ_ADD);
        } else {
            NoteBookResponse note = mAdapter.getItem(position);
            NoteActivity.forward(null, this, note);
        }
    }

    @Override
    public void onClick(View v) {
        if (mManageTv == v) {
            // Flips the mode and redraws, so onUpdateView pushes the new mode into every visible
            // item.
            mAdapter.setEditMode(!mAdapter.isEditMode());
            mAdapter.notifyDataSetChanged();
        }
        super.onClick(v);
    }

    @Override
    public void onShare(NoteBookResponse info) {

    }

    @Override
    public void onDelete(NoteBookResponse info) {
        delete(info);
    }

    public static void forward(Fragment f, Context context, int nid, int requestCode) {
        Intent intent = new Intent(context, NoteManageActivity.class);
        Bundle bundle = new Bundle();
        // The notebook id travels under Intent.EXTRA_UID, which initIntent reads back.
        bundle.putInt(Intent.EXTRA_UID, nid);
        intent.putExtra("bundle", bundle);
        // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // A result is requested from the fragment if one is given, otherwise from an Activity
        // context; any other context starts the activity with no result.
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
        outState.putInt(Intent.EXTRA_UID, mNid);
        // "note" is the same key initIntent reads; a fresh launch from forward has no such entry,
        // so mEditInfo starts null.
        outState.putSerializable("note", mEditInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mNid = bundle.getInt(Intent.EXTRA_UID);
        mEditInfo = (NoteBookResponse) bundle.getSerializable("note");
    }

    /**
     * Replaces the notebook with a matching id in place. It does not refresh the grid;
     * onActivityResult notifies afterwards.
     */
    private void updateNote(NoteBookResponse info) {
        int idx = -1;
        for (int i = 0, size = mAdapter.getDataList().size();i < size;i++) {
            NoteBookResponse old = mAdapter.getItem(i);
            if (info.id == old.id) {
                idx = i;
                // Editing the caller's notebook records the new version for finish to return.
                if (info.id == mNid) {
                    mReturnStatus = RETURN_STATUS_EDIT;
                    mEditInfo = info;
                }
                break;
            }
        }

        if (idx >= 0) {
            mAdapter.getDataList().set(idx, info);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // Both add and edit results carry the notebook under Intent.EXTRA_UID; a missing one
            // leaves the list untouched.
            NoteBookResponse info = (NoteBookResponse) data.getSerializableExtra(Intent.EXTRA_UID);
            if (info != null) {
                if (requestCode == REQ_ADD) {
                    // An appended notebook appears just before the add cell, because that cell is
                    // always the extra last position.
                    mAdapter.getDataList().add(info);
                } else if (requestCode == REQ_EDIT) {
                    updateNote(info);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        if (mReturnStatus == RETURN_STATUS_DELETE) {
            Intent data = new Intent();
            // The cast picks the Serializable overload of putExtra for the null value; a deletion
            // replies with RESULT_OK and no notebook.
            data.putExtra(Intent.EXTRA_RETURN_RESULT, (Serializable) null);
            setResult(RESULT_OK, data);
        } else if (mReturnStatus == RETURN_STATUS_EDIT) {
            Intent data = new Intent();
            data.putExtra(Intent.EXTRA_RETURN_RESULT, mEditInfo);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    /**
     * Data positions hold notebooks; the one extra position after them is the add cell. The two
     * cells use separate view types, so the grid never recycles one kind as the other.
     */
    private class NoteAdapter extends AbBaseAdapter<NoteBookResponse> {

        private static final int VT_ADD = 0;
        private static final int VT_ITEM = 1;
        private boolean editMode;
        private View lastView;
        private int itemHeight;

        public NoteAdapter(Context context) {
            super(context);
            // The add cell is inflated once and reused, since there is only ever one such cell.
            lastView = View.inflate(context, R.layout.note_book_item_my_last, null);
        }

        @Override
        public int getLayout() {
            return R.layout.note_book_item_my;
        }

        @Override
        public int getCount() {
            int count = super.getCount();
            // The trailing add cell adds one to the count. With 3 notebooks, for example, the
            // count is 4.
            return count + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int vt = getItemViewType(position);
            if (convertView == null) {
                if (vt == VT_ADD) {
                    convertView = lastView;
                } else if (vt == VT_ITEM) {
                    convertView = View.inflate(mContext, getLayout(), null);
                }
            }
            // Only notebook cells are bound to data; the add cell is static.
            if (vt == VT_ITEM) {
                onUpdateView(convertView, position);
            }
            return convertView;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            if (convertView instanceof NoteMyBookItemLayout) {
                NoteMyBookItemLayout layout = (NoteMyBookItemLayout) convertView;
                layout.setData(getItem(position));
                layout.setEditMode(editMode);
                layout.setOperationListener(NoteManageActivity.this);
                // The first notebook cell found with a measured height sets the add cell's height,
                // so both match in the grid. itemHeight stays 0 until such a cell has been
                // measured, and lastView only has layout params once it is attached.
                if (itemHeight == 0 && convertView.getMeasuredHeight() > 0) {
                    itemHeight = convertView.getMeasuredHeight();
                    if (lastView.getLayoutParams() != null) {
                        lastView.getLayoutParams().height = itemHeight;
                        lastView.setLayoutParams(lastView.getLayoutParams());
                    }
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isLast(position) ? VT_ADD : VT_ITEM;
        }

        private boolean isLast(int position) {
            // True for the final position, getCount()-1; with 3 notebooks that is position 3.
            return getCount() == (position + 1);
        }

        public void setEditMode(boolean b) {
            editMode = b;
        }

        public boolean isEditMode() {
            return editMode;
        }

        public void setSize(int cw, int ch) {

        }
    }
}
