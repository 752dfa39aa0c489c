/*
 * Robolectric test of the hidden log dialog. It hosts a FragmentActivity showing VideoFragment,
 * writes "hello" through KAUtils.log and checks that ka/log.txt exists in the external files dir.
 * It then opens the dialog through the fragment manager and finds the logged text anywhere in its
 * views. After the positive button is pressed, the file must be gone and the dialog closed.
 */
package cn.soldemex.af.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soldemex.af.demo.common.ui.FragmentActivity;
import cn.soldemex.af.util.FileUtils;

import com.soldatra.dalvodor.other.VideoFragment;
import com.soldatra.dalvodor.service.KAUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AfDialogFragmentTest {

    /**
     * Concatenates every TextView's text in the tree, depth first. Views that are neither TextView
     * nor ViewGroup add nothing.
     */
    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The hidden log dialog is an alert: it shows the log, and its positive button deletes it. */
    @Test
    public void alertShowsContentAndPositiveButtonRunsOnOkPressed() {
        // setup drives the activity through create, start and resume, so its fragment manager can
        // show dialogs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, FragmentActivity.create(
                RuntimeEnvironment.getApplication(), VideoFragment.class, false)).setup().get();
        KAUtils.log(host, "hello");
        // Must match where KAUtils.log writes; the assertion below guards that path.
        File log = new File(FileUtils.getExternal(host, "ka"), "log.txt");
        assertTrue(log.exists());

        KAUtils.show(host.getFragmentManager());
        // Showing through the fragment manager is committed later, so the looper must run before
        // the dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView()).contains("hello"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main thread before the file and dialog are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(log.exists());
        assertFalse(dialog.isShowing());
    }
}
