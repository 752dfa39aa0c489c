/*
 * Keeps a set of checked adapter positions beside AfRecyclerAdapter's rows and pushes that state
 * to Checkable row views on each bind. Every change to the set calls notifyDataSetChanged so that
 * visible rows rebind and show it. Positions are stored as given, header offset included.
 */
package cn.soldemex.af.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.widget.Checkable;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * AfRecyclerAdapter that keeps checked positions, as ListView does: with CHOICE_MODE_SINGLE one
 * position at most, with CHOICE_MODE_MULTIPLE any, with CHOICE_MODE_NONE none. Rows that are
 * Checkable show their state.
 */
public class AfRecyclerChoiceAdapter<T> extends AfRecyclerAdapter<T> {

    private int mChoiceMode = ListView.CHOICE_MODE_NONE;
    private final SparseBooleanArray mChecked = new SparseBooleanArray();

    public void setChoiceMode(int mode) {
        mChoiceMode = mode;
        // Leaving for none clears the set; switching from multiple to single keeps the positions
        // already checked until the next check.
        if (mode == ListView.CHOICE_MODE_NONE) {
            mChecked.clear();
        }
        notifyDataSetChanged();
    }

    public void setItemChecked(int position, boolean checked) {
        if (mChoiceMode == ListView.CHOICE_MODE_NONE) {
            return;
        }
        if (checked && mChoiceMode == ListView.CHOICE_MODE_SINGLE) {
            // In single mode checking clears the rest first: with 2 and 4 checked, checking 5
            // leaves only 5.
            mChecked.clear();
        }
        if (checked) {
            mChecked.put(position, true);
        } else {
            // Unchecked positions are removed rather than stored as false, so size() is the
            // checked count.
            mChecked.delete(position);
        }
        notifyDataSetChanged();
    }

    public void toggleItemChecked(int position) {
        setItemChecked(position, !isItemChecked(position));
    }

    private boolean isItemChecked(int position) {
        return mChecked.get(position);
    }

    public void clearChoices() {
        mChecked.clear();
        notifyDataSetChanged();
    }

    public int getCheckedItemCount() {
        return mChecked.size();
    }

    public Integer[] getCheckedPositions() {
        Integer[] positions = new Integer[mChecked.size()];
        for (int i = 0; i < positions.length; i++) {
            // Keys come out in ascending order.
            positions[i] = mChecked.keyAt(i);
        }
        return positions;
    }

    public List<T> getCheckedItems() {
        List<T> items = new ArrayList<>();
        for (int i = 0; i < mChecked.size(); i++) {
            T item = getItem(mChecked.keyAt(i));
            // Positions on the header, the footer or past the data give null and are left out.
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.itemView instanceof Checkable) {
            ((Checkable) holder.itemView).setChecked(isItemChecked(position));
        }
    }
}
