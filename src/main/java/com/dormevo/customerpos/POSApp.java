/*
 * Application object holding process-wide state: static login, test and session flags, plus cached
 * user, company, payment methods and printer settings. onCreate sets up ACRA with a custom report
 * sender, writes default language preferences on first run, applies the locale, builds the loaders
 * and initialises DatabaseManager. loadData fills every cache eagerly, while the getters load any
 * missing piece on first use. applyLocale runs again on each configuration change.
 */
package com.dormevo.customerpos;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.dormevo.customerpos.bean.Company;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.bean.PaymentMethod;
import com.dormevo.customerpos.bean.User;
import com.dormevo.customerpos.database.DatabaseManager;
import com.dormevo.customerpos.service.CompanyLoader;
import com.dormevo.customerpos.service.PaymentMethodLoader;
import com.dormevo.customerpos.service.PrinterSettingService;
import com.dormevo.customerpos.service.SyncHolder;
import com.dormevo.customerpos.util.AppSettings;
import com.dormevo.product.report.CrashReportSender;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formUri = "YOUR_ACRA_FORM_URI")
public class POSApp extends Application {

    /**
     * Static flags shared by the whole process. They are not stored in preferences.
     */
    public static boolean loginRequired = true;
    public static boolean testMode = false;
    public static long sessionId = 0;

    private User user;
    private Company company;
    private List<PaymentMethod> paymentMethods;
    private List<POSPrinterSetting> printerSettings;
    /**
     * Keyed by printer id. It stays null until the first lookup or loadData.
     */
    private Map<Integer, POSPrinterSetting> printerSettingMap;
    private SyncHolder dataStore;
    private CompanyLoader companyDao;
    private PaymentMethodLoader paymentMethodDao;


    Handler handler = new POSAppHandler(this);

    private Runnable refreshTask = new POSAppStartRunnable(this);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the fixed locale before passing the new configuration on.
        applyLocale();
        super.onConfigurationChanged(newConfig);

    }

    public final POSPrinterSetting getPrinterSetting(int printerId) {
        if (printerSettingMap == null) {
            loadPrinterSettingMap();
        }
        // Returns null for an id with no setting.
        return printerSettingMap.get(printerId);
    }


    private void loadPrinterSettingMap() {
        PrinterSettingService ps = new PrinterSettingService(this);
        printerSettingMap = ps.loadPrinterSettingsById();
    }

    public final void applyLocale() {
        AppSettings pHelper = new AppSettings(this);
        pHelper.getLanguage();

        // "en_US" splits into the language "en" and the country "US".
        String[] localeParts = "en_US".split("_");
        Locale locale = new Locale(localeParts[0], localeParts[1]);
        Configuration conf = getBaseContext().getResources().getConfiguration();
        // Updates only when the locale differs, so repeated calls leave the configuration alone.
        if (!conf.locale.equals(locale)) {
            conf.locale = locale;
            Locale.setDefault(locale);
            getBaseContext().getResources().
                    updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The following line triggers the initialization of ACRA
        ACRA.init(this);
        ACRA.getErrorReporter().setReportSender(new CrashReportSender());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Runs only when "prefLang" is missing or empty, in practice on first launch.
        if (prefs.getString("prefLang", "").equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            // set default language
            String systemLanguage = Locale.getDefault() + "";
            String language = Locale.ENGLISH + "";
            editor.putString("prefLang", "0");
            editor.putString("prefLangSys", systemLanguage);
            // commit writes synchronously before the locale is applied.
            editor.commit();
        }

        applyLocale();

        dataStore = new SyncHolder(this);
        companyDao = new CompanyLoader(this);
        paymentMethodDao = new PaymentMethodLoader(this);
        // Given the application context rather than this object.
        DatabaseManager.init(getApplicationContext());
    }

    /**
     * Reloads all four caches, overwriting any values loaded earlier.
     */
    public final void loadData() {
        loadCompany();
        paymentMethods = paymentMethodDao.loadPaymentMethods();
        loadPrinterSettingMap();
        loadPrinterSettings();
    }


    public final User getCurrentUser() {
        // The user is built once from preferences, with account defaulting to "" and role to 1.
        // Later preference changes do not reach the cached object.
        if (user == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            user = new User();
            user.setAccount(sp.getString("pref_user_account", ""));
            user.setRole(sp.getInt("pref_user_role", 1));
        }
        return user;
    }

    public final Company getCompany() {
        if (company == null) {
            loadCompany();
        }
        return company;
    }

    private void loadCompany() {
        company = companyDao.loadCompany();
    }

    public final List<POSPrinterSetting> getPrinterSettings() {
        // Null means not yet loaded.
        if (printerSettings == null) {
            loadPrinterSettings();
        }
        return printerSettings;
    }

    private void loadPrinterSettings() {
        PrinterSettingService printerService = new PrinterSettingService(this);
        printerSettings = printerService.loadPrinterSettings();
    }
}
