/*
 * Typed getters over the default shared preferences, each with its own key and default. Numbers
 * are stored as strings and parsed, and they fall back to the default when the text is not a
 * number. The put methods commit synchronously, so a getter called afterwards sees the new value.
 */
package com.dormevo.customerpos.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dormevo.customerpos.POSApp;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The application settings kept in the default shared preferences.
 */
public final class AppSettings {

	private final Context context;
	private final SharedPreferences prefs;

	public AppSettings(Context context) {
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public Map<String, String> getAllPreferences() {
		Map<String, String> values = new HashMap<String, String>();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			// Every stored type is turned into text: a boolean true becomes "true" and a long 5
			// becomes "5".
			values.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return values;
	}

	public String getPassword() {
		return prefs.getString("prefPassword", "");
	}

	public String getCompanyName() {
		return prefs.getString("prefCoNameDef", "");
	}

	public String getShopEmail() {
		return prefs.getString("prefEmailDef", "");
	}

	public double getTaxRate() {
		try {
			// Stored as text: "7.5" gives 7.5, and an unparseable value gives 0 rather than an
			// exception.
			return Double.parseDouble(prefs.getString("prefTax", "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getCurrencyCode() {
		return prefs.getString("prefCurrencyCode", "");
	}

	public String getCurrencySymbol() {
		return prefs.getString("prefCurrencySign", "");
	}

	public String getLanguage() {
		// Defaults to "0", so getLanguageIndex gives 0 when nothing is stored.
		return prefs.getString("prefLang", "0");
	}

	public int getLanguageIndex() {
		try {
			return Integer.parseInt(getLanguage());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void loadLocale() {
		// Acts only when the application context is a POSApp, and otherwise does nothing.
		if (context.getApplicationContext() instanceof POSApp) {
			((POSApp) context.getApplicationContext()).applyLocale();
		}
	}

	public String getDateFormat() {
		return prefs.getString("prefDateFormat", "yyyy-MM-dd");
	}

	public String getTimeFormat() {
		return prefs.getString("prefTimeFormat", "HH:mm");
	}

	public String getLastOrderNum() {
		return prefs.getString("prefOrderNum", "");
	}

	public String getFirstOrderNum() {
		return prefs.getString("prefFirstOrderNum", "A-00001");
	}

	public String getOrderNumPrefix() {
		return prefs.getString("prefOrderNumPrefix", "");
	}

	public String getOrderNumSuffix() {
		return prefs.getString("prefOrderNumSuffix", "");
	}

	public int getReportPeriod() {
		// 4 is both the default and the result for unparseable text.
		return getInt("prefReportPeriod", 4);
	}

	public int getFirstDayOfWeek() {
		// The default follows the device locale's Calendar, such as 1 for Sunday or 2 for Monday.
		return getInt("prefFirstDayOfWeek", Calendar.getInstance().getFirstDayOfWeek());
	}

	public boolean isBackupOnExit() {
		return prefs.getBoolean("prefBackupOnExit", false);
	}

	public boolean isUploadEnabled() {
		return prefs.getBoolean("prefUploadOnExit", false);
	}

	public boolean isPayOrderOnClose() {
		return prefs.getBoolean("prefPayOrderOnClose", true);
	}

	public boolean isEmailReceiptEnabled() {
		return prefs.getBoolean("prefEmailReceipt", false);
	}

	public boolean isCombineItems() {
		return prefs.getBoolean("prefCombineItems", false);
	}

	public boolean isPrintVoidItem() {
		return prefs.getBoolean("prefPrintVoidItem", false);
	}

	public int getSettingValue() {
		return getInt("prefSettingValue", 0);
	}

	private int getInt(String key, int defValue) {
		try {
			// The default goes in as text too, so a missing key parses back to defValue. Text such
			// as "abc" also returns defValue.
			return Integer.parseInt(prefs.getString(key, String.valueOf(defValue)));
		} catch (NumberFormatException e) {
			return defValue;
		}
	}
}
