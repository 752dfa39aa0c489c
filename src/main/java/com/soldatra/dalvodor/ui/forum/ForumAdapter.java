/*
 * Adapts a list of ForumListResponse entries to ForumItem rows. The sort type and keyword set on
 * the adapter choose which ForumItem binding method each row uses.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ab.adapter.AbBaseAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.forum.ForumListResponse;

public class ForumAdapter extends AbBaseAdapter<ForumListResponse> {

    private String mKeyWord;
    private String mSortType;

    public ForumAdapter(Context context) {
        super(context);
    }

    public void setKeyWord(String keyword){
        mKeyWord = keyword;
    }

    public void setSortType(String type){
        mSortType = type;
    }

    @Override
    public int getLayout() {
        return R.layout.forum_list_item_view;
    }

    @Override
    public void onUpdateView(View convertView, int position) {
        ForumListResponse res = getItem(position);

        // Only ForumItem rows are bound. A non-empty sort type takes priority over a keyword, so
        // with both set the row uses setValueWithSort; with neither set it falls back to setValue.
        if(convertView instanceof ForumItem){
            ForumItem item = (ForumItem)convertView;
            if(!TextUtils.isEmpty(mSortType)){
                item.setValueWithSort(res, mSortType);
            }else if(!TextUtils.isEmpty(mKeyWord)){
                item.setValueWithKeyword(res, mKeyWord);
            }else{
                item.setValue(res);
            }
        }

    }
}
