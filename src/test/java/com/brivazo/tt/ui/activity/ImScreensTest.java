/*
 * Drives three IM screens under Robolectric against the test server: the photo picker, the GIF
 * preview and the full-screen portrait. Media is registered under MediaStore's authority, so the
 * picker's queries get three fixed rows in two folders. Picking an album carries its images in the
 * "imagelist" extra of the started intent, and the test builds the grid screen from that intent
 * itself. The GIF and portrait tests load from addresses under the API base property and poll with
 * TestServer.await until their views hold content.
 */
package com.brivazo.tt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.brivazo.tt.ui.widget.GifView;
import com.brivazo.tt.ui.widget.ZoomableImageView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.AppStart;
import com.soldatra.dalvodor.ui.album.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ImScreensTest {

    /** The device's pictures as MediaStore answers: two folders. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns, and each row fills them by
            // position: id, file path, folder name. MatrixCursor.addRow throws if the caller asks
            // for a column count other than three.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {"1", "/sdcard/DCIM/Camera/a.jpg", "Camera"});
            c.addRow(new Object[] {"2", "/sdcard/DCIM/Camera/b.jpg", "Camera"});
            // Two Camera rows and one Screenshots row give the two albums asserted later, with two
            // images in Camera.
            c.addRow(new Object[] {"3", "/sdcard/Pictures/Screenshots/c.png", "Screenshots"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider methods return null or 0, because the picker only reads.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The albums list the device's picture folders; an album opens its pictures in a grid. */
    @Test
    public void picksPhotosByAlbum() {
        // Must be registered before the activity is built, since the picker may query during
        // setup.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPhotoActivity.class);
        intent.putExtra("chat_session_key", "group_1001");
        PickPhotoActivity pick = Robolectric.buildActivity(PickPhotoActivity.class, intent).setup().get();
        ListView albums = (ListView) pick.findViewById(R.id.list);
        assertEquals(2, albums.getAdapter().getCount());
        assertTrue(AppStart.texts(albums).contains("Camera"));

        // Position 0 is the Camera album, as the two-image and title assertions below show.
        albums.performItemClick(null, 0, 0);
        // Robolectric only records the intent the picker starts, so the grid activity is built
        // here from that intent.
        Intent open = shadowOf(pick).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        List<ImageItem> images = (List<ImageItem>) open.getSerializableExtra("imagelist");
        assertEquals(2, images.size());
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, open).setup().get();
        assertEquals(2, ((GridView) grid.findViewById(R.id.gridview)).getAdapter().getCount());
        assertTrue(AppStart.texts(grid.mAbTitleBar).contains("Camera"));
    }

    /**
     * NATIVE graphics mode makes Robolectric decode images with real native graphics instead of
     * shadows.
     */
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    /** A GIF emoticon plays from the app's resources; an address with no GIF behind it shows nothing. */
    @Test
    public void previewsAGif() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewGifActivity.class);
        intent.putExtra("content", "[e0]");
        Activity preview = Robolectric.buildActivity(PreviewGifActivity.class, intent).setup().get();
        assertTrue(((GifView) preview.findViewById(R.id.gif)).isPlaying());

        // Reuses the same intent and overwrites the content extra with an address for which the
        // server has no file.
        intent.putExtra("content", System.getProperty("dalvodor.api") + "files/none.gif");
        Activity missing = Robolectric.buildActivity(PreviewGifActivity.class, intent).setup().get();
        GifView gif = (GifView) missing.findViewById(R.id.gif);
        // The failed load still sets a drawable, a BitmapDrawable with no bitmap, so waiting for a
        // drawable marks the end of the attempt.
        TestServer.await(() -> gif.getDrawable() != null);
        assertFalse(gif.isPlaying());
        assertEquals(null, ((android.graphics.drawable.BitmapDrawable) gif.getDrawable()).getBitmap());
    }

    /** A portrait opens full screen from its address; a tap closes it. */
    @Test
    public void viewsAPortrait() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPortraitActivity.class);
        intent.putExtra(DetailPortraitActivity.KEY_AVATAR_URL, System.getProperty("dalvodor.api") + "img/user1.png");
        DetailPortraitActivity portrait = Robolectric.buildActivity(DetailPortraitActivity.class, intent).setup().get();
        ZoomableImageView view = (ZoomableImageView) portrait.findViewById(R.id.detail_portrait);
        TestServer.await(() -> view.getImageBitmap() != null);

        // A down and an up at the same point, sharing downTime t and 50 ms apart, form a single
        // tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // Advances the main looper by a second so that work the tap posted with a delay runs
        // before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(portrait.isFinishing());
        // The bitmap is still set after the tap has started closing the screen.
        assertNotNull(view.getImageBitmap());
    }
}
