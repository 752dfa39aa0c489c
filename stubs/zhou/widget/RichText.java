// Stand-in for zzhoujay's RichText 1.x widget: a TextView showing HTML through android.text.Html; each
// <img> is loaded through Universal Image Loader, sized by the ImageFixListener (in dp), then shown.
package zhou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class RichText extends TextView {

    /** An image's size in dp (its pixel size at first) and how it fills that size. */
    public static class ImageHolder {
        /** Scale type: the whole image, its aspect ratio kept, centred in the size. */
        public static final int FIT_CENTER = 2;

        private int width, height, scaleType;

        ImageHolder(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /** FIT_CENTER, or any other value to stretch the image to the size. */
        public void setScaleType(int scaleType) {
            this.scaleType = scaleType;
        }
    }

    public interface ImageFixListener {
        void onFix(ImageHolder holder);
    }

    private ImageFixListener mFixListener;
    /** Counts setRichText calls, so images of an older text are dropped. */
    private int mGeneration;

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageFixListener(ImageFixListener listener) {
        mFixListener = listener;
    }

    public void setRichText(String html) {
        final int generation = ++mGeneration;
        setText(Html.fromHtml(html == null ? "" : html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final UrlDrawable drawable = new UrlDrawable();
                ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                        if (bitmap != null && generation == mGeneration) {
                            show(drawable, bitmap);
                        }
                    }
                });
                return drawable;
            }
        }, null));
    }

    private void show(UrlDrawable drawable, Bitmap bitmap) {
        float density = getResources().getDisplayMetrics().density;
        ImageHolder holder = new ImageHolder(Math.round(bitmap.getWidth() / density),
                Math.round(bitmap.getHeight() / density));
        if (mFixListener != null) {
            mFixListener.onFix(holder);
        }
        int width = Math.round(holder.width * density), height = Math.round(holder.height * density);
        Rect image = new Rect(0, 0, width, height);
        if (holder.scaleType == ImageHolder.FIT_CENTER) {
            float scale = Math.min(width * 1f / bitmap.getWidth(), height * 1f / bitmap.getHeight());
            int w = Math.round(bitmap.getWidth() * scale), h = Math.round(bitmap.getHeight() * scale);
            image.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        }
        drawable.mImage = new BitmapDrawable(getResources(), bitmap);
        drawable.mImage.setBounds(image);
        drawable.setBounds(0, 0, width, height);
        // Setting the text again lays the lines out anew around the image's size.
        setText(getText());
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
