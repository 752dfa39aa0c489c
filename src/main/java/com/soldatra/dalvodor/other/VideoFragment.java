/*
 * A fragment whose content view is a JavaScript-enabled WebView that plays a video page.
 * initIntent reads a VideoParam from the bundle, or creates one with an empty URL. initData loads
 * its URL only when that URL is non-empty. The WebView's pause and resume follow the fragment's
 * own, and it is destroyed and cleared in onDestroy. The param is saved and restored under
 * Intent.EXTRA_UID.
 */
package com.soldatra.dalvodor.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.soldemex.af.demo.common.ui.BaseFragment;

import com.soldatra.dalvodor.R;

import java.io.Serializable;

public class VideoFragment extends BaseFragment {
    VideoPlayerLayout layout;
    WebView mWebView;
    VideoParam param;

    @Override
    protected void initInitData() {
        super.initInitData();
        setTrimMode(true);
    }

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        // If the content view is set up again, the earlier WebView is destroyed before the field
        // is replaced.
        if (mWebView != null) {
            mWebView.destroy();
        }
        // The root of video_play_h5 must be a WebView, or this cast throws.
        mWebView = (WebView) contentView;
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // With the default VideoParam(""), nothing is loaded and the WebView stays blank.
        if (param != null && !TextUtils.isEmpty(param.url)) {
            mWebView.loadUrl(param.url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView pauses after the fragment and resumes before it (next method), so it is
        // active only while the fragment is.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clearing the field after destroy means a second call does not destroy the same WebView
        // twice.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initIntent(Bundle saveBundle) {
        super.initIntent(saveBundle);
        // Intent.EXTRA_UID is used as the storage key here and in onSaveInstanceState. After this
        // line param is never null.
        param = (VideoParam) saveBundle.getSerializable(Intent.EXTRA_UID);
        if (param == null) {
            param = new VideoParam("");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(Intent.EXTRA_UID, param);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.video_play_h5;
    }

    /**
     * Serializable so that it can travel in the bundle. playing and position are carried with it
     * but are not read in this fragment.
     */
    public static class VideoParam implements Serializable {
        public String url;

        public boolean playing;

        public long position;

        public VideoParam(String url) {
            this.url = url;
        }
    }
}
