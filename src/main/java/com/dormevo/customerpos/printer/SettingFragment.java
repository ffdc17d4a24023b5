/*
 * Drives the app's settings screen from the preference_setting XML. onAttach stores the
 * SettingActivity, which onCreatePreferences then uses to look up each preference and register
 * this fragment as its click handler. Clicks open activities, open dialogs whose callbacks write
 * prefCoNameDef, prefEmailDef, prefTax and prefPassword, or show the device sub-setting. While
 * resumed, the fragment listens for preference changes: a language change reapplies the locale and
 * restarts the activity, and a date format change updates its summary.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.dormevo.customerpos.AboutActivity;
import com.dormevo.customerpos.CurrencyActivity;
import com.dormevo.customerpos.MgrCategoryActivity;
import com.dormevo.customerpos.POSApp;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.SettingActivity;
import com.dormevo.customerpos.dialog.AddPasswordDialog;
import com.dormevo.customerpos.dialog.ConfirmValueDialog;
import com.dormevo.customerpos.dialog.HelpDialog;
import com.dormevo.customerpos.dialog.TaxFieldDialog;
import com.dormevo.customerpos.util.AmountFormatter;
import com.dormevo.customerpos.util.AppSettings;
import com.dormevo.customerpos.util.LogDialogFactory;
import com.dormevo.product.f.AppRater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.acra.ACRA;

/**
 * Fragment for global setting page, it contains menu items like language,
 * currency, about.
 */
public final class SettingFragment extends PreferenceFragmentCompat
    implements SharedPreferences.OnSharedPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    /**
     * Preferences object.
     */
    private ListPreference languagePreference;
    private ListPreference dateFormatPreference;
    private Preference currencyPreference;
    private Preference passwordPreference;
    private Preference categoryPreference;
    private Preference companyNameDefaultPreference;
    private Preference emailDefaultPreference;
    private Preference devicePreference;
    private Preference taxPreference;
    private Preference logPreference;
    private Preference aboutPreference;
    private Preference helpPreference;
    private Preference emailUsPreference;

    private AppSettings settingsHelper;
    /**
     * Set in onAttach before onCreatePreferences reads it; the dialog callbacks reach the
     * activity's preferences through this field.
     */
    SettingActivity activity;
    /**
     * Language display names, indexed by the settings helper's language index in onResume.
     */
    private String[] languages;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {

        // Load the preferences from an XML resource
        this.addPreferencesFromResource(R.xml.preference_setting);

        // Needs activity to be set, which onAttach does before the preferences are created.
        settingsHelper = activity.getSettingsHelper();

        // Each key must exist in preference_setting; otherwise findPreference returns null and the
        // listener call throws.
        currencyPreference = findPreference("prefCurrency");
        currencyPreference.setOnPreferenceClickListener(this);

        currencyPreference = findPreference("prefCurrency");
        currencyPreference.setOnPreferenceClickListener(this);

        categoryPreference = findPreference("prefCategory");
        categoryPreference.setOnPreferenceClickListener(this);

        passwordPreference = findPreference("prefPassword");
        passwordPreference.setOnPreferenceClickListener(this);

        companyNameDefaultPreference = findPreference("prefCoNameDef");
        companyNameDefaultPreference.setOnPreferenceClickListener(this);

        emailDefaultPreference = findPreference("prefEmailDef");
        emailDefaultPreference.setOnPreferenceClickListener(this);

        taxPreference = findPreference("prefTax");
        taxPreference.setOnPreferenceClickListener(this);

        devicePreference = findPreference("prefDevice");
        devicePreference.setOnPreferenceClickListener(this);

        logPreference = findPreference("prefLog");
        logPreference.setOnPreferenceClickListener(this);

        aboutPreference = findPreference("prefAbout");
        aboutPreference.setOnPreferenceClickListener(this);

        helpPreference = findPreference("prefHelp");
        helpPreference.setOnPreferenceClickListener(this);

        emailUsPreference = findPreference("prefEmailUs");
        emailUsPreference.setOnPreferenceClickListener(this);

        // Cast to ListPreference so onSharedPreferenceChanged can tell these two apart by identity
        // and read their entries.
        languagePreference = (ListPreference) findPreference("prefLang");
        dateFormatPreference = (ListPreference) findPreference("prefDateFormat");

        // Display app version on setting page.
        String versionNum;
        try {
            //get app version
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // The package's version name fills the placeholder in the versionNum string resource
            // and becomes the log entry's summary.
            versionNum = String.format(getString(R.string.versionNum), packageInfo.versionName);
            logPreference.setSummary(versionNum);
        } catch (Resources.NotFoundException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Get the languages list
        languages = activity.appResources.getStringArray(R.array.lang);

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only ListPreference keys act here; a key with no preference on this screen gives null
        // and fails the instanceof test.
        Preference preference = findPreference(key);
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            if (listPreference == languagePreference) {
                //change language.
                POSApp app = (POSApp) activity.getApplication();
                // The locale is applied to the application first. The activity is then finished
                // and restarted with its own intent, without animation, so its strings load in the
                // new language.
                app.applyLocale();
                Intent intent = activity.getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.finish();
                startActivity(intent);
            } else if (listPreference == dateFormatPreference) {
                // getEntry gives the label of the chosen value, not the stored value itself.
                dateFormatPreference.setSummary(listPreference.getEntry());
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == currencyPreference) {
            //go to currency manage page.
            Intent currencyIntent = new Intent();
            currencyIntent.setClass(activity, CurrencyActivity.class);
            startActivity(currencyIntent);
        } else if (preference == passwordPreference) {
            //add password
            AddPasswordDialog passwordDialog = new AddPasswordDialog(activity);
            // Each dialog gets a callback holding both this fragment and the dialog, so the
            // callback can write the value and dismiss the dialog itself.
            passwordDialog
                .setResultListener(new PasswordSaveCallback(this, passwordDialog));
            passwordDialog.show();
        } else if (preference == companyNameDefaultPreference) {
            // The current value pre-fills the field, or an empty string when the key is unset.
            String value = activity.preferences.getString("prefCoNameDef", "");
            ConfirmValueDialog dialog = new ConfirmValueDialog(activity, R.layout.dialog_text_field, value);
            dialog.setTitle(R.string.prefCoNameDefDialogTitle);
            dialog.setResultListener(new CompanyNameDefaultCallback(this, dialog));
            dialog.show();
        } else if (preference == emailDefaultPreference) {
            String value = activity.preferences.getString("prefEmailDef", "");
            ConfirmValueDialog dialog = new ConfirmValueDialog(activity, R.layout.dialog_email_field, value);
            dialog.setTitle(R.string.prefEmailDefDialogTitle);
            dialog.setResultListener(new EmailDefaultCallback(this, dialog));
            dialog.show();
        } else if (preference == taxPreference) {
            // The tax is stored as a string and defaults to 0. It is parsed to a double and
            // reformatted for the field, so a stored value that is not a number throws
            // NumberFormatException here.
            String value = activity.preferences.getString("prefTax", "0");
            TaxFieldDialog taxDialog = new TaxFieldDialog(activity, AmountFormatter.formatNumber(Double.parseDouble(value)));
            taxDialog.setTitle(R.string.prefTaxDialogTitle);
            taxDialog.setTaxHint();
            taxDialog.setResultListener(new TaxSaveCallback(this, taxDialog));

            taxDialog.show();
        } else if (preference == logPreference) {
            // The log entry, whose summary shows the version, opens a dialog built by
            // LogDialogFactory.
            LogDialogFactory logDialogFactory  = new LogDialogFactory(activity);
            Dialog logDialog = logDialogFactory.createDialog();
            logDialog.show();

        } else if (preference == aboutPreference) {
            //go to about app page.
            Intent aboutIntent = new Intent();
            aboutIntent.setClass(activity, AboutActivity.class);
            startActivity(aboutIntent);
        } else if (preference == helpPreference) {
            //show help.
            showHelp();
        } else if (preference == categoryPreference) {
            //go to category manage page.
            Intent catIntent = new Intent();
            catIntent.setClass(activity, MgrCategoryActivity.class);
            startActivity(catIntent);
        } else if (preference == emailUsPreference) {
            //send feedback email.
            AppRater.sendFeedbackEmail(activity);
        } else if (preference == devicePreference) {
            //show device settings.
            activity.showSubSetting();
            // The device sub-setting is shown inside the same activity, and the clicked
            // preference's title becomes the activity title.
            activity.setTitle(preference.getTitle());

        }
        // Returning true marks every click as handled, including clicks that match no branch.
        return true;
    }

    /**
     * Reads the raw help resource line by line and shows it in a HelpDialog. readLine strips the
     * line breaks and none are added back, so loadContent gets the lines joined with no separator.
     */
    private void showHelp() {
        //read file content.
        InputStream inputStream = getResources().openRawResource(R.raw.help);
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        StringBuffer buf = new StringBuffer();
        try {
            while ((line = in.readLine()) != null) {
                buf.append(line);
            }

            HelpDialog helpDialog = new HelpDialog(activity);
            helpDialog.setTitle(R.string.help);
            helpDialog.loadContent(buf.toString());
            helpDialog.show();
        } catch (IOException e) {
            // Read errors go to ACRA's error reporter, and no dialog is shown.
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the raw resource stream beneath it.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host is not a SettingActivity.
        this.activity = (SettingActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so changes made while this fragment is paused
        // reach no handler here.
        super.onPause();
        // Unregister the listener whenever a key changes
        getPreferenceScreen().getSharedPreferences()
            .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set up a listener whenever a key changes
        getPreferenceScreen().getSharedPreferences()
            .registerOnSharedPreferenceChangeListener(this);

        // Summaries are refreshed on every resume, so a currency changed in CurrencyActivity shows
        // on return; the text is the code, a space, then the symbol.
        currencyPreference.setSummary(settingsHelper.getCurrencyCode() + " " + settingsHelper.getCurrencySymbol());

        //display language
        int index = settingsHelper.getLanguageIndex();
        // The index must fall within the lang array, or ArrayIndexOutOfBoundsException is thrown.
        languagePreference.setSummary(languages[index]);

        dateFormatPreference.setSummary(dateFormatPreference.getEntry());
    }

}
