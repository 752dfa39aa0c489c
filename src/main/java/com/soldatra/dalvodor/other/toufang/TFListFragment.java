/*
 * Lists the sections of one promotion page named by a slug. Each load posts the slug and the
 * refresh helper's page number to promotion-page/info; a successful response goes to the refresh
 * helper as rows, to the header delegate for its banner, and into the screen title. HeaderDelegate
 * claims position 0, and section rows lay out their entries in a FlowLayout through a new
 * THCAdapter. Each entry's buy button logs an event and sends an order built from the section
 * title, the page title and the page's remark suffix. mInfo, replaced on each success, is the page
 * data that every entry holder reads.
 */
package com.soldatra.dalvodor.other.toufang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.adapter.AfRecyclerAdapter;
import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.demo.common.ui.BaseListFragment;
import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.view.RoundButton;
import cn.soldemex.af.view.refresh.EmptyView;
import cn.soldemex.af.view.refresh.RefreshLayout;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.controller.HouseSpecialOrderController;
import com.soldatra.dalvodor.model.user.LoginResponse;
import com.soldatra.dalvodor.my.LoginActivity;
import com.soldatra.dalvodor.ui.house.OrderSuccessDialog2;
import com.soldatra.dalvodor.ui.house.OrderSuccessDialogFragment;
import com.soldatra.dalvodor.v3.V3Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class TFListFragment extends BaseListFragment<TFInfo.THInfo> {

    /**
     * Sent as the "slug" parameter; it comes from the "type" extra.
     */
    private String mSlug;
    private String mTitle;

    private HeaderDelegate mHeaderDelegate;

    @Override
    protected void initIntent(Bundle data) {
        super.initIntent(data);
        if (data.containsKey(Intent.EXTRA_TITLE)) {
            mTitle = data.getString(Intent.EXTRA_TITLE);
        }
        mSlug = data.getString("type");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same keys that initIntent reads.
        outState.putString("type", mSlug);
        outState.putString(Intent.EXTRA_TITLE, mTitle);
        super.onSaveInstanceState(outState);
    }

    /**
     * type becomes the slug posted with every load; title is shown until a response supplies its
     * own.
     */
    public static Intent create(Context context, String type, String title) {
        Intent intent = FragmentActivity.create(context, TFListFragment.class, false);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra("type", type);
        return intent;
    }

    private SimpleController<TFInfo> mController2 = new SimpleController<>(
            new SimpleController.SimpleListener<TFInfo>() {
                @Override
                public void onSuccess(TFInfo data) {
                    // mInfo is set before the rows are handed over, so entries bound from this
                    // list get this response's page data.
                    mInfo = data;
                    mRefreshHelper.onLoadFinish(data.list);
                    // mHeaderDelegate is only assigned in generateAdapter, so a response must not
                    // arrive before the adapter exists.
                    mHeaderDelegate.setHinfo(data);
                    // The response title replaces any title passed in through the intent.
                    setTitle(data.title);
                }

                @Override
                public void onError(RestError error) {
                    mRefreshHelper.onLoadFailure(error);
                }
            }).setUrl(new URLConst.Url("promotion-page/info"));

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        mRefreshLayout.getEmptyView().setDesc(EmptyView.TYPE_EMPTY, "暂无数据，请点击这里重试~");
        mRefreshLayout.getEmptyView().setImage(EmptyView.TYPE_EMPTY, R.mipmap.error_nodata_house);
        mRefreshLayout.setMode(RefreshLayout.MODE_REFRESH);
        mRefreshLayout.setBackgroundColor(AppUtils.getColor(getContext(), R.color.bg_main));
        // The first request starts as soon as the views exist.
        load(false);
        // A divider height of 0 dp, so rows show no gap between them.
        mRefreshHelper.getRecyclerHelper().setDividerHeight(AppUtils.dp2px(getActivity(), 0));
        mRefreshHelper.getRecyclerHelper()
                      .setDividerColor(getResources().getColor(R.color.divider));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void load(boolean isMore) {
        // isMore is not read; the page number always comes from the refresh helper, and the base
        // POST parameters come first.
        Map<String, Object> map = new BasePostRequest().toMap();
        map.put("slug", mSlug);
        map.put("page", mRefreshHelper.getCurrentPage());
        mController2.load(map);
    }

    @Override
    protected AfRecyclerAdapter<TFInfo.THInfo> generateAdapter() {
        AfRecyclerAdapter<TFInfo.THInfo> adapter = new AfRecyclerAdapter<TFInfo.THInfo>();
        // Kept in a field so the load callback can push each response into the header.
        mHeaderDelegate = new HeaderDelegate();
        adapter.registerDelegate(-2, mHeaderDelegate);
        adapter.registerDelegate(1, new HouseDelegate());
        return adapter;
    }

    private TFInfo mInfo;

    private class HeaderDelegate extends AdapterDelegate<TFInfo.THInfo> {

        /**
         * The last bound header holder, so a later setHinfo can draw the banner into it.
         */
        HVH vh;
        /**
         * The latest page response, or null before the first one arrives.
         */
        TFInfo hinfo;

        @Override
        public Class<? extends RecyclerView.ViewHolder> getViewHolderClass() {
            return HVH.class;
        }

        @Override
        public int getLayout() {
            return R.layout.other_list_item_tf_header;
        }

        @Override
        public boolean isForViewType(TFInfo.THInfo item, int position) {
            // Matches by position alone, whatever item sits at index 0.
            return position == 0;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder,
                                 TFInfo.THInfo data,
                                 int position) {
            HVH holder2 = (HVH) holder;
            // the header row is bound before the first page arrives
            if (hinfo != null) {
                ImageLoader.getInstance().displayImage(hinfo.top_banner, holder2.ivIcon);
            }
            // Stored whether or not data has arrived yet, so setHinfo can fill it in later.
            vh = holder2;
        }

        /**
         * Together with onUpdateView this shows the banner whichever comes first, the binding or
         * the data.
         */
        public void setHinfo(TFInfo data) {
            this.hinfo = data;
            if (vh != null) {
                ImageLoader.getInstance().displayImage(hinfo.top_banner, vh.ivIcon);
            }
        }
    }

    /**
     * Holder for one entry inside a section; THCAdapter builds it and supplies the entry, the
     * section and the page data.
     */
    public static class HViewHolder extends AfViewHolder {

        TextView tvTitle;
        TextView tvSubName;
        ImageView ivIcon;
        TextView tvPrice1;
        TextView tvAddress;
        TextView tvDesc;
        TextView tvDesc1;
        TextView tvTagSheng;
        RoundButton btnSubmit;

        private String ptitle;
        TFInfo tfInfo;
        TFInfo.THInfo thInfo;
        private TFInfo.THCInfo info;
        /**
         * Set in the constructor to 18 dp converted to pixels for this view's display.
         */
        private int sp = 0;

        public HViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            sp = AppUtils.dp2px(itemView.getContext(), 18);
            // The holder is the listener itself; onClick acts only on the button and then defers
            // to the base class.
            btnSubmit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == btnSubmit) {
                // When LoginActivity.go returns true the click ends here, with no event logged and
                // no order sent.
                if (LoginActivity.go(v.getContext())) {
                    return;
                }
                // With page title "A" and section title "B" the event name starts "A_B_" and ends
                // in a fixed suffix; tfInfo and thInfo must both be set.
                V3Utils.onEvent(v.getContext(),
                        String.format("%s_%s_立即抢购点击量", tfInfo.title, thInfo.title),
                        "");
                // The cast needs the item view to have been inflated with an Activity context.
                doOrder((Activity) v.getContext());
            }
            super.onClick(v);
        }

        /**
         * Each field of the entry goes to one view: cash_back to the tag, usp to the second
         * description.
         */
        public void setInfo(TFInfo.THCInfo data) {
            this.info = data;
            ImageLoader.getInstance().displayImage(data.cover_url, ivIcon);
            tvTitle.setText(data.title);
            tvSubName.setText(data.subhead);
            tvPrice1.setText(data.final_price);
            tvAddress.setText(data.pos);
            tvDesc.setText(data.area);
            tvTagSheng.setText(data.cash_back);
            tvDesc1.setText(data.usp);
        }

        private void doOrder(final Activity context) {
            HouseSpecialOrderController.OrderRequest req
                    = new HouseSpecialOrderController.OrderRequest();
            // The nickname is copied only when the user is logged in and a user object exists;
            // has_login is set only when logged in.
            if (DalvodorConfig.isLogin() && DalvodorConfig.getUser() != null) {
                req.name = DalvodorConfig.getUser().nickname;
            }
            if (DalvodorConfig.isLogin()) {
                req.has_login = "1";
            }
            req.online_type = "";
            // Section "S", page "P" and suffix "X" give the remark "S P X".
            req.remark = String.format("%s %s %s", thInfo.title, tfInfo.title, tfInfo.remark_suffix);
            HouseSpecialOrderController controller
                    = new HouseSpecialOrderController(context);
            controller.setListener(new HouseSpecialOrderController.OrderListener() {
                @Override
                public void onOrderSuccess(LoginResponse resp) {
                    // On success a dialog opens with the response's type; on failure the error
                    // text from VolleyUtils is shown instead.
                    OrderSuccessDialog2.create(resp.type,
                            null)
                                       .show(context, false);
                }

                @Override
                public void onOrderFailure(RestError error) {
                    OrderSuccessDialogFragment.create(VolleyUtils.getError(context, error))
                                              .show(context, false);
                }
            });
            controller.order(req);
        }

        public void setTHInfo(TFInfo.THInfo data) {
            this.thInfo = data;

        }

        public void setPTitle(String mTitle) {
            this.ptitle = mTitle;
        }

        public void setTFInfo(TFInfo mInfo) {
            this.tfInfo = mInfo;
        }
    }

    /**
     * Draws one section: its title, then its children placed in the row's FlowLayout.
     */
    private class HouseDelegate extends AdapterDelegate<TFInfo.THInfo> {

        @Override
        public int getLayout() {
            return R.layout.other_list_item_tf_normal;
        }

        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder,
                                 TFInfo.THInfo data,
                                 int position) {
            FlowLayout flowLayout = (FlowLayout) holder.itemView.findViewById(R.id.listView);
            TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_title);
            textView.setText(data.title);

            // A new adapter on every bind, so the FlowLayout only shows this row's section and
            // children.
            THCAdapter adapter = new THCAdapter();
            adapter.setTHInfo(data);
            adapter.setDataList(data.children);
            flowLayout.setAdapter(adapter);
        }
    }

    private class THCAdapter extends AfBaseAdapter<TFInfo.THCInfo> {
        private TFInfo.THInfo thInfo;

        @Override
        public int getLayout() {
            return R.layout.other_list_item_tf;
        }

        @Override
        public void onUpdateView(View convertView, int position) {
            // A new holder, and so a new ButterKnife bind, is made on every call for the same
            // convertView.
            HViewHolder vh = new HViewHolder(convertView);
            vh.setInfo(getItem(position));
            vh.setTHInfo(thInfo);
            vh.setPTitle(mTitle);
            // mInfo is read when the entry is bound, so entries get the most recent response.
            vh.setTFInfo(mInfo);
        }

        public void setTHInfo(TFInfo.THInfo data) {
            this.thInfo = data;
        }
    }

    /**
     * Header holder; the binding class leaves tvTitle null when the layout lacks it.
     */
    public static class HVH extends AfViewHolder {
        ImageView ivIcon;
        TextView tvTitle;

        public HVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
