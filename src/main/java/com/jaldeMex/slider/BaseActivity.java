package com.jaldeMex.slider;

import android.os.Bundle;
import android.view.MenuItem;

import com.jaldeMex.customClasses.MyActionbarActivity;

/**
 * A screen whose content view is the layout that setLayoutId() names.
 */
public abstract class BaseActivity extends MyActionbarActivity {

    public abstract int setLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
    }

    /**
     * Shows Up in the action bar; Up goes back.
     */
    public void setNavigationHomeAsUp() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
