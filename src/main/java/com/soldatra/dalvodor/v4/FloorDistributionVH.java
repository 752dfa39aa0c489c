/*
 * Holds a row whose description text also decides whether the whole row is visible.
 */
package com.soldatra.dalvodor.v4;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;

public class FloorDistributionVH extends AfViewHolder {
    TextView tvTitle;
    TextView tvMore;
    TextView tvDesc;

    public FloorDistributionVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setText(String text) {
        // Null or empty text hides itemView and leaves tvDesc as it was. Any other text is set and
        // the row is shown again.
        if (TextUtils.isEmpty(text)) {
            itemView.setVisibility(View.GONE);
        } else {
            tvDesc.setText(text);
            itemView.setVisibility(View.VISIBLE);
        }
    }
}
