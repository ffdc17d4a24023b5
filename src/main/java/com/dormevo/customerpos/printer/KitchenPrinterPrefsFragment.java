/*
 * Settings screen for kitchen printers. Six preferences are looked up from the XML, but only the
 * first two stay on screen, and a click opens PrinterActivity for the matching printer id from 21
 * to 26. On each resume a background task loads the printer labels for the activity.
 * setKitchenNames copies such labels into the preference titles and into the map used for the
 * click extras. The activity field is set in onAttach, which runs before onCreatePreferences, and
 * both that method and onResume depend on it.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.dormevo.customerpos.DeviceActivity;
import com.dormevo.customerpos.PrinterActivity;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.service.LabelLoader;
import com.dormevo.product.task.AsyncSaveTask;

import java.util.HashMap;
import java.util.Map;

public final class KitchenPrinterPrefsFragment extends PreferenceFragmentCompat implements
        Preference.OnPreferenceClickListener {

    /**
     * Set in onAttach; the cast requires the host to be a DeviceActivity, otherwise attaching
     * throws ClassCastException.
     */
    DeviceActivity activity;
    /**
     * Created in onCreatePreferences and read by KitchenPrinterLoadCallback on a background
     * thread.
     */
    LabelLoader printerStore;

    private Preference printer1Pref;
    private Preference printer2Pref;
    private Preference printer3Pref;
    private Preference printer4Pref;
    private Preference printer5Pref;
    private Preference printer6Pref;

    /**
     * Starts empty, so a click before labels arrive sends a null "kitchen" extra rather than
     * failing; setKitchenNames replaces the whole map.
     */
    private Map<Integer, String> kitchenNames = new HashMap<>();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        activity.setTitle(R.string.prefPrinterKitchenTitle);
        // The preferences must be inflated before findPreference can return the six entries below.
        addPreferencesFromResource(R.xml.preference_printer_kitchen);
        printerStore = new LabelLoader(activity);
        printer1Pref = findPreference("prefPrinterKitchen1");
        printer1Pref.setOnPreferenceClickListener(this);

        printer2Pref = findPreference("prefPrinterKitchen2");
        printer2Pref.setOnPreferenceClickListener(this);

        printer3Pref = findPreference("prefPrinterKitchen3");
        printer3Pref.setOnPreferenceClickListener(this);

        printer4Pref = findPreference("prefPrinterKitchen4");
        printer4Pref.setOnPreferenceClickListener(this);

        printer5Pref = findPreference("prefPrinterKitchen5");
        printer5Pref.setOnPreferenceClickListener(this);

        printer6Pref = findPreference("prefPrinterKitchen6");
        printer6Pref.setOnPreferenceClickListener(this);

        // Printers 3 to 6 are removed from the screen but keep their fields and listeners, so
        // setKitchenNames still sets their titles and onPreferenceClick still has branches for
        // them.
        getPreferenceScreen().removePreference(printer3Pref);
        getPreferenceScreen().removePreference(printer4Pref);
        getPreferenceScreen().removePreference(printer5Pref);
        getPreferenceScreen().removePreference(printer6Pref);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = (DeviceActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so labels edited in PrinterActivity are loaded again on return;
        // the callback reaches back to this fragment's printerStore and activity.
        AsyncSaveTask task = new AsyncSaveTask(new KitchenPrinterLoadCallback(this));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    public void setKitchenNames(Map<Integer, String> kitchenNames) {
        this.kitchenNames = kitchenNames;
        // Keys 21 to 26 line up with printer1Pref to printer6Pref; a missing key yields a null
        // title.
        printer1Pref.setTitle(kitchenNames.get(Integer.valueOf(21)));
        printer2Pref.setTitle(kitchenNames.get(Integer.valueOf(22)));
        printer3Pref.setTitle(kitchenNames.get(Integer.valueOf(23)));
        printer4Pref.setTitle(kitchenNames.get(Integer.valueOf(24)));
        printer5Pref.setTitle(kitchenNames.get(Integer.valueOf(25)));
        printer6Pref.setTitle(kitchenNames.get(Integer.valueOf(26)));
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Preferences are matched by identity against the stored fields, and each branch sends the
        // same fixed id it uses as the map key; for example, printer2Pref sends printerId 22 and
        // kitchenNames.get(22).
        if (preference == printer1Pref) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 21);
            bundle.putString("kitchen", kitchenNames.get(21));
            intent.putExtras(bundle);
            intent.setClass(activity, PrinterActivity.class);
            startActivity(intent);
        } else if (preference == printer2Pref) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 22);
            bundle.putString("kitchen", kitchenNames.get(22));
            intent.putExtras(bundle);
            intent.setClass(activity, PrinterActivity.class);
            startActivity(intent);
        } else if (preference == printer3Pref) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 23);
            bundle.putString("kitchen", kitchenNames.get(23));
            intent.putExtras(bundle);
            intent.setClass(activity, PrinterActivity.class);
            startActivity(intent);
        } else if (preference == printer4Pref) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 24);
            bundle.putString("kitchen", kitchenNames.get(24));
            intent.putExtras(bundle);
            intent.setClass(activity, PrinterActivity.class);
            startActivity(intent);
        } else if (preference == printer5Pref) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 25);
            bundle.putString("kitchen", kitchenNames.get(25));
            intent.putExtras(bundle);
            intent.setClass(activity, PrinterActivity.class);
            startActivity(intent);
        } else if (preference == printer6Pref) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("printerId", 26);
            bundle.putString("kitchen", kitchenNames.get(26));
            intent.putExtras(bundle);
            intent.setClass(activity, PrinterActivity.class);
            startActivity(intent);
        }
        // Returning true marks the click as handled for every preference, including one that
        // matches no branch.
        return true;
    }

}
