/*
 * Shows the surroundings card: a title, a WebView that loads a bundled HTML map page, and a text
 * button that shows the address. The page load and the data may arrive in either order. setInfo
 * stores the JavaScript call in js, and whichever of onPageFinished or setInfo runs second calls
 * initMap to run init_map on the page. Views are resolved in onFinishInflate, so setInfo must not
 * run before inflation has finished.
 */
package com.soldatra.dalvodor.ui.suite;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.soldemex.af.view.RoundFrameLayout;
import cn.soldemex.af.volley.Controller;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;

/**
 * 周边位置
 */
public class SuiteAroundLayout extends RoundFrameLayout implements View.OnClickListener {

    private TextView mTvTitle;
    private WebView mWebView;
    private TextView mBtnSubmit;

    public SuiteAroundLayout(Context context) {
        super(context);
    }

    public SuiteAroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuiteAroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuiteAroundLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.webView);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);
        mTvTitle.setText("周边位置");

        // Skipped in the layout editor preview, where isInEditMode is true; the title and button
        // still appear there.
        if (!isInEditMode()) {
            try {
                // Asking the parent not to intercept keeps pan and zoom gestures on the map
                // instead of an enclosing scroll view. Returning false lets the WebView still
                // handle the event itself.
                mWebView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        ((WebView) v).requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.loadUrl("file:///android_asset/suite_around.html");
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // If setInfo already ran, the map is set up now. Otherwise the flag tells
                        // a later setInfo that the page is ready.
                        if (js != null) {
                            initMap(js);
                        } else {
                            pageFinished = true;
                        }
                    }
                });
            } catch (Exception e) {
                Controller.log("load suite_around.html", e);
            }
        }
    }

    /**
     * Pending call built by setInfo. It stays null until the first setInfo, and while it is null
     * onPageFinished only raises pageFinished.
     */
    String js = null;
    /**
     * Set only when the page loaded before any data arrived. It is never reset, so every later
     * setInfo runs its call at once.
     */
    boolean pageFinished = false;

    public void setInfo(HouseSuiteDetailInfo info) {
        // Each argument is escaped before going into a single-quoted literal. For example, an
        // address O'Hare Rd becomes 'O\'Hare Rd', so the quote does not end the string early.
        js = String.format("javascript: init_map('%s', '%s', '%s')", escapeJs(DalvodorConfig.getCurrentCity()),
                escapeJs(info.title), escapeJs(info.address));
        if (pageFinished) {
            initMap(js);
        }
        mBtnSubmit.setText("地址：" + info.address);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(Object value) {
        // String.valueOf turns null into the text null. Backslashes are doubled first: doing it
        // after the quote step would double the backslash just added, and the quote would close
        // the literal again.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private void initMap(String js) {
        try {
            // Guards a call made before onFinishInflate has resolved the WebView.
            if (mWebView == null) {
                return;
            }
            // evaluateJavascript exists only from API 19, so older versions load the javascript:
            // URL instead. On newer versions the empty callback discards the script's result.
            if (Build.VERSION.SDK_INT < 19) {
                mWebView.loadUrl(js);
            } else {
                mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        } catch (Exception e) {
            Controller.log("load suite_around.html", e);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
