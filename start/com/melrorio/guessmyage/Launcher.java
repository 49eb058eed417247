/*
 * Starts the package's launcher activity in Robolectric and prints its visible text to standard
 * output. start grants network permissions, resolves the launch intent to an activity class,
 * builds it with setup, then passes the window's decor view to print, which walks the view tree
 * depth first.
 */
package com.melrorio.guessmyage;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: resolves the manifest's launcher activity as
 * a device's launcher would, starts it and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Granted before the activity is built, so code run while it is created sees them.
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE);
		// Null when the manifest declares no launcher activity, and then the next line throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		System.out.println("== " + screen.getSimpleName() + " ==");
		print(activity.getWindow().getDecorView());
	}

	private void print(View view) {
		// A hidden or gone view skips its whole subtree, since its children are never visited.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Button and EditText both extend TextView, so they are tested for first.
			String kind = view instanceof Button ? "button" : view instanceof EditText ? "field" : "text";
			String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
			System.out.println(kind + ": " + text.getText() + hint);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children are visited in index order, so output follows the order of the view
				// hierarchy.
				print(group.getChildAt(i));
			}
		}
	}
}
