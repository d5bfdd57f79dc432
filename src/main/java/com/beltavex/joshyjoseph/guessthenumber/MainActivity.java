/*
 * Starts a round of the guessing game by launching PlayScreen with two intent extras: the number
 * of digits to guess and a random hidden number. The hidden number is cut to that many digits by
 * taking a random int modulo ten to the power of the count.
 */
package com.beltavex.joshyjoseph.guessthenumber;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.Random;

public class MainActivity extends AppCompatActivity {
        /**
         * These keys are shared with PlayScreen, which reads both extras back in its onCreate.
         */
        public static final String RAND_NUM = "RAND_NUM";
        public static final String PLAY_MODE = "PLAY_MODE";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_main);
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
        }

        public void mode_3(View view) {
                Intent intent = new Intent(getApplicationContext(), PlayScreen.class);
                intent.putExtra(PLAY_MODE, 3);
                // The modulus keeps the hidden number within three digits, for example 1000 here.
                // A smaller number such as 42 has to be entered with a leading zero as 0, 4, 2 to
                // fill all three slots.
                intent.putExtra(RAND_NUM, Math.abs((new Random()).nextInt()) % 1000);
                startActivity(intent);
        }

        public void mode_4(View view) {
                Intent intent = new Intent(getApplicationContext(), PlayScreen.class);
                intent.putExtra(PLAY_MODE, 4);
                intent.putExtra(RAND_NUM, Math.abs((new Random()).nextInt()) % 10000);
                startActivity(intent);
        }

        public void mode_5(View view) {
                Intent intent = new Intent(getApplicationContext(),PlayScreen.class);
                intent.putExtra(PLAY_MODE, 5);
                intent.putExtra(RAND_NUM, Math.abs((new Random()).nextInt()) % 100000);
                startActivity(intent);
        }
}
