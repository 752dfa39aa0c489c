/*
 * Bottom bar of the special-price list with three buttons. The first logs an event and opens
 * HouseMatch3Fragment. The second logs an event and opens online chat with a fixed ShareInfo. The
 * third is wrapped in a SubscribeBtnVH set up with the same document as this holder.
 */
package com.soldatra.dalvodor.ui.house;

import android.view.View;

import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.other.HouseMatch3Fragment;
import com.soldatra.dalvodor.other.subscribe.Subscribable;
import com.soldatra.dalvodor.other.subscribe.SubscribeBtnVH;
import com.soldatra.dalvodor.util.Utils;
import com.soldatra.dalvodor.v3.V3Utils;

public class SpecialStateBottomVH extends DetailBottomVH {

    SubscribeBtnVH subscribeBtnVH;

    private Subscribable.Document document;

    public SpecialStateBottomVH(View itemView, Subscribable.Document document) {
        super(itemView);
        this.document = document;
        // btn3 is inherited from DetailBottomVH. Its SubscribeBtnVH gets the document passed to
        // this constructor.
        subscribeBtnVH = new SubscribeBtnVH(btn3);
        subscribeBtnVH.getSubConfig().document = document;
    }

    @Override
    public void onBtn1Clicked() {
        // 特价房列表页点击帮我找房按钮
        V3Utils.onEvent(getContext(), "特价房列表页点击帮我找房按钮是触发事件", "");

        HouseMatch3Fragment.go(getContext());
    }

    @Override
    public void onBtn2Clicked() {
        // 特价房列表页点击咨询特价房触发事件
        V3Utils.onEvent(getContext(), "特价房列表页点击咨询特价房触发事件", "");

        // The chat gets a fixed title and description, never anything taken from a particular
        // entry.
        ShareInfo si = new ShareInfo();
        si.title = "特价房动态";
        si.description = "咨询特价房信息";
        Utils.onlinechat(getContext(), si);
    }

    /**
     * Has no body, although the generated binding still sends btn3 clicks here.
     */
    @Override
    public void onBtn3Clicked() {

    }
}
