/*
 * Exercises sending, listing, reading and replying to messages between two users signed up against
 * the local server. Messages are either sent through the create screen or seeded over REST in the
 * same shape. The list is read through its pull-to-refresh view, whose adapter is wrapped in a
 * header adapter. Item clicks and the reply button are followed by building each next activity
 * from the intent it started, so the whole chain runs in one test.
 */
package com.melrorio.guessmyage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrorio.guessmyage.model.MessageObj;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

public class MessagesTest extends ServerBase {

	private ParseUser bea;
	private ParseUser ann;

	@Before
	public void registerTwoUsers() throws Exception {
		bea = signUp("bea@example.com", "Bea");
		// The second signup leaves this user logged in, so messages sent through the create screen
		// come from them.
		ann = signUp("ann@example.com", "Ann");
	}

	private ActivityMessageCreate send(String to, String title, String text) {
		ActivityMessageCreate activity = Robolectric.setupActivity(ActivityMessageCreate.class);
		type(activity, R.id.editText_nickname, to);
		type(activity, R.id.editText_title, title);
		type(activity, R.id.editText_text, text);
		// Clicks the button labelled Send, found by its text anywhere in the window.
		click(activity.getWindow().getDecorView(), "Send");
		return activity;
	}

	/** A message from Ann to Bea, saved as the send screen saves it. */
	private void seedMessage(String title) throws Exception {
		// Uses the same keys the send test reads back from a real send, so the list treats these
		// records as ordinary messages.
		rest("POST", "classes/Messages", new JSONObject().put("recipiantID", bea.getObjectId())
				.put("senderID", ann.getObjectId()).put("senderName", "Ann").put("title", title)
				.put("text", title + " text").put("hasBeenViewed", false));
	}

	@Test
	public void sendSavesTheMessageForTheNamedUser() throws Exception {
		ActivityMessageCreate activity = send("Bea", "Hello", "How old are you?");
		idleUntil(activity::isFinishing);
		JSONArray messages = find("Messages", "{}");
		assertEquals(1, messages.length());
		JSONObject message = messages.getJSONObject(0);
		assertEquals(bea.getObjectId(), message.getString("recipiantID"));
		assertEquals(ann.getObjectId(), message.getString("senderID"));
		assertEquals("Ann", message.getString("senderName"));
		assertEquals("Hello", message.getString("title"));
		assertEquals("How old are you?", message.getString("text"));
		assertFalse(message.getBoolean("hasBeenViewed"));
	}

	@Test
	public void sendErrorsShowADialogAndSaveNothing() throws Exception {
		// An empty subject is refused before any lookup; the sleep and idle give a stray call time
		// to open a second dialog, and a count of one shows none did.
		send("Nobody", "", "text");
		assertEquals("Enter subject", dialogText(R.id.textView_description));
		Thread.sleep(300);
		idleUntil(() -> true);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// An unknown recipient is only found out from the server, so the test waits for the
		// dialog, and the screen stays open.
		ActivityMessageCreate unknown = send("Nobody", "Hello", "text");
		idleUntil(() -> "User not found".equals(dialogText(R.id.textView_description)));
		assertFalse(unknown.isFinishing());

		// Fails only the message save, after the recipient lookup has succeeded, so the dialog and
		// the empty class show that a failed save is reported and nothing is kept.
		goOffline("POST /parse/classes/Messages");
		ActivityMessageCreate unsaved = send("Bea", "Hello", "text");
		idleUntil(() -> "Message not sent".equals(dialogText(R.id.textView_description)));
		assertFalse(unsaved.isFinishing());
		assertEquals(0, find("Messages", "{}").length());
	}

	/**
	 * Joins each row's title and sender into one string; a set is used so row order does not
	 * matter.
	 */
	private static Set<String> rows(Adapter adapter, ListView list) {
		Set<String> rows = new HashSet<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.title)).getText() + " / "
					+ ((TextView) row.findViewById(R.id.sender)).getText());
		}
		return rows;
	}

	@Test
	public void listRefreshReadAndReply() throws Exception {
		seedMessage("First");
		seedMessage("Second");
		// Switches the Parse session to the recipient before the list opens.
		ParseUser.logIn("bea@example.com", "secret");
		ActivityMessageList list = Robolectric.setupActivity(ActivityMessageList.class);
		PullToRefreshListView pull = list.findViewById(R.id.pull_refresh_list);
		ListView rows = pull.getRefreshableView();
		idleUntil(() -> rows.getAdapter() != null);
		assertEquals(Set.of("message: First / from: Ann", "message: Second / from: Ann"),
				rows(adapter(rows), rows));

		seedMessage("Third");
		// The refresh must fetch the message seeded after the list first loaded.
		pullDown(pull);
		idleUntil(() -> adapter(rows).getCount() == 3);
		assertTrue(rows(adapter(rows), rows).contains("message: Third / from: Ann"));

		// Position 2 counts the header row the list adds, so it opens the adapter's item 1, which
		// is why the title is read from getItem(1).
		rows.performItemClick(null, 2, 0);
		Intent read = shadowOf(list).getNextStartedActivity();
		assertEquals(ActivityMessageDetailed.class.getName(), read.getComponent().getClassName());
		ActivityMessageDetailed detailed = Robolectric.buildActivity(ActivityMessageDetailed.class, read)
				.setup().get();
		String title = ((MessageObj) adapter(rows).getItem(1)).getMessageTitle();
		assertEquals("Ann", ((TextView) detailed.findViewById(R.id.textView_from)).getText().toString());
		assertEquals(title, ((TextView) detailed.findViewById(R.id.textView_title)).getText().toString());
		// The text shown matches the seeded text, the title followed by " text".
		assertEquals(title + " text", ((TextView) detailed.findViewById(R.id.textView_text)).getText().toString());

		click(detailed.getWindow().getDecorView(), "Reply");
		Intent reply = shadowOf(detailed).getNextStartedActivity();
		ActivityMessageCreate create = Robolectric.buildActivity(ActivityMessageCreate.class, reply)
				.setup().get();
		// Reply prefills the recipient with the original sender's name.
		assertEquals("Ann", ((EditText) create.findViewById(R.id.editText_nickname)).getText().toString());
	}

	/** The user's gesture: a drag down from the top of the list, then release. */
	private static void pullDown(View view) {
		// All events share one timestamp; the moves step y from 30 to 410 by 20, twenty moves in
		// all, dragging 400 pixels from the first touch at 10 before the release at 410.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 410; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 410, 0));
	}

	private static Adapter adapter(ListView rows) {
		// Unwraps the header adapter so counts and items leave out the header row.
		return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
	}
}
