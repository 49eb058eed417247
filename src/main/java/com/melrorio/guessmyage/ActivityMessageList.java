/*
 * Shows the messages addressed to the current user in a pull-to-refresh list; tapping one opens it
 * in ActivityMessageDetailed. getListMessages queries "Messages" by "recipiantID" in an AsyncTask.
 * It runs once in onCreate and again on each pull. Only the first load shows the modal loading
 * dialog; later loads rely on the pull-to-refresh indicator. messageList holds the last fetched
 * list and maps taps to messages.
 */
package com.melrorio.guessmyage;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.melrorio.guessmyage.adapter.MessageAdapter;
import com.melrorio.guessmyage.model.MessageObj;

import java.util.ArrayList;
import java.util.List;

public class ActivityMessageList extends ListActivity implements
		AdapterView.OnItemClickListener {

	final Context context = this;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Cleared by the first fetch, so only that fetch opens the loading dialog.
	 */
	private boolean firstTimeLoad = true;
	/**
	 * Replaced only when a fetch succeeds; onItemClick reads from it.
	 */
	private List<MessageObj> messageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The last-updated label shows the abbreviated date and time of this pull.
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// Do work to refresh the list here.
						getListMessages();
					}
				});

		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Shown each time the list is scrolled to its last item.
						Toast.makeText(
								ActivityMessageList.this,
								"End of List!", Toast.LENGTH_SHORT).show();
					}
				});

		mPullRefreshListView.getRefreshableView().setTextFilterEnabled(true);
		getWindow().getAttributes().windowAnimations = R.style.Fade;

		getListMessages();
	}

	/**
	 * A new adapter is built on every load, and the refresh indicator is reset.
	 */
	private void displayMessages(List<MessageObj> messagesList) {
		ListAdapter adapter = new MessageAdapter(messagesList, this);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * Opened without extras, so the composer starts with an empty recipient.
	 */
	public void startCreateMessage(View v) {
		Intent intent = new Intent(this, ActivityMessageCreate.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	public void clickCancel(View v) {
		finish();
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}

	/**
	 * Example: tapping the first message gives position 1, which reads messageList index 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The pull-to-refresh header occupies position 0
		MessageObj selectedMessage = messageList.get(position - 1);

		Intent intent = new Intent(this, ActivityMessageDetailed.class);

		intent.putExtra("message", selectedMessage);

		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	protected Dialog dialog;

	protected void startLoading() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.progress_custom);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.show();
	}

	protected void stopLoading() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private void getListMessages() {

		AsyncTask<Void, Void, List<MessageObj>> myAsyncTask = new AsyncTask<Void, Void, List<MessageObj>>() {

			@Override
			protected void onPreExecute() {
				// The flag is cleared before the dialog opens, so a pull during the first load
				// shows no second dialog.
				if (firstTimeLoad) {
					firstTimeLoad = false;
					startLoading();
				}
			}

			@Override
			protected List<MessageObj> doInBackground(Void... params) {
				List<MessageObj> userMessages = new ArrayList<MessageObj>();

				ParseQuery query = new ParseQuery("Messages");
				String parseUserId = ParseUser.getCurrentUser().getObjectId();
				System.out.println(parseUserId);
				// Must use the same key that ActivityMessageCreate writes the recipient id under.
				query.whereEqualTo("recipiantID", ParseUser.getCurrentUser()
						.getObjectId());

				try {
					List<ParseObject> objects = query.find();

					for (int i = 0; i < objects.size(); i++) {
						ParseObject obj = objects.get(i);
						MessageObj message = new MessageObj();

						if (obj != null) {
							// A missing field makes obj.get return null, and its toString throws.
							// The setters that already ran keep their values, and the message is
							// still added. For example, with no "text" field, only the title and
							// sender are set.
							try {
								message.setMessageTitle(obj.get("title")
										.toString());
								message.setMessageSender(obj
										.get("senderName").toString());
								message.setMessageText(obj.get("text")
										.toString());
								// Stored as the string form of the boolean, for example "false".
								message.setHasBeenViewed(obj.get("hasBeenViewed")
										.toString());
								message.setMessageSenderUid(obj.get("senderID")
										.toString());
							} catch (NullPointerException e) {
								e.printStackTrace();
							}

							userMessages.add(message);
						}
					}
					
				} catch (ParseException e) {
					e.printStackTrace();
					// null keeps the messages already shown
					return null;
				}

				return userMessages;
			}

			@Override
			protected void onPostExecute(List<MessageObj> userMessages) {

				// null after a query error, which keeps the old list.
				if (userMessages != null) {
					messageList = userMessages;
					displayMessages(messageList);
				}
				
				// The pull indicator is reset whether or not the fetch succeeded.
				mPullRefreshListView.onRefreshComplete();
				if (dialog != null) {
					dialog.dismiss();
				}
			};
		};
		myAsyncTask.execute();
	}
}
