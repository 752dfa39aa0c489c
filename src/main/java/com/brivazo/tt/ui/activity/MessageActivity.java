/*
 * Shows a placeholder chat screen for one conversation id. forward stores the id in a nested
 * Bundle and starts the activity, initIntent reads it back, and initContentView writes it into the
 * empty-state text.
 */
package com.brivazo.tt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.ui.BaseActivity;

/**
 * The IM module's chat with one conversation (chat_id). The IM message server can't be had (README),
 * so the conversation shows no messages.
 */
public class MessageActivity extends BaseActivity {

	private static final String EXTRA_CHAT_ID = "chat_id";
	private String mChatId;

	public static void forward(Context context, String chatId) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_CHAT_ID, chatId);
		Intent intent = new Intent(context, MessageActivity.class);
		// The chat id does not go directly on the Intent. It sits inside a nested Bundle under the
		// "bundle" extra.
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initIntent(Bundle bundle) {
		super.initIntent(bundle);
		// A null bundle leaves mChatId null instead of throwing.
		mChatId = bundle == null ? null : bundle.getString(EXTRA_CHAT_ID);
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		mAbTitleBar.setTitleText(R.string.tt_message_title);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.tt_activity_message;
	}

	@Override
	protected void initContentView() {
		// mChatId is formatted into tt_message_empty here, so initIntent must already have set it.
		super.initContentView();
		((TextView) findViewById(R.id.tv_empty)).setText(getString(R.string.tt_message_empty, mChatId));
	}
}
