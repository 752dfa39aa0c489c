/*
 * Hosts SearchFragment in a plain content layout with no title bar. create builds the launching
 * intent with the query text under "af.data", and onCreate hands all intent extras to the fragment
 * as its arguments.
 */
package com.soldatra.dalvodor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.soldemex.af.demo.common.ui.BaseActivity;

import com.soldatra.dalvodor.R;

public class SearchActivity extends BaseActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.base_content;
    }

    @Override
    protected void initInitData() {
        super.initInitData();
        setShowTitleBar(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed only on first creation, since a restored activity gets its fragments back from
        // the fragment manager.
        if (savedInstanceState == null) {
            SearchFragment fragment = new SearchFragment();
            fragment.setArguments(getIntent().getExtras());
            pushFragments(fragment, false, false, SearchFragment.class.getName());
        }
    }

    @Override
    protected void initContentView(View parent) {
        super.initContentView(parent);
    }

    public static Intent create(Context context, String data) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("af.data", data);
        // Closes any activities above an existing SearchActivity in the task; MainFragmentV3 adds
        // the same flag again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
