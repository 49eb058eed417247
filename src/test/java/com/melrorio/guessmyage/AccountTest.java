/*
 * Drives the register and login screens under Robolectric against the local server, then checks
 * what each left behind: the dialog shown, the user record read back over REST, the values kept in
 * the shared preferences file and the next screen started. The helpers fill the form fields and
 * press the button. Because server replies arrive asynchronously, the tests then pump the main
 * looper until a dialog or a started activity appears.
 */
package com.melrorio.guessmyage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends ServerBase {

	private ActivityRegister register(String email, String name, String password, String confirm)
			throws Exception {
		ActivityRegister activity = Robolectric.setupActivity(ActivityRegister.class);
		type(activity, R.id.editText_email, email);
		type(activity, R.id.editText_nickname, name);
		type(activity, R.id.editText_password, password);
		type(activity, R.id.editText_password_confirm, confirm);
		// Waits for a new dialog rather than any dialog by comparing against the one shown before
		// the click, so repeated calls in one test each wait for their own result.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		activity.findViewById(R.id.btn_register).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return activity;
	}

	/**
	 * Returns right after the click without waiting, so each caller chooses what to wait for.
	 */
	private ActivityLogin logIn(String email, String password) throws Exception {
		ActivityLogin activity = Robolectric.setupActivity(ActivityLogin.class);
		type(activity, R.id.editText_email, email);
		type(activity, R.id.editText_password, password);
		activity.findViewById(R.id.btn_login).performClick();
		return activity;
	}

	@Test
	public void registerSignsUpAndOpensHome() throws Exception {
		ActivityRegister activity = register("ann@example.com", "Ann", "secret", "secret");
		assertEquals("Registration Success", dialogText(R.id.textView_title));
		clickDialogButton("OK");

		JSONObject user = find("_User", "{\"username\":\"ann@example.com\"}").getJSONObject(0);
		assertEquals("Ann", user.getString("Name"));
		// The counter starts at 0 on registration; the guessing tests later read it back after it
		// is raised.
		assertEquals(0, user.getInt("GuessCount"));
		SharedPreferences prefs = activity.getSharedPreferences("MyAuthFile", Context.MODE_PRIVATE);
		assertEquals("ann@example.com", prefs.getString("username", null));
		// The username is kept for the login form, but the password must stay out of the
		// preferences file.
		assertFalse(prefs.contains("password"));
		assertEquals(ActivityMain.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(((Global) activity.getApplication()).getAuthenticated());
	}

	@Test
	public void registerErrorsShowTheirDialog() throws Exception {
		register("ann@example.com", "Ann", "secret", "other");
		assertEquals("Passwords must match", dialogText(R.id.textView_title));
		// Each call opens a fresh register screen, and the assertion reads whichever alert dialog
		// is latest.
		register("ann@example.com", "", "secret", "secret");
		assertEquals("Enter a name", dialogText(R.id.textView_title));
		// the login screen refuses a password under 3 characters
		register("ann@example.com", "Ann", "ab", "ab");
		assertEquals("Enter Password", dialogText(R.id.textView_title));
		// None of the three refused attempts may reach the server, so the user class is still
		// empty.
		assertEquals(0, find("_User", "{}").length());

		register("not-an-email", "Ann", "secret", "secret");
		assertEquals("Incorrect Email!", dialogText(R.id.textView_title));
	}

	@Test
	public void logInSavesTheUserAndOpensHome() throws Exception {
		// Creates the account directly over REST, so the login screen is the first app code to
		// contact the server for this user.
		String id = rest("POST", "users", new JSONObject()
				.put("username", "ann@example.com").put("password", "secret").put("Name", "Ann"))
				.getString("objectId");

		ActivityLogin refused = logIn("ann@example.com", "wrong");
		idleUntil(() -> dialogText(R.id.textView_title) != null);
		assertEquals(refused.getString(R.string.dialog_authentication_failure_title),
				dialogText(R.id.textView_title));
		// A refused login must not leave the screen.
		assertNull(shadowOf(refused).getNextStartedActivity());

		ActivityLogin activity = logIn("ann@example.com", "secret");
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), started.getComponent().getClassName());
		// Login keeps the server's object id, which must equal the id REST returned when the
		// account was created.
		assertEquals(id, activity.getSharedPreferences("MyAuthFile", Context.MODE_PRIVATE).getString("userId", null));
		assertFalse(activity.getSharedPreferences("MyAuthFile", Context.MODE_PRIVATE).contains("password"));

		// A fresh login screen prefills the saved email but leaves the password empty.
		ActivityLogin again = Robolectric.setupActivity(ActivityLogin.class);
		assertEquals("ann@example.com",
				((EditText) again.findViewById(R.id.editText_email)).getText().toString());
		assertEquals("",
				((EditText) again.findViewById(R.id.editText_password)).getText().toString());
	}

	@Test
	public void emptyEmailIsRefusedBeforeAnyCall() throws Exception {
		ActivityLogin activity = logIn("", "secret");
		assertEquals(activity.getString(R.string.dialog_authentication_text_nickname),
				dialogText(R.id.textView_title));
		// A single dialog, read without any waiting, shows the empty email is caught locally
		// before any server call.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
