/*
 * Drives the profile screen against the test server under Robolectric. Each test logs user 1 in
 * through PersonKit, starts PersonConfigActivity and waits for the user's record to show before
 * acting. The first test taps the sex field, then checks both the stored user row and the label.
 * The second walks the avatar path through SelectPhotoActivity and a camera result, recreating the
 * picker in between, and then checks the stored photo path.
 */
package com.soldatra.dalvodor.ui.person;

import static com.soldatra.dalvodor.ui.person.PersonKit.awaitText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.AppStart;
import com.soldatra.dalvodor.ui.SelectPhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import server.TestServer;

/** The profile: shows the server's record of the user; tapping the sex switches it on the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonConfigActivityTest {
    /**
     * A new kit for each test, built in setUp and stopped in tearDown, so each test gets its own
     * TestServer and its own list of started activities.
     */
    private PersonKit kit;

    @Before
    public void setUp() throws Exception {
        kit = new PersonKit();
    }

    @After
    public void tearDown() {
        kit.stop();
    }

    @Test
    public void showsTheProfileAndSwitchesTheSex() throws Exception {
        kit.loggedIn("1", "13800000001");
        PersonConfigActivity a = kit.start(new Intent(PersonKit.app(), PersonConfigActivity.class));
        View root = a.findViewById(android.R.id.content);
        awaitText(root, "张三");
        assertTrue(AppStart.texts(a).contains("个人资料"));
        // The phone is shown masked: 13800000001 keeps its first three and last four digits and
        // becomes 138****0001.
        assertTrue(AppStart.texts(root).contains("138****0001"));
        assertTrue(AppStart.texts(root).contains("想在南京买套两居室"));

        PersonKit.click(root, R.id.et_sex);
        // Polls until the first users row holds F, so the tap's request has reached the server
        // before the label is checked.
        TestServer.await(() -> "F".equals(kit.server.all("users").get(0).get("sex").getAsString()));
        awaitText(root, "女");
    }

    /** A photo taken for the avatar is uploaded, also when the picker was recreated while the camera was in front. */
    @Test
    public void photoTakenWhileThePickerIsRecreatedBecomesTheAvatar() throws Exception {
        kit.loggedIn("1", "13800000001");
        PersonConfigActivity a = kit.start(new Intent(PersonKit.app(), PersonConfigActivity.class));
        View root = a.findViewById(android.R.id.content);
        awaitText(root, "张三");
        PersonKit.click(root, R.id.iv_head);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        ActivityController<SelectPhotoActivity> picker = Robolectric.buildActivity(SelectPhotoActivity.class, pick.intent).setup();
        picker.get().findViewById(R.id.btn_select_take).performClick();
        Intent camera = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera never runs, so the test writes three bytes to the file the picker named as
        // output, giving the upload something to send.
        Files.write(new File(photo.getPath()).toPath(), new byte[] {1, 2, 3});
        // Recreating the picker here makes the camera result land on a new instance, which must
        // still know the output file.
        picker.recreate();
        shadowOf(picker.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(picker.get().isFinishing());

        // The picker's result is handed back under the profile's own request intent, the way
        // Android delivers results to the caller.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        TestServer.await(() -> kit.server.all("users").get(0).get("photo").getAsString().startsWith("/files/"));
    }
}
