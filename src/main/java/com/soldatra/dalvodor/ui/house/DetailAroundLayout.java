/*
 * Displays a map page from a bundled HTML asset in a WebView and feeds it the current city plus a
 * suite's title and address through the page's init_map function. onFinishInflate finds the views,
 * enables JavaScript and DOM storage, and starts loading the asset. setInfo builds the escaped
 * script, stores it in js and sets the address text. The js and pageFinished fields are shared by
 * setInfo and the page-finished callback.
 */
package com.soldatra.dalvodor.ui.house;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldemex.af.volley.Controller;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.house.HouseSuiteDetailInfo;

public class DetailAroundLayout extends LinearLayout implements View.OnClickListener {

    private WebView mWebView;
    private TextView mTvTitle;
    private TextView mBtnSubmit;

    public DetailAroundLayout(Context context) {
        super(context);
    }

    public DetailAroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailAroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailAroundLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.webView);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);
        try {
            // Asking the parent not to intercept keeps an enclosing scroll container from taking
            // drags meant for the map; returning false still lets the WebView handle the touch
            // itself.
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
                // The page load and setInfo can finish in either order. pageFinished is set, and if
                // the script already exists it runs now. Otherwise setInfo runs the script
                // when it arrives.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    pageFinished = true;
                    if (js != null) {
                        initMap(js);
                    }
                }
            });
        } catch (Exception e) {
            // If setup throws before the client is set, the failure is only logged and the page
            // never reports finished, so scripts from setInfo are stored but never run.
            Controller.log("load suite_around.html", e);
        }
    }

    private void initMap(String js) {
        try {
            if (mWebView == null) {
                return;
            }
            // Before KITKAT the javascript: URL is loaded directly. Otherwise
            // evaluateJavascript runs it and its result is ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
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

    /**
     * Holds the latest script; each setInfo overwrites it, so a late page load runs only the most
     * recent one.
     */
    String js = null;
    boolean pageFinished = false;

    public void setInfo(HouseSuiteDetailInfo info) {
        String city = DalvodorConfig.getCurrentCity();
        // Example: a title Tom's Loft becomes Tom\'s Loft inside the quotes. A null value from
        // escapeJs is written by String.format as the text null.
        String js = String.format("javascript: init_map('%s', '%s', '%s')", escapeJs(city), escapeJs(info.title),
                escapeJs(info.address));
        this.js = js;
        if (pageFinished) {
            initMap(js);
        }
        // A null address shows as 地址：null, since string concatenation writes null as text.
        mBtnSubmit.setText("地址：" + info.address);
    }

    /**
     * 转义单引号字符串中的特殊字符，避免破坏JS语句
     */
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; a\b'c becomes a\\b\'c.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onClick(View v) {
        // Only a default case exists, so every click is ignored.
        switch (v.getId()) {
            default:
                break;
        }
    }


}
