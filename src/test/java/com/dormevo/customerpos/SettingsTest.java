/*
 * Robolectric tests for SettingActivity, reached the way a user gets there: from the start
 * screen's settings menu. open() keeps the start screen and the intent it launched, so a later
 * test can hand a result back to the start screen. Helpers find a preference by key in a fragment
 * container and click it. They then drive whatever dialog was shown last through its view ids and
 * read the stored values back through a fresh AppSettings or the rest_preference table. Some tests
 * carry on into other screens, using helpers from PrintingTest and MgmtBase.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.customerpos.database.DatabaseManager;
import com.dormevo.customerpos.dialog.ChangeLogDialog;
import com.dormevo.customerpos.dialog.HelpDialog;
import com.dormevo.customerpos.printer.DevicePrinterSettingsFragment;
import com.dormevo.customerpos.util.AppSettings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen, opened from the start screen's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshDataApp.class)
public class SettingsTest {
	/**
	 * Both are set by open() and used by the back-result test.
	 */
	ListCustomerActivity start;
	Intent intent;

	/**
	 * The settings screen is built from the intent the menu click started for result, so it gets
	 * the same extras the app passes.
	 */
	SettingActivity open() {
		start = Robolectric.buildActivity(ListCustomerActivity.class).setup().get();
		shadowOf(start).clickMenuItem(R.id.menu_setting);
		intent = shadowOf(start).getNextStartedActivityForResult().intent;
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		idle();
		return settings;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The container is R.id.leftFragment on the settings screen and android.R.id.content on
	 * DeviceActivity. The activity must be a POSActivity, because of the cast.
	 */
	static Preference pref(Activity activity, int container, String key) {
		Fragment f = ((POSActivity) activity).getSupportFragmentManager().findFragmentById(container);
		return ((PreferenceFragmentCompat) f).findPreference(key);
	}

	static void click(Activity activity, String key) {
		pref(activity, R.id.leftFragment, key).performClick();
		idle();
	}

	/**
	 * type, press and text all act on this dialog, so they always target whichever dialog opened
	 * last.
	 */
	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Sets the text without confirming; the password dialog updates its match message as the text
	 * changes.
	 */
	static void type(int id, String value) {
		((EditText) dialog().findViewById(id)).setText(value);
	}

	/**
	 * Idles after the click so dismissing and saving run before anything is checked.
	 */
	static void press(int id) {
		dialog().findViewById(id).performClick();
		idle();
	}

	static String text(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * A new AppSettings is made on each call, so every read reflects what is stored at that
	 * moment.
	 */
	AppSettings settings() {
		return new AppSettings(RuntimeEnvironment.getApplication());
	}

	@Test
	public void passwordEntriesMustMatchAndLoginAsksForIt() {
		SettingActivity activity = open();
		click(activity, "prefPassword");
		type(R.id.etPwd1, "1234");
		type(R.id.etPwd2, "124");
		// Different entries show the fail message.
		assertEquals(str(R.string.lbPwdFailMsg), text(R.id.lbPwdMsg));
		// Confirming with different entries stores nothing and keeps the dialog open.
		press(R.id.btnConfirm);
		assertEquals("", settings().getPassword());
		assertTrue(dialog().isShowing());
		type(R.id.etPwd2, "1234");
		assertEquals(str(R.string.lbPwdSuccMsg), text(R.id.lbPwdMsg));
		press(R.id.btnConfirm);
		assertEquals("1234", settings().getPassword());
		assertFalse(dialog().isShowing());

		// With loginRequired set, a new start screen asks for the password just saved, and
		// entering it closes the login dialog.
		POSApp.loginRequired = true;
		Robolectric.buildActivity(ListCustomerActivity.class).setup();
		idle();
		assertEquals(str(R.string.titleLogin), text(R.id.dlgTitle));
		type(R.id.fieldValue, "1234");
		press(R.id.btnConfirm);
		assertFalse(dialog().isShowing());
	}

	@Test
	public void companyNameAndShopEmailDefaults() {
		SettingActivity activity = open();
		click(activity, "prefCoNameDef");
		// The company name starts as "Example Co", the value seeded on first start.
		assertEquals("Example Co", ((EditText) dialog().findViewById(R.id.fieldValue)).getText().toString());
		type(R.id.fieldValue, "");
		press(R.id.btnConfirm);
		// Empty input is rejected with an error on the field, and the dialog stays open.
		assertEquals(str(R.string.errorEmpty), ((EditText) dialog().findViewById(R.id.fieldValue)).getError());
		type(R.id.fieldValue, "Acme Ltd");
		press(R.id.btnConfirm);
		assertFalse(dialog().isShowing());
		click(activity, "prefEmailDef");
		type(R.id.fieldValue, "shop@acme.test");
		press(R.id.btnConfirm);
		assertEquals("Acme Ltd", settings().getCompanyName());
		assertEquals("shop@acme.test", settings().getShopEmail());
	}

	@Test
	public void taxRateKeepsTheOldValueWhenLeftEmpty() {
		SettingActivity activity = open();
		click(activity, "prefTax");
		type(R.id.fieldValue, "8.5");
		press(R.id.btnConfirm);
		assertEquals(8.5, settings().getTaxRate(), 0);
		click(activity, "prefTax");
		// Confirming an empty field closes the dialog but keeps the earlier rate of 8.5.
		type(R.id.fieldValue, "");
		press(R.id.btnConfirm);
		assertFalse(dialog().isShowing());
		assertEquals(8.5, settings().getTaxRate(), 0);
		// The preference still opens its dialog after the empty confirm.
		click(activity, "prefTax");
		assertTrue(dialog().isShowing());
	}

	@Test
	public void dateFormatAndLanguageSummariesFollowTheChoice() {
		SettingActivity activity = open();
		ListPreference date = (ListPreference) pref(activity, R.id.leftFragment, "prefDateFormat");
		date.setValue("dd/MM/yyyy");
		idle();
		// The summary is a sample date written in the chosen pattern.
		assertEquals("31/12/2015", date.getSummary().toString());
		assertEquals("dd/MM/yyyy", settings().getDateFormat());

		((ListPreference) pref(activity, R.id.leftFragment, "prefLang")).setValue("6");
		idle();
		assertTrue(activity.isFinishing());
		Intent again = shadowOf(activity).getNextStartedActivity();
		SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class, again).setup().get();
		String[] languages = reopened.getResources().getStringArray(R.array.lang);
		assertEquals(languages[6], pref(reopened, R.id.leftFragment, "prefLang").getSummary().toString());
	}

	@Test
	public void currencyCategoryAboutHelpAndEmailUsOpen() {
		SettingActivity activity = open();
		click(activity, "prefCurrency");
		assertEquals(CurrencyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click(activity, "prefCategory");
		assertEquals(MgrCategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click(activity, "prefAbout");
		Intent about = shadowOf(activity).getNextStartedActivity();
		Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		// The About screen shows the version formatted into the versionNum string.
		assertEquals(String.format(str(R.string.versionNum), "1.0"),
				((TextView) aboutScreen.findViewById(R.id.valVersion)).getText().toString());

		click(activity, "prefLog");
		assertTrue(dialog() instanceof ChangeLogDialog);
		assertEquals(String.format(str(R.string.versionNum), "1.0"), text(R.id.dlgTitle));
		click(activity, "prefHelp");
		assertTrue(dialog() instanceof HelpDialog);
		// The help dialog loads HTML into its WebView, checked here by the presence of an h3
		// heading.
		assertTrue(shadowOf((WebView) dialog().findViewById(R.id.msgContent)).getLastLoadDataWithBaseURL().data.contains("<h3>"));

		click(activity, "prefEmailUs");
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// Email Us starts a SENDTO intent with a bare mailto: address.
		assertEquals("mailto:", mail.getDataString());
	}

	@Test
	public void backSavesAndTheStartScreenReloads() {
		SettingActivity activity = open();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// A RESULT_CANCELED delivered to the start screen makes it finish and start a new
		// ListCustomerActivity.
		shadowOf(start).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertTrue(start.isFinishing());
		assertEquals(ListCustomerActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changedSettingsAreKeptInTheDatabaseOnBack() throws Exception {
		SettingActivity activity = open();
		click(activity, "prefCoNameDef");
		type(R.id.fieldValue, "Acme Ltd");
		press(R.id.btnConfirm);
		activity.onBackPressed();
		// The change is read from rest_preference only after the activity has finished, so the
		// save done on back has taken place.
		MgmtBase.waitUntil(activity::isFinishing);
		assertEquals("Acme Ltd", MgmtBase.text("select keyValue from rest_preference where keyName='prefCoNameDef'"));
	}

	@Test
	public void devicesListPrintersByTheirNamesInTheDatabase() throws Exception {
		// The names become 'P' plus the row id, so each title shows which printer row it came from
		// (11 cashier, 21 and 22 kitchen).
		DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).openDatabase().execSQL(
				"update rest_printer set printerName = 'P' || id");
		SettingActivity activity = open();
		click(activity, "prefDevice");
		// The device page replaces the left fragment and sets its own title.
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.leftFragment) instanceof DevicePrinterSettingsFragment);
		assertEquals(str(R.string.prefDeviceTitle), activity.getTitle().toString());

		click(activity, "prefPrinterCashier");
		DeviceActivity receipt = Robolectric.buildActivity(DeviceActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// Printer names load off the main thread, so the title is polled until it changes.
		assertEquals("P11", awaitTitle(receipt, "prefPrinterCashier"));
		click(activity, "prefPrinterKitchen");
		DeviceActivity kitchen = Robolectric.buildActivity(DeviceActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("P21", awaitTitle(kitchen, "prefPrinterKitchen1"));
		// The second kitchen printer's title is read directly, once the first has changed.
		assertEquals("P22", pref(kitchen, android.R.id.content, "prefPrinterKitchen2").getTitle().toString());

		activity.onBackPressed();
		// Back from the device page restores the settings title and does not leave the screen.
		idle();
		assertEquals(str(R.string.titleSetting), activity.getTitle().toString());
	}

	@Test
	public void emailReceiptSwitchedOnMailsTheReceiptOnClose() throws Exception {
		// Clicking the preference switches receipt email on. An order is then confirmed and closed
		// from the customer's order screen.
		click(open(), "prefEmailReceipt");
		PrintingTest.confirmOrder("Espresso");
		TakeOrderActivity take = PrintingTest.openCustomer();
		PrintingTest.shown(take, R.id.btnCloseOrder).performClick();
		idle();
		press(R.id.btnConfirm);
		// The started activity wraps the real intent in EXTRA_INTENT; inside it is a SEND whose
		// stream is the receipt as an HTML file.
		Intent send = shadowOf(take).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File html = new File(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
		assertTrue(new String(Files.readAllBytes(html.toPath()), "UTF-8").contains("Espresso"));
	}

	@Test
	public void orderNumberPrefixShowsOnTheNextOrder() {
		click(open(), "prefOrderNumPrefix");
		// android.R.id.edit is the text field of the preference's own edit dialog, confirmed with
		// its positive button.
		type(android.R.id.edit, "T-");
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		PrintingTest.confirmOrder("Espresso");
		Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).openDatabase()
				.rawQuery("SELECT orderNum FROM rest_order", null);
		assertTrue(c.moveToFirst());
		// The order number is the prefix followed by the rest of the number, giving "T-A-00001".
		assertEquals("T-A-00001", c.getString(0));
		c.close();
	}

	/** The names load on a worker thread; waits (bounded) until the title changes. */
	static String awaitTitle(Activity activity, String key) throws InterruptedException {
		// Polls at most 200 times, 20 ms apart (about 4 s), idling the main looper each time so
		// posted title updates apply. It returns the title whether or not it changed.
		Preference preference = pref(activity, android.R.id.content, key);
		CharSequence before = preference.getTitle();
		for (int i = 0; i < 200 && before.equals(preference.getTitle()); i++) {
			Thread.sleep(20);
			idle();
		}
		return String.valueOf(preference.getTitle());
	}
}
