/*
 * Checks under Robolectric that NoteImageActivity, opened through its forward helper with a
 * section of two pictures and index 1, shows the second picture, a 2/2 page title and the
 * section's text. A bare host activity records the intent that forward starts, and the activity
 * under test is built from that intent, so it receives exactly the extras forward packed. The
 * image loader singleton is initialised first, so the loader is ready when the pager's pages
 * display their pictures.
 */
package com.soldatra.dalvodor.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.model.note.NoteDetailResponse;
import com.soldatra.dalvodor.ui.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteImageActivityTest {

    /**
     * Builds a picture entry with only its path set; every other field keeps its default.
     */
    private static NoteDetailResponse.Section.Child.Pic pic(String path) {
        NoteDetailResponse.Section.Child.Pic p = new NoteDetailResponse.Section.Child.Pic();
        p.path = path;
        return p;
    }

    /** A note section's pictures open at the tapped one, titled by page, with the section's text below. */
    @Test
    public void opensAtTheTappedPictureWithTheSectionText() {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        NoteDetailResponse.Section.Child section = new NoteDetailResponse.Section.Child();
        section.content = "看了样板间，采光不错";
        section.pics = new ArrayList<>();
        section.pics.add(pic("http://127.0.0.1/a.png"));
        section.pics.add(pic("http://127.0.0.1/b.png"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The index is zero-based, so 1 names the second of the two pictures: the pager's current
        // item must be 1, and the title shows the one-based page over the count, 2/2.
        NoteImageActivity.forward(host, section, 1);

        // getNextStartedActivity returns the intent forward passed to startActivity on the host,
        // so building from it reproduces a real launch.
        NoteImageActivity activity = Robolectric.buildActivity(NoteImageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppStart.texts(activity.mAbTitleBar).contains("2/2"));
        assertEquals("看了样板间，采光不错", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
    }
}
