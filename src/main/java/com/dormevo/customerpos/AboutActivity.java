/*
 * Fills the about screen's version line from the installed package's version name. The name goes
 * through the versionNum format string.
 */
package com.dormevo.customerpos;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the name and version of the app.
 */
public class AboutActivity extends POSActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.titleAbout);
        setContentView(R.layout.activity_about);

        TextView versionView = (TextView) findViewById(R.id.valVersion);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText(String.format(getString(R.string.versionNum), versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
