/*
 * Card for one house the user viewed. An embedded HViewHolder draws the cover, title, review text,
 * up to three tags, the price and the discount, and three buttons record a rating of 1, 2 or 3, as
 * listed for productappraise in LookInfo. onFinishInflate finds the views, wires the buttons to
 * onClick and builds the holder, so it must finish before setInfo runs. A click runs op, which
 * stores the choice in typ and posts it. On success the callback shows LookOpDialog with that same
 * type, stores it in info.productappraise and redraws so the chosen button takes the primary
 * color.
 */
package com.soldatra.dalvodor.other.look;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundFrameLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.v3.V3Utils;
import com.soldatra.dalvodor.v4.HouseListV1811Fragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class LookHouseItem extends RoundFrameLayout implements View.OnClickListener {


    FlowLayout fl1;
    TextView btn1;
    TextView btn2;
    TextView btn3;
    View item;

    /**
     * Both colors are resolved in onFinishInflate; until then they are 0, which setTextColor
     * treats as fully transparent.
     */
    int c1 = 0;//colorprimary
    int c2 = 0;//black text

    LookInfo.THInfo info;
    HViewHolder hvh;
    private SimpleController<LookOpInfo> mController = new SimpleController<>(
            new SimpleController.SimpleListener<LookOpInfo>() {

                @Override
                public void onSuccess(LookOpInfo info) {
                    // typ is passed unchanged, so house ratings give dialog types 1 to 3 and never
                    // 5, the only type for which LookOpDialog offers a complaint.
                    LookOpDialog.create(((Activity) getContext()).getFragmentManager(), typ, info);
                    LookHouseItem.this.info.productappraise = typ + "";
                    setInfo(LookHouseItem.this.info);
                }

                @Override
                public void onError(RestError e) {
                    DialogUtils.showToast(getContext(), VolleyUtils.getError(getContext(), e));
                }
            }).setUrl(new URLConst.Url("look-record/user-product-appraise").post());

    public LookHouseItem(Context context) {
        super(context);
    }

    public LookHouseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LookHouseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LookHouseItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        item = findViewById(R.id.list_item);
        fl1 = (FlowLayout) findViewById(R.id.fl1);
        // The buttons are looked up inside fl1, so the layout must place btn1 to btn3 under it.
        btn1 = (TextView) fl1.findViewById(R.id.btn1);
        btn2 = (TextView) fl1.findViewById(R.id.btn2);
        btn3 = (TextView) fl1.findViewById(R.id.btn3);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);

        // The holder binds its own fields against the list_item child through
        // LookHouseItem$HViewHolder_ViewBinding.
        hvh = new HViewHolder(item);

        c1 = AppUtils.getColor(getContext(), R.color.colorPrimary);
        c2 = AppUtils.getColor(getContext(), R.color.black_666666);
    }

    public void setInfo(LookInfo.THInfo info) {
        this.info = info;
        hvh.setInfo(info);

        // All three buttons are reset to the plain color first so a reused card loses its old
        // choice; "0", null or any other value leaves none highlighted.
        btn1.setTextColor(c2);
        btn2.setTextColor(c2);
        btn3.setTextColor(c2);
        if ("1".equals(info.productappraise)) {
            btn1.setTextColor(c1);
        } else if ("2".equals(info.productappraise)) {
            btn2.setTextColor(c1);
        } else if ("3".equals(info.productappraise)) {
            btn3.setTextColor(c1);
        }
    }

    /**
     * op sets this before sending the request, and the success callback reads it back.
     */
    int typ = 1;

    @Override
    public void onClick(View v) {
        if (v == btn1) {
            op(1);
        } else if (v == btn2) {
            op(2);
        } else if (v == btn3) {
            op(3);
        }
    }

    private void op(int typ) {
        if (TextUtils.isEmpty(info.productappraise)) {

        }
        BasePostRequest req = new BasePostRequest();
        Map<String, Object> map = req.toMap();
        // The city id from the base request map is duplicated under the key cityid.
        map.put("cityid", map.get("city_id"));
        map.put("productappraise", typ);
        map.put("id", info.id);
        this.typ = typ;
        mController.load(map);
    }

    public static class HViewHolder extends AfViewHolder {

        ImageView ivIcon;
        TextView tvTitle;
        TextView tvReviews;
        FlowLayout flTag;
        TextView tvPrice1;
        TextView tvSheng;

        private LookInfo.THInfo info;
        /**
         * This is 18dp converted to pixels once per holder and passed to V3Utils.hlnum with the
         * price.
         */
        private int sp = 0;

        public HViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            sp = AppUtils.dp2px(itemView.getContext(), 18);
        }

        public void setInfo(LookInfo.THInfo info) {
            this.info = info;
            ImageLoader.getInstance().displayImage(info.cover_url, ivIcon);
            tvTitle.setText(info.title);
            tvReviews.setText(info.reviews);
            tvPrice1.setText(V3Utils.hlnum(info.shopprice, sp, 0));

            // Old tags are removed first because the same holder is refilled on every setInfo.
            flTag.removeAllViews();

            // A null tag list counts as empty, and at most three tags are shown: a list of five
            // gives tagCount 3, which covers indices 0 to 2.
            int tagCount = info.listtag == null ? 0 : info.listtag.size();
            tagCount = Math.min(tagCount, 3);
            for (int i = 0; i < tagCount; i++) {
                HouseListV1811Fragment.HouseTagView tv = new HouseListV1811Fragment.HouseTagView(getContext(), i);

                tv.setText(info.listtag.get(i));
                flTag.addView(tv);
            }

            tvSheng.setText(info.discount);
            // INVISIBLE, not GONE, keeps the badge's space, so rows with and without a discount
            // share the same layout.
            tvSheng.setVisibility(TextUtils.isEmpty(info.discount) ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
