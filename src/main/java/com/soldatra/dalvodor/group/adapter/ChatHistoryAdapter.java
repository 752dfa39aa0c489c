/*
 * Binds chat history records to rows, filling the sender name, time and message text of each row
 * from the record at that position.
 */
package com.soldatra.dalvodor.group.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.group.db.ChatModel;

public class ChatHistoryAdapter extends AbBaseAdapter<ChatModel> {
	 /**
	  * Shared fields are overwritten on each bind and hold only the views of the row bound last.
	  */
	 private TextView time,nickName,text;
	 
	public ChatHistoryAdapter(Context contenxt) {
		super(contenxt);
		mContext = contenxt;
	}

	@Override
	public int getLayout() {
		return R.layout.group_chat_history_item;
	}

	@Override
	public void onUpdateView(View view, int position) {
		nickName = (TextView) view.findViewById(R.id.chat_user_name);
		time = (TextView) view.findViewById(R.id.chat_time);
		text = (TextView) view.findViewById(R.id.chat_text);
		ChatModel model = getItem(position);
		time.setText(model.time);
		nickName.setText(model.nickname);
		text.setText(model.text);
	}

}
