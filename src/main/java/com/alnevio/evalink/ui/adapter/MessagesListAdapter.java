/*
 * Binds a list of MessageInfo items to rows that show the type, content, answers, agent name and
 * time. Rows are recycled through a ViewHolder stored in the view tag. All replies of a message
 * are joined into one text block.
 */
package com.alnevio.evalink.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevio.evalink.R;
import com.alnevio.evalink.model.entity.AgentAnswerInfo;
import com.alnevio.evalink.model.entity.MessageInfo;
import com.alnevio.evanetwork.manager.ImageLoader.EvaImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessagesListAdapter extends BaseAdapter {
	/**
	 * Replaced by the caller's list in the constructor. Later changes to that list show up here
	 * once the view is told the data changed.
	 */
	private List<MessageInfo> list = new ArrayList<MessageInfo>();
	private Context mContext;
	private EvaImageLoader imageLoader;

	public MessagesListAdapter(Context context, List<MessageInfo> list) {
		this.mContext = context;
		this.list = list;
		imageLoader = new EvaImageLoader(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MessageInfo getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row id is simply the position, so ids are not stable when items move.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// A new row is only inflated when there is no recycled view. Otherwise the holder saved in
		// the tag is reused, which skips the findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_messages_layout, null);
			viewHolder.type = (TextView) convertView
					.findViewById(R.id.tv_message_item_type);
			viewHolder.description = (TextView) convertView
					.findViewById(R.id.tv_message_item_description);
			viewHolder.reply = (TextView) convertView
					.findViewById(R.id.tv_message_item_reply);
			viewHolder.agentName = (TextView) convertView
					.findViewById(R.id.tv_message_item_agent_name);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.tv_message_item_time);
			convertView.setTag(viewHolder);
		} else {
			// Each field is set on every call below, because a recycled row still shows the last
			// item it was bound to.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.type.setText(list.get(position).getType());
		// The four leading spaces indent the text like a paragraph; the reply below uses the same
		// prefix.
		viewHolder.description.setText("    "
				+ list.get(position).getAlticleContent());
		String reply = "";
		// The answer array is iterated directly, so it must not be null. An empty array gives an
		// empty reply.
		AgentAnswerInfo[] answerInfos = list.get(position).getAnswerList();
		for (AgentAnswerInfo ansInfo : answerInfos) {
			// Each answer is followed by a newline, so "A" and "B" give "A\nB\n", one answer per
			// line with a trailing break.
			reply = reply + ansInfo.getAlticleContent() + "\n";
		}
		viewHolder.reply.setText("    " + reply);
		viewHolder.agentName.setText(list.get(position).getAgentsName());
		viewHolder.time.setText(list.get(position).getCreateTime());

		return convertView;
	}

	private class ViewHolder {
		TextView type;
		TextView description;
		TextView reply;
		TextView agentName;
		TextView time;
	}

}
