package cn.soldemex.af.demo.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.app.AfActivity;
import cn.soldemex.af.app.TitleBar;
import cn.soldemex.af.demo.AppConfig;
import cn.soldemex.af.demo.common.api.VolleyUtils;
import cn.soldemex.af.util.AppUtils;
import cn.soldemex.af.volley.RestError;

import com.soldatra.dalvodor.R;

/**
 * Base of the app's fragments, with its own title bar and bottom bar like BaseActivity. Hooks run
 * in this order: initIntent (arguments, with saved state laid over them) and initInitData when
 * created; initHeaderView, initContentView(View) and initBottomView when the view is built;
 * initData once it is in place; onFirstUserVisible and onUserVisible as the user visible hint
 * changes. The title bar is shown by default unless the hosting activity shows its own; in trim
 * mode the view is the content alone.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected TitleBar mTitleBar;
    protected LinearLayout mBottomBar;
    protected TextView mTitleLeftView;
    protected TextView mTitleTextView;

    private CharSequence mTitle;
    private boolean mShowTitleBar = true;
    private boolean mShowTitleBarSet;
    private boolean mOverlay;
    private boolean mTrimMode;
    private boolean mFirstVisibleDone;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        AppConfig.context = activity.getApplicationContext();
        if (!mShowTitleBarSet) {
            mShowTitleBar = !(activity instanceof AfActivity) || !((AfActivity) activity).isShowTitleBar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        if (savedInstanceState != null) {
            args.putAll(savedInstanceState);
        }
        initIntent(args);
        initInitData();
    }

    protected void initIntent(Bundle args) {
    }

    protected void initInitData() {
    }

    protected abstract int getContentLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(getContentLayout(), container, false);
        if (mTrimMode) {
            initContentView(content);
            return content;
        }
        mTitleBar = new TitleBar(getActivity());
        mTitleBar.setVisibility(mShowTitleBar ? View.VISIBLE : View.GONE);
        mBottomBar = new LinearLayout(getActivity());
        mBottomBar.setOrientation(LinearLayout.VERTICAL);
        View root = TitleBar.frame(mTitleBar, content, mBottomBar, mOverlay);
        initHeaderView();
        initContentView(content);
        initBottomView();
        return root;
    }

    protected void initHeaderView() {
        mTitleLeftView = (TextView) View.inflate(getActivity(), R.layout.common_title_left_tv, null);
        mTitleTextView = (TextView) View.inflate(getActivity(), R.layout.common_title_middle_tv, null);
        mTitleBar.setLeft(mTitleLeftView);
        mTitleBar.setMiddle(mTitleTextView);
        int pd = AppUtils.dp2px(getActivity(), 8);
        mTitleBar.setPadding(pd, 0, pd, 0);
        mTitleTextView.setText(getTitle());
        setOnClickListener(mTitleLeftView);
    }

    protected void initContentView(View contentView) {
    }

    protected void initBottomView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        if (getUserVisibleHint()) {
            dispatchUserVisible(true);
        }
    }

    protected void initData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && getView() != null) {
            dispatchUserVisible(isVisibleToUser);
        }
    }

    private void dispatchUserVisible(boolean visible) {
        if (visible && !mFirstVisibleDone) {
            mFirstVisibleDone = true;
            onFirstUserVisible();
        }
        onUserVisible(visible);
    }

    /**
     * The first time the view is in place while the fragment is visible to the user.
     */
    protected void onFirstUserVisible() {
    }

    protected void onUserVisible(boolean visible) {
    }

    public void setShowTitleBar(boolean show) {
        mShowTitleBar = show;
        mShowTitleBarSet = true;
        if (mTitleBar != null) {
            mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With overlay the title bar lies over the content; set it before the view is built.
     */
    public void setOverlay(boolean overlay) {
        mOverlay = overlay;
    }

    /**
     * In trim mode the view has no title bar and no bottom bar; set it before the view is built.
     */
    public void setTrimMode(boolean trim) {
        mTrimMode = trim;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    protected ImageView createRightIcon(int resId, boolean isSetting) {
        ImageView view = (ImageView) View.inflate(getActivity(), R.layout.common_title_right_iv, null);
        if (resId > 0) {
            view.setImageResource(resId);
        }
        if (isSetting) {
            mTitleBar.addRight(view);
        }
        setOnClickListener(view);
        return view;
    }

    protected TextView createRightText(String text, boolean isSetting) {
        TextView view = (TextView) View.inflate(getActivity(), R.layout.common_title_right_tv, null);
        view.setText(text);
        if (isSetting) {
            mTitleBar.addRight(view);
        }
        setOnClickListener(view);
        return view;
    }

    /**
     * Makes this fragment the click listener of each view; null views are skipped.
     */
    protected void setOnClickListener(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleLeftView) {
            getActivity().finish();
        }
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public FragmentManager getSubFragmentManager() {
        return getChildFragmentManager();
    }

    public void startFragment(Class<? extends Fragment> cls) {
        startActivity(FragmentActivity.create(getActivity(), cls, false));
    }

    public void hideLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }

    public void toastError(RestError error) {
        hideLoadingDialog();
        VolleyUtils.toastError(getActivity(), error);
    }
}
