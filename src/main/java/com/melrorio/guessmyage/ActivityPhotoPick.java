/*
 * Lets the user choose a photo from the gallery or take one with the camera, then opens
 * ActivityPhotoUpload with the image URI as the string extra "uri". A banner ad is added below the
 * layout. For the camera, startTakePicture first inserts an empty MediaStore row for the picture's
 * output URI and keeps it in mImageCaptureUri. onActivityResult falls back to that URI when the
 * result carries none.
 */
package com.melrorio.guessmyage;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class ActivityPhotoPick extends Activity{
	private AdView adView;

	/**
	 * Set only by startTakePicture; the result handling reuses it when no URI comes back.
	 */
	private Uri mImageCaptureUri;
	/**
	 * Request codes matched in onActivityResult.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private static int RESULT_RESIZE_IMAGE = 2;
	private Uri selectedImage;
	private ImageView photoSelection;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_pick);
		
		photoSelection = (ImageView) findViewById(R.id.imageView_avatar);
		
		// The banner is appended to mainLayout and loaded with a generic request.
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		 LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		 layout.addView(adView);
		 // Initiate a generic request to load it with an ad
		 AdRequest request = new AdRequest();
		 adView.loadAd(request);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// Back behaves like startCancel, with the same slide-out animation.
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
	
	public void startCancel(View v){
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
	public void startTakePicture(View v){
		// This has the same value as RESULT_LOAD_IMAGE (1), so camera results also enter the first
		// branch of onActivityResult.
		final int REQUEST_CODE_TAKE_PICTURE = 0x1;
		ContentValues values = new ContentValues();
		// Inserts a row with no values so the camera can write the picture to this URI through
		// EXTRA_OUTPUT.
		mImageCaptureUri =  getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
	}
	
	public void startChooseExisting(View v){
		 Intent i = new Intent(
         Intent.ACTION_PICK,
         android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		 startActivityForResult(i, RESULT_LOAD_IMAGE);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       
        // Traces: a gallery pick returns a data URI (else branch). A camera result with an intent
        // but no URI uses mImageCaptureUri (inner if). A camera result with no intent skips this
        // branch and reaches the last one.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            if (data.getData() == null) {
            	// No data URI returned: use the URI prepared for the camera
            	Intent intent = new Intent(this, ActivityPhotoUpload.class);
            	intent.putExtra("uri", mImageCaptureUri.toString());
            	startActivity(intent);
            }else{
            	selectedImage = data.getData();
            	
            	Intent intent = new Intent(this, ActivityPhotoUpload.class);
            	intent.putExtra("uri", selectedImage.toString());
            	startActivity(intent);
            }
        }else if(requestCode == RESULT_RESIZE_IMAGE && resultCode == RESULT_OK && null != data){
        	// Expects the image under the "data" extra; its string form is sent as the URI.
        	Bundle extras = data.getExtras();
        	selectedImage = extras.getParcelable("data");
        	
        	Intent intent = new Intent(this, ActivityPhotoUpload.class);
        	intent.putExtra("uri", selectedImage.toString());
        	startActivity(intent);
        }else if(resultCode == RESULT_OK && mImageCaptureUri != null){
        	Intent intent = new Intent(this, ActivityPhotoUpload.class);
        	intent.putExtra("uri", mImageCaptureUri.toString());
        	startActivity(intent);
        }
    }
}
