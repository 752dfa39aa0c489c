/*
 * Wraps one RecyclerView. It sets a vertical LinearLayoutManager if the view has none and tracks
 * the single item decoration it added, so that decoration can be replaced. The divider setters
 * lazily create a ListDividerItemDecoration, replacing any other decoration set through
 * setItemDecoration. They then change it and invalidate the decorations, so offsets and drawing
 * are redone.
 */
package cn.soldemex.af.view.recycle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Sets up a RecyclerView as a linear list (vertical unless told otherwise) and keeps its one
 * item decoration, a ListDividerItemDecoration made on first use of the divider setters.
 */
public class RecyclerHelper {
    private final RecyclerView mRecyclerView;
    private RecyclerView.ItemDecoration mItemDecoration;

    public RecyclerHelper(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // An existing layout manager, for example one set in XML, is kept.
        if (recyclerView.getLayoutManager() == null) {
            setLinearLayoutManager(LinearLayoutManager.VERTICAL);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLinearLayoutManager(int orientation) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), orientation, false));
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        // Only the decoration added through this helper is removed; decorations added directly to
        // the RecyclerView stay.
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = decoration;
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
    }

    private ListDividerItemDecoration divider() {
        // A divider is created only if the current decoration is not already one, so repeated
        // setter calls edit the same instance.
        if (!(mItemDecoration instanceof ListDividerItemDecoration)) {
            RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
            // The divider takes the layout manager's orientation when it is created; a later
            // orientation change does not update it.
            int orientation = lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).getOrientation()
                    : LinearLayoutManager.VERTICAL;
            setItemDecoration(new ListDividerItemDecoration(mRecyclerView.getContext(), orientation));
        }
        return (ListDividerItemDecoration) mItemDecoration;
    }

    public void setDividerColor(int color) {
        divider().setDividerColor(color);
        mRecyclerView.invalidateItemDecorations();
    }

    public void setDividerHeight(int height) {
        divider().setDividerHeight(height);
        mRecyclerView.invalidateItemDecorations();
    }

    public void setDividerPaddingStart(int padding) {
        divider().setDividerPaddingStart(padding);
        mRecyclerView.invalidateItemDecorations();
    }

    public void setDividerPaddingEnd(int padding) {
        divider().setDividerPaddingEnd(padding);
        mRecyclerView.invalidateItemDecorations();
    }
}
