package cn.soldemex.af.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder that listens to clicks on its row; subclasses handle them in onClick.
 */
public class AfViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public AfViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Replaces the row's click listener; null leaves the row without one.
     */
    public void setOnClickListener(View.OnClickListener l) {
        itemView.setOnClickListener(l);
    }

    @Override
    public void onClick(View v) {
    }
}
