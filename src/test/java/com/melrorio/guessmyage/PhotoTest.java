/*
 * Tests the photo pick and upload screens. On the pick screen it checks the camera and gallery
 * intents and how their results open the upload screen. On the upload screen it checks the crop
 * request, rotation, the age buttons and saving the picture to the local server. Results from
 * other apps are faked by answering the started intents through Robolectric, and saved records and
 * files are read back over REST to compare with what the screen showed. The failure cases refuse
 * the record through class permissions, fail the file upload as if offline, or fill the user's
 * upload limit first.
 */
package com.melrorio.guessmyage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoTest extends ServerBase {

	/**
	 * Takes the next started activity and checks it is the upload screen, carrying the picture's
	 * uri as a string extra.
	 */
	private static void assertStartsUpload(Activity activity, String uri) {
		Intent upload = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityPhotoUpload.class.getName(), upload.getComponent().getClassName());
		assertEquals(uri, upload.getStringExtra("uri"));
	}

	@Test
	public void pickSendsCameraAndGalleryIntentsAndOpensUpload() {
		ActivityPhotoPick activity = Robolectric.setupActivity(ActivityPhotoPick.class);
		click(activity.getWindow().getDecorView(), "Take picture");
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera gets an output uri under the media store's external images. Since the result
		// intent is empty, that same uri is what the upload screen receives.
		assertTrue(output.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertStartsUpload(activity, output.toString());

		click(activity.getWindow().getDecorView(), "Choose existing");
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
		Uri chosen = Uri.parse("content://media/external/images/media/7");
		// A gallery result carries the chosen image as the intent's data, which is passed on as
		// the uri.
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
		assertStartsUpload(activity, chosen.toString());

		click(activity.getWindow().getDecorView(), "Choose existing");
		// A cancelled pick must start nothing.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static ActivityPhotoUpload openUpload() {
		// The uri only has to be present, since the crop result supplies the picture itself.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityPhotoUpload.class)
				.putExtra("uri", "content://media/external/images/media/7");
		return Robolectric.buildActivity(ActivityPhotoUpload.class, start).setup().get();
	}

	/** Opens the upload screen on a picked uri and answers its crop intent with a picture. */
	private ActivityPhotoUpload cropped(Bitmap picture) {
		ActivityPhotoUpload activity = openUpload();
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The cropped picture comes back as a bitmap in the data extra.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		return activity;
	}

	private static Bitmap shown(Activity activity) {
		ImageView view = activity.findViewById(R.id.imageView_profile_pic_upload);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void uploadSavesThePhotoWithItsAge() throws Exception {
		ParseUser user = signUp("ann@example.com", "Ann");
		// left half red, right half blue
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// Writes a 150x200 block of blue starting at x 150, turning the right half blue.
		picture.setPixels(blue(150 * 200), 0, 150, 150, 0, 150, 200);
		ActivityPhotoUpload activity = cropped(picture);

		// The 300x200 crop is shown as a 460x460 square whose bottom-left pixel is red; after one
		// rotate, that corner holds a pixel from the blue half.
		assertEquals(460, shown(activity).getWidth());
		assertEquals(460, shown(activity).getHeight());
		assertEquals(Color.RED, shown(activity).getPixel(0, 459));
		click(activity.getWindow().getDecorView(), "Rotate");
		assertEquals(Color.BLUE, shown(activity).getPixel(0, 459));

		// Two up and one down is a net step of one, which leaves the saved age at 31.
		click(activity.getWindow().getDecorView(), "+");
		click(activity.getWindow().getDecorView(), "+");
		click(activity.getWindow().getDecorView(), "-");
		// Keeps the bitmap as shown, to compare with the saved file byte for byte.
		Bitmap uploaded = shown(activity);
		click(activity.getWindow().getDecorView(), "Upload");
		idleUntil(activity::isFinishing);

		JSONArray uploads = find("Uploads", "{}");
		assertEquals(1, uploads.length());
		JSONObject upload = uploads.getJSONObject(0);
		assertEquals("31", upload.getString("Age"));
		assertEquals(user.getObjectId(), upload.getString("UserID"));
		assertEquals("Ann", upload.getString("Name"));
		assertEquals("Ann", upload.getString("Username"));
		assertEquals(0, upload.getInt("TotalAge"));
		assertEquals(0, upload.getInt("NumberOfGuesses"));
		String url = upload.getJSONObject("Image").getString("url");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Re-encoding the shown bitmap as PNG must give exactly the bytes the server stored.
		uploaded.compress(Bitmap.CompressFormat.PNG, 50, png);
		try (InputStream in = new URL(url).openStream()) {
			byte[] bytes = in.readAllBytes();
			assertArrayEquals(png.toByteArray(), bytes);
			assertEquals(460, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
		}
		// The upload's image url also becomes the user's profile image.
		assertEquals(url, rest("GET", "users/" + user.getObjectId(), null).getString("profileImage"));
	}

	@Test
	public void withNoCropThereIsNothingToRotateOrUpload() throws Exception {
		signUp("ann@example.com", "Ann");
		ActivityPhotoUpload cancelled = openUpload();
		// Cancels the crop, leaving no picture.
		shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		// With activity checking on, the second screen's crop intent finds no app to handle it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no crop app
		for (ActivityPhotoUpload activity : new ActivityPhotoUpload[] { cancelled, openUpload() }) {
			click(activity.getWindow().getDecorView(), "Rotate");
			click(activity.getWindow().getDecorView(), "Upload");
			// With no picture, neither button shows a dialog or closes the screen.
			assertNull(activity.dialog);
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void aFailedUploadStaysOnTheScreen() throws Exception {
		ParseUser user = signUp("ann@example.com", "Ann");
		// An earlier upload already exists, so the count of one at the end shows that neither
		// failed attempt added a record.
		JSONObject earlier = rest("POST", "files/image.png", "image/png", new byte[] { 1 });
		rest("POST", "classes/Uploads", new JSONObject().put("UserID", user.getObjectId()).put("Image",
				new JSONObject().put("__type", "File").put("name", earlier.getString("name"))));
		ActivityPhotoUpload activity = cropped(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
		// Copies the current permissions and sets create to an empty rule, so the server refuses
		// new Uploads records. The copy keeps the original object intact for the finally block,
		// which restores it even if the test fails.
		JSONObject permissions = rest("GET", "schemas/Uploads", null).getJSONObject("classLevelPermissions");
		rest("PUT", "schemas/Uploads", new JSONObject().put("classLevelPermissions",
				new JSONObject(permissions.toString()).put("create", new JSONObject())));
		try { // the server refuses the record
			click(activity.getWindow().getDecorView(), "Upload");
			// The dialog field returning to null marks the end of the attempt.
			idleUntil(() -> activity.dialog == null);
		} finally {
			rest("PUT", "schemas/Uploads", new JSONObject().put("classLevelPermissions", permissions));
		}
		// Second failure: the image file upload itself fails as it would with no network.
		goOffline("POST /parse/files/image.png");
		click(activity.getWindow().getDecorView(), "Upload");
		idleUntil(() -> activity.dialog == null);
		// Three rounds of sleep and idle give any follow-on profile update time to arrive, so its
		// absence below means something.
		for (int i = 0; i < 3; i++) { // time for a profile update to follow
			Thread.sleep(200);
			idleUntil(() -> true);
		}
		assertFalse(activity.isFinishing());
		assertEquals(1, find("Uploads", "{}").length());
		// Neither failed attempt may set the profile image.
		assertFalse(rest("GET", "users/" + user.getObjectId(), null).has("profileImage"));
	}

	@Test
	public void theHundredthUploadIsRefused() throws Exception {
		ParseUser user = signUp("ann@example.com", "Ann");
		List<ParseObject> hundred = new ArrayList<ParseObject>();
		// Saves 100 uploads under this user in one batch, so the screen's next upload is refused.
		for (int i = 0; i < 100; i++) {
			ParseObject upload = new ParseObject("Uploads");
			upload.put("UserID", user.getObjectId());
			hundred.add(upload);
		}
		ParseObject.saveAll(hundred);
		ActivityPhotoUpload activity = cropped(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));

		click(activity.getWindow().getDecorView(), "Upload");
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The refusal is an alert dialog that Close dismisses. The screen stays open, and the
		// user's count stays at 100.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		clickDialogButton("Close");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(activity.isFinishing());
		assertEquals(100, find("Uploads", "{\"UserID\":\"" + user.getObjectId() + "\"}").length());
	}

	/**
	 * Returns an array of the given length filled with opaque blue, for setPixels.
	 */
	private static int[] blue(int size) {
		int[] pixels = new int[size];
		Arrays.fill(pixels, Color.BLUE);
		return pixels;
	}
}
