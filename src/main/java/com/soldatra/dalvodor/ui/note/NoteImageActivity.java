/*
 * Shows the pictures of one note section child in the inherited image browser, using the child's
 * text as the caption for every picture. forward packs the child and a start index into a bundle
 * stored under the extra "bundle". initIntent reads the child back from that bundle, and initData
 * then fills the adapter with its pics.
 */
package com.soldatra.dalvodor.ui.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldatra.dalvodor.model.note.NoteDetailResponse;
import com.soldatra.dalvodor.ui.ImageBrowserActivity;

public class NoteImageActivity extends ImageBrowserActivity {

    private static final String EXTRA_CONTENT = "note.content";

    private NoteDetailResponse.Section.Child mInfo;

    @Override
    protected void initData() {
        super.initData();
        if (mInfo != null) {
            mAdapter.setDataList(mInfo.pics);
            notifyDataSetChanged();
        }
    }

    @Override
    protected String getImageDesc(int position) {
        // Position is ignored, so every picture shows the same caption.
        return mInfo.content;
    }

    public static void forward(Context from, NoteDetailResponse.Section.Child content, int pos) {
        Intent intent = new Intent(from, NoteImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CONTENT, content);
        // The start index is stored under Intent.EXTRA_UID, a key this class never reads itself.
        bundle.putInt(Intent.EXTRA_UID, pos);
        intent.putExtra("bundle", bundle);
        from.startActivity(intent);
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mInfo = (NoteDetailResponse.Section.Child) bundle.getSerializable(EXTRA_CONTENT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The child is stored under the same key that initIntent reads it from.
        outState.putSerializable(EXTRA_CONTENT, mInfo);
        super.onSaveInstanceState(outState);
    }
}
