package cn.soldemex.af.demo.common.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldatra.dalvodor.R;

/**
 * Hosts any fragment. The fragment class travels as the intent's action, and the intent's extras
 * become the fragment's arguments. With showTitleBar false the fragment draws its own title bar;
 * with true this activity shows one with the fragment's title.
 */
public class FragmentActivity extends BaseActivity {

    private static final String EXTRA_SHOW_TITLE_BAR = "af.showTitleBar";

    private Fragment mFragment;

    public static Intent create(Context context, Class<? extends Fragment> cls, boolean showTitleBar) {
        Intent intent = new Intent(context, FragmentActivity.class);
        intent.setAction(cls.getName());
        intent.putExtra(EXTRA_SHOW_TITLE_BAR, showTitleBar);
        return intent;
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        setShowTitleBar(bundle.getBoolean(EXTRA_SHOW_TITLE_BAR));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.af_fragment_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            args.remove(EXTRA_SHOW_TITLE_BAR);
            mFragment = Fragment.instantiate(this, getIntent().getAction(), args);
            getFragmentManager().beginTransaction().add(R.id.content, mFragment).commit();
        } else {
            mFragment = getFragmentManager().findFragmentById(R.id.content);
        }
        if (isShowTitleBar() && mFragment instanceof BaseFragment) {
            // the title may depend on the fragment's arguments, read when it is created
            getFragmentManager().executePendingTransactions();
            setTitle(((BaseFragment) mFragment).getTitle());
        }
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
