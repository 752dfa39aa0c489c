/*
 * Grid adapter for picture thumbnails. Each image view stores its position as its tag and uses
 * this adapter as its click listener. Tapping a thumbnail opens ImagesActivity with the whole
 * list, starting at that picture.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.view.View;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ForumListResponse;

public class ImagesAdapter extends AbBaseAdapter<ForumListResponse.MyPicture> implements View.OnClickListener {
    public ImagesAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.forum_item_gv_image;
    }

    @Override
    public void onUpdateView(View convertView, int position) {
        SimpleDraweeView img = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_image);
        ForumListResponse.MyPicture my = getItem(position);
        img.setImageURL(my.thumbnail);
        img.setTag(position);
        img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_item_image) {
            // The tag set in onUpdateView is the start index. For example, tapping the third
            // thumbnail passes tag 2, so the browser opens on the third picture.
            ImagesActivity.forward(mContext, getDataList(), (Integer) v.getTag());
        }
    }
}
