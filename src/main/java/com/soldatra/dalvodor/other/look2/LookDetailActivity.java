/*
 * Shows the detail of one look record. go starts the activity with the record id under "af.id",
 * and initContentView builds the shared image options and then calls load, which posts the id to
 * "look-record/after-detail". On success, onLoadSuccess fills the header texts, the buyer's
 * request attributes, a bold-labelled review, the area rich text, two copies of each looked-at
 * product (LHVH), and the recommended products (RHVH). Each recommended product lists its floors
 * as RFVH rows, and those rows handle call and order taps. The static image options must exist
 * before any holder calls setInfo.
 */
package com.soldatra.dalvodor.other.look2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.app.AfDialogFragment;
import cn.soldemex.af.demo.AppConfig;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.demo.common.ui.BaseActivity;
import cn.soldemex.af.demo.common.ui.BaseFragment;
import cn.soldemex.af.graphics.RoundedColorDrawable;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.util.StringUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseSpecialOrderController;
import com.soldatra.dalvodor.ui.house.DetailAttrItem;
import com.soldatra.dalvodor.ui.house.DetailBottomVH;
import com.soldatra.dalvodor.ui.house.HouseDetailActivity;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v4.OrderDialogV1902;
import com.soldatra.dalvodor.v4.OrderSuccessDialogV1902;
import com.soldatra.dalvodor.v4.RBTag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Look record detail
 *
 */
public class LookDetailActivity extends BaseActivity {
    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        setTitle("带看楼盘解读");
    }

    /**
     * Stores id under "af.id", the same key initIntent reads back.
     */
    public static void go(Context context, String id) {
        Intent intent = new Intent(context, LookDetailActivity.class);
        intent.putExtra("af.id", id);
        context.startActivity(intent);
    }

    String mId;

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mId = bundle.getString("af.id");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the key initIntent reads, so the id survives the activity being recreated.
        outState.putString("af.id", mId);
        super.onSaveInstanceState(outState);
    }

    TextView tvCount;
    TextView tvName;
    TextView tvDesc;

    ImageView ivHead;
    TextView tvName2;
    TextView tvServiceCount;

    TextView tvHouse1;
    FlowLayout flReq;

    TextView tvArea;
    TextView tvRule;
    ImageView ivImage;

    FlowLayout flHouse1;
    FlowLayout flHouse2;

    FlowLayout flRecom;

    ImageView btnCall;

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        ButterKnife.bind(this);

        // Avatar style: 22dp rounded corners, cached in memory and on disk. The user_photo
        // placeholder appears when icon is empty.
        options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(AppConfig.context, 22)))
                .showImageForEmptyUri(R.mipmap.user_photo)
                .build();

        // 4dp rounded corners, used by LHVH and RFVH for cover images.
        options2 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppUtils.dp2px(AppConfig.context, 4)))
                .build();
        load(false);
    }

    /**
     * Static, so every instance and the static holder classes share whichever options the latest
     * initContentView built.
     */
    static DisplayImageOptions options1;
    static DisplayImageOptions options2;

    @Override
    protected int getContentLayout() {
        return R.layout.other_look2_detail;
    }

    @Override
    protected void onDestroy() {
        // Releases rich-text work tied to this activity, matching the RichText calls made in
        // onLoadSuccess.
        RichText.clear(this);
        RichText.recycle();
        super.onDestroy();
    }

    /**
     * Null until the first successful load, so onClick checks it.
     */
    LookDetailInfo info;

    public String getId() {
        return mId;
    }

    protected void load(boolean cancelCache) {
        // Base request fields plus the record id. The response arrives in mController's listener.
        Map<String, Object> params = new BasePostRequest().toMap();
        params.put("id", mId);
        mController.load(params);
    }

    /**
     * Dials the record's vchTel. It does nothing before the detail has loaded.
     */
    public void onClick() {
        if (info == null) {
            return;
        }
        Utils.call(this, info.vchTel);
    }

    /**
     * Forwards a successful response to onLoadSuccess and toasts any RestError.
     */
    private SimpleController<LookDetailInfo> mController = new SimpleController<LookDetailInfo>(
            new SimpleController.SimpleListener<LookDetailInfo>() {

                @Override
                public void onSuccess(LookDetailInfo result) {
                    onLoadSuccess(result);
                }

                @Override
                public void onError(RestError error) {
                    VolleyUtils.toastError(getApplicationContext(), error);
                }
            }).setUrl(new URLConst.Url("look-record/after-detail"));

    public void onLoadSuccess(LookDetailInfo result) {
        this.info = result;
        LayoutInflater inflater = LayoutInflater.from(this);
        int strong = AppUtils.getColor(this, R.color.strong);
        // Splits the ARGB colour into channels and drops alpha, because HTML font color takes
        // #rrggbb. Each channel is padded to two hex digits: for example 0xFFE8380D gives "e8",
        // "38" and "0d" (13 is not above 15, so it gets a "0"), which yields "#e8380d".
        int r = (strong & 0xff0000) >> 16;
        int g = (strong & 0xff00) >> 8;
        int b = (strong & 0xff);
        String ss = "#"
                + (r > 15 ? Integer.toHexString(r) : ("0" + Integer.toHexString(r)))
                + (g > 15 ? Integer.toHexString(g) : ("0" + Integer.toHexString(g)))
                + (b > 15 ? Integer.toHexString(b) : ("0" + Integer.toHexString(b)));
        // The same colour fills all three font tags. %d requires looknum to be an integral type,
        // or String.format throws IllegalFormatConversionException.
        String count = String.format(
                "本次为您<big><font color=\"%s\" size=\"4\" style=\"font-size: 16px;\">第%d次</font></big>看房\n"
                        + "尾房网为您节省车费<big><font color=\"%s\"><strong>%s</strong></font></big>元，节省时间<big><font color=\"%s\">%s</font></big>小时",
                ss, info.looknum, ss, info.fare, ss, info.saveTime);
        tvCount.setText(Html.fromHtml(count));
        tvName.setText(info.subtitle);
        tvDesc.setText(info.content);

        tvName2.setText(info.vchEmpname);
        ImageLoader.getInstance().displayImage(info.icon, ivHead, options1);
        tvServiceCount.setText(String.format("累计服务%s人", info.serviceCount));

        // Only non-empty request fields become attribute chips. The first-payment value gets "万"
        // appended.
        List<DetailAttrItem.AttrInfo> attrs = new ArrayList<>();
        if (!TextUtils.isEmpty(info.buyuse)) {
            attrs.add(new DetailAttrItem.AttrInfo("购房目的", info.buyuse));
        }
        if (!TextUtils.isEmpty(info.purchaseregion)) {
            attrs.add(new DetailAttrItem.AttrInfo("关注区域", info.purchaseregion));
        }
        if (!TextUtils.isEmpty(info.firstpay)) {
            attrs.add(new DetailAttrItem.AttrInfo("首付预算", info.firstpay + "万"));
        }
        flReq.removeAllViews();
        for (int i = 0; i < attrs.size(); i++) {
            DetailAttrItem item = (DetailAttrItem) inflater
                    .inflate(R.layout.suite_detail_attr, flReq, false);
            item.setInfo(attrs.get(i));
            flReq.addView(item);
        }
        // With no attributes the flow is hidden rather than left as empty space.
        flReq.setVisibility(flReq.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Only the label "楼盘点评：" is bold. The remark is appended after it unstyled.
        SpannableString ss2 = new SpannableString("楼盘点评：");
        ss2.setSpan(new StyleSpan(Typeface.BOLD), 0, ss2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(ss2);
        sb.append(info.remark);
        tvHouse1.setText(sb);

        if (tvArea instanceof zhou.widget.RichText) {
            zhou.widget.RichText richText = (zhou.widget.RichText) tvArea;
            // Available width (screen minus 50dp) multiplied by 100 and divided by 100dp in
            // pixels, which is that width in dp. For example, a 1080px screen at 3x density gives
            // (1080 − 150) × 100 / 300 = 310.
            final int max = (AppUtils.getScreenWidth(getApplicationContext())
                    - AppUtils.dp2px(getApplicationContext(), 50)) * 100
                    / AppUtils.dp2px(getApplicationContext(), 100);
            richText.setImageFixListener(new zhou.widget.RichText.ImageFixListener() {
                @Override
                public void onFix(zhou.widget.RichText.ImageHolder holder) {
                    // Images larger than max in either dimension get width max and a height that
                    // keeps the aspect ratio. For example, 620×400 becomes 310×200. When only the
                    // height is too large, the width is still set to max.
                    if (holder.getWidth() > max || holder.getHeight() > max) {
                        int width = max;
                        int height = (int) (holder.getHeight() * 1.f * width / holder.getWidth());
                        holder.setWidth(width);
                        holder.setHeight(height);
                        holder.setScaleType(zhou.widget.RichText.ImageHolder.FIT_CENTER);
                    }
                }
            });
            richText.setRichText(info.getAreaDesc());

        } else {
            // Path for a tvArea that is not zhou.widget.RichText: the com.zzhoujay RichText
            // library renders the same HTML, using a cache directory set up first.
            RichText.initCacheDir(this);
            RichText.fromHtml(info.getAreaDesc()).into(tvArea);
        }

        // With a null or empty list, neither flow is cleared, so any earlier children stay.
        if (info.lookProduct != null && info.lookProduct.size() > 0) {
            flHouse1.removeAllViews();
            flHouse2.removeAllViews();
            for (int i = 0; i < info.lookProduct.size(); i++) {
                View view = inflater.inflate(R.layout.other_look2_detail_house_item, flHouse1,
                        false);
                // First copy keeps from at 0: no remark or match row, and a tap opens
                // HouseDetailActivity.
                LHVH holder = new LHVH(view);
                holder.setInfo(info.lookProduct.get(i));
                flHouse1.addView(view);

                // flHouse1 only supplies layout params, because attachToRoot is false. The view is
                // added to flHouse2.
                View view2 = inflater.inflate(R.layout.other_look2_detail_house_item, flHouse1,
                        false);
                LHVH holder2 = new LHVH(view2);
                // setFrom must come before setInfo, which reads from to decide whether to fill the
                // remark and match-rate rows.
                holder2.setFrom(2);
                holder2.setInfo(info.lookProduct.get(i));
                flHouse2.addView(view2);
            }
        }
        if (info.recommendProduct != null && info.recommendProduct.size() > 0) {
            flRecom.removeAllViews();
            for (int i = 0; i < info.recommendProduct.size(); i++) {
                View view = inflater.inflate(R.layout.other_look2_detail_recom_item, flHouse1,
                        false);
                RHVH holder = new RHVH(view);
                // detail must be set before setInfo, because setInfo hands it to every floor row
                // it creates.
                holder.setDetail(info);
                holder.setInfo(info.recommendProduct.get(i));
                flRecom.addView(view);
            }
            // Toggles the whole parent section, not just the flow, so the section heading
            // disappears along with an empty list.
            showParent(flRecom, true);
        } else {
            showParent(flRecom, false);
        }
    }

    /**
     * Assumes view's parent is a View. A null parent throws NullPointerException.
     */
    private void showParent(View view, boolean show) {
        ((View) view.getParent()).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Floor row inside a recommended product. It shows the cover, title, line1 and tags, dials the
     * record's phone on btn_call, and runs the order flow on btn_order. Dialogs and loading are
     * routed to mHostFragment when it is set, otherwise to mHostActivity.
     */
    public static class RFVH extends AfViewHolder {
        private BaseFragment mHostFragment = null;
        private BaseActivity mHostActivity = null;
        /**
         * Holds orderMap, the dialog texts and the logging hooks shared by every step of the order
         * flow.
         */
        DetailBottomVH.Config config = new DetailBottomVH.Config();

        public RFVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The item view's context must be a BaseActivity, or this cast throws
            // ClassCastException.
            mHostActivity = (BaseActivity) getContext();
        }

        ImageView ivIcon;
        TextView tvTitle;
        TextView tvLine1;
        RoundButton tvUsage;
        FlowLayout flTag1;
        RoundButton btnOrder;
        RoundButton btnCall;

        /**
         * Owning product, set by RHVH before setInfo. getRemark reads its producttitle.
         */
        LookDetailInfo.RecommendProductBean house;
        LookDetailInfo.RecommendProductBean.FloorBean info;
        /**
         * Record detail, set by RHVH. The btn_call branch dials its vchTel.
         */
        LookDetailInfo detail;

        public void setInfo(LookDetailInfo.RecommendProductBean.FloorBean info) {
            this.info = info;
            // Uses the static options2, so initContentView must already have run.
            ImageLoader.getInstance().displayImage(info.cover_url, ivIcon, options2);
            tvTitle.setText(info.title);
            tvLine1.setText(info.getLine1());
            RBTag.toogle(flTag1, 1, info.getTags());
        }

        /**
         * Set by RHVH from the product's saleType2: "1" gives "floor", anything else "tailfloor".
         */
        public String online_type = "floor";// floor / tailfloor

        public String getFloorId() {
            return String.valueOf(info.id);
        }

        public String getRemark() {
            // Joins the steps with "-". For producttitle "A", title "B" and line1 "C" it returns
            // "带看后报告-推荐房源-A-B-C-预约看房". Needs house set and setInfo already called.
            List<String> list = new ArrayList<>();
            list.add("带看后报告");
            list.add("推荐房源");
            list.add(house.producttitle);
            list.add(tvTitle.getText().toString());
            list.add(tvLine1.getText().toString());
            list.add("预约看房");
            return StringUtils.join("-", list);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_call) {
                Utils.call(getContext(), detail.vchTel);

            } else if (id == R.id.btn_order) {
                // config is attached again on every tap, before logOrderClick and before doOrder or
                // preShowOrder read config.orderMap.
                config.attach(getContext());
                config.postAttach();
                config.postAttachLayout(this);
                // Refreshed on every tap so doOrder and showOrder1902 have a host even if the
                // context was swapped.
                mHostActivity = (BaseActivity) getContext();
                config.logOrderClick(getContext());
                // Logged-in users submit at once. Others first fetch the dialog texts and enter
                // their details in the order dialog.
                if (DalvodorConfig.isLogin()) {
                    doOrder();
                } else {
                    preShowOrder();
                }

            }
        }

        protected void doOrder() {
            HouseSpecialOrderController.OrderRequest request = new HouseSpecialOrderController.OrderRequest();
            // A logged-in user's nickname is sent as the name, with has_login "1".
            if (DalvodorConfig.getUser() != null) {
                request.name = DalvodorConfig.getUser().nickname;
                request.has_login = "1";
            }
            Map<String, Object> map = request.toMap();
            // orderMap is merged last, so its keys override any the request already set.
            map.putAll(config.orderMap);
            mOrderController.load(map);
        }

        /**
         * Posts an order to "subscribe/create". It is used both by doOrder and by the dialog's
         * onOrder.
         */
        private SimpleController<DetailBottomVH.OrderInfo> mOrderController = new SimpleController<DetailBottomVH.OrderInfo>(
                new SimpleController.SimpleListener<DetailBottomVH.OrderInfo>() {
                    private void hideLoading() {
                        if (mHostFragment != null) {
                            mHostFragment.hideLoadingDialog();
                        } else if (mHostActivity != null) {
                            mHostActivity.hideLoadingDialog();
                        }
                    }

                    private void showResult(AfDialogFragment dialog) {
                        if (mHostFragment != null) {
                            dialog.show(mHostFragment, false);
                        } else if (mHostActivity != null) {
                            dialog.show(mHostActivity, false);
                        }
                    }

                    @Override
                    public void onSuccess(DetailBottomVH.OrderInfo result) {
                        hideLoading();
                        // The order response is also handed to DalvodorConfig.onLogin, so the
                        // result of a successful order carries login state.
                        DalvodorConfig.onLogin(result);
                        OrderSuccessDialogV1902 dialog = OrderSuccessDialogV1902.create(result.title,
                                result.prompt, new OrderSuccessDialogV1902.OrderListener() {
                                    @Override
                                    public void onOk() {
                                        // Success is logged only when the user confirms the
                                        // dialog, not when the order returns.
                                        config.logOrderSuccess(getContext());
                                    }
                                });
                        showResult(dialog);
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoading();
                        String tip = VolleyUtils.getError(
                                mHostFragment != null ? mHostFragment.getContext() : mHostActivity, error);
                        // A failure dialog titled "失败" shows the text VolleyUtils derives from the
                        // error.
                        OrderSuccessDialogV1902 dialog = OrderSuccessDialogV1902.create("失败", tip, null);
                        showResult(dialog);
                    }
                }).setUrl(new URLConst.Url("subscribe/create").post());

        protected void preShowOrder() {
            // Only base request fields plus orderMap are sent, with no user name, since this path
            // runs when not logged in.
            Map<String, Object> request = new BasePostRequest().toMap();
            request.putAll(config.orderMap);
            mPreOrderController.load(request);
        }

        public SimpleController<DetailBottomVH.OrderInfo> mPreOrderController = new SimpleController<DetailBottomVH.OrderInfo>(
                new SimpleController.SimpleListener<DetailBottomVH.OrderInfo>() {

                    @Override
                    public void onSuccess(DetailBottomVH.OrderInfo result) {
                        // The description texts are stored in config first, because
                        // OrderDialogV1902.create reads them from config.
                        config.orderTitle = result.title;
                        config.orderDesc = result.prompt;
                        config.orderPhoneHint = result.placeholder;
                        showOrder1902(null);
                    }

                    @Override
                    public void onError(RestError error) {
                        if (mHostFragment != null) {
                            mHostFragment.toastError(error);
                        } else if (mHostActivity != null) {
                            mHostActivity.toastError(error);
                        }
                    }
                }).setUrl(new URLConst.Url("subscribe/description"));

        protected void showOrder1902(String desc) {
            String hint = config.orderDesc;
            final OrderDialogV1902 dialog = OrderDialogV1902.create(config, new OrderDialogV1902.OrderListener() {
                @Override
                public void onGetPhone() {
                    config.logPhoneEntered(getContext());
                }

                @Override
                public void onOrder(HouseSpecialOrderController.OrderRequest request) {
                    boolean hasInputName = !TextUtils.isEmpty(request.remark);
                    Map<String, Object> map = request.toMap();
                    // The dialog's request is merged with orderMap the same way doOrder does it.
                    map.putAll(config.orderMap);
                    mOrderController.load(map);
                }

                @Override
                public void onGetCode() {
                    config.logCodeConfirmed(getContext());
                }
            });
            if (mHostFragment != null) {
                dialog.show(mHostFragment.getSubFragmentManager(), false);
            } else {
                // Uses mHostActivity without a null check. onClick assigns it just before this
                // flow starts.
                dialog.show(mHostActivity.getFragmentManager(), false);
            }

        }
    }

    /**
     * Card for one recommended product. It shows title, discount, usage, description, price,
     * region and tags, and rebuilds one RFVH row per floor inside fl2.
     */
    public static class RHVH extends AfViewHolder {
        public RHVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 4dp rounded background with a 1.0 border applied to the whole card.
            RoundedColorDrawable bg = new RoundedColorDrawable(AppUtils.dp2px(getContext(), 4), 0);
            bg.setBorder(0x80a2a2a2, 1.0f).applyTo(itemView);
        }

        TextView tvTitle;
        TextView tvZhe;
        RoundButton rb1;
        TextView tvDesc;
        TextView tvPrice;
        TextView tvRegion;

        FlowLayout fl1;
        FlowLayout fl2;
        FlowLayout flTag;

        LookDetailInfo.RecommendProductBean info;
        LookDetailInfo detail;

        public void setDetail(LookDetailInfo detail) {
            this.detail = detail;
        }

        public void setInfo(LookDetailInfo.RecommendProductBean info) {
            this.info = info;
            tvTitle.setText(info.title);
            tvZhe.setText(info.getZhe());
            // Optional labels are hidden when their text is empty, so no blank chip is left in the
            // card.
            tvZhe.setVisibility(TextUtils.isEmpty(tvZhe.getText()) ? View.GONE : View.VISIBLE);
            tvDesc.setText("项目介绍："+info.assistant_remark);
            // The visibility check uses the raw assistant_remark, because the text always contains
            // the "项目介绍：" prefix and is never empty.
            tvDesc.setVisibility(TextUtils.isEmpty(info.assistant_remark) ? View.GONE : View.VISIBLE);
            tvPrice.setText(info.getPrice());
            tvRegion.setText(info.region);
            rb1.setText(info.usage);
            rb1.setVisibility(TextUtils.isEmpty(rb1.getText()) ? View.GONE : View.VISIBLE);
            RBTag.toogle(flTag, 1, info.getTags());

            fl2.removeAllViews();
            // info.floor must not be null. fl2 is cleared first, so rebinding does not duplicate
            // rows.
            for (int i = 0; i < info.floor.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View view = inflater.inflate(R.layout.other_look2_detail_recom_item_floor_item, fl2, false);
                RFVH holder = new RFVH(view);
                // Sets online_type, detail and house before setInfo, because the row's onClick and
                // getRemark read them.
                holder.online_type = "1".equals(String.valueOf(info.saleType2)) ? "floor" : "tailfloor";
                holder.detail = detail;
                holder.house = info;
                holder.setInfo(info.floor.get(i));
                fl2.addView(view);
            }
        }
    }

    /**
     * Looked-at product card used in two modes. With from 0 it is a plain card that opens the
     * product on tap. With from 2 it also shows the assistant remark and the match rate.
     */
    public static class LHVH extends AfViewHolder {
        public LHVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        ImageView ivIcon;
        TextView tvTitle;
        TextView tvLine1;
        TextView tvPrice;
        RoundButton tvUsage;
        FlowLayout flTag1;
        RoundButton tvZhe;

        TextView tvPair;
        TextView tvRemark;
        LinearLayout llPair;

        LookDetailInfo.LookProductBean info;
        /**
         * 0 by default. setFrom(2) switches on the remark and match rows and turns off the tap
         * navigation.
         */
        int from;

        public void setFrom(int from) {
            this.from = from;
        }

        public void setInfo(LookDetailInfo.LookProductBean info) {
            this.info = info;
            ImageLoader.getInstance().displayImage(info.cover_url, ivIcon, options2);
            tvTitle.setText(info.title);
            tvLine1.setText(info.getLine1());
            tvPrice.setText(info.getPrice());
            tvUsage.setText(info.usage);
            tvUsage.setVisibility(TextUtils.isEmpty(tvUsage.getText()) ? View.GONE : View.VISIBLE);
            RBTag.toogle(flTag1, 1, info.getTags());
            tvZhe.setText(info.getZhe());
            tvZhe.setVisibility(TextUtils.isEmpty(tvZhe.getText()) ? View.GONE : View.VISIBLE);

            if (from == 2) {
                tvRemark.setText(info.assistant_remark);
                tvRemark.setVisibility(TextUtils.isEmpty(tvRemark.getText()) ? View.GONE : View.VISIBLE);

                // Builds "匹配度：" followed by the rate with "%". For example, rate 85 gives "85%" in
                // bold, the strong colour and 15dp (the true flag makes the size dip).
                SpannableStringBuilder sb = new SpannableStringBuilder("匹配度：");
                SpannableString ss = new SpannableString(info.rate + "%");
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(AppUtils.getColor(getContext(), R.color.strong)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(15, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(ss);
                tvPair.setText(sb);
                // Only shown here, so a from-0 card keeps whatever visibility the layout gives
                // llPair.
                llPair.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Only from-0 cards navigate. The product id is passed as a string.
            if (from == 0) {
                HouseDetailActivity.go(getContext(), String.valueOf(info.id));
            }
        }
    }
}
