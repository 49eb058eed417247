/*
 * Lets the user crop a gallery image, set an age for it and upload it as a new "Uploads" record in
 * Parse. onCreate reads the image URI from the launching intent and starts a square crop.
 * onActivityResult scales the returned bitmap to 460 by 460 and shows it, and clickRotate can turn
 * it in 90 degree steps. startUpload checks that the user has fewer than 100 uploads; then upload
 * saves a PNG ParseFile, upLoadParseGuess saves the record, and updateProfile with
 * updateProfileImage stores the newest upload's image URL on the user and finishes the activity.
 * One shared progress dialog is shown and dismissed around the network steps.
 */
package com.melrorio.guessmyage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.parse.FindCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.ProgressCallback;
import com.parse.SaveCallback;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ActivityPhotoUpload extends Activity {

	/**
	 * The bitmap that is shown, rotated and uploaded. It stays null until a crop returns, and
	 * clickRotate and startUpload return early while it is null.
	 */
	private Bitmap scaledImage;
	private Bitmap croppedImage;
	private String selectedImage;
	private ImageView profileImageView;
	private AlertDialog alertDialog;

	private List<ParseObject> parseObjects;
	private List<ParseObject> profileUploadObjects;

	/**
	 * Set by upload before the file save and read by upLoadParseGuess, which runs only after that
	 * save succeeds.
	 */
	private ParseFile imagefile;
	private AdView adView;

	protected Dialog dialog;
	private SeekBar seekbar;

	private TextView imageAgeText;

	// age is 30 by default
	private int age = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("Break");
		
		setContentView(R.layout.activity_photo_upload);

		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");

		
		seekbar = (SeekBar) findViewById(R.id.seekBar1);	
		seekbar.setProgress(age);
		
		profileImageView = (ImageView) findViewById(R.id.imageView_profile_pic_upload);
		imageAgeText = (TextView) findViewById(R.id.textView_image_age);
		imageAgeText.setText(String.valueOf(age));
		
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Makes the image view a square sized at 40 percent of the screen height; the division
		// comes first, so a 1280 px height gives (1280/100)*40 = 12*40 = 480 px.
		profileImageView.getLayoutParams().height = (height / 100) * 40;
		profileImageView.getLayoutParams().width = (height / 100) * 40;
		

		
		
		// Dragging is one of three ways the age changes, along with startPlus and startSubtract;
		// each one writes the age field and its label.
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		    	String pProgress = String.valueOf(progress);
		    	
		    	age = progress;
		    	
		    	imageAgeText.setText(pProgress);
		    	
		    }

		    public void onStartTrackingTouch(SeekBar seekBar) {
		    }

		    public void onStopTrackingTouch(SeekBar seekBar) {
		    }
		});
		
		// get selected image uri from gallery
		Bundle extras = getIntent().getExtras();
		// Without extras no crop starts and scaledImage stays null, so rotate and upload do
		// nothing.
		if (extras != null) {
			selectedImage = extras.getString("uri");
			// crop the image
			cropImage();
		}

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

	private void cropImage() {
		Uri imageLocation = Uri.parse(selectedImage);
		// call the standard crop action intent (the user device may not support
		// it)
		Intent cropIntent = new Intent("com.android.camera.action.CROP");

		// indicate image type and Uri
		cropIntent.setDataAndType(imageLocation, "image/*");

		// Asks the crop activity for a 1:1 selection that is returned as a 360 by 360 bitmap
		// inside the result intent ("return-data"); onActivityResult reads it from the "data"
		// extra.
		cropIntent.putExtra("crop", "false");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", 360);
		cropIntent.putExtra("outputY", 360);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("scaleUpIfNeeded", true);
		cropIntent.putExtra("return-data", true);

		cropIntent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());

		int PIC_CROP = 0;
		// start the activity - we handle returning in onActivityResult
		try {
			// onActivityResult does not check request code 0 and treats any RESULT_OK result as a
			// crop.
			startActivityForResult(cropIntent, PIC_CROP);
		} catch (ActivityNotFoundException e) {
			// no crop app: the screen stays without an image, as after a cancelled crop
			Log.d("crop", "Error: " + e.getMessage());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled crop leaves the previous image, or none, in place.
		if (resultCode == RESULT_OK) {

			Bundle extras = data.getExtras();
			// get the cropped bitmap
			croppedImage = extras.getParcelable("data");

			int height = croppedImage.getHeight();
			int width = croppedImage.getWidth();
			System.out.println(height);
			System.out.println(width);

			// The 360 px crop is enlarged to 460 by 460 before it is shown and uploaded.
			scaledImage = getResizedBitmap(croppedImage, 460, 460);

			displayCroppedImage();
		}
	}

	/**
	 * Scales bm with a filtered matrix to exactly newWidth by newHeight, stretching it if the
	 * aspect ratio differs; for example, 360x360 to 460x460 uses a factor of 460/360 ≈ 1.278 on
	 * both axes.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BITMAP
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap
				.createBitmap(bm, 0, 0, width, height, matrix, true);
		return resizedBitmap;
	}

	private void displayCroppedImage() {
		// set the cropped bitmap as the Image View image
		profileImageView.setImageBitmap(scaledImage);
	}

	public void clickRotate(View view) {
		System.out.println("Round method");
		if (scaledImage == null) {
			return;
		}
		// Each click turns the image 90 degrees and replaces scaledImage, so four clicks restore
		// it, and the upload uses the last rotation.
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		Bitmap rotatedBitmap = Bitmap.createBitmap(scaledImage, 0, 0,
				scaledImage.getWidth(), scaledImage.getHeight(), matrix, true);

		scaledImage = rotatedBitmap;

		profileImageView.setImageBitmap(rotatedBitmap);
	}

	// Write details to parse
	private void upLoadParseGuess() {

		// Create upload object
		ParseObject parseGuess = new ParseObject("Uploads");

		// Put age of photo
		String pAge = String.valueOf(age);
		// The age is stored as a string, while TotalAge and NumberOfGuesses start at the number 0
		// for the new record.
		parseGuess.put("Age", pAge);

		// Put UserId for search
		parseGuess.put("UserID", ParseUser.getCurrentUser().getObjectId());

		// Put hometown
		if (ParseUser.getCurrentUser().get("Hometown") != null) {
			parseGuess.put("Hometown", ParseUser.getCurrentUser().get(
					"Hometown"));
		}

		// Put Full name
		if (ParseUser.getCurrentUser().get("Name") != null) {
			parseGuess.put("Name", ParseUser.getCurrentUser().get("Name"));
		}

		// Put username
		if (ParseUser.getCurrentUser().get("Name") != null) {
			parseGuess.put("Username", ParseUser.getCurrentUser().get("Name"));
		}

		// Put Total Age
		parseGuess.put("TotalAge", 0);

		// Put Number of guesses
		parseGuess.put("NumberOfGuesses", 0);

		// Put image
		parseGuess.put("Image", imagefile);

		// Save to Parse
		try {
			// On failure the loading dialog is closed and the user's profile image is left
			// unchanged. On success updateProfile looks up the newest upload.
			parseGuess.save();
		} catch (ParseException e) {
			stopLoading();
			e.printStackTrace();
			return;
		}
		// Update profile image
		updateProfile();
	}

	// start upload
	public void startUpload(View view) {
		if (scaledImage == null) {
			return;
		}
		// This dialog is closed in the query callback, before upload opens its own.
		startLoading();
		// check how many uploads user has
		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Uploads");
		// The limit matches the cap checked below, so a user with 100 or more uploads gets a list
		// of exactly 100 and is refused.
		query.setLimit(100);
		query.whereEqualTo("UserID", ParseUser.getCurrentUser().getObjectId());
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> uploadList, ParseException e) {
				stopLoading();
				if (e == null) {
					Log.d("score", "Retrieved " + uploadList.size() + " scores");
					parseObjects = uploadList;
					// With 99 existing uploads the upload goes ahead; with 100 it shows the
					// dialog.
					if (parseObjects.size() < 100) {
						upload();
					} else {
						// error, maximum reached
						genericDialog("", "");
					}
				} else {
					Log.d("score", "Error: " + e.getMessage());
				}
			}
		});
	}

	private void upload() {
		// Convert it to byte
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Compress image as PNG
		scaledImage.compress(Bitmap.CompressFormat.PNG, 50, stream);

		// PNG is lossless, so Bitmap.compress ignores the quality value 50.
		byte[] byteArray = stream.toByteArray();

		// Create the ParseFile
		imagefile = new ParseFile("image.png", byteArray);

		// Upload it
		startLoading();
		// The record is saved only after the file save succeeds; the progress callback is empty.
		imagefile.saveInBackground(new SaveCallback() {
			public void done(ParseException e) {
				System.out.println("Done");
				if (e != null) {
					stopLoading();
					Log.d("score", "Error: " + e.getMessage());
					return;
				}

				// Upload Image file to Parse
				upLoadParseGuess();
			}
		}, new ProgressCallback() {
			public void done(Integer percentDone) {
			}
		});
	}

	private void updateProfile() {
		// get the latest upload and set it to profile
		// find all entries in parse
		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("Uploads");
		query.setLimit(100);
		query.whereEqualTo("UserID", ParseUser.getCurrentUser().getObjectId());
		// Sorted oldest first, so updateProfileImage takes the last element as the newest of the
		// returned uploads.
		query.addAscendingOrder("createdAt");
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> uploadList, ParseException e) {
				if (e == null) {
					Log.d("score", "Retrieved " + uploadList.size() + " scores");
					profileUploadObjects = uploadList;
					updateProfileImage();
				} else {
					stopLoading();
					Log.d("score", "Error: " + e.getMessage());
				}
			}
		});
	}

	private void updateProfileImage() {
		// get latest image URL, the last profile
		int item = profileUploadObjects.size();
		// item - 1 selects the last, newest entry; for example, with 5 uploads it reads index 4.
		ParseObject parseObject = profileUploadObjects.get(item-1);
		ParseUser currentUser = ParseUser.getCurrentUser();

		ParseFile image = (ParseFile) parseObject.get("Image");
		String profileUri = image.getUrl();

		// profileImage holds the file's URL, not the file itself.
		currentUser.put("profileImage", profileUri);
		// finish runs when the user save returns, whether or not it failed.
		currentUser.saveInBackground(new SaveCallback() {
			public void done(ParseException e) {
				// load next activity
				stopLoading();
				finish();
			}
		});
		stopLoading();
	}

	public void startSubtract(View v) {
		// Keeps the age at 0 or above; startPlus caps it at the seek bar's maximum. setProgress
		// also triggers onProgressChanged, which sets the same age and label again.
		if (age > 0) {
			age = age - 1;
		}
		updateAge();
		seekbar.setProgress(age);
	}

	public void startPlus(View v) {
		if (age < seekbar.getMax()) {
			age = age + 1;
		}
		updateAge();
		
		seekbar.setProgress(age);
	}

	private void updateAge() {
		imageAgeText.setText(String.valueOf(age));
	}

	/**
	 * Leaves without uploading, with a slide-out-to-the-right animation.
	 */
	public void startCancel(View v) {
		finish();

		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	public void clickCloseDialog(View v) {
		alertDialog.dismiss();
	}

	/**
	 * Shows the mydialog_paid layout as it is; the title and description arguments are not used
	 * here.
	 */
	public void genericDialog(String title, String description) {
		AlertDialog.Builder about = new AlertDialog.Builder(this);

		View v = getLayoutInflater().inflate(R.layout.mydialog_paid, null);

		about.setView(v);
		about.setInverseBackgroundForced(false);

		alertDialog = about.create();

		alertDialog.show();
	}

	public void clickClose(View v) {
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	/**
	 * Shows a titleless dialog on a transparent background that the user cannot cancel. Each call
	 * replaces the field, so stopLoading dismisses only the latest dialog.
	 */
	protected void startLoading() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.progress_custom);

		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCancelable(false);
		dialog.show();

	}

	/**
	 * Clears the field after dismissing, so a second call does nothing.
	 */
	protected void stopLoading() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
