package com.jaldeMex;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host (README), not a test: launches Splash under Robolectric against the
 * server at RestClient.API_URL and prints the screen it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity screen = AppTestCase.launch();
        System.out.println("Reached " + screen.getClass().getSimpleName());
    }
}
