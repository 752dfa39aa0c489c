/*
 * Each test logs in as user 1, opens the profile from the my tab and waits until the sex row has
 * loaded, keeping the server's user record in the user field for checks. One test edits the
 * nickname. The other answers the gallery pick and the UCrop crop by hand, writes a real JPEG to
 * the crop's output path, then checks that the server stored a downloadable photo under /files/.
 */
package com.soldatra.dalvodor.my;

import static com.soldatra.dalvodor.my.MyKit.await;
import static com.soldatra.dalvodor.my.MyKit.click;
import static com.soldatra.dalvodor.my.MyKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.soldatra.dalvodor.R;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/** the profile, opened from the "my" tab, edits the nickname and uploads a cropped avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {
    private MyKit kit;
    private UserInfoFragment info;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        kit = new MyKit();
        kit.loggedIn("1");
        // The awaits below poll this same object, so they rely on the server updating it in place.
        user = kit.server.all("users").get(0);
        MyFragment1 my = MyKit.host(MyFragment1.class);
        click(my.getView(), R.id.layer_login);
        info = MyKit.nextFragment(my.getActivity());
        // The sex summary shows only after the profile loads, and waiting for it keeps the tests
        // off a half-filled screen.
        await(() -> "男".contentEquals(info.sex.getSummaryWidget().getText()));
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void nicknameEditReachesTheServer() throws Exception {
        click(info.getView(), R.id.name);
        EditUsernameFragment edit = MyKit.nextFragment(info.getActivity());
        // The editor opens already filled with the current nickname.
        assertEquals("张三", edit.etText.getText().toString());
        // The spaces around the name are typed on purpose: the server must receive the name
        // trimmed.
        type(edit.getView(), R.id.et_text, " 王五 ");
        click(edit.getView(), R.id.btn_submit);
        await(() -> "王五".equals(user.get("nickname").getAsString()));
    }

    @Test
    public void croppedAvatarIsUploaded() throws Exception {
        Activity host = info.getActivity();
        click(info.getView(), R.id.icon);
        // The avatar tap asks for an image from the media store, and the test answers that request
        // itself with a content URI.
        IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // Returning the pick result makes the fragment start the crop activity next.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // No crop activity runs, so the test writes a 300x300 JPEG to the output path the app
        // chose.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        // Returning RESULT_OK with the output URI makes the fragment upload the file.
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));

        await(() -> user.has("photo") && user.get("photo").getAsString().startsWith("/files/"));
        // Drops the leading slash of the stored path before adding it to the base from the
        // dalvodor.api property.
        String url = System.getProperty("dalvodor.api") + user.get("photo").getAsString().substring(1);
        try (InputStream in = new URL(url).openStream()) {
            // A non-empty download shows that the server stored the uploaded file.
            assertTrue(in.readAllBytes().length > 0);
        }
        // The crop output file is named avatar.jpg.
        assertTrue(out.getPath().endsWith("avatar.jpg"));
    }
}
