/*
 * Row view for one house discussion post: avatar with level badge, name, time, text, image
 * thumbnails and a vote count button. onFinishInflate caches the child views, so setData must only
 * be called after inflation. setData binds a post and keeps it for later clicks. Tapping the
 * avatar opens the author's user card, and a thumbnail opens the image viewer at that picture. For
 * logged-in users the vote button disables itself, shows a quick popup and hands a ZanCaiRequest
 * to the listener given by setOnZancaiListener.
 */
package com.soldatra.dalvodor.ui.house;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDrawViewWithLevelIcon;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.ZanCaiRequest;
import com.soldatra.dalvodor.model.house.HouseDiscussResponse;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.ui.person.PersonUserCardActivity;
import cn.soldemex.af.view.FlowLayout;
import com.soldatra.dalvodor.util.Utils;

public class DiscussItemLayout extends LinearLayout implements View.OnClickListener {

    private SimpleDrawViewWithLevelIcon ivHead;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvDesc;
    private TextView tvZan;
    private FlowLayout gvPic;
    private Drawable ivZanSelect;
    private Drawable ivZanNormal;
    private OnClickZanCaiListener mListener;
    private HouseDiscussResponse.HouseDiscussInfo mData;
    
    public DiscussItemLayout(Context context) {
        super(context);
    }

    public DiscussItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DiscussItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DiscussItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivHead = (SimpleDrawViewWithLevelIcon)findViewById(R.id.iv_head_icon);
        tvName = (TextView)findViewById(R.id.tv_name);
        tvTime = (TextView)findViewById(R.id.tv_time);
        tvDesc = (TextView)findViewById(R.id.tv_desc);
        tvZan  = (TextView)findViewById(R.id.tv_zan);
        gvPic   = (FlowLayout)findViewById(R.id.layout_pics);
        
        ivZanSelect = getResources().getDrawable(R.drawable.zan);
        ivZanNormal = getResources().getDrawable(R.drawable.zan);
        
        ivHead.setOnClickListener(this);
        tvZan.setOnClickListener(this);
    }
    
    public void setData(HouseDiscussResponse.HouseDiscussInfo data) {
        mData = data;
        ivHead.setImageURL(data.photo);
        Utils.showLevelImg(data.level, ivHead);
        tvName.setText(data.username);
        tvTime.setText(data.datetime);
        tvDesc.setText(data.comment);
        
        int count = data.getPicCount();
        // Thumbnails fill at most as many slots as the FlowLayout already holds; with 5 pictures
        // and 3 slots, only the first 3 appear.
        for (int i=0; i<count && i<gvPic.getChildCount(); i++) {
            SimpleDraweeView iv = (SimpleDraweeView)gvPic.getChildAt(i);
            iv.setVisibility(View.VISIBLE);
            iv.setImageURL(data.pics.get(i).thumbnail);
            // The index tag lets onClick open the image viewer at this picture.
            iv.setTag(i);
            iv.setOnClickListener(this);
        }
        // Slots past the picture count are hidden so a recycled row shows none of the previous
        // post's images; with 1 picture and 3 slots, slots 1 and 2 are hidden.
        for (int i=count; i<gvPic.getChildCount(); i++) {
            SimpleDraweeView iv = (SimpleDraweeView)gvPic.getChildAt(i);
            iv.setVisibility(View.GONE);
        }
        
        tvZan.setText(String.valueOf(data.digs.good));
        // An isdig of 0 means no vote yet, so the button stays tappable. Any other value disables
        // it, and a positive one picks ivZanSelect.
        if (data.isdig == 0) {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(ivZanNormal, null, null, null); 
            tvZan.setEnabled(true);
        } else {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(data.isdig>0?ivZanSelect:ivZanNormal, null, null, null); 
            tvZan.setEnabled(false);
        }
        
    }
    
    public void setFloor(int index) {
        
    }
    
    public void setOnZancaiListener(OnClickZanCaiListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        if (v == tvZan) {
            doZanCai(v);
        } else if ( v== ivHead) {
            PersonUserCardActivity.forward(getContext(), mData.uid);
        } else if (v instanceof SimpleDraweeView) {
            // Only thumbnails that setData tagged with an Integer index open the viewer.
            if (v.getTag() != null && v.getTag() instanceof Integer) {
                Integer i = (Integer)v.getTag();
                HouseDiscussImageActivity.forward(getContext(), mData.pics, i);
            }
        }
    }
    
    private void doZanCai(View v) {
        if(!DalvodorConfig.isLogin()) {
        	 LoginActivity.forward(getContext());
        	 return;
        }
        // The button is disabled at once so repeated taps can't send duplicate votes; only a later
        // setData with isdig 0 enables it again.
        tvZan.setEnabled(false);
        Utils.popupQuickMenu(getContext(), v, (v == tvZan) ? R.drawable.forum_zan_add_1 : R.drawable.forum_cai_reduce_1);
        ZanCaiRequest req = new ZanCaiRequest();
        req.oid = mData.id;
        req.pid = mData.pid;
        req.from = "BX";
        // A suggest of 1 is what the fragment's onPostSuccess counts as a good vote.
        req.suggest = (v == tvZan) ? 1 : -1;
        // Without a listener the request is dropped and the button stays disabled.
        if (mListener != null) {
            mListener.onPostZanCai(req);
        }
        
    }

}
