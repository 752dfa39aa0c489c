/*
 * Shows a list of encyclopedia-style news filtered by a two-level category picker. The first load
 * call has no category yet, so it fetches the category tree from information/options. The success
 * handler fills the mLeft FlowLayout, installs a selection listener and checks the first entry. A
 * checked entry sets mC1 and mC2 and triggers a refreshed list load, and later load calls post the
 * category pair, time and page to the list controller inherited from NewsListFragment. The
 * fragment also listens to nested per-group FlowLayouts, keeping a single subcategory checked
 * across groups, and a footer delegate fills the last list row.
 */
package com.soldatra.dalvodor.other.news;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.adapter.AfBaseAdapter;
import cn.soldemex.af.adapter.delegate.AdapterDelegate;
import cn.soldemex.af.demo.common.api.BaseInfo;
import cn.soldemex.af.demo.common.api.BasePostRequest;
import cn.soldemex.af.demo.common.api.SimpleController;
import cn.soldemex.af.demo.common.api.URLConst;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.FlowLayout;
import cn.soldemex.af.volley.Controller;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class BaikeFragment extends NewsListFragment implements FlowLayout.OnCheckedChangeListener {
    
    /**
     * Last category key sent, in the form mC1|mC2; it is overwritten on every list load.
     */
    private String lastp;
    /**
     * Category picker found in initContentView; it must be set before the category request
     * succeeds, because the success handler fills it.
     */
    FlowLayout mLeft;
    
    /**
     * Fetches the category tree; on success it binds the flattened tree to mLeft, installs the
     * selection listener and checks the first entry.
     */
    private SimpleController<CateListInfo> mCateController = new SimpleController<CateListInfo>(
            new SimpleController.SimpleListener<CateListInfo>() {
                @Override
                public void onSuccess(CateListInfo data) {
                    // Single choice keeps at most one category checked, so getCheckedValue in the
                    // listener below yields one CateInfo or null.
                    mLeft.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                    // Left2Adapter flattens type1 and each entry's type2 into one list, so the
                    // picker shows both levels side by side.
                    Left2Adapter adapter = new Left2Adapter();
                    adapter.setDataList(data.type1);
                    mLeft.setAdapter(adapter);
                    
					/* 默认选中并触发加载 */
                    int count = adapter.getCount();
                    if (count > 0 && adapter.getClass().getSimpleName().equals(LeftAdapter.class.getSimpleName())) {
                        CateInfo info = adapter.getItem(0);
                        if (info.type2 != null && info.type2.size() > 0) {
                            // Every group's nested FlowLayout reports to this fragment's
                            // onCheckedChanged, and the first group's first subcategory is
                            // preselected.
                            for (int i = 0; i < mLeft.getChildCount(); i++) {
                                FlowLayout fl = (FlowLayout) mLeft.getChildAt(i).findViewById(R.id.fl1);
                                fl.setOnCheckedChangeListener(BaikeFragment.this);
                            }
                            FlowLayout fl = (FlowLayout) mLeft.getChildAt(0).findViewById(R.id.fl1);
                            fl.setCheckedViews(info.type2.get(0));
                        }
                    }
                    // Uses the precomputed c1/c2 rather than id: a top-level entry with id 5
                    // yields mC1 "5" and mC2 "0", and its child with id 7 yields "5" and "7". A
                    // null checked value changes nothing.
                    mLeft.setOnCheckedChangeListener(new FlowLayout.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(FlowLayout parent, int checkedId) {
                            CateInfo info = (CateInfo) parent.getCheckedValue();
                            if (info != null) {
                                mC1 = String.valueOf(info.c1);
                                mC2 = String.valueOf(info.c2);
                                // A refresh restarts the list at page 1 for the new category.
                                load(true);
                            }
                        }
                    });
                    
                    /* 初始化第一组 */
                    int childCount = mLeft.getChildCount();
                    // Checks the first CheckBox child as the default selection; the listener above
                    // is installed before this loop runs.
                    for (int i = 0; i < childCount; i++) {
                        View view = mLeft.getChildAt(i);
                        if (view instanceof CheckBox) {
                            ((CheckBox) view).setChecked(true);
                            break;
                        }
                    }
                }
                
                @Override
                public void onError(RestError error) {
                    // Category failures only show a toast; mC1 stays null, so the next load call
                    // requests the categories again.
                    toastError(error);
                }
            }).setUrl(new URLConst.Url("information/options"));
    /**
     * Selected top and sub category ids as strings; a null mC1 means no category is known yet and
     * makes load fetch the category tree instead of the list.
     */
    String mC1, mC2;
    
    @Override
    protected void initContentView(View root) {
        super.initContentView(root);
        
        // Replaces the empty-state image of the refresh layout with the encyclopedia one.
        ImageView ivEmpty = (ImageView) mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_iv_empty);
        ivEmpty.setImageResource(R.mipmap.baike_empty);
        TextView tvEmpty = (TextView) mRefreshLayout.getEmptyView().findViewById(R.id.ptr_empty_tv_empty);
        
        mLeft = (FlowLayout) root.findViewById(R.id.fl1);
        
        // Registers the footer delegate under view type -3; FDelegate claims only the last adapter
        // position.
        mAdapter.registerDelegate(-3, new FDelegate());
        
        mRefreshLayout.setBackgroundColor(Color.WHITE);
        // Rows sit flush: a zero-height white divider and no list padding.
        mRefreshHelper.setDividerHeight(AppUtils.dp2px(getContext(), 0));
        mRefreshHelper.setDividerColor(Color.WHITE);
        mRefreshHelper.getRecyclerView().setPadding(0, 0, 0, 0);
        mRefreshHelper.getRecyclerView().setClipToPadding(false);
    }
    
    @Override
    protected void initData() {
        super.initData();
    }
    
    @Override
    protected void registerDelegate() {
        mAdapter.registerDelegate(new NDelegate());
    }
    
    @Override
    protected void load(boolean isRefresh) {
        // Before a category is chosen, a load fetches categories; the list request waits until a
        // selection sets mC1.
        if (mC1 == null) {
            BasePostRequest r = new BasePostRequest();
            mCateController.load(r);
        } else {
            // Key of the current selection; for example mC1 "5" and mC2 "7" give "5|7".
            String p = mC1 + "|" + mC2;
            boolean b = p.equals(lastp);
            Map<String, Object> m = new BasePostRequest().toMap();
            m.put("type", 2);
            m.put("type1", mC1);
            m.put("type2", mC2);
            // Client time in the device's local time zone, formatted as year-month-day
            // hour:minute:second.
            m.put("request_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
            // The page comes from the refresh helper, except that a refresh always asks for page
            // 1.
            m.put("page", mRefreshHelper.getCurrentPage());
            if (isRefresh) {
                m.put("page", 1);
            }
            lastp = p;
            // mController is inherited from NewsListFragment and receives the finished parameter
            // map.
            mController.load(m);
        }
    }
    
    @Override
    protected int getContentLayout() {
        return R.layout.other_baike;
    }
    
    @Override
    protected int getItemLayout() {
        return R.layout.other_list_item_baike;
    }
    
    @Override
    public CharSequence getTitle() {
        return "百科";
    }
    
    @Override
    public void onCheckedChanged(FlowLayout parent, int checkedId) {
        View v = null;
        // The second group's layout is read only to label the log line as group 1 or 0.
        View f1 = this.mLeft.getChildAt(1).findViewById(R.id.fl1);
        Controller.log("onCheckChanged group" + ((f1 == parent) ? 1 : 0) + ", checkedId = " + checkedId);
        // CateAdapter numbers item view ids from 1 upward, so a positive id identifies a real
        // item; zero or below means nothing is checked.
        if (checkedId > 0) {
            v = parent.findViewById(checkedId);
        }
        if (v != null) {
            // 手动选中了一项，互相清除
            FlowLayout fl = parent;
            CateInfo g = (CateInfo) fl.getTag();
            CateInfo c = (CateInfo) v.getTag();
            // Raw ids are used here, unlike the c1/c2 pair used by the top picker's listener.
            mC1 = "" + g.id;
            mC2 = "" + c.id;
            int C = mLeft.getChildCount();
            for (int i = 0; i < C; i++) {
                View view = mLeft.getChildAt(i);
                FlowLayout ff = (FlowLayout) view.findViewById(R.id.fl1);
                // Only groups other than the one just clicked are cleared.
                if (ff != fl) {
                    View f = this.mLeft.getChildAt(1).findViewById(R.id.fl1);
                    Controller.log("group" + ((f == ff) ? 1 : 0) + ", clear check");
                    
                    // The listener is detached while unchecking so that clearing does not call
                    // back into this method; it is reattached afterwards.
                    ff.setOnCheckedChangeListener(null);
                    // Clears single-choice state through the checked id and multi-choice state
                    // through getCheckedViews, then resets the layout itself.
                    if (ff.getCheckedRadioButtonId() > 0) {
                        ((Checkable) ff.findViewById(ff.getCheckedRadioButtonId())).setChecked(false);
                    }
                    List<View> ms = ff.getCheckedViews();
                    for (int j = 0; j < ms.size(); j++) {
                        ((Checkable) ms.get(j)).setChecked(false);
                    }
                    ff.clearCheck();
                    
                    ff.setOnCheckedChangeListener(this);
                }
            }
            
            // load(false) keeps the refresh helper's current page rather than forcing page 1.
            load(false);
        } else {
            // 清除选中项
            List<View> ms = parent.getCheckedViews();
            for (int j = 0; j < ms.size(); j++) {
                ((Checkable) ms.get(j)).setChecked(false);
            }
            parent.clearCheck();
        }
    }
    
    /**
     * Category node from the options response; c1 and c2 are filled by Left2Adapter.setDataList,
     * and type2 holds subcategories, null or empty for a leaf.
     */
    public static class CateInfo extends BaseInfo {
        public int id;
        public String name;
        public int c1 = 0, c2 = 0;
        public List<CateInfo> type2;
    }
    
    /**
     * Response body holding the top-level categories.
     */
    private static class CateListInfo extends BaseInfo {
        public List<CateInfo> type1;
    }
    
    /**
     * Binds subcategories into a nested FlowLayout as text views tagged with their CateInfo.
     */
    private class CateAdapter extends AfBaseAdapter<CateInfo> {
        @Override
        public void onUpdateView(View convertView, int position) {
            TextView tv = (TextView) convertView;
            CateInfo info = getItem(position);
            tv.setText(info.name);
            tv.setTag(info);
            // Ids start at 1 so that onCheckedChanged can treat checkedId > 0 as a real selection.
            tv.setId(position + 1);
        }
        
        @Override
        public int getLayout() {
            return R.layout.other_baike_list_item_cate2;
        }
    }
    
    /**
     * Adapter for the top picker: a flat list of top-level and sub categories, each text view
     * tagged with its CateInfo.
     */
    private class Left2Adapter extends AfBaseAdapter<CateInfo> {
        @Override
        public void onUpdateView(View convertView, int position) {
            TextView tv = (TextView) convertView;
            CateInfo info = getItem(position);
            tv.setText(info.name);
            tv.setTag(info);
        }
        
        @Override
        public int getLayout() {
            return R.layout.other_baike_list_item_cate1;
        }
        
        @Override
        public int getItemViewType(int position) {
            CateInfo info = getItem(position);
            if (info.type2 != null && info.type2.size() > 0) {
                return 1;
            }
            return 2;
        }
        
        @Override
        public int getViewTypeCount() {
            return 2;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int layout = 0;
            switch (getItemViewType(position)) {
                case 1:
                    layout = R.layout.other_baike_list_item_cate3;
                    break;
                default:
                    layout = R.layout.other_baike_list_item_cate2;
                    break;
            }
            // A passed-in view is reused as is; a new one is inflated only when none is given.
            if (convertView == null && layout > 0) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            }
            // Binding errors are logged instead of thrown, so a bad entry still returns a view.
            try {
                onUpdateView(convertView, position);
            } catch (Exception e) {
                mLogger.e("exception onUpdateView", e);
            }
            return convertView;
        }
        
        @Override
        public void setDataList(List<CateInfo> data) {
            List<CateInfo> tmp = new ArrayList<>();
            if (data != null) {
                for (int i = 0, bound = data.size(); i < bound; i++) {
                    CateInfo c1 = data.get(i);
                    c1.c1 = c1.id;
                    c1.c2 = 0;
                    tmp.add(c1);
                    
                    int size2 = c1.type2 == null ? 0 : c1.type2.size();
                    for (int j = 0; j < size2; j++) {
                        CateInfo c2 = c1.type2.get(j);
                        c2.c1 = c1.id;
                        c2.c2 = c2.id;
                        tmp.add(c2);
                    }
                }
            }
            super.setDataList(tmp);
        }
    }
    
    /**
     * Row adapter for a two-level layout: a group name plus a nested single-choice FlowLayout
     * filled by CateAdapter. The group's CateInfo on the FlowLayout's tag is what onCheckedChanged
     * reads as g.
     */
    private class LeftAdapter extends AfBaseAdapter<CateInfo> {
        
        @Override
        public void onUpdateView(View convertView, int position) {
            TextView tv = (TextView) convertView.findViewById(R.id.tv_name);
            FlowLayout fl = (FlowLayout) convertView.findViewById(R.id.fl1);
            fl.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            CateInfo info = getItem(position);
            tv.setText(info.name);
            tv.setTag(info);
            fl.setTag(info);
            CateAdapter adapter = new CateAdapter();
            adapter.setDataList(info.type2);
            fl.setAdapter(adapter);
        }
        
        @Override
        public int getLayout() {
            return R.layout.other_baike_list_item_cate1;
        }
    }
    
    /**
     * Footer row shown at the last adapter position; it has no data to bind.
     */
    public static class FDelegate extends AdapterDelegate<NewsInfo> {
        
        @Override
        public boolean isForViewType(NewsInfo data, int position) {
            // Matches purely by position, whatever the item holds.
            return position == getAdapter().getItemCount() - 1;
        }
        
        @Override
        public int getLayout() {
            return R.layout.other_list_item_baike_footer;
        }
        
        @Override
        public void onUpdateView(RecyclerView.ViewHolder holder, NewsInfo data, int position) {
            
        }
    }
    
}
