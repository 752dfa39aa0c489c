/*
 * Favorites list row that can be checked; it wraps the news row view holder and shows its checkbox
 * only in edit mode.
 */
package com.soldatra.dalvodor.other.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.view.checkable.CheckableLinearLayout;

import com.soldatra.dalvodor.R;

/**
 * Built from XML; the child views are looked up in onFinishInflate, so setInfo and setEditMode
 * need inflation to have finished.
 */
public class NewsFavListItem extends CheckableLinearLayout {
    private CheckBox mChk1;
    private FrameLayout mBgMask;
    NewsListFragment.NVH nvh;
    
    public NewsFavListItem(Context context) {
        super(context);
    }
    
    public NewsFavListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    public NewsFavListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBgMask = (FrameLayout) findViewById(R.id.bg_mask);
        mChk1 = (CheckBox) findViewById(R.id.chk1);
        View view = findViewById(R.id.smContentView);
        // The news view holder wraps the content view, and that view is forced to the full screen
        // width.
        nvh = new NewsListFragment.NVH(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = AppUtils.getScreenWidth(this.getContext());
        view.setLayoutParams(params);
    }
    
    public void setInfo(NewsInfo info) {
        // Overwrites view on the passed NewsInfo with 11 before binding it with the news item
        // layout.
        info.view = 11;
        nvh.setInfo(info, R.layout.other_list_item_news);
    }
    
    boolean mEditMode = false;
    
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }
    
    public void setEditMode(boolean mode) {
        mEditMode = mode;
        // GONE hides the checkbox without reserving its space.
        mChk1.setVisibility(mode ? View.VISIBLE : View.GONE);
    }
}
