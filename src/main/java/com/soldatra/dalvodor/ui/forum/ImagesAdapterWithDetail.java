/*
 * Same thumbnail grid as ImagesAdapter, except that every image is scaled with FIT_XY. A tap opens
 * ImagesActivity with the full list, starting at the tapped position held in the view's tag.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ForumListResponse;

public class ImagesAdapterWithDetail extends AbBaseAdapter<ForumListResponse.MyPicture> implements View.OnClickListener {
    public ImagesAdapterWithDetail(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.forum_item_gv_image;
    }

    @Override
    public void onUpdateView(View convertView, int position) {
        SimpleDraweeView img = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_image);
        // FIT_XY stretches each thumbnail to fill its cell on both axes, so images not matching
        // the cell's aspect ratio are distorted.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        ForumListResponse.MyPicture my = getItem(position);
        img.setImageURL(my.thumbnail);

        img.setTag(position);
        img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_item_image) {
            ImagesActivity.forward(mContext, getDataList(), (Integer) v.getTag());
        }
    }
}
