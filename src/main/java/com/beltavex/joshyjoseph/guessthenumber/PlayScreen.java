/*
 * Runs one guessing round. onCreate reads the hidden number and digit count from the intent, shows
 * the matching row of digit slots and loads the stored best score for that count. Every keypad
 * handler goes through handleKeyboardButtonPress, which appends a digit to the guess; once the
 * guess has as many digits as the mode, it counts a try. A correct guess shows the success panel
 * and records the best score; a wrong one gives a hint through handleDirection and clears the
 * slots. The game state sits in static fields, and best scores are kept in SharedPreferences, one
 * per digit count.
 */
package com.beltavex.joshyjoseph.guessthenumber;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class PlayScreen extends AppCompatActivity {
        /**
         * tv_0 to tv_4 are the digit slots in entry order; tv_3 and tv_4 are only looked up in
         * modes 4 and 5, so every use of them is guarded by a mode check.
         */
        TextView tv_0=null;
        TextView tv_1=null;
        TextView tv_2=null;
        TextView tv_3=null;
        TextView tv_4=null;
        TextView msg=null;
        TextView best_score=null;
        TextView cur_score=null;

        /**
         * These fields are static, so they are shared by every PlayScreen and outlive it; a full
         * entry and onBackPressed reset them, and onCreate clears the entry.
         */
        private static int NUM=-1;
        /**
         * guess holds the digits entered so far as a decimal value, and guessLength counts how
         * many slots are filled.
         */
        private static int guess=0;
        private static int curScore=0;
        private static int guessLength=0;
        private static int curBest=0;

        /**
         * mode is both the number of digits that completes a guess and the selector for which slot
         * row is shown.
         */
        int mode;
        AdView mAdView ;
        Vibrator vibrator;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_play_screen);

                // If the extra is absent, the hidden number falls back to 0, which
                // handleDirection's zero checks take into account.
                NUM = getIntent().getIntExtra(MainActivity.RAND_NUM, 0);
                mode = getIntent().getIntExtra(MainActivity.PLAY_MODE, 3);
                // A new or recreated screen shows empty slots, so no typed digits carry over.
                guess = 0;
                guessLength = 0;

                // The layout holds all three slot rows; the mode branch below shows one row and
                // hides the other two.
                LinearLayout l3 = (LinearLayout) findViewById(R.id.gees_3);
                LinearLayout l4 = (LinearLayout) findViewById(R.id.gees_4);
                LinearLayout l5 = (LinearLayout) findViewById(R.id.gees_5);

                msg=(TextView)findViewById(R.id.message);

                best_score=(TextView)findViewById(R.id.best_score);
                cur_score=(TextView)findViewById(R.id.cur_click);
                // A recreated screen goes on with the same game, so its tries show again.
                if (curScore > 0)
                        cur_score.setText("number of Tries : " + curScore);

                // readBest returns 0 when nothing has been stored, and setBestScore then neither
                // shows nor saves anything.
                curBest=readBest(mode);
                setBestScore(curBest);

                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                if (mode == 3) {
                        l3.setVisibility(View.VISIBLE);
                        l4.setVisibility(View.GONE);
                        l5.setVisibility(View.GONE);

                        tv_0 = (TextView) findViewById(R.id.val_3_1);
                        tv_1 = (TextView) findViewById(R.id.val_3_2);
                        tv_2 = (TextView) findViewById(R.id.val_3_3);
                } else if (mode == 4) {

                        l3.setVisibility(View.GONE);
                        l4.setVisibility(View.VISIBLE);
                        l5.setVisibility(View.GONE);

                        tv_0 = (TextView) findViewById(R.id.val_4_1);
                        tv_1 = (TextView) findViewById(R.id.val_4_2);
                        tv_2 = (TextView) findViewById(R.id.val_4_3);
                        tv_3 = (TextView) findViewById(R.id.val_4_4);

                } else if (mode == 5) {

                        l3.setVisibility(View.GONE);
                        l4.setVisibility(View.GONE);
                        l5.setVisibility(View.VISIBLE);

                        tv_0 = (TextView) findViewById(R.id.val_5_1);
                        tv_1 = (TextView) findViewById(R.id.val_5_2);
                        tv_2 = (TextView) findViewById(R.id.val_5_3);
                        tv_3 = (TextView) findViewById(R.id.val_5_4);
                        tv_4 = (TextView) findViewById(R.id.val_5_5);
                }

                // The ad is loaded once per screen, and onDestroy releases it.
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
        }

        public void button_0(View view) {
                handleKeyboardButtonPress(0);
        }

        public void button_1(View view) {
                handleKeyboardButtonPress(1);
        }

        public void button_2(View view) {
                handleKeyboardButtonPress(2);
        }

        public void button_3(View view) {
                handleKeyboardButtonPress(3);
        }

        public void button_4(View view) {
                handleKeyboardButtonPress(4);
        }

        public void button_5(View view) {
                handleKeyboardButtonPress(5);
        }

        public void button_6(View view) {
                handleKeyboardButtonPress(6);
        }

        public void button_7(View view) {
                handleKeyboardButtonPress(7);
        }

        public void button_8(View view) {
                handleKeyboardButtonPress(8);
        }

        public void button_9(View view) {
                handleKeyboardButtonPress(9);
        }

        /**
         * Enters a randomly chosen digit through the same path as the numbered keys, so it also
         * counts toward guessLength and tries.
         */
        public void button_rand(View view) {
                handleKeyboardButtonPress(Math.abs((new Random()).nextInt()) % 10);
        }

        /**
         * This calls the superclass's back handling directly and skips this class's onBackPressed
         * reset. That is harmless after a win, because the success branch has already zeroed
         * guess, guessLength and curScore.
         */
        public void button_success(View view) {
                super.onBackPressed();
        }

        /**
         * Puts the '*' placeholder back in every slot that exists for the current mode; the mode
         * checks keep the unused slots from being touched.
         */
        private void resetAll(){
                tv_0.setText("*");
                tv_1.setText("*");
                tv_2.setText("*");
                if(mode>3)
                        tv_3.setText("*");
                if(mode>4)
                        tv_4.setText("*");
        }

        /**
         * Writes into the slot at the 1-based position guessLength. Callers must therefore
         * increment guessLength before writing a new digit, and call this before decrementing when
         * erasing. For example, after typing 4 then 7, guessLength is 2 and the 7 lands in tv_1.
         */
        private void setString(String val){
                if(guessLength==1)
                        tv_0.setText(val);
                if(guessLength==2)
                        tv_1.setText(val);
                if(guessLength==3)
                        tv_2.setText(val);
                if(mode>3&&guessLength==4)
                        tv_3.setText(val);
                if(mode>4&&guessLength==5)
                        tv_4.setText(val);
        }

        /**
         * Blanks the last filled slot, then drops the last digit: a guess of 47 with length 2
         * becomes 4 with length 1. Pressing it with nothing entered does nothing.
         */
        public void button_bk(View view) {
                if(guessLength>0) {
                        setString("*");
                        guess /= 10;
                        guessLength--;
                }
        }
        /**
         * A value of 0 means no best score exists yet. Any other value is displayed and written to
         * storage under the current mode's key, so the call from onCreate rewrites the value it
         * just read.
         */
        private void setBestScore(int currentBest){
                if(currentBest != 0){
                        best_score.setText("Best : " + currentBest);
                        saveBest(mode, currentBest);
                }
        }
        private void handleKeyboardButtonPress(int val){
                vibrator.vibrate(20);

                // Builds the number digit by digit. Entering 0, 4, 2 gives 0, then 4, then 42 with
                // guessLength 3, so leading zeros count toward the length but not toward the
                // value.
                guess = 10 * guess + val;
                guessLength++;
                setString(val + "");

                // Each keypress replaces the message, so a hint stays visible only until the next
                // digit is typed.
                msg.setText("Guess The Hidden number");

                // Every completed guess counts as one try, whether it is right or wrong.
                if (guessLength == mode) {
                        curScore++;
                        cur_score.setText("number of Tries : " + curScore);
                        vibrator.vibrate(50);
                        if (guess == NUM) {
                                vibrator.vibrate(150);
                                guess = 0;
                                guessLength = 0;

                                FrameLayout AlertLayout=(FrameLayout)findViewById(R.id.alert_layout);

                                // The best score is the lowest try count, with 0 meaning none. If
                                // curBest is 7 and this round took 5 tries, curBest becomes 5.
                                if (curBest == 0 || curScore < curBest)
                                        curBest = curScore;
                                setBestScore(curBest);
                                // Resetting the tries makes the next round start counting from
                                // zero.
                                curScore = 0;

                                TextView cur = (TextView) findViewById(R.id.text_success_msg);
                                cur.setText("You have succesfuly guessed the number " + NUM);
                                cur = (TextView) findViewById(R.id.text_success_best);
                                cur.setText("current Best : " + curBest);

                                AlertLayout.setVisibility(View.VISIBLE);
                        } else {
                                // This must run before guess is cleared, because handleDirection
                                // reads the guess to build its hint.
                                handleDirection();
                                guess = 0;
                                guessLength = 0;
                                resetAll();
                        }
                }
        }

        /**
         * Picks exactly one hint. Zero is tested first, which also keeps NUM % guess from dividing
         * by zero. This branch can only be reached when NUM is not 0, because a matching guess
         * never gets here. For a low guess, the divisor test comes before the distance test: with
         * NUM 600, a guess of 150 reports a divisor, 550 is "less", and 300 reports a divisor.
         */
        private void handleDirection(){
                String guessMessage;
                if (guess == 0)
                        guessMessage = "The Hidden number is NOT ZERO";
                else if (guess < NUM) {
                        if (NUM % guess == 0)
                                guessMessage = "Your Guess " + guess + " is a divisor of the Hidden Number";
                        else if(NUM-guess <100)
                                guessMessage= "Your Guess " + guess + " is less than Hidden Number";
                        else
       guessMessage= "Your Guess " + guess + " is VERY MUCH less than Hidden Number";
                } else {
                        // The NUM != 0 test keeps a hidden number of 0 from causing division by
                        // zero. For example, NUM 120 with a guess of 360 reports that the hidden
                        // number divides the guess, while 130 only reports "greater".
                        if (NUM != 0 && guess % NUM == 0)
                                guessMessage = "The Hidden number is a divisor of Your Guess " + guess;
                        else if(guess-NUM <100)
         guessMessage = "Your Guess " + guess + " is greater than Hidden Number";
                 else
        guessMessage = "Your Guess " + guess + " is VERY MUCH greater than Hidden Number";
                }
                msg.setText(guessMessage);
        }

        /**
         * Each digit count has its own key in the same preferences file, such as "score4" for mode
         * 4; the method returns 0 when the key is missing.
         */
        public int readBest(int Mode){
                SharedPreferences sp = getSharedPreferences("myPrefsKey", MODE_PRIVATE);
                return sp.getInt("score"+Mode,0);
        }

        public void saveBest(int Mode,int value){
                SharedPreferences.Editor editor = getSharedPreferences("myPrefsKey", MODE_PRIVATE).edit();
                editor.putInt("score"+Mode,value);
                // apply() writes the change asynchronously, so this call returns without waiting
                // for the disk.
                editor.apply();
        }

        @Override
        public void onDestroy() {
                if (mAdView != null) {
                        mAdView.destroy();
                }
                super.onDestroy();
        }

        @Override
        public void onBackPressed(){
                // Leaving mid-round throws away the partial entry and the try count. Because these
                // fields are static, the next PlayScreen would otherwise inherit curScore, since
                // onCreate keeps a nonzero count so that a recreated screen can continue its game.
                guess = 0;
                guessLength = 0;
                curScore=0;
                super.onBackPressed();
        }
}
