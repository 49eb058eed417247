/*
 * Binds a list of MessageObj items to rows built from the cell_message layout, showing each item's
 * title and sender behind fixed "message: " and "from: " prefixes. The same list is handed to the
 * ArrayAdapter constructor and kept here, so getCount, getItem and getView all read that one list,
 * and edits to it appear once the adapter is notified.
 */
package com.melrorio.guessmyage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrorio.guessmyage.R;
import com.melrorio.guessmyage.model.MessageObj;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<MessageObj> {
	private List<MessageObj> list;
	private Context context;

	public MessageAdapter(List<MessageObj> list, Context context) {
		super(context, R.layout.cell_message, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MessageObj getItem(int position) {
		return list.get(position);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		
		// A null convertView means there is no recycled row to reuse, so one is inflated; recycled
		// rows skip inflation and only get their text overwritten below.
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// attachToRoot is false because the list view attaches the returned row itself;
			// passing parent still lets the layout's params apply.
			row = inflater.inflate(R.layout.cell_message,
					parent, false);

		}
		MessageObj messageObj = list.get(position);

		// set the title
		TextView messageTitle = (TextView) row.findViewById(R.id.title);
		messageTitle.setText("message: " + messageObj.getMessageTitle());
		
		// set the sender
		TextView messageSender = (TextView) row.findViewById(R.id.sender);
		messageSender.setText("from: " + messageObj.getMessageSender());
		
		// The tag holds the title String, not the MessageObj, so anything reading a row's tag gets
		// only the title.
		row.setTag(messageObj.getMessageTitle());

		

		return row;
	}

}
