/*
 * Shows other users' note books in a grid, one page at a time, and the title-bar "change" text
 * fetches the next page. initData creates the controller and loads page 1; the controller then
 * calls onLoadNoteListSuccess or onLoadNoteListFailure, which fill the adapter or show the
 * refreshable empty view. mPage is shared between loadNoteList and the success callback, which
 * sends it back to 0 when a short page arrives. The uid given to forward travels in a nested
 * "bundle" extra, is read in initIntent and is written again in onSaveInstanceState.
 */
package com.soldatra.dalvodor.ui.note;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.ab.util.AbViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.common.gson.NetworkError;
import com.soldatra.dalvodor.controller.NoteBookListController;
import com.soldatra.dalvodor.model.note.NoteBookRequest;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.view.RefreshableEmptyView;

import java.util.List;

public class NoteDiscoveryActivity extends BaseActivity implements
        NoteBookListController.NoteListListener, AdapterView.OnItemClickListener {
    private GridView mGridView;
    private NoteAdapter mAdapter;
    private TextView mChangeTv;
    private RefreshableEmptyView mEmptyView;

    private String mUid;

    private NoteBookListController mController;
    /**
     * Last page requested; 0 means the next load asks for page 1.
     */
    private int mPage = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_note_discovery;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.note_other_book_title);
        mChangeTv = (TextView) mAbTitleBar.addRightView(R.layout.layout_title_text);
        mChangeTv.setText(R.string.note_other_book_title_change);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        setOnClickListener(mChangeTv);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mGridView = (GridView) findViewById(R.id.gv);
        mGridView.setOnItemClickListener(this);

        mAdapter = new NoteAdapter(this);
        mGridView.setAdapter(mAdapter);

        mEmptyView = (RefreshableEmptyView) findViewById(R.id.empty_view);
        mEmptyView.setEmptyDesc(R.string.note_other_book_empty);
        mEmptyView.setEmptyImage(R.drawable.error_nodata_house);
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
        // Pre-increment, so from 0 the first request is page 1, and after a full page 1 the next
        // "change" asks for page 2.
        req.page = ++mPage;
        mController.loadOtherNoteList(req, false);
    }

    @Override
    public void onLoadNoteListSuccess(List<NoteBookResponse> out) {
        // less than a full page: the next "change" starts again from the first page
        if (out == null || out.isEmpty() || out.size() < 6) {
            mPage = 0;
        }
        if (mGridView.getMeasuredWidth() > 0) {

        }
        // Cell size comes from the measured grid, e.g. width 720, left and right padding 20 each,
        // spacing 30, 2 columns gives (720 - 40 - 30) / 2 = 325.
        int w = mGridView.getMeasuredWidth();
        int h = mGridView.getMeasuredHeight();
        int cw = (w - mGridView.getPaddingRight() - mGridView.getPaddingLeft() - getGridHSpacing()) / mGridView.getNumColumns();
        // Height is split into two rows with one vertical gap between them, so only one spacing is
        // subtracted.
        int ch = (h - mGridView.getPaddingTop() - mGridView.getPaddingBottom() - getGridVSpacing()) / 2;
        mAdapter.setSize(cw, ch);
        // Each successful load replaces the whole list rather than appending, so the grid shows
        // one page at a time.
        mAdapter.setDataList(out);
        mAdapter.notifyDataSetChanged();
        // When the page is empty, reset the text and clear any error left by an earlier failure so
        // the view shows the no-data state.
        if (mAdapter.isEmpty()) {
            mEmptyView.setEmptyDesc(R.string.note_other_book_empty);
            mEmptyView.setErrorInfo(null);
        }
        mGridView.setEmptyView(mEmptyView);
    }

    /**
     * getHorizontalSpacing and getVerticalSpacing only exist from Jelly Bean; older devices use a
     * fixed 15dp instead.
     */
    private int getGridHSpacing() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? mGridView.getHorizontalSpacing() : (int)AbViewUtil.dip2px(this,15);
    }
    private int getGridVSpacing() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? mGridView.getVerticalSpacing() : (int)AbViewUtil.dip2px(this,15);
    }

    @Override
    public void onLoadNoteListFailure(NetworkError error) {
        // Existing adapter data is kept; GridView shows the empty view, now carrying the error,
        // only when the adapter has no items.
        mEmptyView.setErrorInfo(error);
        mGridView.setEmptyView(mEmptyView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoteBookResponse note = mAdapter.getItem(position);
        NoteActivity.forward(null, this, note);
    }

    @Override
    public void onClick(View v) {
        // Only the "change" text loads another page; every click still reaches the base class
        // handler.
        if (mChangeTv == v) {
            loadNoteList();
        }
        super.onClick(v);
    }


    /**
     * Starts the activity through the fragment when one is given, otherwise through the context;
     * REORDER_TO_FRONT brings a running instance forward instead of stacking a new one.
     */
    public static void forward(Fragment fragment, Context ctx, String uid) {
        Intent intent = new Intent(ctx, NoteDiscoveryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_UID, uid);
        intent.putExtra("bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            ctx.startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the uid so initIntent can read it back from the same key after the activity is
        // recreated.
        outState.putString(Intent.EXTRA_UID, mUid);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mUid = bundle.getString(Intent.EXTRA_UID);
    }


    /**
     * Binds each note book to the note_book_item_other layout, setting its avatar, thumbnail,
     * title, user name and last stage.
     */
    private static class NoteAdapter extends AbBaseAdapter<NoteBookResponse> {

        private int width, height;

        public NoteAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.note_book_item_other;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            // The holder is cached in the row view's tag, so the findViewById lookups run only the
            // first time a recycled view is bound.
            Holder holder = (Holder) convertView.getTag();
            if (holder == null) {
                holder = new Holder();
                holder.ivHead =  (SimpleDraweeView) convertView.findViewById(R.id.iv_head_icon);
                holder.ivImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_image);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tvSection = (TextView) convertView.findViewById(R.id.tv_section);
                // Fresco aspect ratio is width over height, so 5/8 = 0.625 makes the image 1.6
                // times as tall as it is wide.
                holder.ivImage.setAspectRatio(5/8f);
                convertView.setTag(holder);
            }

            NoteBookResponse info = getItem(position);
            holder.ivHead.setImageURL(info.photo);
            holder.ivImage.setImageURL(info.thumbnail);

            holder.tvTitle.setText(info.title);
            holder.tvName.setText(info.username);
            holder.tvSection.setText(info.last_stage);
        }


        public void setSize(int cw, int ch) {
            width = cw;
            height = ch;
        }
    }

    /**
     * Caches the row's child views for NoteAdapter.onUpdateView.
     */
    private static class Holder {
        public SimpleDraweeView ivHead;
        public SimpleDraweeView ivImage;
        public TextView tvName;
        public TextView tvTitle;
        public TextView tvSection;
    }
}
