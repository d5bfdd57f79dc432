/*
 * Opens PlayScreen with the mode and hidden-number extras that MainActivity sends, then drives the
 * inflated keypad by resolving key ids at run time. The tests check the visible slots, the tries
 * counter, the hint text, the success overlay and the best score kept in shared preferences. Each
 * test must call open before press or text, because both work on whichever screen open or recreate
 * last stored. Teardown presses back on that screen.
 */
package com.beltavex.joshyjoseph.guessthenumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * PlayScreen opened with the extras that MainActivity sends, keys pressed on the inflated keypad.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {
        /**
         * Slot views of the mode-3 row, read left to right.
         */
        private static final int[] ROW_3 = {R.id.val_3_1, R.id.val_3_2, R.id.val_3_3};

        /**
         * Kept so that a test can recreate the activity. The recreated instance must then be
         * fetched again into screen.
         */
        private ActivityController<PlayScreen> controller;
        private PlayScreen screen;

        private void open(int mode, int num) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayScreen.class);
                intent.putExtra(MainActivity.PLAY_MODE, mode);
                intent.putExtra(MainActivity.RAND_NUM, num);
                // setup runs the activity through creation and resume, so its views are laid out
                // before any key is pressed.
                controller = Robolectric.buildActivity(PlayScreen.class, intent).setup();
                screen = controller.get();
        }

        /** Presses one key per character: a digit, r for random, b for backspace. */
        private void press(String keys) {
                for (char key : keys.toCharArray()) {
                        // Maps a character to its id suffix: 'r' becomes rand, 'b' becomes bk, and
                        // '7' becomes 7, which resolves to key_7.
                        String name = key == 'r' ? "rand" : key == 'b' ? "bk" : String.valueOf(key);
                        // getIdentifier returns 0 when no such id exists, so only digits, r and b
                        // are usable characters.
                        int id = screen.getResources().getIdentifier("key_" + name, "id", screen.getPackageName());
                        screen.findViewById(id).performClick();
                }
        }

        private String text(int id) {
                return ((TextView) screen.findViewById(id)).getText().toString();
        }

        /**
         * Joins the slot texts in the order given. Going by the assertions, an empty slot shows as
         * "*".
         */
        private String slots(int... ids) {
                String shown = "";
                for (int id : ids)
                        shown += text(id);
                return shown;
        }

        /**
         * The hint only changes once the guess fills a whole entry, so the guess must have as many
         * digits as the mode.
         */
        private void assertHint(String guess, String hint) {
                press(guess);
                assertEquals(hint, text(R.id.message));
        }

        @After
        public void leave() {
                // The game's state is static: leave as a player does, so that the next test starts afresh.
                screen.onBackPressed();
        }

        @Test
        public void keyedDigitsFillTheSlotsAndAFullWrongEntryCountsATryAndClearsThem() {
                open(3, 500);
                assertEquals(View.VISIBLE, screen.findViewById(R.id.gees_3).getVisibility());
                assertEquals(View.GONE, screen.findViewById(R.id.gees_4).getVisibility());
                assertEquals("***", slots(ROW_3));
                Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
                press("1");
                // A single key press vibrates for 20 ms.
                assertEquals(20, shadowOf(vibrator).getMilliseconds());
                press("2");
                assertEquals("12*", slots(ROW_3));
                assertEquals("", text(R.id.cur_click));
                press("3");
                assertEquals("number of Tries : 1", text(R.id.cur_click));
                assertEquals("***", slots(ROW_3));
                // Digits 1 and 2 are keyed before recreation. The hint for 250 then shows that the
                // partial entry was dropped while the tries count survived.
                press("12");
                screen = controller.recreate().get();
                assertEquals("number of Tries : 1", text(R.id.cur_click));
                assertHint("250", "Your Guess 250 is a divisor of the Hidden Number");
        }

        @Test
        public void modeFiveShowsOnlyItsRowAndTakesFiveDigitsATry() {
                open(5, 12345);
                assertEquals(View.GONE, screen.findViewById(R.id.gees_3).getVisibility());
                assertEquals(View.VISIBLE, screen.findViewById(R.id.gees_5).getVisibility());
                press("5432");
                assertEquals("5432*", slots(R.id.val_5_1, R.id.val_5_2, R.id.val_5_3, R.id.val_5_4, R.id.val_5_5));
                press("1");
                assertEquals("number of Tries : 1", text(R.id.cur_click));
        }

        @Test
        public void randomKeyEntersOneDigit() {
                open(3, 500);
                press("r");
                // The random key fills only the next slot, with one digit.
                assertTrue(text(R.id.val_3_1).matches("[0-9]"));
                assertEquals("**", slots(R.id.val_3_2, R.id.val_3_3));
        }

        @Test
        public void backspaceDropsTheLastDigitAndLeavesAnEmptyEntryAlone() {
                open(3, 500);
                // Backspace on an empty entry changes nothing.
                press("b");
                assertEquals("***", slots(ROW_3));
                press("45b");
                assertEquals("4**", slots(ROW_3));
                // After 4, 5 and backspace, keying 00 completes the entry 400. That is 100 below
                // 500, so it gets the VERY MUCH hint.
                assertHint("00", "Your Guess 400 is VERY MUCH less than Hidden Number");
        }

        @Test
        public void hintsFollowZeroThenDivisibilityThenDistance() {
                // Hints are checked in order: zero, then guess divides hidden (250 into 500), then
                // hidden divides guess (100 into 300), then distance. The cases put the distance
                // boundary at 100: 599 is 99 above and plainly greater, while 600 and 400 are 100
                // away.
                open(3, 500);
                assertHint("000", "The Hidden number is NOT ZERO");
                assertHint("250", "Your Guess 250 is a divisor of the Hidden Number");
                assertHint("450", "Your Guess 450 is less than Hidden Number");
                assertHint("300", "Your Guess 300 is VERY MUCH less than Hidden Number");
                assertHint("599", "Your Guess 599 is greater than Hidden Number");
                assertHint("600", "Your Guess 600 is VERY MUCH greater than Hidden Number");
                // Back is pressed between opens to reset the static game state.
                screen.onBackPressed();
                open(3, 100);
                assertHint("300", "The Hidden number is a divisor of Your Guess 300");
                screen.onBackPressed();
                open(3, 0);
                // The message shows the guess as a number, so 005 appears as 5.
                assertHint("005", "Your Guess 5 is greater than Hidden Number");
        }

        @Test
        public void rightGuessShowsTheOverlayAndKeepsTheFewestTriesPerMode() {
                open(3, 42);
                assertEquals("", text(R.id.best_score));
                // 111 is a wrong try and 042 is right on the second, so the best score for mode 3
                // becomes 2, stored under key score3.
                press("111042");
                assertEquals(View.VISIBLE, screen.findViewById(R.id.alert_layout).getVisibility());
                assertEquals("You have succesfuly guessed the number 42", text(R.id.text_success_msg));
                assertEquals("current Best : 2", text(R.id.text_success_best));
                assertEquals(2, screen.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).getInt("score3", 0));
                open(3, 7);
                assertEquals("Best : 2", text(R.id.best_score));
                // Three tries do not replace the best of 2, because only fewer tries are kept.
                press("111222007");
                assertEquals("current Best : 2", text(R.id.text_success_best));
                open(3, 7);
                press("007");
                assertEquals("current Best : 1", text(R.id.text_success_best));
                open(4, 7);
                // Best scores are kept per mode, so mode 4 starts with none shown.
                assertEquals("", text(R.id.best_score));
        }

        @Test
        public void overlayButtonAndBackKeyCloseTheGameAndTheNextStartsAfresh() {
                open(3, 42);
                press("042");
                screen.findViewById(R.id.success).performClick();
                assertTrue(screen.isFinishing());
                open(3, 42);
                // 111 counts one try and the fourth 1 stays pending. After back and reopening, 111
                // again reads as the first try, so both the count and the pending digit were
                // reset.
                press("1111");
                screen.onBackPressed();
                assertTrue(screen.isFinishing());
                open(3, 42);
                press("111");
                assertEquals("number of Tries : 1", text(R.id.cur_click));
                assertEquals("Your Guess 111 is greater than Hidden Number", text(R.id.message));
        }
}
