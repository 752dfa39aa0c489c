/*
 * Shows the analyst-remarks card as a ListView inside a rounded frame.
 * setInfo(HouseSuiteDetailInfo) or setAInfo feeds AInfo items to the inner adapter, and the card
 * shows only when at least one item has a non-empty remark. The ShareInfo built by
 * setInfo(XianshiDetailInfo) is handed to every row the adapter binds. Rows bound before it was
 * set keep the old value until they are bound again.
 */
package com.soldatra.dalvodor.ui.suite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.view.RoundFrameLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.model.house.AInfo;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;
import com.soldatra.dalvodor.other.xianshi.XianshiDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析师点评
 */
public class SuiteAssistLayout extends RoundFrameLayout implements View.OnClickListener {

    private TextView mTvTitle;
    private ListView mListView;

    /**
     * Created together with the view, so setInfo calls can store data before the list is attached
     * in onFinishInflate.
     */
    AAdapter adapter = new AAdapter();
    /**
     * Null until setInfo(XianshiDetailInfo) runs; rows receive it as it is, null included.
     */
    ShareInfo shareInfo;

    public SuiteAssistLayout(Context context) {
        super(context);
    }

    public SuiteAssistLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuiteAssistLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuiteAssistLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mListView = (ListView) findViewById(R.id.listView);
        mTvTitle.setText("分析师点评");

        mListView.setAdapter(adapter);
    }

    public void setInfo(HouseSuiteDetailInfo info) {
        adapter.setDataList(info.assistant_remarks);
        // The count skips null items and blank remarks, so a list of only empty entries hides the
        // whole card. The adapter is notified only when the card is visible.
        setVisibility(adapter.getRemarkCount() > 0 ? View.VISIBLE : View.GONE);
        if (getVisibility() == View.VISIBLE) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setInfo(XianshiDetailInfo info) {
        shareInfo = new ShareInfo();
        shareInfo.title = info.product_title;
        shareInfo.description = info.detail_title;
        // Requires info.share to be non-null, since both of its fields are read directly.
        shareInfo.path = info.share.path;
        shareInfo.url = info.share.url;
    }

    public void setAInfo(AInfo info) {
        // A null item hides the card instead of building a one-element list that contains null.
        if (info == null) {
            setVisibility(GONE);
            return;
        }
        List<AInfo> list = new ArrayList<>(1);
        list.add(info);
        adapter.setDataList(list);
        setVisibility(adapter.getRemarkCount() > 0 ? View.VISIBLE : View.GONE);
        if (getVisibility() == View.VISIBLE) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
    }

    private class AAdapter extends AfBaseAdapter<AInfo> {

        @Override
        public void onUpdateView(View convertView, int position) {
            // The cast relies on the root of the getLayout layout being a SuiteAssistListItem.
            SuiteAssistListItem listItem = (SuiteAssistListItem) convertView;
            listItem.setInfo(getItem(position), position);
            listItem.setShareInfo(shareInfo);
        }

        /**
         * Counts the items that SuiteAssistListItem will actually show. For example, the items
         * [null, remark "", remark "good"] give 1.
         */
        public int getRemarkCount() {
            int c = getCount();
            int c2 = 0;
            for (int i = 0; i < c; i++) {
                AInfo item = getItem(i);
                if (item == null || TextUtils.isEmpty(item.remark)) {
                    continue;
                }
                c2++;
            }
            return c2;
        }

        @Override
        public int getLayout() {
            return R.layout.suite_detail_assist_list_item;
        }
    }
}
