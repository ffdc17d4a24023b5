/*
 * Hosts DatabaseBackupFragment in the left container and finishes the activity on back press
 * rather than leaving that container empty.
 */
package com.dormevo.customerpos;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dormevo.customerpos.printer.DatabaseBackupFragment;

public class DatabaseActivity extends POSActivity {

    public Resources resources2;
    private android.support.v4.app.FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.titleData);
        setContentView(R.layout.activity_fragment_left);

        FragmentTransaction ft;
        Fragment fragment;

        fragmentManager = getSupportFragmentManager();
        resources2 = getResources();
        fragment = new DatabaseBackupFragment();
        ft = fragmentManager.beginTransaction();
        ft.replace(R.id.leftFragment, fragment);
        // Putting the first fragment on the back stack makes the count 1 while only it is shown,
        // which onBackPressed relies on.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // At one entry the activity finishes; with more, the top entry is popped to return to the
        // previous fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().getBackStackEntryCount();
            getSupportFragmentManager().popBackStack();
        }
    }
}
