/*
 * Preference screen of cashier printers: clicking an entry opens PrinterActivity for that
 * printer's id, and entry titles come from labels loaded in the background on each resume. Three
 * entries are built and given the click listener, but the second and third are removed from the
 * screen at once, so only the first is shown. onAttach must store the activity first because
 * onCreatePreferences uses it.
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

import java.util.Map;

public final class PrinterSettingFragment extends PreferenceFragmentCompat
  implements Preference.OnPreferenceClickListener
{
  DeviceActivity activity;
  LabelLoader printerDao;
  private Map<Integer, String> printerNames;
  private Preference cashierPref;
  private Preference cashierPref2;
  private Preference cashierPref3;

  public final void onCreatePreferences(Bundle bundle, String rootKey)
  {
    this.activity.setTitle(R.string.prefPrinterCashierTitle);
    addPreferencesFromResource(R.xml.preference_printer_setting_receipt);
    this.printerDao = new LabelLoader(this.activity);
    this.cashierPref = findPreference("prefPrinterCashier");
    this.cashierPref.setOnPreferenceClickListener(this);
    this.cashierPref2 = findPreference("prefPrinterCashier2");
    this.cashierPref2.setOnPreferenceClickListener(this);
    this.cashierPref3 = findPreference("prefPrinterCashier3");
    this.cashierPref3.setOnPreferenceClickListener(this);
    // Removal only detaches the entries from the screen. The Preference objects stay in their
    // fields, so showPrinterNames can still set their titles.
    getPreferenceScreen().removePreference(this.cashierPref2);
    getPreferenceScreen().removePreference(this.cashierPref3);
  }

  public final void onAttach(Activity activity)
  {
    this.activity = ((DeviceActivity)activity);
    super.onAttach(activity);
  }

  public final void onResume()
  {
    super.onResume();
    // Reloads the labels on every resume, not once at creation.
    new AsyncSaveTask(new PrinterNameLoader(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
  }

  public final boolean onPreferenceClick(Preference preference)
  {
    // Each entry passes its fixed id, 11, 12 or 13, under "printerId", the key PrinterLogoFragment
    // reads. Returning true for any preference marks the click as handled.
    if (preference == this.cashierPref) {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putInt("printerId", 11);
      intent.putExtras(bundle);
      intent.setClass(this.activity, PrinterActivity.class);
      startActivity(intent);
    } else if (preference == this.cashierPref2) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("printerId", 12);
        intent.putExtras(bundle);
        intent.setClass(this.activity, PrinterActivity.class);
        startActivity(intent);
      } else if (preference == this.cashierPref3) {
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putInt("printerId", 13);
          intent.putExtras(bundle);
          intent.setClass(this.activity, PrinterActivity.class);
          startActivity(intent);
        }
    return true;
  }

  /**
   * Titles are looked up by printer id; an id missing from the map gives a null title.
   */
  public final void showPrinterNames(Map<Integer, String> names)
  {
    this.printerNames = names;
    this.cashierPref.setTitle(this.printerNames.get(11));
    this.cashierPref2.setTitle(this.printerNames.get(12));
    this.cashierPref3.setTitle(this.printerNames.get(13));
  }
}
