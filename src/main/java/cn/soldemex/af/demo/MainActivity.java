/*
 * Shows one NewsMainFragment in the content container and takes its title as the activity title.
 */
package cn.soldemex.af.demo;

import android.os.Bundle;

import cn.soldemex.af.demo.common.ui.BaseActivity;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.other.news.NewsMainFragment;

/**
 * The news and encyclopedia pages under this activity's own title bar (NewsMainFragment hides its
 * bar here).
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.af_fragment_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsMainFragment fragment;
        // Added only on first creation; after recreation the FragmentManager restores it, so it is
        // looked up by container id instead of a second one being added.
        if (savedInstanceState == null) {
            fragment = new NewsMainFragment();
            getFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        } else {
            fragment = (NewsMainFragment) getFragmentManager().findFragmentById(R.id.content);
        }
        setTitle(fragment.getTitle());
    }
}
