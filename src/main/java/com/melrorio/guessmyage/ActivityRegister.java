/*
 * Collects an email, a name and a password, checks them, and signs up a new Parse user with the
 * email as the username plus default fields. startRegister runs validateTextFields, which shows a
 * dialog for the first problem it finds; createParseUser then signs up in the background behind a
 * loading dialog. On success dialogAction becomes 1, and the result dialog's button (clickReport)
 * saves the user id and email to the "MyAuthFile" preferences, marks the app authenticated and
 * opens ActivityMain.
 */
package com.melrorio.guessmyage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

public class ActivityRegister extends Activity {

	/**
	 * Name of the private preferences file written by addUserToPref; it is public and static, so
	 * it can be reached without an instance.
	 */
	public static String filename = "MyAuthFile";

	private SharedPreferences prefFile;

	final Context context = this;

	private EditText userEmail;
	private EditText userPassword;
	private EditText userPasswordConfirm;
	private EditText userName;

	// Dialog box starts
	private AlertDialog alertDialog;

	/**
	 * 1 means the open dialog follows a successful sign-up, so clickReport goes on to the home
	 * screen; 0 means the button only closes the dialog.
	 */
	private int dialogAction = 0;

	protected ProgressDialog proDialog;
	protected Dialog dialog;

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");

		userEmail = (EditText) findViewById(R.id.editText_email);
		userPassword = (EditText) findViewById(R.id.editText_password);
		userPasswordConfirm = (EditText) findViewById(R.id.editText_password_confirm);
		userName = (EditText) findViewById(R.id.editText_nickname);

		// ads
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID"); // Put
																		// in
																		// your
																		// secret
																		// key
																		// here
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		layout.addView(adView);
		adView.loadAd(new AdRequest());

	}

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

	private void addUserToPref() {
		prefFile = PreferenceManager.getDefaultSharedPreferences(context);
		prefFile = getSharedPreferences(filename, MODE_PRIVATE);
		SharedPreferences.Editor prefEdit = prefFile.edit();
		// Stores the new user's object id and email, resets guessNumber to 0 and removes any
		// stored password. commit writes synchronously before the home screen starts.
		prefEdit.putString("userId", ParseUser.getCurrentUser().getObjectId());
		prefEdit.putInt("guessNumber", 0);
		prefEdit.putString("username", userEmail.getText().toString());
		prefEdit.remove("password");

		prefEdit.commit();

		startHomeActivity();
	}

	public void clickCancel(View v) {
		finish();

		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		finish();

		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	public void startRegister(View v) {

		if (validateTextFields()) {
			// start parse user sign up
			createParseUser();
		}
	}

	private boolean validateTextFields() {

		boolean valid = true;

		// Checks run in order and stop at the first failure, so only one dialog appears; for
		// example, matching passwords "ab" pass the match check and then fail the length check
		// (under 3).
		if (userEmail.getText().toString().equalsIgnoreCase("")) {
			valid = false;
			// add popup
			genericDialog("Email is not correct", "");

		} else if (userName.getText().toString().equalsIgnoreCase("")) {
			valid = false;

			// add popup
			genericDialog("Enter a name", "");
		} else if (!userPasswordConfirm.getText().toString()
				.equals(userPassword.getText().toString())) {
			valid = false;
			// add popup
			genericDialog("Passwords must match", "");
		} else if (userPassword.getText().toString().equalsIgnoreCase("")
				|| userPassword.getText().toString().length() < 3) {
			valid = false;
			// add popup
			genericDialog("Enter Password", "");
		}

		return valid;
	}

	private void startHomeActivity() {
		((Global) getApplicationContext()).setAuthenticated(true);
		Intent i = new Intent(this, ActivityMain.class);
		startActivity(i);
	}

	public void createParseUser() {

		// collect UI data
		String email = userEmail.getText().toString();
		String password = userPassword.getText().toString();
		String name = userName.getText().toString();

		// push it to Parse
		ParseUser user = new ParseUser();

		// The email is used as both the username and the email. Every new user also gets
		// GuessCount 0, version "lite", Contactable false and OS "Android".
		user.setUsername(email);

		user.setPassword(password);

		user.setEmail(email);

		user.put("GuessCount", 0);

		user.put("version", "lite");

		// be contactable - default no
		user.put("Contactable", false);

		user.put("Name", name);

		user.put("OS", "Android");

		// sign up

		startLoading();
		user.signUpInBackground(new SignUpCallback() {
			public void done(ParseException e) {
				// Returns early so that no dialog is shown on an activity that is closing.
				if (isFinishing()) {
					return;
				}
				// Any sign-up failure, not only a bad email, shows the "Incorrect Email!" dialog.
				if (e == null) {
					dialogAction = 1;

					genericDialog("Registration Success", "");

				} else {
					// something went wrong
					genericDialog("Incorrect Email!", "");
				}
				stopLoading();
			}
		});

	}

	// pop up dialog stuff
	public void genericDialog(String title, String description) {
		// Each call builds a new dialog and replaces alertDialog, so clickReport dismisses the
		// most recent one.
		AlertDialog.Builder about = new AlertDialog.Builder(this);

		View v = getLayoutInflater().inflate(
				R.layout.mydialog_register_layout, null);

		about.setView(v);
		about.setInverseBackgroundForced(false);

		TextView titleText = (TextView) v.findViewById(R.id.textView_title);

		titleText.setText(title);

		TextView descriptionText = (TextView) v
				.findViewById(R.id.textView_description);

		descriptionText.setText(description);

		alertDialog = about.create();

		alertDialog.show();
	}

	public void clickReport(View v) {
		alertDialog.dismiss();

		// dialogAction is reset before continuing, so a later dialog's button only closes it.
		if (dialogAction == 1) {
			dialogAction = 0;
			addUserToPref();
		}
	}
	// end pop up dialog stuff
}
