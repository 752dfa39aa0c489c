/*
 * Opens the image browser on a list of forum pictures. forward packs the list and a start index
 * into a bundle. initIntent reads the list back, and initData hands it to the base class's
 * adapter. onSaveInstanceState writes the list again under the same "images" key.
 */
package com.soldatra.dalvodor.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldatra.dalvodor.model.forum.ForumListResponse;
import com.soldatra.dalvodor.ui.ImageBrowserActivity;

import java.io.Serializable;
import java.util.List;

public class ImagesActivity extends ImageBrowserActivity {
	private List<ForumListResponse.MyPicture> mPics;


	@Override
	protected void initData() {
		super.initData();
		mAdapter.setDataList(mPics);
		notifyDataSetChanged();
	}

	@Override
	protected String getImageDesc(int pos) {
		return super.getImageDesc(pos);
	}

	public static void forward(Context context, List<ForumListResponse.MyPicture> imgs, int index) {
		Intent intent = new Intent(context, ImagesActivity.class);
		Bundle bundle = new Bundle();
		// The cast means the list passed in must be a Serializable implementation at runtime, or a
		// ClassCastException is thrown here.
		bundle.putSerializable("images", (Serializable) imgs);
		bundle.putInt("current.index", index);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		mPics = (List<ForumListResponse.MyPicture>) bundle.getSerializable("images");
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("images",(Serializable)mPics);
		super.onSaveInstanceState(outState);
	}
}
