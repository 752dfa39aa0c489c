/*
 * Maps RecyclerView positions onto an optional header row, the data list and an optional footer
 * row, and asks the registered delegates to create and fill each row. getItemViewType picks the
 * view type, and onCreateViewHolder hands it to the delegate under that type. onBindViewHolder
 * looks the delegate up again from the holder's view type and passes it the data item. Adapter
 * positions and data indices differ by headerCount(), which every position-based method subtracts,
 * and click listeners, when set, are attached to the row on every bind.
 */
package cn.soldemex.af.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.soldemex.af.adapter.delegate.AdapterDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter whose rows are drawn by delegates (of T or of a part of it, hence raw), each
 * registered under its view type. A
 * delegate under HEADER (-2) or FOOTER (-3) adds one extra row before or after the data. Any
 * other row goes to the first delegate, in ascending view type, whose isForViewType accepts it.
 */
public class AfRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int HEADER = -2;
    public static final int FOOTER = -3;

    public interface OnItemClickListener {
        void onItemClick(AfRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(AfRecyclerAdapter adapter, View view, int position);
    }

    protected List<T> mDataList = new ArrayList<>();
    private final SparseArray<AdapterDelegate> mDelegates = new SparseArray<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public void registerDelegate(int viewType, AdapterDelegate delegate) {
        // The delegate gets its back reference before it is asked for any row.
        delegate.setAdapter(this);
        mDelegates.put(viewType, delegate);
    }

    /**
     * Registers under the view type after the highest one in use (0 for the first).
     */
    public void registerDelegate(AdapterDelegate delegate) {
        int n = mDelegates.size();
        // Keys of a SparseArray are sorted, so keyAt(n - 1) is the highest. Example: with HEADER
        // (-2) and type 0 registered, the next type is 1; with only HEADER registered, -1 is
        // lifted to 0 by Math.max.
        registerDelegate(n == 0 ? 0 : Math.max(0, mDelegates.keyAt(n - 1) + 1), delegate);
    }

    public void removeDelegate(int viewType) {
        mDelegates.remove(viewType);
        notifyDataSetChanged();
    }

    public void setDataList(List<T> list) {
        mDataList = list != null ? new ArrayList<>(list) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public int getDataItemCount() {
        return mDataList.size();
    }

    private int headerCount() {
        return mDelegates.get(HEADER) != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mDataList.size() + (mDelegates.get(FOOTER) != null ? 1 : 0);
    }

    /**
     * The data item at this adapter position, null in the header and footer rows.
     */
    public T getItem(int position) {
        int i = position - headerCount();
        return i >= 0 && i < mDataList.size() ? mDataList.get(i) : null;
    }

    /**
     * Removes the item at this adapter position.
     */
    public void deleteItem(int position) {
        int i = position - headerCount();
        if (i >= 0 && i < mDataList.size()) {
            mDataList.remove(i);
            // Notified with the adapter position, not the data index, so a header shifts it by
            // one.
            notifyItemRemoved(position);
        }
    }

    public void deleteItem(Object item) {
        int i = mDataList.indexOf(item);
        if (i >= 0) {
            // indexOf compares with equals and removes only the first match; the data index is
            // turned back into an adapter position.
            deleteItem(i + headerCount());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER;
        }
        // With a header, data runs from position 1 to size; the position after that exists only
        // when a FOOTER delegate adds it to getItemCount.
        if (position - headerCount() >= mDataList.size()) {
            return FOOTER;
        }
        T item = getItem(position);
        // Delegates are tried in ascending view type, and the header and footer delegates are
        // skipped so they never take data rows; if none accepts, binding stops with an exception.
        for (int i = 0; i < mDelegates.size(); i++) {
            int type = mDelegates.keyAt(i);
            if (type != HEADER && type != FOOTER && mDelegates.valueAt(i).isForViewType(item, position)) {
                return type;
            }
        }
        throw new IllegalStateException("No delegate for position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mDelegates.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The delegate comes from the holder's type, which getItemViewType set; header and footer
        // rows get a null item.
        mDelegates.get(holder.getItemViewType()).onUpdateView(holder, getItem(position), position);
        // A listener set after a row was bound reaches that row only at its next bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, so it stays right
                    // after items are removed or inserted.
                    mOnItemClickListener.onItemClick(AfRecyclerAdapter.this, v, holder.getAdapterPosition());
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnItemLongClickListener.onItemLongClick(AfRecyclerAdapter.this, v,
                            holder.getAdapterPosition());
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        mOnItemLongClickListener = l;
    }
}
