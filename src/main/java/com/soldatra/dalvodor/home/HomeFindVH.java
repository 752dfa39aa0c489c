/*
 * Drives the home page's house-finding helper card from the find_house part of the home response.
 * setData stores that FindInfo in the find field and switches between a filled-in demand summary
 * and a prompt layout. onClick later reads the same find field to build the match request. Two
 * buttons log an analytics event and open HouseMatch3Fragment. The submit button serialises the
 * stored demand to JSON and opens HouseMatchResultFragment with it. setData must have stored a
 * FindInfo before btn_submit is tapped.
 */
package com.soldatra.dalvodor.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfViewHolder;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.util.StringUtils;
import cn.soldemex.af.view.FlowLayout;

import com.google.gson.Gson;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HomePageResponse;
import com.soldatra.dalvodor.other.HouseMatch3Fragment;
import com.soldatra.dalvodor.other.HouseMatchResultFragment;
import com.soldatra.dalvodor.v3.V3Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 首页 找房小助手
 */
public class HomeFindVH extends AfViewHolder {

    TextView      tvTitle;
    ImageView     bgMask;
    TextView      tvEdit;
    LinearLayout  llEdit;
    TextView      tvPrice;
    TextView      tvType;
    TextView      tvArea;
    TextView      tvRegion;
    FlowLayout    fl;
    TextView      btnSubmit;
    LinearLayout  llLogin;
    TextView      btnSubmit2;
    LinearLayout  llNologin;

    /**
     * Set only by setData, and kept from the previous call when a later response has no
     * find_house.
     */
    FindInfo      find;

    public HomeFindVH(View itemView) {
        super(itemView);
        // Fills the fields above through HomeFindVH_ViewBinding and routes clicks on tv_edit,
        // btn_submit and btn_submit2 to onClick.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // The event name is logged with an empty value before the page opens.
                V3Utils.onEvent(getContext(),
                        "\u9996\u9875\u4fee\u6539\u8d2d\u623f\u9700\u6c42\u89e6\u53d1\u4e8b\u4ef6", "");
                HouseMatch3Fragment.go(getContext());
                break;
            case R.id.btn_submit:
                BasePostRequest request = new BasePostRequest();
                // Starts from the common request fields that BasePostRequest supplies, then adds
                // the four demand fields.
                Map<String, Object> map= request.toMap();

                // Null or empty values are sent as "" and ideographic enumeration commas become
                // ASCII commas, so "A、B" is sent as "A,B".
                map.put("demandarea", TextUtils.isEmpty(find.demandarea) ? "" : find.demandarea.replace("、",","));//面 积
                map.put("hexinxuqiu", TextUtils.isEmpty(find.hexinxuqiu) ? "" : find.hexinxuqiu.replace("、",","));//户 型
                map.put("purchasebudget", TextUtils.isEmpty(find.purchasebudget) ? "" : find.purchasebudget.replace("、",","));//价 格
                map.put("purchaseregion", TextUtils.isEmpty(find.purchaseregion) ? "" : find.purchaseregion.replace("、",","));//区
                // Builds a readable summary: budget first, always ending in 万, then layout, area
                // and region, skipping empty values and 不限. For example, budget "300", layout "T",
                // area "不限" and region "A、B" give "300万,T,A,B".
                List<String> summaryItems=new ArrayList<>();
                String purchasebudget=find.purchasebudget;
                if(!TextUtils.isEmpty(purchasebudget)){
                    if(purchasebudget.endsWith("万")){
                        summaryItems.add(purchasebudget);
                    }else{
                        summaryItems.add(purchasebudget+"万");
                    }
                }
                // Arrays.asList keeps null entries, and TextUtils.isEmpty treats null as empty, so
                // missing fields are skipped.
                List<String> list= Arrays.asList(find.hexinxuqiu,find.demandarea,find.purchaseregion);
                for (String str : list) {
                    if (!TextUtils.isEmpty(str) && !"不限".equals(str)) {
                        summaryItems.add(str.replace("、",","));
                    }
                }
                map.put("xxooxxoo", StringUtils.join(",", summaryItems));
                // The whole map, base fields included, is passed to the result page as one JSON
                // string.
                String listRequest = new Gson().toJson(map);
                V3Utils.onEvent(getContext(),
                        "\u9996\u9875\u4e3a\u6211\u5339\u914d\u5230\u7684\u623f\u6e90\u89e6\u53d1\u4e8b\u4ef6",
                        DalvodorConfig.uid);
                HouseMatchResultFragment.go(getContext(),listRequest);
                break;
            case R.id.btn_submit2:
                // This event carries DalvodorConfig.getUUID(), while the submit event above
                // carries DalvodorConfig.uid.
                V3Utils.onEvent(getContext(),
                        "\u9996\u9875\u8bd5\u8bd5\u5e2e\u6211\u627e\u623f\u89e6\u53d1\u4e8b\u4ef6",
                        DalvodorConfig.getUUID());
                HouseMatch3Fragment.go(getContext());
                break;
        }
    }

    /**
     * The summary shows only when the stored demand has an id and the app-wide login check also
     * passes. Otherwise the prompt layout shows. An empty region reads 不限, and the other empty
     * fields show as blank.
     */
    public void setData(HomePageResponse response) {
        if (response.find_house != null) {
            find = response.find_house;
        }
        if (find != null) {
            if (find.isLogin() && DalvodorConfig.isLogin()) {
                tvArea.setText(TextUtils.isEmpty(find.demandarea) ? "" : find.demandarea);
                tvPrice.setText(TextUtils.isEmpty(find.purchasebudget) ? "" : find.purchasebudget);
                tvRegion.setText(TextUtils.isEmpty(find.purchaseregion) ? "不限" : find.purchaseregion);
                tvType.setText(TextUtils.isEmpty(find.hexinxuqiu) ? "" : find.hexinxuqiu);
                llLogin.setVisibility(View.VISIBLE);
                llEdit.setVisibility(View.VISIBLE);
                llNologin.setVisibility(View.GONE);
            } else {
                llLogin.setVisibility(View.GONE);
                llEdit.setVisibility(View.GONE);
                llNologin.setVisibility(View.VISIBLE);
            }
            itemView.setVisibility(View.VISIBLE);
        } else {
            // Hidden only when no response has ever supplied find_house.
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * The demand fields hold text in which items are separated by ideographic commas, which
     * onClick converts to ASCII commas.
     */
    public static class FindInfo extends BaseInfo {

        public int id;
        public int uid;
        public String hexinxuqiu;//户型
        public String demandarea;//面积
        public String purchasebudget;//价格
        public String purchaseregion;

        public boolean isLogin() {
            // An id of 0 or below counts as false, so a default-valued FindInfo takes the prompt
            // branch in setData.
            return id > 0;
        }
    }
}
