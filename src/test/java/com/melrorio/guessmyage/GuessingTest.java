/*
 * Runs the guessing screen against the local server. Each test first seeds uploads over REST as
 * another user's, in creation order. It then opens the screen and waits until a named upload is
 * showing with its image loaded. The tests check the comment on a guess, the counters saved on the
 * upload and on the user, that blocked uploads are passed over, reporting, and the dialog shown
 * when nothing is left to guess.
 */
package com.melrorio.guessmyage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

public class GuessingTest extends ServerBase {

	private ParseUser user;
	private ActivityGuessing activity;
	/**
	 * Uploaded on the first seed call of a test and reused by every later upload in that test.
	 */
	private JSONObject file;

	@Before
	public void logInAndDecodeSounds() throws Exception {
		// a device decodes the sound; Robolectric needs its media info
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		user = signUp("ann@example.com", "Ann");
	}

	/** Saves another user's upload, with a green picture, as the app's upload screen does. */
	private String seed(String name, int age, boolean blocked) throws Exception {
		if (file == null) {
			// A 4x4 solid green PNG lets a test tell from the width and one pixel that the shown
			// image is this file.
			Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
			picture.eraseColor(Color.GREEN);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			picture.compress(Bitmap.CompressFormat.PNG, 50, png);
			file = rest("POST", "files/image.png", "image/png", png.toByteArray());
		}
		Thread.sleep(5); // distinct createdAt, which orders the uploads
		// Age is stored as a string while the totals are numbers; Image is a Parse file pointer
		// built from the name the file upload returned.
		return rest("POST", "classes/Uploads", new JSONObject().put("Age", String.valueOf(age))
				.put("UserID", "someoneElse").put("Name", name).put("Username", name)
				.put("TotalAge", 0).put("NumberOfGuesses", 0).put("Blocked", blocked)
				.put("Image", new JSONObject().put("__type", "File").put("name", file.getString("name"))))
				.getString("objectId");
	}

	private void open() throws Exception {
		activity = Robolectric.setupActivity(ActivityGuessing.class);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits until the upload of that name is shown and its image has loaded. */
	private void waitForUpload(String name) throws Exception {
		// A null dialog field is taken to mean the loading dialog for the image has closed.
		idleUntil(() -> text(R.id.textView_username).equals(name) && activity.dialog == null);
	}

	/**
	 * The seek bar's progress is used as the guessed age.
	 */
	private void guess(int age) {
		((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(age);
		activity.findViewById(R.id.btn_guess).performClick();
	}

	@Test
	public void guessIsCommentedAndCountedThenBlockedAreSkipped() throws Exception {
		String first = seed("Bob", 35, false);
		String blocked = seed("Dan", 50, true);
		seed("Cat", 40, false);
		open();
		waitForUpload("Bob");
		ImageView image = activity.findViewById(R.id.imageView_profile_pic);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(4, shown.getWidth());
		assertEquals(Color.GREEN, shown.getPixel(1, 1));

		guess(35);
		assertEquals("SPOT ON! 35", text(R.id.textView_guess_comment));
		// Advances the main looper clock three seconds so the pause after a guess passes and the
		// next upload is shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitForUpload("Cat");
		JSONObject guessed = rest("GET", "classes/Uploads/" + first, null);
		assertEquals(1, guessed.getInt("NumberOfGuesses"));
		assertEquals(35, guessed.getInt("TotalAge"));
		assertEquals(0, rest("GET", "classes/Uploads/" + blocked, null).getInt("NumberOfGuesses"));
		// Two counted: the guessed upload and the blocked one passed over, while the blocked
		// upload's own counter stays at 0.
		assertEquals(2, rest("GET", "users/" + user.getObjectId(), null).getInt("GuessCount"));
	}

	@Test
	public void afterTenTheNextPageSkipsWhatTheUserHasGuessed() throws Exception {
		// Ten blocked uploads come before the one to show; a count of 10 once it appears shows
		// each skipped upload was counted.
		for (int i = 0; i < 10; i++) {
			seed("Blocked" + i, 30, true);
		}
		seed("Kim", 40, false);
		open();
		waitForUpload("Kim");
		assertEquals(10, rest("GET", "users/" + user.getObjectId(), null).getInt("GuessCount"));
	}

	@Test
	public void commentTellsHowFarOffTheGuessIs() throws Exception {
		seed("Bob", 40, false);
		open();
		waitForUpload("Bob");
		// Worked case with the real age 40: 48 is 8 over and gets the close comment, 49 is 9 over
		// and gets the nowhere-near comment, and 31 is 9 under and gets the flattering one.
		guess(48);
		assertEquals("ACTUALLY, IT'S 40. CLOSE BUT NO CIGAR.", text(R.id.textView_guess_comment));
		guess(49);
		assertEquals("NO WHERE NEAR, CHEEKY. ACTUALLY, IT'S 40", text(R.id.textView_guess_comment));
		guess(31);
		assertEquals("YOU CHARMER. ACTUALLY IT'S 40", text(R.id.textView_guess_comment));
	}

	@Test
	public void leavingBeforeTheTimerEndsRecordsNothing() throws Exception {
		String left = seed("Bob", 40, false);
		open();
		waitForUpload("Bob");
		guess(48);
		// Leaving during the three-second pause must drop the pending record, so no dialog remains
		// and the upload's count stays at 0.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(activity.dialog);
		assertEquals(0, rest("GET", "classes/Uploads/" + left, null).getInt("NumberOfGuesses"));
	}

	@Test
	public void reportBlocksTheUploadAndShowsTheNext() throws Exception {
		String reported = seed("Bob", 35, false);
		seed("Cat", 40, false);
		open();
		waitForUpload("Bob");
		// Finds the report button by its text anywhere in the window.
		click(activity.getWindow().getDecorView(), "Report");
		assertEquals("Report Offensive Image", dialogText(R.id.textView_title));
		clickDialogButton("Yes");
		waitForUpload("Cat");
		JSONObject upload = rest("GET", "classes/Uploads/" + reported, null);
		assertTrue(upload.getBoolean("Blocked"));
		// The report stores the reporter's object id on the upload as well as blocking it.
		assertEquals(user.getObjectId(), upload.getString("BlockedReportedBy"));
	}

	@Test
	public void whenAllAreGuessedTheDialogClosesTheScreen() throws Exception {
		seed("Bob", 35, false);
		// A count of 1 with only one upload on the server makes the screen treat everything as
		// already guessed.
		user.put("GuessCount", 1);
		user.save();
		open();
		idleUntil(() -> dialogText(R.id.textView_description) != null);
		assertEquals("You have guessed everything!", dialogText(R.id.textView_description));
		clickDialogButton("OK");
		// Confirming the dialog finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
