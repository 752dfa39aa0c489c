/*
 * Follows the first-run agreement dialog's link into H5Activity. The dialog is shown over a
 * FragmentActivity host, the first ClickableSpan in its title text is clicked, and the started
 * intent is built into an H5Activity. The page's title first comes from the intent and is then
 * replaced by the title the WebChromeClient reports.
 */
package cn.soldemex.af.demo.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.other.VideoFragment;
import com.soldatra.dalvodor.ui.view.first.FirstDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5ActivityTest {

    /** The privacy link of the first-run agreement opens the agreement page. */
    @Test
    public void agreementLinkOpensThePageUnderItsTitle() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, FragmentActivity.create(
                RuntimeEnvironment.getApplication(), VideoFragment.class, false)).setup().get();
        FirstDialog dialog = FirstDialog.create(new FirstDialog.OrderListener() {
            @Override
            public void onOk() {
            }
        });
        dialog.show(host, false);
        // The main looper is idled after show so the dialog's view exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView tv = (TextView) dialog.getView().findViewById(R.id.tv_title);
        Spanned text = (Spanned) tv.getText();
        // The link is the first clickable span in the title text, and clicking it starts the page
        // from the host.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tv);

        // The started intent is read from the host's shadow and built into a real H5Activity so
        // its title and WebView can be checked.
        H5Activity page = Robolectric.buildActivity(H5Activity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();

        assertEquals("某某房用户隐私协议", page.mTitleTextView.getText().toString());
        // This is the URL the WebView was asked to load; Robolectric's WebView fetches nothing.
        assertEquals("http://mp.appvendor.example/m/agreementb", shadowOf(page.mWebView).getLastLoadedUrl());
        assertTrue(page.mTitleTextView.isShown());
        // the loaded page's own title replaces it
        shadowOf(page.mWebView).getWebChromeClient().onReceivedTitle(page.mWebView, "隐私政策");
        assertEquals("隐私政策", page.mTitleTextView.getText().toString());
    }
}
