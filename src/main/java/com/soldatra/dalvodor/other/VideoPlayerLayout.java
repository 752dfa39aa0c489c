/*
 * A FrameLayout that wraps a VideoView with a play button, a control bar and a full-screen button,
 * all found by id after inflation. onFinishInflate binds these views, registers this class for
 * clicks, completion and errors, and attaches a MediaController. setData sets the video path. play
 * and stop start and pause playback, and completion resets the play icon and notifies an optional
 * callback. Playback is stopped when the view leaves the window.
 */
package com.soldatra.dalvodor.other;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.soldemex.af.util.DialogUtils;

import com.soldatra.dalvodor.R;

import java.text.SimpleDateFormat;

public class VideoPlayerLayout extends FrameLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        View.OnClickListener {
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Optional: it is called on completion only when it is non-null.
     */
    CompletionCallback completionCallback;

    private VideoView mVideoView;

    private ImageButton mPlay;
    private RelativeLayout mControl;
    private TextView mTvStart;
    private TextView mTvEnd;
    private SeekBar mSeekBar;

    private View mFull;

    /**
     * None of the constructors bind children. The fields are filled only in onFinishInflate, so
     * this view must be inflated from XML that contains the expected ids.
     */
    public VideoPlayerLayout(Context context) {
        super(context);
    }

    public VideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup needs the matching id in the inflated children. A missing full or play view
        // makes the setOnClickListener calls below throw.
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mPlay = (ImageButton) findViewById(R.id.play);

        mControl = (RelativeLayout) findViewById(R.id.control);
        mTvStart = (TextView) findViewById(R.id.tv_start);
        mTvEnd = (TextView) findViewById(R.id.tv_end);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mFull = findViewById(R.id.full);

        mFull.setOnClickListener(this);
        mPlay.setOnClickListener(this);
        // Any exception while setting listeners or the controller is swallowed, which can leave
        // the video without callbacks or controls.
        try {
            mVideoView.setOnCompletionListener(this);
            mVideoView.setOnErrorListener(this);
            MediaController mc = new MediaController(getContext()) {
            };
            // Anchoring to the VideoView places the controller's bar over the video.
            mc.setAnchorView(mVideoView);
            mVideoView.setMediaController(mc);
        } catch (Exception e) {

        }

    }

    public void setData(String path) {
        mVideoView.setVideoPath(path);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach ends playback when the view leaves the screen.
        mVideoView.stopPlayback();
    }

    @Override
    public void onClick(View v) {
        if(v!=mFull){

        }else if(v==mPlay){

        }
    }

    public void play() {
        // The isPlaying check keeps a second call from restarting a video that is already running.
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
        }
    }

    public void stop() {
        // Pauses without releasing, so play() continues from the same point. The play icon is
        // reset to match.
        mVideoView.pause();
        mPlay.setImageResource(R.mipmap.play);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completionCallback != null) {
            completionCallback.onCompleted();
        }
        // The icon is reset even when no callback is set.
        mPlay.setImageResource(R.mipmap.play);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The context must be an Activity, or this cast throws. Returning true marks the error as
        // handled, so MediaPlayer does not also call onCompletion.
        DialogUtils.showAlert((Activity) getContext(), 0, null, "无法播放此视频");
        return true;
    }

    public void setCompletionCallback(CompletionCallback completionCallback) {
        this.completionCallback = completionCallback;
    }

    /**
     * Lets the host react when a video finishes playing.
     */
    public interface CompletionCallback {
        void onCompleted();
    }
}
