package com.soldatra.dalvodor.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.soldemex.af.util.DialogUtils;

import com.ab.view.titlebar.AbTitleBar;
import com.soldatra.dalvodor.R;

/**
 * Base of the older screens, laid out as AndBase's AbActivity: a root {@code ab_base} holding the
 * title bar {@code mAbTitleBar} on top, the content from getContentLayout() and the bottom bar
 * {@code mAbBottomBar}. onCreate runs initIntent with the saved state or, on a first start, the
 * Bundle the caller put in the intent under "bundle" (else the intent's extras), builds the window, then initHeaderView,
 * initContentView, initBottomView, initStatusBar and initData.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected static final String EXTRA_BUNDLE = "bundle";

	public RelativeLayout ab_base;
	public AbTitleBar mAbTitleBar;
	public LinearLayout mAbBottomBar;
	protected FrameLayout mContentLayout;
	private DialogFragment mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getBundleExtra(EXTRA_BUNDLE);
		if (bundle == null) {
			// started with plain extras (am start), not under "bundle"
			bundle = getIntent().getExtras();
		}
		initIntent(bundle != null ? bundle : new Bundle());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ab_base = new RelativeLayout(this);
		mAbTitleBar = new AbTitleBar(this);
		mAbTitleBar.setId(R.id.ab_title_bar);
		mAbBottomBar = new LinearLayout(this);
		mAbBottomBar.setId(R.id.ab_bottom_bar);
		mAbBottomBar.setOrientation(LinearLayout.VERTICAL);
		mContentLayout = new FrameLayout(this);
		getLayoutInflater().inflate(getContentLayout(), mContentLayout, true);
		setTitleBarOverlay(false);
		setContentView(ab_base);
		setOnClickListener(mAbTitleBar.getLeftView(), mAbTitleBar.getLogoView());
		initHeaderView();
		initContentView();
		initBottomView();
		initStatusBar();
		initData();
	}

	protected void initIntent(Bundle bundle) {
	}

	protected abstract int getContentLayout();

	protected void initHeaderView() {
	}

	protected void initContentView() {
	}

	protected void initBottomView() {
	}

	protected void initData() {
	}

	/**
	 * The status bar is made translucent; ab_base fits below it unless a screen lets its content
	 * draw under it (setFitsSystemWindows(false)).
	 */
	protected void initStatusBar() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().setStatusBarColor(getStatusBarColor());
		ab_base.setFitsSystemWindows(true);
	}

	protected int getStatusBarColor() {
		return getResources().getColor(R.color.bg_green_title);
	}

	public int getStatusBarHeight() {
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * With overlay the title bar lies over the top of the content, else the content starts below
	 * it; the bottom bar stays under the content.
	 */
	public void setTitleBarOverlay(boolean overlay) {
		ab_base.removeAllViews();
		RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ab_base.addView(mAbBottomBar, bottom);
		RelativeLayout.LayoutParams content = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		content.addRule(RelativeLayout.ABOVE, R.id.ab_bottom_bar);
		if (!overlay) {
			content.addRule(RelativeLayout.BELOW, R.id.ab_title_bar);
		}
		ab_base.addView(mContentLayout, content);
		RelativeLayout.LayoutParams title = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ab_base.addView(mAbTitleBar, title);
	}

	/**
	 * Makes this activity the click listener of each view; null views are skipped.
	 */
	public void setOnClickListener(View... views) {
		for (View v : views) {
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
	}

	/**
	 * The title bar's back view closes the screen.
	 */
	@Override
	public void onClick(View v) {
		if (v == mAbTitleBar.getLeftView() || v == mAbTitleBar.getLogoView()) {
			finish();
		}
	}

	public void showLoadingDialog() {
		showLoadingDialog(getString(R.string.common_loading));
	}

	public void showLoadingDialog(String title) {
		hideLoadingDialog();
		mLoadingDialog = DialogUtils.showProgress(this, android.R.style.Widget_Holo_Light_ProgressBar_Large, title, null);
	}

	public void hideLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismissAllowingStateLoss();
			mLoadingDialog = null;
		}
	}
}
