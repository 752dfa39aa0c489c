/*
 * Turns a list of items that each give a URL into pager pages: getLayout supplies each page's
 * layout, and onUpdateView loads that position's image into the page view through the shared
 * ImageLoader and makes this adapter the page's click listener. onClick is empty, so page clicks
 * do nothing unless a subclass overrides it.
 */
package cn.soldemex.af.demo.common;

import android.view.View;
import android.widget.ImageView;

import cn.soldemex.af.adapter.AfPagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldatra.dalvodor.R;

import java.io.Serializable;

/**
 * Pager of images loaded from their URLs. Each page is an ImageView whose clicks go to onClick.
 */
public class ImagePagerAdapter extends AfPagerAdapter<ImagePagerAdapter.IImage> implements View.OnClickListener {

    public interface IImage {
        String getUrl();
    }

    public static class Image implements IImage, Serializable {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.af_pager_item_image;
    }

    @Override
    public void onUpdateView(View view, int position) {
        // The cast requires the root of af_pager_item_image to be an ImageView, or this throws
        // ClassCastException.
        ImageLoader.getInstance().displayImage(getItem(position).getUrl(), (ImageView) view);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
