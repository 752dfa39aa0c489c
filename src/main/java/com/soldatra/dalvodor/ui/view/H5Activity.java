/*
 * Callers open this screen through forward, which packs the url, title and optional ShareInfo into
 * a Bundle under EXTRA_BUNDLE. The BaseActivity hooks then read that bundle in initIntent, build
 * the title bar and share icon in initHeaderView, set up the WebView in initContentView and load
 * the url in initData. onClick handles the share icon and passes every other click to the base
 * class.
 */
package com.soldatra.dalvodor.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.util.ShareUtils;

/**
 * A web page of the older screens: the url opens in a WebView under the given title; given a
 * ShareInfo, a share icon on the title bar shares it.
 */
public class H5Activity extends BaseActivity {

	private static final String EXTRA_URL = "extra.url";
	private static final String EXTRA_TITLE = "extra.title";
	private static final String EXTRA_SHARE = "extra.share";

	private WebView mWebView;
	private String mUrl;
	private String mTitle;
	private ShareInfo mShare;
	private View mShareIv;

	public static void forward(Context context, String url, String title) {
		forward(context, url, title, null);
	}

	public static void forward(Context context, String url, String title, ShareInfo share) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_URL, url);
		bundle.putString(EXTRA_TITLE, title);
		bundle.putSerializable(EXTRA_SHARE, share);
		Intent intent = new Intent(context, H5Activity.class);
		intent.putExtra(EXTRA_BUNDLE, bundle);
		// A context that is not an Activity, such as the application, needs a new task to start an
		// activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mUrl = bundle.getString(EXTRA_URL);
		mTitle = bundle.getString(EXTRA_TITLE);
		// This is null when forward was called without a ShareInfo, and then no share icon is
		// added.
		mShare = (ShareInfo) bundle.getSerializable(EXTRA_SHARE);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.af_h5;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		// This relies on initIntent having read mTitle before the header is built.
		mAbTitleBar.setTitleText(mTitle);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		if (mShare != null) {
			ImageView share = (ImageView) mAbTitleBar.addRightView(R.layout.layout_title_icon);
			share.setImageResource(R.drawable.af_share);
			mShareIv = share;
			setOnClickListener(mShareIv);
		}
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		mWebView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initData() {
		super.initData();
		// A null or empty url leaves the page blank.
		if (!TextUtils.isEmpty(mUrl)) {
			mWebView.loadUrl(mUrl);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mShareIv) {
			ShareUtils.showShare(this, mShare, null);
			return;
		}
		super.onClick(v);
	}

	@Override
	protected void onDestroy() {
		// This releases the WebView before the activity's own teardown; the WebView must not be
		// used afterwards.
		mWebView.destroy();
		super.onDestroy();
	}
}
