/*
 * setBytes decodes GIF bytes and startAnimation plays them. From API 28, ImageDecoder produces a
 * drawable that startAnimation starts. Below that, a Movie is kept, onMeasure sizes the view from
 * it and onDraw paints it frame by frame. If neither decoder works, the first frame is shown as a
 * plain bitmap. Every setBytes clears playing, so startAnimation must be called again after new
 * bytes.
 */
package com.brivazo.tt.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Shows a GIF from its bytes, played in a loop once started: as an AnimatedImageDrawable from Android 9,
 * through Movie before; its first frame when it can't be played.
 */
public class GifView extends ImageView {

    private Movie movie;
    private long start;
    private boolean playing;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        playing = false;
        movie = null;
        Drawable drawable = null;
        // On API 28 and above movie stays null, so onMeasure and onDraw fall through to ImageView.
        if (bytes != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
            } catch (IOException e) {
                drawable = null;
            }
        } else if (bytes != null) {
            movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        }
        if (drawable != null || movie != null) {
            // With a Movie, drawable is null, so this clears the previous image and onDraw paints
            // the frame instead.
            setImageDrawable(drawable);
        } else {
            // A failed bitmap decode gives null, which leaves the view empty.
            setImageBitmap(bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        requestLayout();
        invalidate();
    }

    public void startAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getDrawable() instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) getDrawable()).start();
            playing = true;
        } else {
            // A static drawable or a failed decode leaves playing false. The start time is taken
            // now, so frames count from this call.
            playing = movie != null;
            start = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int w = resolveSize(movie.width(), widthMeasureSpec);
        // Height keeps the GIF's aspect ratio at the resolved width. For example, a 200x100 GIF
        // with an exact width of 400 measures 400x200 if the height spec allows it. Math.max
        // guards against a zero width.
        setMeasuredDimension(w, resolveSize(movie.height() * w / Math.max(1, movie.width()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        // A GIF that reports no duration is treated as 1000 ms, so the modulo never divides by
        // zero. When the GIF is not playing, frame time 0 is drawn.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime(playing ? (int) ((SystemClock.uptimeMillis() - start) % duration) : 0);
        // One scale for both axes fits the whole frame inside the view. The frame is drawn from
        // the top-left corner, not centred.
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) {
            // The next frame is scheduled only while playing; otherwise the frame is drawn once.
            postInvalidateOnAnimation();
        }
    }
}
