/*
 * Offers, through one shared instance, an email check that matches the whole string against
 * Android's built-in email address pattern.
 */
package com.jaldeMex.constants;

import android.util.Patterns;

/**
 * Checks shared by the screens.
 */
public class ConstantsCode {

    private static final ConstantsCode singletonInstance = new ConstantsCode();

    public static ConstantsCode getSingletonInstance() {
        return singletonInstance;
    }

    public boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
