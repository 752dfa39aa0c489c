/*
 * List view holder for the home page's limited-offer section, filled from the response's xianshi
 * block. setInfo sets the title, an optional subtitle and up to two item views, and stores the
 * section URL as the tag of the "more" view. onClick reads that tag back to open XSListH5Activity.
 * setInfo must therefore run before the more link can act.
 */
package com.soldatra.dalvodor.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.view.RoundButton;

import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.other.xianshi.XSListH5Activity;
import com.soldatra.dalvodor.ui.house.HouseItemHomeLimit;

public class HomeLimitLayoutVH extends AfViewHolder {

    TextView                  tvTitle;
    TextView                  tvMore;
    RoundButton               tvDesc;
    HouseItemHomeLimit        view1;
    HouseItemHomeLimit        view2;

    private HomePageResponse info;
    HomePageResponse.Xianshi xianshi;

    public HomeLimitLayoutVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Wired by hand because the binding class attaches no listeners, and this holder handles
        // the click in onClick.
        tvMore.setOnClickListener(this);
    }

    /**
     * When xianshi is null, nothing is changed, so the views keep whatever a previous call showed.
     */
    public void setInfo(HomePageResponse data) {
        this.info = data;
        xianshi = info.xianshi;
        if (xianshi != null) {
            tvTitle.setText(xianshi.title);
            tvDesc.setText(xianshi.sub_title);
            // INVISIBLE, not GONE, keeps the subtitle's space in the layout when its text is
            // empty.
            tvDesc.setVisibility(TextUtils.isEmpty(tvDesc.getText()) ? View.INVISIBLE : View
                    .VISIBLE);
            tvMore.setTag(xianshi.url);
            //有数据
            if (xianshi.list != null && !xianshi.list.isEmpty()) {
                // Only the first two list entries are shown. A list of 1 shows view1 and hides
                // view2 and the more link, while a list of 3 shows both views and the more link.
                if (xianshi.list.size() > 1) {
                    view2.setVisibility(View.VISIBLE);
                    view2.setInfo(xianshi.list.get(1));
                } else {
                    view2.setVisibility(View.GONE);
                }
                if (xianshi.list.size() > 0) {
                    view1.setVisibility(View.VISIBLE);
                    view1.setInfo(xianshi.list.get(0));
                } else {
                    view1.setVisibility(View.GONE);
                }
                itemView.setVisibility(View.VISIBLE);
                // The more link appears only when the list has at least two entries.
                tvMore.setVisibility(xianshi.list.size() > 1 ? View.VISIBLE : View.GONE);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The tag check ties the click to a URL set by setInfo.
        if (v == tvMore && tvMore.getTag() != null && xianshi != null) {
            ShareInfo share = new ShareInfo();
            share.url = xianshi.url;
            share.title = xianshi.title;
            share.description = xianshi.sub_title;
            share.path = xianshi.list.get(0).cover_pic;

            // Reads back the URL that setInfo stored as the tag.
            String value = (String) tvMore.getTag();
            XSListH5Activity.go(getContext(), tvTitle.getText().toString(), value);
        }
        // Runs for every click, whether or not the more link matched.
        super.onClick(v);
    }

    public HomePageResponse getInfo() {
        return info;
    }

}
