package cn.soldemex.af.adapter.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.AfViewHolder;

/**
 * One kind of row of an AfRecyclerAdapter: its layout, its holder and how it is filled.
 */
public abstract class AdapterDelegate<T> {

    protected AfRecyclerAdapter mAdapter;
    private Context mContext;

    public abstract int getLayout();

    public abstract void onUpdateView(RecyclerView.ViewHolder holder, T data, int position);

    /**
     * Whether this delegate draws the item at this adapter position; the item is null in the
     * header and footer slots.
     */
    public boolean isForViewType(T data, int position) {
        return true;
    }

    /**
     * The holder class, built through its (View) constructor; null gives an AfViewHolder.
     */
    public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
        return null;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayout(), parent, false);
        return instanceViewHolder(view);
    }

    protected RecyclerView.ViewHolder instanceViewHolder(View view) {
        Class<? extends RecyclerView.ViewHolder> cls = getViewHolderClass();
        if (cls == null) {
            return new AfViewHolder(view);
        }
        try {
            java.lang.reflect.Constructor<? extends RecyclerView.ViewHolder> c = cls.getDeclaredConstructor(View.class);
            c.setAccessible(true);
            return c.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException(cls.getName() + " needs a (View) constructor", e);
        }
    }

    public void setAdapter(AfRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    public AfRecyclerAdapter getAdapter() {
        return mAdapter;
    }
}
