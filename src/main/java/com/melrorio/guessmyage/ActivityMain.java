/*
 * Home screen whose three buttons open the guessing, photo pick and message list screens, each
 * through one helper that starts the screen and then plays a slide-left transition.
 */
package com.melrorio.guessmyage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ActivityMain extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void startGuessing(View v) {
		startScreen(ActivityGuessing.class);
	}

	public void startPhotoPick(View v) {
		startScreen(ActivityPhotoPick.class);
	}

	public void startMessageList(View v) {
		startScreen(ActivityMessageList.class);
	}

	private void startScreen(Class<?> screen) {
		Intent intent = new Intent(this, screen);
		startActivity(intent);
		// Must come right after startActivity, since it replaces the transition of the start just
		// made.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
}
