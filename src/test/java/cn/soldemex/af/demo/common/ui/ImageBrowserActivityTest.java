/*
 * Opens HouseReviewImageActivity over a FragmentActivity host with a review of two pictures. It
 * checks the starting page, the page title and each picture's text, before and after paging back.
 * The global ImageLoader is initialised with its default configuration before the screen is
 * started.
 */
package cn.soldemex.af.demo.common.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.house.HouseReviewResponse;
import com.soldatra.dalvodor.other.VideoFragment;
import com.soldatra.dalvodor.ui.house.HouseReviewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageBrowserActivityTest {

    /**
     * Only the description is filled in; it is the text the screen shows for that picture.
     */
    private static HouseReviewResponse.Child.Pic pic(String description) {
        HouseReviewResponse.Child.Pic p = new HouseReviewResponse.Child.Pic();
        p.description = description;
        return p;
    }

    /** A review's pictures open at the tapped one, titled by page, each with its own text. */
    @Test
    public void opensAtTheTappedImageWithItsText() {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        HouseReviewResponse.Child review = new HouseReviewResponse.Child();
        // Only the part before the parenthesis appears in the title, so "采光(南向)" shows as "采光"
        // followed by the page.
        review.title = "采光(南向)";
        review.pics = new ArrayList<>();
        review.pics.add(pic("客厅"));
        review.pics.add(pic("卧室"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class,
                FragmentActivity.create(app, VideoFragment.class, false)).setup().get();
        // The index is zero-based, so 1 opens the second picture; the argument in between is
        // passed as null.
        HouseReviewImageActivity.forward(host, review, null, 1);

        HouseReviewImageActivity activity = Robolectric.buildActivity(HouseReviewImageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        TextView desc = (TextView) activity.findViewById(R.id.tv_desc);
        assertEquals(1, activity.mViewPager.getCurrentItem());
        // The title is the prefix, the one-based page and the count, so index 1 of 2 reads 2/2.
        assertEquals("采光2/2", activity.mTitleTextView.getText().toString());
        assertEquals("卧室", desc.getText().toString());

        // Passing false skips the scroll animation, so the title and text update before the next
        // assertion.
        activity.mViewPager.setCurrentItem(0, false);
        assertEquals("采光1/2", activity.mTitleTextView.getText().toString());
        assertEquals("客厅", desc.getText().toString());
        assertEquals(View.VISIBLE, desc.getVisibility());
    }
}
