/*
 * Screen titled with R.string.new_group that shows a check box and a next button. initData copies
 * a GroupMemberResponse from the intent's NewGroupActivity.EXTRA_NEWGROUP extra, and pressing next
 * shows a fixed toast and then finishes the activity.
 */
package com.soldatra.dalvodor.group;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.ab.util.AbToastUtil;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.group.GroupMemberResponse;
import com.soldatra.dalvodor.ui.BaseActivity;

public class EditCheckActivity extends BaseActivity {

    private Button btnNext;
    private GroupMemberResponse mInfo;
    private CheckBox checkbox;

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mAbTitleBar.setTitleText(R.string.new_group);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_group_edit_check;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        checkbox = (CheckBox) findViewById(R.id.group_check_view);

        btnNext = (Button) findViewById(R.id.btn_next_step);
        btnNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent ints = this.getIntent();
        if (ints != null) {
            // mInfo stays null when the intent has no NewGroupActivity.EXTRA_NEWGROUP extra.
            mInfo = (GroupMemberResponse) ints.getSerializableExtra(NewGroupActivity.EXTRA_NEWGROUP);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click first reaches the base class through super.onClick; only the next button
        // closes the screen.
        if(v==btnNext){
            AbToastUtil.showToast(this, "创建完成");
           this.finish();
        }
    }

}
