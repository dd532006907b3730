/*
 * Binds a list of message records to rows, each row filling title, time and content text views
 * from the record's getters. Rows are recycled through a holder kept in the view tag, and the list
 * reference is kept as given.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.Msg;
import com.sydero.b2b.R;

import java.util.List;

/**
 * System messages, each row showing title, time and content.
 */
public class MsgAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Msg> msgs;
	private Holder holder;

	public MsgAdapter(Context context, List<Msg> msgs) {
		inflater = LayoutInflater.from(context);
		this.msgs = msgs;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return msgs == null ? 0 : msgs.size();
	}

	@Override
	public Msg getItem(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.msg_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.msg_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.msg_item_time);
			holder.content = (TextView) convertView.findViewById(R.id.msg_item_content);
			// The holder lives on the row's tag, so a reused row only has its three texts rebound.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Msg msg = msgs.get(position);
		holder.title.setText(msg.getTitle());
		// The time is set as the record's text, with no formatting done here.
		holder.time.setText(msg.getTime());
		holder.content.setText(msg.getContent());
		return convertView;
	}

	private static class Holder {
		TextView title;
		TextView time;
		TextView content;
	}
}
