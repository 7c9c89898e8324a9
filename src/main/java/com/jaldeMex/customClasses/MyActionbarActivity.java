/*
 * Base screen that stores itself as mContext in onCreate, so subclasses and their anonymous
 * callbacks can use it as a Context.
 */
package com.jaldeMex.customClasses;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * A screen with the platform action bar.
 */
public class MyActionbarActivity extends Activity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
