/*
 * Shows the splash layout and sets up the preference singleton. After a one-second timer it opens
 * the home screen if the stored login flag is set, or the login screen if not. It finishes itself
 * in both cases.
 */
package com.jaldeMex;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.jaldeMex.constants.PrefSingleton;
import com.jaldeMex.customClasses.MyActionbarActivity;
import com.jaldeMex.slider.HomeActivity;

public class Splash extends MyActionbarActivity {

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        PrefSingleton.getInstance().Initialize(getApplicationContext());

        // The 2000 ms interval is longer than the 1000 ms duration, so no tick runs and onFinish
        // fires about one second after each resume. Pausing cancels it.
        timer = new CountDownTimer(1000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // getAPP also opens the preferences, so this reads the flag that LoginActivity
                // committed.
                if (JaldeMexApplication.getAPP(Splash.this).isLoggedIn()) {
                    Splash.this.startActivity(new Intent(Splash.this,HomeActivity.class));
                }
                else{startActivity(new Intent(mContext, LoginActivity.class));}
                // Finishing in both branches keeps Back from returning to the splash.
                finish();

            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.cancel();
    }
}
