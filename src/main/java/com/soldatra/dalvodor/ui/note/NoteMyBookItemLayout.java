/*
 * Item view for one notebook in the manage grid: it shows the title, add time and cover image. Its
 * child views are looked up in onFinishInflate, so it expects to be inflated from a layout holding
 * those ids. Share and a confirmed delete are handed to the OperationListener, while edit opens
 * NoteBookEditActivity itself with the edit request code. Edit mode only toggles whether the share
 * and delete controls are visible.
 */
package com.soldatra.dalvodor.ui.note;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.note.NoteBookResponse;

public class NoteMyBookItemLayout extends LinearLayout implements View.OnClickListener {

    private TextView tvName;
    private TextView tvTime;
    private SimpleDraweeView ivBg;
    private View share;
    private View edit;
    private View delete;
    private OperationListener listener;
    private NoteBookResponse mData;
    private View layoutShare;

    public NoteMyBookItemLayout(Context context) {
        super(context);
    }

    public NoteMyBookItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteMyBookItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoteMyBookItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvName = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        share = findViewById(R.id.iv_share);
        edit = findViewById(R.id.iv_edit);
        layoutShare = findViewById(R.id.layout_pics);
        delete = findViewById(R.id.iv_delete_icon);
        ivBg = (SimpleDraweeView) findViewById(R.id.iv_image);
        // All three controls route their clicks to onClick.
        share.setOnClickListener(this);
        edit.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    public void setData(NoteBookResponse data) {
        // The bound notebook is kept so the click handlers can pass it on.
        mData = data;
        tvName.setText(data.title);
        tvTime.setText(data.add_time);
        ivBg.setImageURL(data.cover);
    }

    @Override
    public void onClick(View v) {
        if (v == share) {
            // Share and delete need both a listener and bound data; otherwise the click is
            // ignored.
            if (listener != null && mData != null) {
                listener.onShare(mData);
            }
        } else if (v == edit) {
            // Uses NoteManageActivity.REQ_EDIT, the code its onActivityResult treats as an edit.
            NoteBookEditActivity.forward(null, getContext(), mData, NoteManageActivity.REQ_EDIT);
        } else if (v == delete) {
            if (listener != null && mData != null) {
                // Delete first asks for confirmation, and only the positive button calls onDelete.
                AbDialogUtil.showAlertDialog(getContext(), android.R.drawable.ic_dialog_alert, getContext().getString(R.string.note_book_delete_dia_title), getContext().getString(R.string.note_book_delete_dia_msg), new AbAlertDialogFragment.AbDialogOnClickListener() {

                    @Override
                    public void onPositiveClick() {
                        // mData is read when the button is pressed, not when the dialog opened.
                        listener.onDelete(mData);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }
        }
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        // INVISIBLE rather than GONE keeps the space, so the item's size is the same in both
        // modes.
        layoutShare.setVisibility(editMode ? VISIBLE : INVISIBLE);
        delete.setVisibility(editMode ? VISIBLE : INVISIBLE);
    }

    /**
     * NoteManageActivity implements this interface and receives share and delete requests for the
     * bound notebook.
     */
    public interface OperationListener {
        public void onShare(NoteBookResponse info);
        public void onDelete(NoteBookResponse info);
    }
}
