/*
 * Signs a user in with email and password through Parse and shows a banner ad. On resume, the
 * email field is prefilled from the private "MyAuthFile" preferences. After validation, login runs
 * in the background. Success saves the user id and username to the preferences, removes any stored
 * password, and opens ActivityMain. Failure or invalid input shows a titled dialog.
 */
package com.melrorio.guessmyage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseUser;

public class ActivityLogin extends Activity {
	final Context context = this;

	private EditText etEmail;
	private EditText etPassword;

	private SharedPreferences prefFile;
	public static String filename="MyAuthFile";
	
	private AdView adView;
	private AlertDialog alertDialog;
	
	protected ProgressDialog proDialog;
    protected Dialog dialog;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");
		
		etEmail = ((EditText) findViewById(R.id.editText_email));
		etPassword = ((EditText) findViewById(R.id.editText_password));
		
		// Create an ad.
	    adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

	    // Add the adView to it
	    LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
	    // Adds the ad view to the main layout at runtime.
	    layout.addView(adView);

	    // Initiate a generic request to load it with an ad
	    adView.loadAd(new AdRequest());

	}

	protected void onResume()
	{
	    super.onResume();	   
	    //get username from SharedPreferences on -resume; the password is not kept
	    prefFile = PreferenceManager.getDefaultSharedPreferences(context);
	    // This second assignment replaces the default preferences, so only "MyAuthFile" is ever
	    // read.
	    prefFile = getSharedPreferences(filename, MODE_PRIVATE);
	       
	    String un = prefFile.getString("username","");

	    // An empty string is the default, so the field is filled only when a username was saved.
	    if (!un.equalsIgnoreCase(""))
	    {
	    	etEmail.setText(un);
	    }
	}
	
	private void addUserToPref() {
		prefFile = PreferenceManager.getDefaultSharedPreferences(context);
		prefFile = getSharedPreferences(filename, MODE_PRIVATE);
		
		Editor e= prefFile.edit();
		e.putString("userId", ParseUser.getCurrentUser().getObjectId());
		e.putString("username", etEmail.getText().toString());
		// Removes any previously stored password so that only the username is kept.
		e.remove("password");
		// commit writes synchronously, so the values are on disk before ActivityMain starts.
		e.commit();      
		
		startLogin();
	}

	public void clickLogin(View v) {

		String un = etEmail.getText().toString();
		String pw = etPassword.getText().toString();
		
		// Validation shows its own dialog on failure, so no network call or loading dialog happens
		// then.
		if (validateLoginDetails()){
			
			startLoading();
			
			ParseUser.logInInBackground(un, pw,
					new LogInCallback() {
						public void done(ParseUser user, ParseException e) {
							// The callback may arrive after the activity has closed, so nothing is
							// touched then.
							if (isFinishing()) {
								return;
							}
							if (user != null) {
								// Hooray! The user is logged in.	
								addUserToPref();
								
							} else {
								// Login failed.
								String title = getString(R.string.dialog_authentication_failure_title);
								genericDialog(title, "");
								
							}
							
							// Runs after both outcomes, including after ActivityMain has been
							// started on success.
							stopLoading();
						}
					});
		} 
	}
	
	protected void startLoading() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        dialog.setContentView(R.layout.progress_custom);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
		   
 	}
	   
	protected void stopLoading() {
	    if (dialog != null) { dialog.dismiss(); dialog = null; }
	}

	public void clickRegister(View v) {
		Intent intent = new Intent(this, ActivityRegister.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

	}

	public void startLogin() {
		Intent intent = new Intent(this, ActivityMain.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	public Boolean validateLoginDetails() {
		Boolean isAllValid = true;
		String un = etEmail.getText().toString();
		String pw = etPassword.getText().toString();

		// The email needs at least one character and the password at least three. Only the first
		// failing check is reported: an empty email shows the nickname dialog even if the password
		// is also short.
		if (un.length()<1)
		{	
			isAllValid = false;
			
			String title = getString(R.string.dialog_authentication_text_nickname);
			genericDialog(title, "");
		}
		else if (pw.length() < 3) {
			isAllValid = false;
			
			String title = getString(R.string.dialog_authentication_text_password);
			genericDialog(title, "");
		}		

		return isAllValid;

	}
	
  	public void genericDialog(String title, String description)
 	{  
         AlertDialog.Builder about = new AlertDialog.Builder(this);  
         // Title and description are placed into a custom layout; alertDialog keeps the dialog for
         // clickReport.
         View v = getLayoutInflater().inflate(R.layout.mydialog_register_layout, null);
         about.setView(v);
         about.setInverseBackgroundForced(false);        
           
         TextView titleText = (TextView) v.findViewById(R.id.textView_title);
         titleText.setText(title);
         
         TextView descriptionText = (TextView) v.findViewById(R.id.textView_description);
         descriptionText.setText(description);        
         
         alertDialog = about.create();      
         alertDialog.show();
	}
  	
  	public void clickReport(View v) {
  		// alertDialog is null until the first dialog, so the check prevents a dismiss on nothing.
  		if (alertDialog != null) {
  			alertDialog.dismiss();
  		}
  	}

}
