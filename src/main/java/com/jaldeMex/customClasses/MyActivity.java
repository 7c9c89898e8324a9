package com.jaldeMex.customClasses;

import android.view.View;

/**
 * A screen that is the click listener of its own views.
 */
public abstract class MyActivity extends MyActionbarActivity implements View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();
}
