/*
 * Application-wide authenticated flag, set to true after sign-up and kept only in memory.
 */
package com.melrorio.guessmyage;

import android.app.Application;

public class Global extends Application {

	private boolean authenticated;

	public boolean getAuthenticated() {
		return this.authenticated;
	}

	public void setAuthenticated(boolean _authenticated) {
		authenticated = _authenticated;
	}

}
