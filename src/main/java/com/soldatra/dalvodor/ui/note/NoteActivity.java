/*
 * Hosts one NoteFragment full-screen, with the title bar hidden and transparent and a transparent
 * status bar. Callers go through forward, which packs the note id, an ownership flag and the note
 * itself into a "bundle" extra. initIntent unpacks these into fields, onCreate hands the id and
 * flag to the fragment, and onSaveInstanceState writes the same keys back so a recreated activity
 * reads them the same way.
 */
package com.soldatra.dalvodor.ui.note;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.note.NoteBookResponse;
import com.soldatra.dalvodor.ui.BaseActivity;

public class NoteActivity extends BaseActivity {

    public static final String	EXTRA_NOTE		= "note";
    public static final String	EXTRA_SELF		= "self";
    /**
     * Note id, stored under the Intent.EXTRA_UID key rather than EXTRA_NOTE; it is 0 when forward
     * got no note.
     */
    private int					mNid;
    private boolean				mSelf;
    private NoteFragment		mFragment;
    private NoteBookResponse	mNote;

    @Override
    protected int getContentLayout() {
        return R.layout.content_frame;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setVisibility(View.GONE);
        mAbTitleBar.setTitleBarBackground(android.R.color.transparent);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment into
        // R.id.layout_content, so a new one is created and added only when none is found;
        // otherwise two would stack. mNid and mSelf are whatever initIntent set.
        mFragment = (NoteFragment) getFragmentManager().findFragmentById(R.id.layout_content);
        if ( mFragment == null ) {
            mFragment = NoteFragment.create(mNid, mSelf);
            getFragmentManager().beginTransaction().replace(R.id.layout_content, mFragment).commit();
        }
    }

    public static void forward( Fragment f, Context context, NoteBookResponse note ) {
        // Defaults for a null note: a logged-in user opens with id 0 and self true. A logged-out
        // user is sent to NoteDiscoveryActivity instead and nothing else happens.
        int nid = 0;
        boolean self = true;
        if ( note == null ) {
            if ( !DalvodorConfig.isLogin() ) {
                NoteDiscoveryActivity.forward(null, context, DalvodorConfig.uid);
                return;
            }
        } else {
            nid = note.id;
            // A note counts as the user's own only when its uid is non-empty and equals
            // DalvodorConfig.uid.
            self = !TextUtils.isEmpty(note.uid) && note.uid.equals(DalvodorConfig.uid);
        }
        Intent intent = new Intent(context, NoteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(Intent.EXTRA_UID, nid);
        bundle.putBoolean(EXTRA_SELF, self);
        bundle.putSerializable(EXTRA_NOTE, note);
        intent.putExtra("bundle", bundle);
        // CLEAR_TOP: if a NoteActivity is already in the task, the activities above it are closed
        // instead of a new one stacking.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if ( f != null ) {
            f.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        outState.putInt(Intent.EXTRA_UID, mNid);
        outState.putBoolean(EXTRA_SELF, mSelf);
        outState.putSerializable(EXTRA_NOTE, mNote);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initIntent( Bundle bundle ) {
        super.initIntent(bundle);
        mNid = bundle.getInt(Intent.EXTRA_UID);
        mSelf = bundle.getBoolean(EXTRA_SELF);
        mNote = (NoteBookResponse) bundle.getSerializable(EXTRA_NOTE);
    }

    public NoteBookResponse getNote() {
        return mNote;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(android.R.color.transparent);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Not fitting system windows lets the content draw under the transparent status bar from
        // getStatusBarColor.
        ab_base.setFitsSystemWindows(false);
    }
}
