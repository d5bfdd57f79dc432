/*
 * Clicks each of the three mode buttons on the launched start screen and checks the intent it
 * starts: its target screen, its mode extra and the range of its hidden number.
 */
package com.beltavex.joshyjoseph.guessthenumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start screen as a player sees it; this test is also how the program is launched here
 * (README).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
        @Test
        public void eachModeButtonOpensPlayScreenWithItsModeAndAHiddenNumberOfAtMostNDigits() {
                MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
                int[] buttons = {R.id.mode_3, R.id.mode_4, R.id.mode_5};
                // n runs from 3 to 5, so buttons[n - 3] maps mode 3 to index 0.
                for (int n = 3; n <= 5; n++) {
                        main.findViewById(buttons[n - 3]).performClick();
                        // Each click's intent is taken off the queue of started activities, so
                        // each pass reads the intent from its own click.
                        Intent intent = shadowOf(main).getNextStartedActivity();
                        assertEquals(PlayScreen.class.getName(), intent.getComponent().getClassName());
                        assertEquals(n, intent.getIntExtra(MainActivity.PLAY_MODE, 0));
                        // The default of -1 makes a missing extra fail the range check. For mode 4
                        // the accepted range is 0 to 9999.
                        int num = intent.getIntExtra(MainActivity.RAND_NUM, -1);
                        assertTrue(num + " for mode " + n, num >= 0 && num < Math.pow(10, n));
                }
        }
}
