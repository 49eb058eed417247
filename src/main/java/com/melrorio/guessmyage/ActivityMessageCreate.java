/*
 * Lets the user compose a message to another user, addressed by that user's "Name", and saves it
 * as a "Messages" object on the Parse backend. A send reads the three fields and checks that none
 * is empty. It then looks up the recipient in the background, keeps the first match's object id
 * and saves the message in an AsyncTask behind a loading dialog. After a successful save the
 * screen closes; any failure shows an error dialog and keeps the screen open. When opened with a
 * "message" extra, as a reply, the recipient field starts with that message's sender.
 */
package com.melrorio.guessmyage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.melrorio.guessmyage.model.MessageObj;

import java.util.List;

public class ActivityMessageCreate extends Activity{
	private AlertDialog alertDialog;
	final Context context = this;

	private EditText etTo;
	private EditText etSubject;
	private EditText etText;
	private Dialog dialogTest;
	/**
	 * Filled from the fields at each send. messageToUid is set only by the recipient lookup
	 * callback, just before sendToParse reads it.
	 */
	private String messageTitle;
	private String messageText;
	private String messageTo;
	private String messageToUid;
	private MessageObj message;
	private ParseObject emailToUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_create);
		
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
		
		etTo = (EditText) findViewById(R.id.editText_nickname);
		etSubject = (EditText) findViewById(R.id.editText_title);
		etText = (EditText) findViewById(R.id.editText_text);
		
		Bundle b = getIntent().getExtras();
		  
        // Check incoming intent extras
        if (b != null)
        {			            
            message = b.getParcelable("message");
        }
        
        // The extra is present only when this screen is opened as a reply; a new message starts
        // with every field empty.
        if(message != null){
        	setMessage();
        }
	}
	
	public void clickCancel(View v){
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
	private void messageSentClose(){
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
	private void setMessage(){
		// Only the recipient is prefilled; the subject and text stay empty for the user to write.
		etTo.setText(message.getMessageSender());
	}
	
	private boolean validateTextFields(){
		boolean valid = true;
		
		// The checks run in order and only the first failing field is reported. For example, with
		// both contact and subject empty, only "Enter contact" is shown. equalsIgnoreCase("")
		// matches only the empty string, so text made only of spaces passes.
		if(messageTo.equalsIgnoreCase("")){
			testDialog("Error", "Enter contact");
			valid = false;
		}else if(messageTitle.equalsIgnoreCase("")){
			testDialog("Error", "Enter subject");
			valid = false;
		}else if(messageText.equalsIgnoreCase("")){
			testDialog("Error", "Enter message");
			valid = false;
		}
		
		return valid;
	}
	
	public void startSendMessage(View v){
		// The fields are read once at click time, so validation, lookup and save all use the same
		// values.
		messageTitle = etSubject.getText().toString();
		messageTo = etTo.getText().toString();
		messageText = etText.getText().toString();
		
		if(validateTextFields()){
			// Look up the recipient by user name
			ParseQuery parseQuery = ParseUser.getQuery();
			// Only the first result is used, so when several users share a name, the recipient is
			// whichever one the query returns first.
			parseQuery.setLimit(10);
			parseQuery.whereEqualTo("Name", messageTo);
			parseQuery.findInBackground(new FindCallback<ParseObject>() {
				
				@Override
				public void done(List<ParseObject> objects, ParseException e) {
					if (e == null) {
						if(objects.size() > 0){
							ParseObject toUser = objects.get(0);
							emailToUser = toUser;
							messageToUid = toUser.getObjectId();
							
							// Called only after messageToUid is set, so the save never runs
							// without a resolved recipient.
							sendToParse();
						}else{
							testDialog("Error", "User not found");
						}
					} else {
						// A query error is reported the same way as an unknown user.
						testDialog("Error", "User not found");
					}
				}
	        });
		}
	}
	
	protected ProgressDialog proDialog;
	/**
	 * Replaces the shared dialog field, which stopLoading dismisses and clears.
	 */
	protected void startLoading() {
	    dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.progress_custom);
	    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	    dialog.show();
	}

	protected void stopLoading() {
	    if (dialog != null) {
	        dialog.dismiss();
	        dialog = null;
	    }   
	}
	
	protected Dialog dialog;
	private void sendToParse(){
		// onPreExecute and onPostExecute run on the UI thread around the blocking save in
		// doInBackground. The String result carries success or failure between them.
		AsyncTask<Void, Void, String> myAsyncTask = new AsyncTask<Void, Void, String>() {
			
			@Override
			protected void onPreExecute() {
				startLoading();
			}
			
			@Override
			protected String doInBackground(Void... params) {
				
				ParseObject parseMessage = new ParseObject("Messages");
				parseMessage.put("hasBeenViewed", false);
				// This key must match the one ActivityMessageList filters on, or the recipient
				// never sees the message. Its spelling is the stored field name.
				parseMessage.put("recipiantID", messageToUid);
				// Requires a signed-in current user, whose id and "Name" are stamped on the
				// message as the sender.
				parseMessage.put("senderID", ParseUser.getCurrentUser().getObjectId());
				parseMessage.put("senderName", ParseUser.getCurrentUser().getString("Name"));
				parseMessage.put("text", messageText);
				parseMessage.put("title", messageTitle);
				try {
					parseMessage.save();
				} catch (ParseException e) {
					e.printStackTrace();
					// an empty result tells onPostExecute that the save failed
					return "";
				}
				
				// Any non-empty string counts as success in onPostExecute.
				return "some";
			}
			
			protected void onPostExecute(String result) {
				System.out.println(result);
				if(result.equalsIgnoreCase("")){
					// Not saved: the screen stays, with the message, to send again.
					testDialog("Error", "Message not sent");
				}else{
					// The activity closes after a saved message, with the slide-out animation.
					messageSentClose();
				}
				// The loading dialog is dismissed after either outcome.
				if (dialog != null) {
					stopLoading();
		        }
			};
		};
		myAsyncTask.execute();
	}
	
	
	/**
	 * Builds a dialog that cannot be cancelled by tapping outside it. Its OK button only closes
	 * it.
	 */
	public void dialogUserNotFound(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.dialog_send_message_user_not_found);
 
		// set dialog message
		alertDialogBuilder
			.setCancelable(false)
			.setPositiveButton(R.string.dialog_ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					//Won't do anything
				}
			  });
 
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			// show it
			alertDialog.show();
	}
	
	/**
	 * Same as dialogUserNotFound, but the title comes from the parameter.
	 */
	public void dialogInvalidSubject(String message){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(message);
 
		// set dialog message
		alertDialogBuilder
			.setCancelable(false)
			.setPositiveButton(R.string.dialog_ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					//Won't do anything
				}
			  });
 
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			// show it
			alertDialog.show();
	}
	
	
	/**
	 * Shows the custom mydialog_layout with the given title and description. Each call overwrites
	 * alertDialog, so startCancel dismisses only the most recent one.
	 */
	public void testDialog(String title, String description) {
		AlertDialog.Builder about = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.mydialog_layout, null);
		about.setView(v);
		about.setInverseBackgroundForced(false);
	
		TextView titleText = (TextView) v.findViewById(R.id.textView_title);
		titleText.setText(title);
		TextView descriptionText = (TextView) v.findViewById(R.id.textView_description);
		descriptionText.setText(description);
		
		alertDialog = about.create();
		alertDialog.show();
    }
	
	public void startCancel(View v){
		// Dismisses the dialog most recently shown by testDialog.
		alertDialog.dismiss();
	}
	
}
