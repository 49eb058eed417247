/*
 * Runs an age-guessing round. It loads a page of up to ten uploads by other users, skipping as
 * many as the current user's "GuessCount", and shows each photo with a seek bar and plus/minus
 * buttons for picking an age. A guess is compared with the upload's stored "Age" and a verdict is
 * shown. Three seconds later the pick is added to the upload's totals and the user's count is
 * bumped, which advances activityCurrentGuess through guessObjects. When a page is used up, the
 * next page is queried from the new count. Blocked or reported uploads are counted as handled
 * without adding to the totals.
 */
package com.melrorio.guessmyage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.parse.FindCallback;
import com.parse.GetDataCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.List;

public class ActivityGuessing extends Activity {
	
	/**
	 * Number of uploads the user has already handled, used as the query skip offset; reloaded from
	 * "GuessCount" before each page fetch.
	 */
	private int currentGuess = 0;
	/**
	 * Index into guessObjects of the upload on screen, kept within 0..9 by processGuess to match
	 * the page size of 10.
	 */
	private int activityCurrentGuess = 0;
	
	private SharedPreferences prefFile;		
	public static String filename="MyAuthFile";
	
	/**
	 * Upload currently shown; displayGuess sets it and displayComment reads its true age.
	 */
	private ParseObject parseObject = null;
	private List<ParseObject> guessObjects;
	

	final Context context = this;
	private TextView age;
	private TextView userName;
	private SmartImageView imageView;
	private Button guessButton;
	private SeekBar seekbar;
	private SeekBar seekBarAge;
	/**
	 * Age picked by the user. The seek bar listener and startPlus/startSubtract keep it in step,
	 * and the buttons clamp it to 0..120.
	 */
	private int ageForSeek = 0;
	private TextView guessResult;
	private int currentGuessStored;
	private AlertDialog alertDialog;
	
	private TextView positiveTextView;
	private TextView negativeTextView;
	private ImageView positiveBg;
	private ImageView negativeBg;
	
	protected ProgressDialog proDialog;
	/**
	 * Progress dialog created by startLoading; stopLoading dismisses it and clears the reference.
	 */
	protected Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guessing);
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");
		
		age = (TextView) findViewById(R.id.textView_age);
		userName = (TextView) findViewById(R.id.textView_username);
		imageView = (SmartImageView) findViewById(R.id.imageView_profile_pic);
		guessButton = (Button) findViewById(R.id.btn_guess);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		guessResult = (TextView) findViewById(R.id.textView_guess_comment);
		positiveTextView = (TextView) findViewById(R.id.textView_increase);
		negativeTextView = (TextView) findViewById(R.id.textView_subtract);
		positiveBg = (ImageView) findViewById(R.id.imageView_increase);
		negativeBg = (ImageView) findViewById(R.id.imageView_subtract);
		
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				
				String intValue = String.valueOf(progress);
				// Fires for drags and for setProgress calls from the plus/minus buttons, so
				// ageForSeek and the label always match the bar.
				ageForSeek = progress;
				age.setText(intValue);
			}
		});
		guessButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Computes the verdict first, then hides every control so no second guess can
				// start while the three-second timer is running.
				displayComment();
				guessButton.setEnabled(false);
				guessButton.setVisibility(View.GONE);
				positiveTextView.setVisibility(View.GONE);
				negativeTextView.setVisibility(View.GONE);
				positiveBg.setVisibility(View.GONE);
				negativeBg.setVisibility(View.GONE);
				seekbar.setVisibility(View.GONE);
			}
		});

		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		// The square photo side is 40% of screen height, using integer division first: a height of
		// 1920 gives 19 * 40 = 760, not 768.
		imageView.getLayoutParams().height = (height / 100) * 40;
		imageView.getLayoutParams().width = (height / 100) * 40;
		guessResult.getLayoutParams().width = (height / 100) * 40;
		
		// SOUND
				MediaPlayer soundEffect = MediaPlayer.create(this, R.raw.oh_check_out_them_rinkles);
			    soundEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			    	public void onCompletion(MediaPlayer mp) {
			    		// Releases the player once the clip ends, since no reference to it is
			    		// kept.
			    		mp.release();
			    	}
			    });
			    soundEffect.start();
			    	
		getCurrentGuess();
	}

	public void clickReportImage(View v) {
		reportDialog();
	}

	private void reportImageUp() {

		// Flags the upload on screen as blocked and records the reporter. After the save,
		// incrementUserGuess counts it as handled so the round moves on; stopLoading closes the
		// dialog opened in clickReport.
		ParseObject aGuess = guessObjects.get(activityCurrentGuess);
		aGuess.put("Blocked", true);
		aGuess.put("BlockedReportedBy", ParseUser.getCurrentUser().getObjectId());
		aGuess.saveInBackground(new SaveCallback() {
			public void done(com.parse.ParseException e) {
				stopLoading();
				incrementUserGuess();
			}
		});
		
	}

	private void getCurrentGuess() {		
		// incrementUserGuess increments this same user object, so a refetch here sees the updated
		// count.
		currentGuess = ParseUser.getCurrentUser().getInt("GuessCount");
		
		getNextGuess();
	}

	public void startCancel() {	
		finish();
	}

	private void getNextGuess() {
		
		// Pages through other users' uploads oldest first. With "GuessCount" 23, the query skips
		// 23 and returns items 24 to 33. Ascending createdAt keeps earlier items in place as new
		// uploads are added, so the skip offset stays valid.
		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Uploads");
		query.setLimit(10);
		query.setSkip(currentGuess);
		query.whereNotEqualTo("UserID", ParseUser.getCurrentUser()
				.getObjectId());
		query.addAscendingOrder("createdAt");
		query.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> objects, ParseException e) {
				if (e == null) {
					Log.d("score", "Retrieved " + objects.size() + " scores");
					guessObjects = objects;

					// An empty page means every upload has been handled. A query error is only
					// logged and the screen is left as it is.
					if (!guessObjects.isEmpty()) {
						displayGuess();
					} else {
						testDialog("Doh!", "You have guessed everything!");
					}
				} else {
					Log.d("score", "Error: " + e.getMessage());
				}
			}
		});
	}

	private void displayComment() {
		String theAge = parseObject.getString("Age");
		// "Age" is stored as a string; a non-numeric value makes Integer.valueOf throw.
		int ageToCompare = Integer.valueOf(theAge);

		// Verdict bands: exact; within 8 either way; 9 or more too high; 9 or more too low. With
		// an actual age of 25, a pick of 30 gives the close message and 40 gives the cheeky one.
		if (ageForSeek == ageToCompare) {
			guessResult.setText("SPOT ON! " + ageForSeek);
		} else if (Math.abs(ageForSeek - ageToCompare) <= 8) {
			guessResult.setText("ACTUALLY, IT'S " + parseObject.getString("Age")
					+ ". CLOSE BUT NO CIGAR.");
		} else if (Math.abs(ageForSeek - ageToCompare) >= 9 && ageForSeek > ageToCompare) {
			guessResult.setText("NO WHERE NEAR, CHEEKY. ACTUALLY, IT'S "
					+ parseObject.getString("Age"));
		} else if (Math.abs(ageForSeek - ageToCompare) >= 9 && ageForSeek < ageToCompare) {
			guessResult.setText("YOU CHARMER. ACTUALLY IT'S "
					+ parseObject.getString("Age"));
		}

		// TIMER
		new CountDownTimer(3000, 1000) {

			public void onTick(long millisUntilFinished) {
				System.out.println("Tick");
			}

			public void onFinish() {
				System.out.println("Done");
				if (isFinishing()) {
					return;
				}

				sendGuessUpdate();
			}
		}.start();

	}

	private void sendGuessUpdate() {
        // The loading dialog opened here is dismissed in incrementUserGuess's callback, which this
        // save leads to.
        startLoading();
		
		ParseObject aGuess = guessObjects.get(activityCurrentGuess);		
		// Uses server-side increments, so guesses from many users add up instead of overwriting
		// each other.
		aGuess.increment("NumberOfGuesses", 1);
		aGuess.increment("TotalAge", ageForSeek);
		aGuess.saveInBackground(new SaveCallback() {
			public void done(com.parse.ParseException e) {
				incrementUserGuess();
			}
		});

	}

	private void incrementUserGuess() {
		ParseUser user = ParseUser.getCurrentUser();
		// GuessCount rises once per upload handled, whether guessed, reported or skipped as
		// blocked, which is what keeps the query skip offset correct.
		user.increment("GuessCount", 1);
		user.saveInBackground(new SaveCallback() {
			@Override
			public void done(com.parse.ParseException e) {
				stopLoading();
				// Final step of the chain sendGuessUpdate → incrementUserGuess → processGuess.
				processGuess();
			}
		});
	}

	private void processGuess() {
		
		// Index 9 is the last slot of a 10-item page; past it, the next page is fetched using the
		// new GuessCount. A page shorter than 10 means the query ran out, so reaching its end
		// shows the done dialog.
		if  (activityCurrentGuess < 9) {
			activityCurrentGuess ++;
			
			if (activityCurrentGuess < guessObjects.size()){
				
				displayGuess();
				
			} else {
				
				testDialog("Doh!", "You have guessed everything!");
			}
			
		} else {
			
			// currentGuess is overwritten straight away by getCurrentGuess; resetting the index
			// makes the new page start at its first item.
			currentGuess = 0;
			activityCurrentGuess = 0;
			getCurrentGuess();
		}
	}
	

	private void displayGuess() {
		guessResult.setText("");
		ParseObject aGuess = guessObjects.get(activityCurrentGuess);
		boolean isBlocked = aGuess.getBoolean("Blocked");
		
		// A blocked upload is never shown; incrementUserGuess counts it and processGuess moves to
		// the next, so runs of blocked items are skipped one save at a time.
		if (!isBlocked) {
			startLoading();
			ParseFile image = (ParseFile) aGuess.get("Image");
			
			System.out.println(image);
			// Set before the download starts so that displayComment compares against this upload.
			parseObject = aGuess;

			image.getDataInBackground(new GetDataCallback() {
				@Override
				public void done(byte[] data, ParseException e) {
					if (e == null) {
						System.out.println("Here");
						Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
								data.length);
						imageView.setImageBitmap(bitmap);
						// Controls come back only after the image decodes. On a download error
						// they stay as they were, and the loading dialog is still dismissed below.
						guessButton.setEnabled(true);
						guessButton.setVisibility(View.VISIBLE);
						positiveTextView.setVisibility(View.VISIBLE);
						negativeTextView.setVisibility(View.VISIBLE);
						positiveBg.setVisibility(View.VISIBLE);
						negativeBg.setVisibility(View.VISIBLE);
						seekbar.setVisibility(View.VISIBLE);
					} else {
						System.out.println("Here");
					}
					stopLoading();
				}
			});

			System.out.println(aGuess.get("Image"));
			System.out.println(aGuess.get("UserID"));

			userName.setText(aGuess.getString("Username"));
			imageView.setImageUrl(aGuess.getString("Image"));
			
		} else {
			incrementUserGuess();
		}
	}

	public void startSubtract(View v) {
		// Clamps the pick to 0..120 before syncing the label and seek bar.
		if (ageForSeek > 0) {
			ageForSeek--;
		}
		updateAge();
		seekbar.setProgress(ageForSeek);
	}

	public void startPlus(View v) {
		if (ageForSeek < 120) {
			ageForSeek++;
		}
		updateAge();
		seekbar.setProgress(ageForSeek);
	}

	private void updateAge() {
		age.setText(String.valueOf(ageForSeek));
	}
	
	protected void startLoading() {
        // Each call builds a new dialog and replaces the stored reference.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        dialog.setContentView(R.layout.progress_custom);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
		   
 	}
	   
	protected void stopLoading() {
	    if (dialog != null) { dialog.dismiss(); dialog = null; }
	}

	public void onBackPressed() {
		finish();
		// Uses the reverse slide animation when leaving.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
	private void closeView() {
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
	public void clickCancel(View v) {
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
  // DIALOG CUSTOM

  	public void reportDialog()
  	{
      
      // The dialog is kept in alertDialog so clickReport and clickDismiss can close it.
      AlertDialog.Builder reportImageDialog = new AlertDialog.Builder(this);  
      View v = getLayoutInflater().inflate(R.layout.mydialog_report_layout, null);
      reportImageDialog.setView(v);
      reportImageDialog.setInverseBackgroundForced(false);      
        
      TextView titleText = (TextView) v.findViewById(R.id.textView_title);
      titleText.setText("Report Offensive Image");
      
      TextView descriptionText = (TextView) v.findViewById(R.id.textView_description);
      descriptionText.setText("Are you sure you want to report this image?");  
      
      alertDialog = reportImageDialog.create();      
      alertDialog.show();
     }
  	
  	public void clickReport(View v)
  	{
  		// Closes the confirmation first, then shows loading while the report is saved.
  		alertDialog.dismiss();
  		startLoading();
  		reportImageUp();
  	}
  	
  	public void clickDismiss(View v)
  	{
  		alertDialog.dismiss();
  	}
  	
   // DIALOG CUSTOM
 	public void testDialog(String title, String description)
 	{  
         // Shares the alertDialog field with the report dialog, so startCancel(View) dismisses
         // whichever was shown last and then closes the screen.
         AlertDialog.Builder about = new AlertDialog.Builder(this);  
         View v = getLayoutInflater().inflate(R.layout.mydialog_layout, null);
         about.setView(v);
         about.setInverseBackgroundForced(false);        
           
         TextView titleText = (TextView) v.findViewById(R.id.textView_title);
         titleText.setText(title);
         
         TextView descriptionText = (TextView) v.findViewById(R.id.textView_description);
         descriptionText.setText(description);        
         
         alertDialog = about.create();      
         alertDialog.show();
	}
	
	public void startCancel(View v)
	{
		alertDialog.dismiss();
		closeView();
	}
	

  	
 	// Normal Dialog
 	public void dialogNoMoreGuesses()
 	{  
        // Define an AlertDialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // Set title
        alertDialogBuilder.setTitle(R.string.dialog_no_more_guesses);

        // Not cancelable, so only the OK button dismisses it, and that also closes the activity.
        alertDialogBuilder
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_ok,new DialogInterface.OnClickListener()
            {
               public void onClick(DialogInterface dialog,int id) 
               {
            	   closeView();
               }
            });
        
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
	}

}
