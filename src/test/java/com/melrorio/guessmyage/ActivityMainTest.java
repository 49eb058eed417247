/*
 * Checks that the home screen's buttons, taken in layout order, start the guessing, photo pick and
 * message list screens.
 */
package com.melrorio.guessmyage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

	@Test
	public void eachButtonStartsItsScreen() {
		ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
		// Treats the first child of the content view as the button container, so the test relies
		// on the buttons being its first three children in this order.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Class<?>[] screens = { ActivityGuessing.class, ActivityPhotoPick.class, ActivityMessageList.class };
		for (int i = 0; i < screens.length; i++) {
			buttons.getChildAt(i).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
