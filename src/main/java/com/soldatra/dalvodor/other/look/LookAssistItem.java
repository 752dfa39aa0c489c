/*
 * Card showing one viewing appointment's assistant: photo, title, name and star rating, with
 * buttons to call the assistant or give a thumbs-up or thumbs-down. LookAssistItem_ViewBinding
 * fills the view fields when onFinishInflate binds, and it also routes the three button clicks to
 * onViewClicked. A rating click goes through op, which stores the choice in typ and posts it with
 * mController. On success the callback shows LookOpDialog, writes the choice into
 * info.lookappraise and redraws through setInfo. setInfo must run before any click, because op and
 * the call button both read info.
 */
package com.soldatra.dalvodor.other.look;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.view.RoundFrameLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class LookAssistItem extends RoundFrameLayout {

    LookInfo info;

    ImageView ivHead;
    TextView tvName;
    RatingBar rate;
    RoundButton tvLevel;
    ImageView btnCall;
    TextView btnZan;
    TextView btnCai;

    private SimpleController<LookOpInfo> mController = new SimpleController<>(
            new SimpleController.SimpleListener<LookOpInfo>() {

                @Override
                public void onSuccess(LookOpInfo info) {
                    // The dialog type is offset by 3 so assistant ratings don't overlap house
                    // ratings 1 to 3. A thumbs-up (1) becomes 4 and a thumbs-down (2) becomes 5,
                    // and 5 is the only type for which LookOpDialog offers the complaint button.
                    LookOpDialog.create(((Activity) getContext()).getFragmentManager(), typ + 3, info);
                    // The choice is stored as a string to match the "1" and "2" checks in setInfo,
                    // so the redraw highlights the button just chosen.
                    LookAssistItem.this.info.lookappraise = typ + "";
                    setInfo(LookAssistItem.this.info);
                }

                @Override
                public void onError(RestError e) {
                    // A failed request only shows a toast; info and the highlighted button stay as
                    // they were.
                    DialogUtils.showToast(getContext(), VolleyUtils.getError(getContext(), e));
                }
            }).setUrl(new URLConst.Url("look-record/user-look-appraise").post());

    public LookAssistItem(Context context) {
        super(context);
    }

    public LookAssistItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LookAssistItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LookAssistItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here, after the children exist, and fills both the view fields and the
        // click listeners; setInfo called before this point would reach null views.
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cai:
                op(2);
                break;
            case R.id.btn_call:
                Utils.call(getContext(), info.assistel);
                break;
            case R.id.btn_zan:
                op(1);
                break;
        }
    }

    public void setInfo(LookInfo info) {
        this.info = info;
        ImageLoader.getInstance().displayImage(info.assisphoto, ivHead);
        tvLevel.setText(info.assistitle);
        tvName.setText(info.assisname);
        // A maximum of 5 matches the 1-5 range given for star in LookInfo.
        rate.setMax(5);
        rate.setRating(info.star);
        // Both buttons are cleared first so a card reused for another record loses its old
        // highlight; "0", null or any value other than "1" or "2" leaves both unselected.
        btnZan.setSelected(false);
        btnCai.setSelected(false);
        if ("1".equals(info.lookappraise)) {
            btnZan.setSelected(true);
        } else if ("2".equals(info.lookappraise)) {
            btnCai.setSelected(true);
        }
    }

    /**
     * op writes this just before sending and the success callback reads it, so it holds the most
     * recent click's choice.
     */
    int typ = 1;// 1赞 2踩
    private void op(int typ) {
        BasePostRequest req = new BasePostRequest();
        Map<String, Object> map = req.toMap();
        // The city id already in the base request map is copied under the key cityid as well, so
        // the request carries it under both names.
        map.put("cityid", map.get("city_id"));
        map.put("lookappraise", typ);
        map.put("id", info.id);
        this.typ = typ;
        mController.load(map);
    }
}
