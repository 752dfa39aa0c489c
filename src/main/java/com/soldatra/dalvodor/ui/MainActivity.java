package com.soldatra.dalvodor.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ab.view.slidingmenu.SlidingMenu;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.forum.ForumMainFragment;
import com.soldatra.dalvodor.ui.house.DesktopLayout;
import com.soldatra.dalvodor.ui.note.NoteFragment;

/**
 * The older versions' main screen: the sliding menu (MainSlidingMenuFragment) over one content
 * fragment at a time, chosen by name with switchFragment, and the floating desktop menu
 * (DesktopLayout) over the content while the sliding menu is closed. It opens on the forum: the old house list
 * (HouseMainFragment) stands on an older SearchFragment than the one of that name in the build (README).
 */
public class MainActivity extends BaseActivity {

	static final String FRAGMENT_FORUM = "fragment.forum";
	static final String FRAGMENT_NOTE = "fragment.note";

	SlidingMenu mSlidingMenu;
	MainSlidingMenuFragment mMenuFragment;
	DesktopLayout mDeskTopLayout;
	Fragment mCurrentFragment;
	String mCurrentFragmentTag;

	/**
	 * Brings the main screen back to the front, closing the screens opened over it.
	 */
	public static void forward(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_main_sliding;
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		// each content fragment brings its own title bar
		mAbTitleBar.setVisibility(View.GONE);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mDeskTopLayout = (DesktopLayout) findViewById(R.id.layout_desktop);
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setBehindOffset(getResources().getDimensionPixelSize(R.dimen.main_sliding_menu_offset));
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		mSlidingMenu.setMenu(R.layout.layout_main_menu_frame);
		mSlidingMenu.setBehindCanvasTransformer(new MainCanvasZoomInTransformer(this));
		mSlidingMenu.setAboveCanvasTransformer(new MainCanvasZoomOutTransformer(this));
		mSlidingMenu.setOnOpenedListener(new MainMenuOpenedListener(this));
		mSlidingMenu.setOnClosedListener(new MainMenuClosedListener(this));
		mMenuFragment = new MainSlidingMenuFragment();
		getFragmentManager().beginTransaction().replace(R.id.layout_main_menu, mMenuFragment).commit();
	}

	@Override
	protected void initData() {
		super.initData();
		switchFragment(FRAGMENT_FORUM);
	}

	/**
	 * Shows the content fragment of the given name, made the first time it is asked for and kept
	 * (hidden) while another is shown. A name with no fragment leaves the content as it is.
	 */
	public void switchFragment(String tag) {
		Fragment fragment = getFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			if (FRAGMENT_FORUM.equals(tag)) {
				fragment = new ForumMainFragment();
			} else if (FRAGMENT_NOTE.equals(tag)) {
				fragment = NoteFragment.create(0, true);
			} else {
				return;
			}
		}
		switchFragment(fragment, tag);
	}

	/**
	 * Shows the given fragment as the content, under its class name.
	 */
	public void switchFragment(Fragment fragment) {
		switchFragment(fragment, fragment.getClass().getName());
	}

	private void switchFragment(Fragment fragment, String tag) {
		if (fragment == mCurrentFragment) {
			return;
		}
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		if (mCurrentFragment != null) {
			transaction.hide(mCurrentFragment);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.layout_main_content, fragment, tag);
		}
		transaction.commitAllowingStateLoss();
		mCurrentFragment = fragment;
		mCurrentFragmentTag = tag;
		showDeskTop(tag);
	}

	/**
	 * The desktop menu comes back over the content once a content fragment is shown.
	 */
	public void showDeskTop(String tag) {
		if (tag != null && !mSlidingMenu.isMenuShowing()) {
			mDeskTopLayout.show();
		}
	}

	public void showContent() {
		mSlidingMenu.showContent();
	}
}
