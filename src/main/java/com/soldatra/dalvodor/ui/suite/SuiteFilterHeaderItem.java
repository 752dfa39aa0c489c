/*
 * One collapsible report row for a CheckInfo. It shows the label, the counts of right and error
 * items, and a FlowLayout of child items. Tapping tv_more shows or hides that FlowLayout and swaps
 * the arrow icon. setType has to be called before setInfo, because the type decides which adapter
 * draws the children: type 2 shows status icons with images, and type 1 shows text states with a
 * button. ChildAdapter sends that button's clicks to this row's onClick, which opens the item's
 * image or shows a toast when there is none.
 */
package com.soldatra.dalvodor.ui.suite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.util.DialogUtils;
import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.ui.SingleImageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SuiteFilterHeaderItem extends LinearLayout implements View.OnClickListener {

    TextView tvName;
    TextView tvNumber1;
    TextView tvNumber2;
    ImageView tvMore;
    FlowLayout fl1;

    /**
     * Only 1 and 2 have meaning. Any other value makes setInfo leave fl1's adapter unchanged.
     */
    int type =1;

    public SuiteFilterHeaderItem(Context context) {
        super(context);
    }

    public SuiteFilterHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuiteFilterHeaderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuiteFilterHeaderItem(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The row is its own binding source, which matches the binder's single-argument
        // constructor. This runs after inflation, when the children exist.
        ButterKnife.bind(this, this);
    }

    @Override
    public void onClick(View view) {
        // Only views tagged with a CheckInfo react, which in practice means ChildAdapter's btn1.
        if (view.getTag() != null && view.getTag() instanceof HouseSuiteDetailInfo.CheckInfo) {
            HouseSuiteDetailInfo.CheckInfo info = (HouseSuiteDetailInfo.CheckInfo) view.getTag();
            // An empty image URL shows a toast and does not navigate.
            if (TextUtils.isEmpty(info.img)) {
                DialogUtils.showToast(getContext(), "无效的文件图片");
                return;
            }
            SingleImageActivity.forward(getContext(), info.img);
        }
    }

    public void onViewClicked() {
        // A GONE or INVISIBLE list becomes VISIBLE, and a VISIBLE one becomes GONE.
        fl1.setVisibility(fl1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // The visibility is read after the toggle, so the up arrow means the list is expanded.
        tvMore.setImageResource(fl1.getVisibility()==View.VISIBLE?R.mipmap.arrow_text_up:R.mipmap.arrow_text_down);
    }

    public void setType(int type){
        this.type=type;
    }

    public void setInfo(HouseSuiteDetailInfo.CheckInfo info) {
        tvName.setText(info.label);
        // %d needs an integral right count. For example, 3 gives "3项".
        tvNumber1.setText(String.format("%d项",info.right));
        tvNumber2.setText(String.format("%d项",info.error));
        // A count of zero or less hides its label.
        tvNumber1.setVisibility(info.right>0?VISIBLE:GONE);
        tvNumber2.setVisibility(info.error>0?VISIBLE:GONE);
        // A new adapter is created on every call, so a reused row shows only the children of the
        // latest info.
        if (type==2){
            ImageAdapter adapter = new ImageAdapter();
            adapter.setDataList(info.children);
            fl1.setAdapter(adapter);
        }else if (type==1){
            ChildAdapter adapter = new ChildAdapter();
            adapter.setDataList(info.children);
            fl1.setAdapter(adapter);
        }
    }

    private class ImageAdapter extends AfBaseAdapter<HouseSuiteDetailInfo.CheckInfo> {

        @Override
        public void onUpdateView(View view, int position) {
            HouseSuiteDetailInfo.CheckInfo info = getItem(position);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);

            tvTitle.setText(info.label);
            // When val is 0 the icon is INVISIBLE, so it keeps its space. When val is 1 it is
            // house_jc_x, and any other nonzero value gives house_jc_o.
            if(info.val==0){
                ivIcon.setVisibility(INVISIBLE);
            }else {
                ivIcon.setVisibility(VISIBLE);
                ivIcon.setImageResource(info.val==1?R.mipmap.house_jc_x:R.mipmap.house_jc_o);
            }
            if(TextUtils.isEmpty(info.img)){
                ivImage.setVisibility(GONE);
            }else {
                ivImage.setVisibility(VISIBLE);
                // The image loads asynchronously into ivImage through the shared ImageLoader
                // instance.
                ImageLoader.getInstance().displayImage(info.img,ivImage);
            }
        }

        @Override
        public int getLayout() {
            return R.layout.suite_detail_zc_list_item2;
        }
    }

    private class ChildAdapter extends AfBaseAdapter<HouseSuiteDetailInfo.CheckInfo> {

        @Override
        public void onUpdateView(View view, int position) {
            HouseSuiteDetailInfo.CheckInfo info = getItem(position);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            View btn1 = view.findViewById(R.id.btn1);

            tvTitle.setText(info.label);
            // When val is 1, the row shows btn1 if an image exists and tv2 otherwise. Any other
            // val shows only tv1.
            if (info.val==1){
                tv1.setVisibility(GONE);
                if (TextUtils.isEmpty(info.img)){
                    btn1.setVisibility(GONE);
                    tv2.setVisibility(VISIBLE);
                }else {
                    btn1.setVisibility(VISIBLE);
                    tv2.setVisibility(GONE);
                }

            }else {
                btn1.setVisibility(GONE);
                tv2.setVisibility(GONE);
                tv1.setVisibility(VISIBLE);
            }

            // The listener and the tag are reset on every bind, even when btn1 is hidden, so a
            // reused view always points at its current item.
            btn1.setOnClickListener(SuiteFilterHeaderItem.this);
            btn1.setTag(info);
        }

        @Override
        public int getLayout() {
            return R.layout.suite_detail_zc_list_item;
        }
    }
}
