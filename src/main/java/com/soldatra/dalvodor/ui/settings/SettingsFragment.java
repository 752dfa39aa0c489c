/*
 * Shows the preference list from R.xml.settings_preference with an exit button, and sends taps on
 * its entries to rating, about, feedback, cache clearing and privacy toggling. init caches the
 * preference lookups, sets the exit button from login state and empties the privacy category while
 * the privacy checkbox is off. It runs on view creation, on resume, after each privacy toggle and
 * from a handler retry while the contact preference's view is unbound. The exit button asks for
 * confirmation, then clears stored user info, logs out and signs out of the IM service.
 */
package com.soldatra.dalvodor.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ab.cache.image.AbImageBaseCache;
import com.ab.fragment.AbAlertDialogFragment;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbToastUtil;
import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.config.DalvodorConfig;
import com.soldatra.dalvodor.model.ModifyEntity;
import com.soldatra.dalvodor.ui.person.LoginActivity;
import com.soldatra.dalvodor.util.StringUtil;
import com.brivazo.tt.imservice.manager.IMLoginManager;

import java.util.List;

public class SettingsFragment extends PreferenceFragment implements
		Preference.OnPreferenceChangeListener, View.OnClickListener {

	/**
	 * getMarketIntent appends this app's package name to this prefix to form the store details
	 * URI.
	 */
	private static final String mMarketUrl = "market://details?id=";

	private CheckBoxPreference mPrivacyPref;
	private PreferenceCategory mPrivacyCategory;
	private RightTextPreference mContactPref;
	private Preference mPrivacyProfile;
	private Preference mPrivacyNote;
	private Preference mPrivacyPush;
	private View mExit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_preference);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container,
				false);
		mExit = view.findViewById(R.id.btn_exit);
		mExit.setOnClickListener(this);
		// init runs here so mExit exists before its visibility is set; preference views may not be
		// bound yet, which the retry in init covers.
		init();
		return view;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		if (preference == mPrivacyPref) {
			if (!mPrivacyPref.isChecked()) {
				mPrivacyCategory.removeAll();
			}
		}

		// Returning true lets every change be stored.
		return true;
	}

	/**
	 * Each lookup runs only while its field is null, so later calls reuse the first preferences
	 * found. The contact preference's text view serves as the sign that the list views are bound
	 * before the privacy category is touched.
	 */
	private void init() {
		if (DalvodorConfig.isLogin()) {
			mExit.setVisibility(View.VISIBLE);
		}else{
			mExit.setVisibility(View.GONE);
		}
		if (mPrivacyPref == null) {
			mPrivacyPref = (CheckBoxPreference) findPreference(getString(R.string.settings_key_privacy));
		}

		if (mPrivacyCategory == null) {
			mPrivacyCategory = (PreferenceCategory) findPreference(getString(R.string.settings_key_privacy_category));
		}

		if (mContactPref == null) {
			mContactPref = (RightTextPreference) findPreference(getString(R.string.settings_key_contact));
		}

		if (mPrivacyProfile == null) {
			mPrivacyProfile = findPreference(getString(R.string.settings_key_privacy_profile));
		}

		if (mPrivacyNote == null) {
			mPrivacyNote = findPreference(getString(R.string.settings_key_privacy_note));
		}

		if (mPrivacyPush == null) {
			mPrivacyPush = findPreference(getString(R.string.settings_key_privacy_push));
		}
		if (mContactPref != null) {
			if (mContactPref.getTextView() != null) {
				if (!mPrivacyPref.isChecked()) {
					mPrivacyCategory.removeAll();
				}
			} else {
				// Preference views not bound yet; retry shortly
				mHandler.sendEmptyMessageDelayed(0, 200);
			}
		}
	}

	/**
	 * Any message re-runs init on the thread that created the fragment; while the view is still
	 * unbound, each pass schedules one more 200 ms retry.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			init();
		};
	};

	@Override
	public void onResume() {
		super.onResume();
		init();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Taps are matched by title resource, not key, so entries sharing a title act alike; the
		// recommend entry does nothing here, and every tap still goes on to super.
		int resId = preference.getTitleRes();
		if (resId == R.string.settings_intent_rate) {
			goMarket();
		} else if (resId == R.string.settings_intent_about) {
			AboutActivity.forward(getActivity());
		} else if (resId == R.string.settings_intent_feedback) {
			goFeedBack();
		} else if (resId == R.string.settings_nor_clear_cache) {
			clearCache();
		} else if (resId == R.string.settings_nor_recommend) {
		} else if (resId == R.string.settings_chk_privacy) {
			// The checkbox toggles itself before this callback runs, so isChecked already holds
			// the new state.
			togglePrivacy(mPrivacyPref.isChecked());
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	private void setPrefEnable(String key, boolean enabled) {
		Preference pref = findPreference(key);
		if (pref != null) {
			pref.setEnabled(enabled);
		}
	}

	private void togglePrivacy(boolean checked) {
		if (checked) {
			// The three preferences cached by init are put back, restoring what removeAll dropped;
			// the init call that follows leaves them in place while the box is checked.
			mPrivacyCategory.addPreference(mPrivacyProfile);
			mPrivacyCategory.addPreference(mPrivacyNote);
			mPrivacyCategory.addPreference(mPrivacyPush);
		} else {
			mPrivacyCategory.removeAll();
		}
		init();
	}

	private void goMarket() {
		// The chooser has no title, letting the user pick which app opens the store URI.
		startActivity(Intent.createChooser(getMarketIntent(getActivity()), null));
	}

	public static Intent getMarketIntent(Context context) {
		String packageName = context.getPackageName();
		Uri uri = Uri.parse(mMarketUrl + packageName);
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	public static void goMarketDirect(Context context, String packageUri) {
		Uri uri = Uri.parse(packageUri);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK lets a non-activity Context start the view as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean noActivityResolves(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> al = pm.queryIntentActivities(intent,
				PackageManager.GET_INTENT_FILTERS);
		// True when no activity is found for the intent, whether the query returns null or an
		// empty list.
		return al == null || al.size() <= 0;
	}

	private void clearCache() {
		final Activity mActivity = getActivity();
		// The starting toast appears at once, before the task is queued.
		AbToastUtil.showToast(mActivity, R.string.settings_clear_cacheing);
		AbTask mAbTask = AbTask.newInstance();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListener() {

			@Override
			public void update() {
				AbToastUtil.showToast(mActivity,
						R.string.settings_clear_cache_finished);
			}

			@Override
			public void get() {
				// An exception stops the clears at that point, so if clearDownloadFile throws, the
				// bitmap and Fresco disk caches stay; its message is shown as a toast.
				try {
					AbFileUtil.clearDownloadFile();
					AbImageBaseCache.getInstance().clearBitmap();
					Fresco.getImagePipeline().clearDiskCaches();
				} catch (Exception e) {
					AbToastUtil.showToastInThread(mActivity, e.getMessage());
				}
			}
		});
		AbTaskItem[] items = { item };
		// Run through the tracing agent when the task is an AsyncTask
		if (!(mAbTask instanceof AsyncTask)) {
			mAbTask.execute(items);
		} else {
			AsyncTaskInstrumentation.execute((AsyncTask) mAbTask, items);
		}
	}

	private void goFeedBack() {
		// A user who is not logged in is sent to login instead, and must tap feedback again
		// afterwards.
		if (!DalvodorConfig.isLogin()) {
			LoginActivity.forward(getActivity());
		} else {
			ModifyEntity entry = new ModifyEntity();
			entry.setBtnTxt(getString(R.string.common_submit));
			entry.setHintTxt(getString(R.string.settings_feedback_hint));
			entry.setTitleName(getString(R.string.settings_intent_feedback));
			// Passing this fragment makes FeedBackActivity start for result from it, with request
			// code 0.
			FeedBackActivity.forward(this, getActivity());
		}
	}

	@Override
	public void onClick(View v) {
		// Only the exit button registers this listener, so every click here leads to the logout
		// dialog.
		logout();
	}

	private void logout() {
		AbDialogUtil
				.showAlertDialog(
						getActivity(),
						android.R.drawable.ic_dialog_alert,
						getActivity()
								.getString(R.string.note_book_delete_dia_title),
						getActivity().getString(R.string.logout_dia_msg),
						new AbAlertDialogFragment.AbDialogOnClickListener() {
							@Override
							public void onPositiveClick() {
								// Clears the whole "userinfo" file. commit() writes it
								// synchronously before DalvodorConfig.logout runs.
								SharedPreferences prefs = getActivity()
										.getSharedPreferences("userinfo",
												Context.MODE_PRIVATE);
								// clear() removes every key in the "userinfo" file, not just the
								// login fields.
								SharedPreferences.Editor editor = prefs.edit();
								editor.clear();
								editor.commit();
								DalvodorConfig.logout(getActivity(), true);
								if (!StringUtil.isBlank(DalvodorConfig.token)) {

								} else {
									mExit.setVisibility(View.GONE);
								}
								mExit.setVisibility(View.GONE);

								// The kickout flag is reset before the IM logout call.
								IMLoginManager.instance().setKickout(false);
								// 退出服务器
								IMLoginManager.instance().logOut();

								Toast.makeText(getActivity(), "已退出",
										Toast.LENGTH_LONG).show();
							}

							// Cancelling leaves the stored data and login state unchanged.
							@Override
							public void onNegativeClick() {

							}
						});

	}
}
