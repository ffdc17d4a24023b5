/*
 * Base for the POS screens. It turns on the action bar's up arrow, caches Resources and an
 * AppSettings for subclasses, and finishes the activity when up is pressed.
 */
package com.dormevo.customerpos;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dormevo.customerpos.util.AppSettings;

public abstract class POSActivity extends AppCompatActivity {
	
	protected AppSettings preferenceHelper;
	protected Resources resources;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme provides no action bar.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Subclasses must call super.onCreate before using resources, as both activities here do.
        resources = getResources();
		preferenceHelper=new AppSettings(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
		if(item.getItemId()== android.R.id.home) {
			finish();
		} else {
            result = super.onOptionsItemSelected(item);
        }
		return result;
	}

}
