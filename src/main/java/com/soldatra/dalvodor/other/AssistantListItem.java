/*
 * A list row that renders one AssistantInfo. It shows the photo, name, college, education, an
 * intro prefixed with "工作随笔：", and one coloured chip per non-empty tag. Child views are looked up
 * only in onFinishInflate, so setData works only on an instance inflated from a layout that
 * contains all six ids.
 */
package com.soldatra.dalvodor.other;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldemex.af.view.FlowLayout;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.house.DetailInfoLayout;
import com.soldatra.dalvodor.util.Utils;

public class AssistantListItem extends FrameLayout {
    private ImageView mHead;
    private TextView mAName;
    private FlowLayout mFlTag1;
    private TextView mTvArea;
    private TextView mTvLabel;
    private AssistantListController.AssistantInfo data;
    private TextView mTvDesc;

    public AssistantListItem(Context context) {
        super(context);
    }

    public AssistantListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssistantListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AssistantListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These fields stay null for an instance built directly by one of the constructors instead
        // of being inflated. Calling setData on such an instance would fail on the first view
        // access.
        mHead = (ImageView) findViewById(R.id.head);
        mAName = (TextView) findViewById(R.id.a_name);
        mFlTag1 = (FlowLayout) findViewById(R.id.fl_tag1);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        // The default head image stays visible until Utils.loadFresco replaces it in setData.
        mHead.setImageResource(R.mipmap.user_head_default);
    }

    public void setData(AssistantListController.AssistantInfo data) {
        this.data = data;
        Utils.loadFresco(mHead, data.photo, 0);
        mAName.setText(data.realname);
        mTvArea.setText(data.college);
        mTvLabel.setText(data.education);
        mTvDesc.setText("工作随笔："+data.intro);
        int count = data.getTagCount();
        // A count of 0 covers both a null and an empty tag list. In either case the whole flow
        // layout is hidden rather than left empty.
        if (count <= 0) {
            mFlTag1.setVisibility(GONE);
        } else {
            mFlTag1.setVisibility(VISIBLE);
            // Old chips are cleared first so that a row reused for another assistant does not keep
            // the previous tags.
            mFlTag1.removeAllViews();
            for (int i = 0; i < count; i++) {
                DetailInfoLayout.ColorTagView view = new DetailInfoLayout.ColorTagView(getContext(), i);
                view.setText(data.tags.get(i));
                // Empty tags are created but never added, and the index keeps counting past them.
                // For tags ["a", "", "b"], two chips appear, built with indexes 0 and 2.
                if (!TextUtils.isEmpty(view.getText())) {
                    mFlTag1.addView(view);
                }
            }
        }
    }
}
