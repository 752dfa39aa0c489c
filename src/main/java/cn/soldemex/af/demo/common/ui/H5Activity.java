/*
 * Shows one web page and keeps its navigation inside the activity. create packs the URL and title
 * into extras, and initIntent reads them back. initHeaderView shows the title and adds the hidden
 * share icon. initContentView finds the WebView, and initData configures it and loads mUrl, so
 * initData must run after initContentView, since both steps dereference mWebView. Navigation and
 * title callbacks from the WebView go through the overridable shouldOverrideUrlLoading and
 * onUpdateTitle, and onDestroy destroys the WebView.
 */
package cn.soldemex.af.demo.common.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.ShareInfo;
import com.soldatra.dalvodor.util.ShareUtils;

/**
 * A web page: mUrl opens in a WebView under the title mTitle, which the page's own title replaces
 * once loaded. The share icon stays hidden until a subclass shows it; tapped, it shares mShare.
 */
public class H5Activity extends BaseActivity {

    protected WebView mWebView;
    /**
     * Read from the "url" extra; when it is null or empty, load leaves the WebView blank.
     */
    protected String mUrl;
    protected String mTitle;
    protected ShareInfo mShare;
    protected View mShareIv;

    /**
     * Only builds the intent; the caller starts it, and the two extra keys must match those read
     * in initIntent.
     */
    public static Intent create(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void initIntent(Bundle bundle) {
        super.initIntent(bundle);
        mUrl = bundle.getString("url");
        mTitle = bundle.getString("title");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.af_h5;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        setTitle(mTitle);
        // Added but hidden, so a subclass that fills mShare must also make this view visible
        // before it can be tapped.
        mShareIv = createRightIcon(R.drawable.af_share, true);
        mShareIv.setVisibility(View.GONE);
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        mWebView = (WebView) contentView.findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        super.initData();
        initWebViewSettings();
        load();
    }

    public void initWebViewSettings() {
        // Scripts and DOM storage are enabled so that pages relying on JavaScript and localStorage
        // work.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Delegates to the overridable method below, so subclasses can change routing without
        // replacing the client.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return H5Activity.this.shouldOverrideUrlLoading(view, url);
            }
        });
        // Each title the page reports goes through onUpdateTitle, replacing the title from the
        // intent.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                onUpdateTitle(view, title);
            }
        });
    }

    /**
     * Web pages load in place; any other scheme (tel:, an app's own) goes to the app that handles
     * it.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // nothing on this device handles the scheme
        }
        // True stops the WebView from loading the URL, even when no app took it, so the current
        // page stays.
        return true;
    }

    protected void onUpdateTitle(WebView view, String title) {
        setTitle(title);
    }

    protected void load() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onClick(View v) {
        // The share icon is handled here; every other click falls through to BaseActivity.
        if (v == mShareIv) {
            if (mShare != null) {
                ShareUtils.showShare(this, mShare, null);
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        // Null when the content view was never set up.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
