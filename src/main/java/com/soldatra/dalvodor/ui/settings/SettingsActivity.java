/*
 * Hosts the settings screen, where the intent action decides what fills the content frame, and
 * only MainSlidingMenuFragment.SETTING puts a SettingsFragment there. forward starts it with
 * FLAG_ACTIVITY_CLEAR_TOP and the given action, for a result when a fragment or activity is at
 * hand. On finish it reports RESULT_OK only when no uid is set.
 */
package com.soldatra.dalvodor.ui.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.soldatra.dalvodor.ui.MainSlidingMenuFragment;
import com.soldatra.dalvodor.util.StringUtil;

public class SettingsActivity extends BaseActivity {

	private SettingsFragment mContentFragment;
	private String jumpType = "";

	@Override
	protected int getContentLayout() {
		return R.layout.content_frame;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();

		mAbTitleBar.setTitleText(R.string.settings_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A null or empty action, or any action other than SETTING, leaves the frame without a
		// content fragment.
		jumpType = getIntent().getAction();
		if (!TextUtils.isEmpty(jumpType)) {
			if (MainSlidingMenuFragment.SETTING.equals(jumpType)) {
				if (mContentFragment == null || savedInstanceState == null) {
					mContentFragment = new SettingsFragment();
				}
				getFragmentManager().beginTransaction()
						.replace(R.id.layout_content, mContentFragment)
						.commit();
			}

		}
	}

	public static void forward(Fragment f, Context context, String type,
			int requestCode) {
		Intent i = new Intent(context, SettingsActivity.class);
		// CLEAR_TOP means an instance already in the back stack is brought forward, and the
		// activities above it are closed.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.setAction(type);
		if (f != null) {
			f.startActivityForResult(i, requestCode);
		} else if (context instanceof Activity) {
			((Activity) context).startActivityForResult(i, requestCode);
		} else {
			context.startActivity(i);
		}
	}

	@Override
	public void finish() {
		// With a blank uid the caller receives RESULT_OK; otherwise no result is set here and the
		// caller sees RESULT_CANCELED unless one was set elsewhere.
		if (StringUtil.isBlank(DalvodorConfig.uid)) {
			setResult(Activity.RESULT_OK);
		}
		super.finish();
	}
}
