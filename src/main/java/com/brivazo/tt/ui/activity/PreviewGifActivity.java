/*
 * Displays a GIF named by the "content" intent extra. When Emoparser recognises the extra as an
 * emoji GIF, the bytes are read synchronously from the matching raw resource. Otherwise
 * GifLoadTask loads them in the background and onPostExecute hands them over. On both paths the
 * GifView receives the bytes through setBytes before startAnimation is called.
 */
package com.brivazo.tt.ui.activity;

import android.view.View;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.brivazo.tt.ui.helper.Emoparser;
import com.brivazo.tt.ui.widget.GifLoadTask;
import com.brivazo.tt.ui.widget.GifView;

import java.io.IOException;
import java.io.InputStream;

public class PreviewGifActivity extends BaseActivity implements View.OnClickListener {

	GifView gifView = null;

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleBarBackground(R.color.black_alpha_50);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.tt_activity_preview_gif;
	}

	@Override
	protected void initContentView() {
		super.initContentView();

		gifView = (GifView) findViewById(R.id.gif);

		String content = getIntent().getStringExtra("content");
		if (Emoparser.getInstance(this).isMessageGif(content)) {
			InputStream is = getResources()
					.openRawResource(
							Emoparser.getInstance(this).getResIdByCharSequence(
									content));
			try {
				// The buffer is sized from available() and filled by a single read call.
				byte[] gif = new byte[is.available()];
				is.read(gif);
				gifView.setBytes(gif);
				gifView.startAnimation();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs whether or not reading fails, so the resource stream is always closed.
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {

			GifLoadTask gifLoadtask = new GifLoadTask() {

				@Override
				protected void onPostExecute(byte[] result) {
					// onPostExecute runs on the UI thread, which is why the view can be updated
					// here.
					gifView.setBytes(result);
					gifView.startAnimation();
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}
			};
			// The content string is the task's only argument.
			gifLoadtask.execute(content) ;
		}

	}

}
