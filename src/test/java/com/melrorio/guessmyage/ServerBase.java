/*
 * Gives server-backed tests two routes to the server. One is the Parse SDK, initialized on each
 * signup with an HTTP client whose interceptor can fail one chosen request. The other is direct
 * REST calls with the master key, which seed and check data without going through the app. The
 * remaining helpers drive views: they type into fields, click by visible text, read the latest
 * alert dialog and pump the main looper until a condition holds.
 */
package com.melrorio.guessmyage;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.Parse;
import com.parse.ParseUser;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Tests against the local Parse Server (server/start.sh): each test starts on empty classes, with
 * the network permissions a device grants, and leaves Parse's static state reset.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ServerBase {

	static final String SERVER = "http://localhost:1337/parse/";

	/** A request, as "METHOD /parse/path", that fails as it would with no network. */
	static String offline;

	@Before
	public void emptyServer() throws Exception {
		// Cleared first, so an offline request left by an earlier test cannot fail this one.
		offline = null;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		// Purges each class, including sessions and users, so the same emails can sign up again in
		// every test.
		for (String className : new String[] { "Uploads", "Messages", "_Session", "_User" }) {
			rest("DELETE", "purge/" + className, null);
		}
	}

	@After
	public void resetParse() throws Exception {
		// Reached by reflection because destroy is not public; it is invoked with a null target as
		// it is static.
		Method destroy = Parse.class.getDeclaredMethod("destroy");
		destroy.setAccessible(true);
		destroy.invoke(null);
	}

	/** Signs a user up and leaves them logged in, as the app would after registering. */
	static ParseUser signUp(String email, String name) throws Exception {
		// Initializes Parse on every call. The interceptor joins each request's method and encoded
		// path, for example "POST /parse/classes/Messages", compares it with offline and throws
		// IOException on a match.
		Parse.initialize(new Parse.Configuration.Builder(RuntimeEnvironment.getApplication())
				.applicationId("YOUR_PARSE_APPLICATION_ID").clientKey("YOUR_PARSE_CLIENT_KEY")
				.clientBuilder(new OkHttpClient.Builder().addInterceptor(chain -> {
					if ((chain.request().method() + " " + chain.request().url().encodedPath()).equals(offline)) {
						throw new IOException("no network");
					}
					return chain.proceed(chain.request());
				})).build());
		ParseUser user = new ParseUser();
		user.setUsername(email);
		user.setEmail(email);
		// Every user gets the same password, which tests use to log in again.
		user.setPassword("secret");
		user.put("Name", name);
		user.put("GuessCount", 0);
		user.signUp();
		return user;
	}

	/** Fails the request from now on, and has Parse retry it at once. */
	static void goOffline(String request) throws Exception {
		// Sets the SDK's initial retry delay to 1 ms through reflection, so retries of the failing
		// request end quickly.
		Method delay = Class.forName("com.parse.ParseRequest").getMethod("setDefaultInitialRetryDelay", long.class);
		delay.setAccessible(true);
		delay.invoke(null, 1L);
		offline = request;
	}

	/** Runs the main looper, where Parse delivers its callbacks, until the condition holds. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds with a 20 ms sleep each, about ten seconds plus idle time, before
		// failing with a timeout; each round runs queued main-looper tasks before checking.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	static String dialogText(int id) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert dialog has been shown, so callers can wait for one to appear.
		return dialog == null ? null : ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static void clickDialogButton(String label) {
		click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), label);
	}

	static void click(View root, String label) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// Matching is by contained text, ignoring case, and the first match wins; with no match,
		// get(0) throws and the test fails.
		found.get(0).performClick();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static JSONArray find(String className, String where) throws Exception {
		// Sends the where clause as URL-encoded JSON; the limit of 1000 keeps larger result sets
		// from being cut short.
		return rest("GET", "classes/" + className + "?limit=1000&where=" + URLEncoder.encode(where, "UTF-8"), null)
				.getJSONArray("results");
	}

	static JSONObject rest(String method, String path, JSONObject body) throws Exception {
		// A null body sends neither a body nor a content type.
		return rest(method, path, "application/json", body == null ? null : body.toString().getBytes("UTF-8"));
	}

	static JSONObject rest(String method, String path, String type, byte[] body) throws Exception {
		// Each call sends the application id and master key headers, so class permissions do not
		// limit what tests can read or change, including the schema itself.
		HttpURLConnection http = (HttpURLConnection) new URL(SERVER + path).openConnection();
		http.setRequestMethod(method);
		http.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
		http.setRequestProperty("X-Parse-Master-Key", "guessmyage-local-master-key");
		if (body != null) {
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", type);
			try (OutputStream out = http.getOutputStream()) {
				out.write(body);
			}
		}
		// Reads the whole response as one string using the \A delimiter and parses it as a JSON
		// object; an error status makes getInputStream throw, which fails the test.
		try (InputStream in = http.getInputStream(); Scanner text = new Scanner(in, "UTF-8")) {
			return new JSONObject(text.useDelimiter("\\A").next());
		}
	}
}
