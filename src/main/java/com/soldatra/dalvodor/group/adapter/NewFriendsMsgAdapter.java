/*
 * Binds InviteMessage items into rows of a group notification list and tracks which rows the user
 * has ticked. onUpdateView caches each row's views in a ViewHolder. It then splits the message's
 * reason into verification text, applicant name, avatar URL and time, and picks the status label
 * and checkbox visibility from the message status. Checkbox callbacks add or remove the bound
 * message in mList and report the new count to the listener from setCheckListener, which must be
 * set before any checkbox is toggled. updateCheckState writes one flag value into every item and
 * redraws.
 */
package com.soldatra.dalvodor.group.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ab.adapter.AbBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soldatra.dalvodor.R;
import com.soldatra.dalvodor.group.huanxin.lib.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知adapter
 */
public class NewFriendsMsgAdapter extends AbBaseAdapter<InviteMessage> {

	private Context mContext;
	/**
	 * Told the new size of mList after each checkbox toggle.
	 */
	private GroupNoticeAdapter.OnCheckListSizeListener listener;
	/**
	 * Messages currently ticked, in toggle order; the checkbox callbacks are its only writers, and
	 * getCheckdList hands out this same instance.
	 */
	private ArrayList<InviteMessage> mList = new ArrayList<InviteMessage>();

	public NewFriendsMsgAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * 设置checkbox是否选中
	 */
	public void updateCheckState(int ischeck) {
		// Stamps the given flag onto every item; onUpdateView ticks the box for 1 and unticks it
		// for 2. mList is not touched here.
		List<InviteMessage> list = getDataList();
		// An empty list skips the redraw.
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).isChecked = ischeck;
			}
			notifyDataSetChanged();
		}
	}
	/**
	 * 获取 选中的checkbox的对象
	 */
	public ArrayList<InviteMessage> getCheckdList() {
		// Returns the live list, so later toggles show up in what the caller holds.
		return mList;
	}

	@Override
	public int getLayout() {
		return R.layout.group_helper_item_view;
	}

	@Override
	public void onUpdateView(View contentView , final int position) {
		// Reuses the holder stored in the view's tag, so findViewById runs only the first time a
		// row view is created.
		ViewHolder holder = (ViewHolder) contentView.getTag();
		if(holder==null){
			holder  =new ViewHolder();
			holder.checked = (CheckBox) contentView.findViewById(R.id.cb_item_check);
			holder.avator = (SimpleDraweeView) contentView.findViewById(R.id.iv_person_head);
			holder.reason = (TextView) contentView.findViewById(R.id.tv_desc);
			holder.name = (TextView) contentView.findViewById(R.id.tv_for_text);
			holder.status = (TextView) contentView.findViewById(R.id.user_state);
			holder.groupname = (TextView) contentView.findViewById(R.id.tv_group_name);
			holder.time = (TextView)contentView.findViewById(R.id.tv_date);
			contentView.setTag(holder);
		}
		

		// Labels are read from resources on each bind.
		String STR_BEAGREED = mContext.getResources().getString(R.string.Has_agreed_to_your_friend_request);
		String STR_AGREE = mContext.getResources().getString(R.string.agree);
		
		final String STR_REQUEST_ADD_YOU_AS_FRIEND = mContext.getResources().getString(R.string.Request_to_add_you_as_a_friend);
		final String APPLY_GROUP = mContext.getResources().getString(R.string.Apply_to_the_group_of);
		String STR_HAS_AGREED_TO = mContext.getResources().getString(R.string.Has_agreed_to);
		String STR_HAS_REFUSED_TO = mContext.getResources().getString(R.string.Has_refused_to);

		final InviteMessage msg = getItem(position);
		if (msg != null) {
			// Detach the old listener first: a recycled view still carries the callback for its
			// previous message, and setChecked below would otherwise add or remove that message in
			// mList.
			holder.checked.setOnCheckedChangeListener(null);
            // Finished requests, agreed or refused, cannot be selected, so their checkbox is
            // disabled and removed from the layout.
            if(msg.getStatus()==InviteMessage.InviteMesageStatus.AGREED || msg.getStatus()==InviteMessage.InviteMesageStatus.REFUSED){
            	holder.checked.setEnabled(false);
            	holder.checked.setVisibility(android.view.View.GONE);
            }else{
            	if(msg.isChecked == 1){
            		holder.checked.setChecked(true);
            	}else if(msg.isChecked == 2){
            		holder.checked.setChecked(false);
            	}
            	
            }

			// The new callback closes over this row's msg, so a toggle changes mList for the
			// message now shown.
			holder.checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
					if(msg.getStatus()!=InviteMessage.InviteMesageStatus.AGREED || msg.getStatus()!=InviteMessage.InviteMesageStatus.REFUSED){
						if (isChecked) {
							mList.add(msg);
						} else {
							mList.remove(msg);
						}
						listener.onCheckCountChanged(mList.size());
					}
				}
				
			});
			// Reset the fields a recycled view may still hold, because the parsing below fills
			// them only when the reason splits into exactly four parts.
			holder.groupname.setText(msg.getGroupName()+":");
		holder.name.setText("");
		holder.avator.setImageURI((android.net.Uri) null);
		holder.reason.setText("");
		holder.time.setText("");
		if (!TextUtils.isEmpty(msg.getReason())) {
	    	// The reason packs verification text, applicant name, avatar URL and time, joined by
	    	// one separator character; any other part count leaves these fields blank.
	    	String[] getRequstInfos =msg.getReason().split("\u052f");//将验证消息拆为名字啦，头像啦，真验证消息啦
	    	if (getRequstInfos.length ==4) {
				String requestText = getRequstInfos[1]+"请求加入";
				// For the name Li the text is Li请求加入, and only its first two characters are
				// colored.
				setGreenColor(requestText,getRequstInfos[1],holder.name);	
	    		holder.avator.setImageURL(getRequstInfos[2]);
	    		holder.reason.setText("验证消息:"+getRequstInfos[0]);
	    		holder.time.setText(getRequstInfos[3]);
	    		// The parsed name is saved back onto the message object.
	    		msg.setApplyerName(getRequstInfos[1]);
			}
		}
		// The status picks the label; for BEAGREED the fixed text replaces the verification line
		// set above.
		if(msg.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED){
			holder.status.setVisibility(View.INVISIBLE);
			holder.reason.setText(STR_BEAGREED);
		}else if(msg.getStatus()== InviteMessage.InviteMesageStatus.BEINVITEED || msg.getStatus()==  InviteMessage.InviteMesageStatus.BEAPPLYED){ //接受到的申请
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setEnabled(true);
			holder.checked.setVisibility(View.VISIBLE);
			if(msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED){
				// Only a null reason gets the default text. An empty one leaves the text blank.
				if(msg.getReason() == null){
					holder.reason.setText(STR_REQUEST_ADD_YOU_AS_FRIEND);
				}
			}else{ // application to join group
				// A join request with an empty or null reason shows the group-application label
				// plus the group name; otherwise the parsed text stays.
				if(TextUtils.isEmpty(msg.getReason())){
					holder.reason.setText(APPLY_GROUP	+ msg.getGroupName());
				}
			}
		}else if(msg.getStatus() == InviteMessage.InviteMesageStatus.AGREED){
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText(STR_HAS_AGREED_TO);
		}else if(msg.getStatus() == InviteMessage.InviteMesageStatus.REFUSED){
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText(STR_HAS_REFUSED_TO);
		}
		}
	
	}
	/**
	 * 设置字符串中部分变色
	 */
	private void setGreenColor(String parentStr ,String setText ,TextView tv){
		// Colors characters 0 to setText.length() of parentStr, so setText must be a prefix of it
		// and no longer than it.
		SpannableString msp = new SpannableString(parentStr);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#4dd875")), 0, setText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		tv.setText(msp);
	}
	/**
	 * 监听checkbox选中个数
	 */
	public void setCheckListener(GroupNoticeAdapter.OnCheckListSizeListener listener) {
		this.listener = listener;
	}

	/**
	 * Row view references, cached on each recycled view through setTag.
	 */
	private static class ViewHolder {
        SimpleDraweeView avator;
        TextView name;
        TextView reason;
        TextView status;
        TextView groupname;
        TextView time;
        CheckBox checked;
	}
}
