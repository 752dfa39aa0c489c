package com.soldatra.dalvodor.ui;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.soldemex.af.util.DialogUtils;

import com.soldatra.dalvodor.R;

/**
 * Base of the older screens' fragments: initIntent (arguments, with saved state laid over them)
 * when created, then the view from getContentLayout() handed to initContentView.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	private DialogFragment mLoadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
		if (savedInstanceState != null) {
			args.putAll(savedInstanceState);
		}
		initIntent(args);
	}

	protected void initIntent(Bundle bundle) {
	}

	protected abstract int getContentLayout();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getContentLayout(), container, false);
		initContentView(view);
		return view;
	}

	protected void initContentView(View view) {
	}

	/**
	 * Makes this fragment the click listener of each view; null views are skipped.
	 */
	public void setOnClickListener(View... views) {
		for (View v : views) {
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	public void showLoadingDialog() {
		showLoadingDialog(getString(R.string.common_loading));
	}

	public void showLoadingDialog(String title) {
		hideLoadingDialog();
		if (getActivity() != null) {
			mLoadingDialog = DialogUtils.showProgress(getActivity(), android.R.style.Widget_Holo_Light_ProgressBar_Large,
					title, null);
		}
	}

	public void hideLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismissAllowingStateLoss();
			mLoadingDialog = null;
		}
	}
}
