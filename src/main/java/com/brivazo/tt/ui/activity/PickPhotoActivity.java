/*
 * Shows the device's image albums as a list, and tapping one opens ImageGridActivity for that
 * album and waits for its result. initContentView reads the chat session key from the intent
 * extras, loads the album buckets through AlbumHelper and decodes a default bitmap into a static
 * field. Only then does it build the list from those buckets. A RESULT_OK coming back from the
 * grid closes this screen as well, and a click routed to onClick (the title-bar cancel text)
 * returns RESULT_OK itself and plays an exit animation.
 */
package com.brivazo.tt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.BaseActivity;
import com.brivazo.tt.ui.adapter.album.AlbumHelper;
import com.soldatra.dalvodor.ui.album.ImageBucket;
import com.brivazo.tt.ui.adapter.album.ImageBucketAdapter;

import java.io.Serializable;
import java.util.List;

public class PickPhotoActivity extends BaseActivity {

	private List<ImageBucket> dataList = null;
	private ListView listView = null;
	private ImageBucketAdapter adapter = null;

	private AlbumHelper helper = null;

	private TextView cancel = null ;

	private String currentSessionKey;

	/**
	 * Public and static, so other classes can reach the default album image without a reference to
	 * this activity; it is decoded again each time initDataInfo runs.
	 */
	public static Bitmap bimap = null;

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.group_album);
		cancel = (TextView) View.inflate(this, R.layout.layout_title_text, null) ;
		mAbTitleBar.addRightView(cancel);
		cancel.setText(this.getString(R.string.cancel));
		setOnClickListener(cancel);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, Gravity.CENTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so a RESULT_OK from any started activity closes this list
		// too, while other result codes leave it open.
		if (resultCode == Activity.RESULT_OK) {
			finish();
		}
	}

	@Override
	protected int getContentLayout() {
		return R.layout.tt_activity_pick_photo;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		initDataInfo();
		initView();
	}

	private void initDataInfo() {
		// 获取从会话界面传进来的key
		Bundle bundle = getIntent().getExtras();
		// Precondition: the starting intent must carry extras, because getExtras() returns null
		// when there are none and this call would then throw. The key is passed unchanged to every
		// grid screen.
		currentSessionKey = bundle.getString("chat_session_key");

		helper = AlbumHelper.getHelper(getApplicationContext());
		dataList = helper.getImagesBucketList(true);
		// 加载默认图片
		bimap = BitmapFactory.decodeResource(
				getResources(),
				R.drawable.tt_default_album_grid_image);
	}

	/**
	 * 初始化views
	 */
	private void initView() {
		listView = (ListView) findViewById(R.id.list);
		adapter = new ImageBucketAdapter(PickPhotoActivity.this, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(PickPhotoActivity.this, ImageGridActivity.class);
				// The position indexes dataList directly, which lines up because the adapter was
				// built from the same list. The cast lets the image list travel as a Serializable
				// extra.
				intent.putExtra("imagelist", (Serializable) dataList.get(position).imageList);
				intent.putExtra("name" , dataList.get(position).bucketName);
				intent.putExtra("chat_session_key",currentSessionKey);
				// Request code 1 is never inspected in onActivityResult.
				startActivityForResult(intent , 1) ;
			}

		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The result is set before finish() so the caller receives RESULT_OK with no data.
		// overridePendingTransition comes after finish() to replace the default exit animation.
		setResult(RESULT_OK, null);
		finish();
		overridePendingTransition(R.anim.tt_stay, R.anim.tt_album_exit);
	}

}
