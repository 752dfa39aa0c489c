// Stand-in for zzhoujay's RichText 2.x/3.x: HTML into a TextView through android.text.Html; each
// <img> is loaded through Universal Image Loader and shown, at most as wide as the view, when it arrives.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RichText implements Html.ImageGetter {

    /** Texts put into views and not cleared yet; an image arriving for a cleared one is dropped. */
    private static final List<RichText> sActive = new ArrayList<>();

    private final String mHtml;
    private TextView mTextView;

    private RichText(String html) {
        mHtml = html == null ? "" : html;
    }

    /** Images are cached by Universal Image Loader as the app set it up, so there is no directory to set. */
    public static void initCacheDir(Context context) {
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    /** Binds this text to the view's context, which is the tag clear() takes. */
    public void into(TextView textView) {
        mTextView = textView;
        sActive.add(this);
        textView.setText(Html.fromHtml(mHtml, this, null));
    }

    public static void clear(Object tag) {
        for (Iterator<RichText> it = sActive.iterator(); it.hasNext(); ) {
            RichText r = it.next();
            if (r.mTextView == null || r.mTextView.getContext() == tag) {
                r.mTextView = null;
                it.remove();
            }
        }
    }

    public static void recycle() {
        for (RichText r : sActive) {
            r.mTextView = null;
        }
        sActive.clear();
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable drawable = new UrlDrawable();
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                TextView tv = mTextView;
                if (tv == null || bitmap == null) {
                    return;
                }
                int width = bitmap.getWidth(), height = bitmap.getHeight();
                int max = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
                if (max > 0 && width > max) {
                    height = height * max / width;
                    width = max;
                }
                drawable.mImage = new BitmapDrawable(tv.getResources(), bitmap);
                drawable.mImage.setBounds(0, 0, width, height);
                drawable.setBounds(0, 0, width, height);
                // Setting the text again lays the lines out anew around the image's size.
                tv.setText(tv.getText());
            }
        });
        return drawable;
    }

    /** Empty until its image arrives. */
    private static class UrlDrawable extends Drawable {
        Drawable mImage;

        @Override
        public void draw(Canvas canvas) {
            if (mImage != null) {
                mImage.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
