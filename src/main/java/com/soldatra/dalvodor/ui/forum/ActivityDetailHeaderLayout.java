/*
 * Builds the header of an activity detail screen: inflation and view lookup happen in the
 * constructor, and setData later fills an auto-height list of pictures and the apply button label
 * from an ActivityDetailResponse. The same instance handles clicks both for its own buttons and
 * for every picture view its inner adapter binds. Picture clicks open a single-image viewer. Apply
 * and comment clicks first need a logged-in user and a stored response. They then call back into
 * the hosting ActivityDetailActivity or start the comment screen for a result.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.forum.ActivityDetailResponse;
import com.soldatra.dalvodor.ui.SingleImageActivity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import cn.soldemex.af.view.ah.AutoHeightListView;
import com.soldatra.dalvodor.util.Utils;

import java.util.ArrayList;

public class ActivityDetailHeaderLayout extends LinearLayout implements View.OnClickListener{

    /**
     * Request codes used when starting screens for a result; the comment launch below passes
     * REQ_COMMENT so the host can recognise what returned.
     */
    public static final int REQ_APPLY = 1;
    public static final int REQ_COMMENT = 3;

    private PicAdapter mPicAdapter;

    private TextView mApplyGroupTv;
    private TextView mApplyTv;
    private TextView mApplyNumberTv;
    private TextView mNameTv;
    private TextView mIntroTv;
    private TextView mSubNameTv;
    private TextView mJoinMethodTv;
    private TextView mActType;
    private View mCommentIv;
    private View mTagLayout;

    private AutoHeightListView mLayoutPics;

    /**
     * Stays null until setData runs; the apply and comment click paths return early while it is
     * null, and updateApplyText must only be called after setData.
     */
    private ActivityDetailResponse mInfo;

    public ActivityDetailHeaderLayout(Context context) {
        this(context, null);
    }

    public ActivityDetailHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityDetailHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because initView looks up children that only exist once the
        // layout has been added to this view.
        inflate(context);
        initView();
    }

    private void inflate(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this LinearLayout rather
        // than being returned separately.
        inflater.inflate(R.layout.forum_layout_activity_header, this, true);
    }

    private void initView() {
        this.mSubNameTv = (TextView) findViewById(R.id.tv_sub_name);
        this.mNameTv = (TextView) findViewById(R.id.tv_name);
        this.mIntroTv = (TextView) findViewById(R.id.tv_intro);
        this.mJoinMethodTv = (TextView) findViewById(R.id.tv_join_method);
        this.mLayoutPics = (AutoHeightListView) findViewById(R.id.layout_pics);
        this.mApplyGroupTv = (TextView) findViewById(R.id.tv_apply_group);
        this.mApplyTv = (TextView) findViewById(R.id.tv_apply);
        this.mApplyNumberTv = (TextView) findViewById(R.id.tv_apply_number);
        this.mCommentIv = findViewById(R.id.iv_comment);
        this.mActType = (TextView)findViewById(R.id.activity_type);
        this.mTagLayout = findViewById(R.id.tag_layout);
        this.mApplyGroupTv.setOnClickListener(this);
        this.mCommentIv.setOnClickListener(this);
        this.mApplyTv.setOnClickListener(this);
        // The adapter is created here but only attached to the picture list in setData.
        this.mPicAdapter = new PicAdapter(getContext());
    }

    /**
     * Copies each image path from info.imgs in order, so a response with two images yields two
     * picture rows; info.imgs must not be null, or the loop throws.
     */
    public void setData(ActivityDetailResponse info){


        ArrayList<String> images = new ArrayList<>();
        for(ActivityDetailResponse.Img img : info.imgs){
            images.add(img.path);
        }
        mLayoutPics.setAdapter(mPicAdapter);
        mPicAdapter.setDataList(images);
        mPicAdapter.notifyDataSetChanged();
        // The apply-group view is hidden on every setData call, even though initView gave it a
        // click listener.
        mApplyGroupTv.setVisibility(View.GONE);
        mInfo = info;
        updateApplyText();
    }

    /**
     * A positive is_signup means the user is already signed up, so the button offers cancelling;
     * zero or less shows the plain apply label. It is public so the host can refresh the label
     * after an apply or cancel.
     */
    public void updateApplyText() {
        mApplyTv.setText(mInfo.is_signup > 0 ? R.string.activity_apply_cancel : R.string.activity_apply);
    }

    @Override
    public void onClick(View v) {
        // Picture views are told apart by type, and the URL comes from the tag PicAdapter set.
        // This check runs before the login gate, so viewing pictures needs no login.
        if(v instanceof SimpleDraweeView){
            String imgUrl = v.getTag().toString();
            SingleImageActivity.forward(getContext(), imgUrl);
        }else{
            if(!DalvodorConfig.isLogin()){
                LoginActivity.forward(getContext());
                return;
            }

            if(mApplyTv == v){

                if(null == mInfo)return;
                // The current sign-up state decides whether the host is asked to cancel or to
                // apply.
                if(mInfo.is_signup > 0){
                    if (getContext() instanceof ActivityDetailActivity) {
                        ((ActivityDetailActivity)getContext()).cancelApply();
                    }
                }else if(null != mInfo){
                        ((ActivityDetailActivity)getContext()).apply();

                }

            }else if(v == mCommentIv && getContext() instanceof ActivityDetailActivity){

                if(null == mInfo)return;

                // Hides the soft keyboard before leaving for the comment screen.
                Utils.hideSoftInput(v);

                ActivityDetailActivity act = (ActivityDetailActivity)getContext();
                ActivityCommentActivity.forward(act, String.valueOf(mInfo.id), REQ_COMMENT);
            }
        }
    }

    /**
     * Binds each image URL to a SimpleDraweeView row and routes its clicks back to the enclosing
     * header's onClick.
     */
    private class PicAdapter extends AbBaseAdapter<String>{

        public PicAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayout() {
            return R.layout.single_drawee_view;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            SimpleDraweeView iv = (SimpleDraweeView)convertView;
                if (!TextUtils.isEmpty(getItem(position))) {
                    // Height follows width at a 1.78 ratio, so a 356 px wide row is drawn 200 px
                    // tall.
                    iv.setAspectRatio(1.78f);
                    iv.setImageURL(getItem(position));
                    // The tag carries the URL that onClick reads when the picture is tapped.
                    iv.setTag(getItem(position));
                    iv.setOnClickListener(ActivityDetailHeaderLayout.this);
                }

        }
    }

}
