/*
 * Shows the enabled customers in a grid as the start screen, then sends a tap to order taking, a
 * long press to an edit dialog and each menu item to another screen or dialog. onCreate builds the
 * data access objects. On first run it shows help text from a raw resource, seeds the import
 * directory with sample CSV files and stores a default company name; on later runs it may show a
 * license dialog. It then sets up backup paths and may ask for a password. onResume reloads the
 * grid, and leaving through back or the exit menu runs backupDatabase before finish.
 */
package com.dormevo.customerpos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dormevo.database.PurchaseUtils;
import com.dormevo.launch.LaunchManager;
import com.dormevo.customerpos.adapter.CustomerListAdapter;
import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.database.CustomerTable;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.dialog.CustomerEditDialog;
import com.dormevo.customerpos.dialog.HelpDialog;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.customerpos.dialog.PasswordFieldDialog;
import com.dormevo.customerpos.util.ActivityLauncher;
import com.dormevo.customerpos.util.AppPaths;
import com.dormevo.customerpos.util.AppSettings;
import com.dormevo.customerpos.util.LogDialogFactory;
import com.dormevo.product.f.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.acra.ACRA;

/**
 * The start screen of the application which shows the list of customers.
 * 
 */
public class ListCustomerActivity extends POSActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Request code for the settings screen; onActivityResult matches it to restart this activity.
	 */
	private static final int REQUEST_SETTING_CHANGE = 10002;
	/**
	 * Absolute path of the app's database file, the source that backupDatabase copies.
	 */
	protected String databasePath;
	/**
	 * Backup target, computed once in onCreate, so every backup made by this activity instance
	 * uses the same date-stamped file name.
	 */
	protected String backupPath;
	protected String databaseName;
	private GridView gridView;
	/**
	 * Set by refreshList and given to the adapter, so a grid position indexes straight into this
	 * list.
	 */
	private List<Customer> customers;
	private MenuItem purchaseItem;
	private AppSettings settings;
	/**
	 * Decides between the first-run setup and the license-expiry check, and builds the license
	 * dialog.
	 */
	private LogDialogFactory licenseChecker;
	DaoProvider dbHelper;
	CustomerTable customerDao;
	Resources res;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No up arrow, because nothing sits above the start screen.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		setContentView(R.layout.list_customer);
		setTitle(R.string.app_name);

		dbHelper = new DaoProvider(this);
		customerDao = dbHelper.getCustomerTable();
		res = getResources();

		// initialize log dialog factory
		licenseChecker = new LogDialogFactory(this);

		// if application is first run we display help information
		if (licenseChecker.isFirstRun()) {
			// load help content from raw resource
			InputStream inputStream = getResources().openRawResource(
					R.raw.help);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(inputStream));
			StringBuffer buffer = new StringBuffer();

			String line = null;
			try {

				// readLine drops line terminators and nothing adds them back, so loadContent
				// receives the help text as one string with no line breaks.
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				reader.close();
				// display help dialog
				HelpDialog helpDialog = new HelpDialog(this);
				helpDialog.setTitle(R.string.help);
				helpDialog.loadContent(buffer.toString());
				helpDialog.show();
			} catch (IOException e) {
				// If reading fails, the error goes to ACRA and no help dialog appears, but the
				// directory and file setup below still runs.
				ACRA.getErrorReporter().handleException(e);
				e.printStackTrace();
			} 

			// create import/export directories and copy data files
			String exportDirPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/WnOPOS-Customer/export";
			String importDirPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/WnOPOS-Customer/import";
			// mkdirs also creates missing parent directories; its result is ignored, so
			// directories that already exist are no problem.
			File exportDir = new File(exportDirPath);
			exportDir.mkdirs();
			File importDir = new File(importDirPath);
			importDir.mkdirs();

			// Copies sample data into the import directory as customer.csv, category.csv, item.csv
			// and supplement.csv, the files the import menus read.
			FileUtils.copyRawResource(this, R.raw.customer, importDirPath
					+ "/customer.csv");
			FileUtils.copyRawResource(this, R.raw.category, importDirPath
					+ "/category.csv");
			FileUtils.copyRawResource(this, R.raw.item, importDirPath
					+ "/item.csv");
			FileUtils.copyRawResource(this, R.raw.supplement, importDirPath
					+ "/supplement.csv");

			// Stores a default company name; commit writes it synchronously before onCreate goes
			// on.
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("prefCoNameDef", "Example Co");
			ed.commit();
		} else {
			// if application is trial and expired we display message to
			// purchase commercial license
			if (licenseChecker.isLicenseExpired()) {
				// Checked only on runs after the first, so the first run never shows the license
				// dialog.
				licenseChecker.createLicenseDialog().show();
			}
		}

		settings = new AppSettings(this);

		// initialize database utils
		File rootDir = new File(AppPaths.rootDir);
		// The root and database directories are created before backupPath is built, because the
		// backup file goes in AppPaths.dbDir.
		rootDir.mkdirs();
		File dbDir = new File(AppPaths.dbDir);
		dbDir.mkdirs();

		// For a stamp S this gives AppPaths.dbDir + "/S_customerpos.db".
		backupPath = AppPaths.dbDir + "/" + FileUtils.getDateStamp()
				+ "_customerpos.db";
		// getDatabasePath only resolves where the file lives; the file may not exist yet, which is
		// why backupDatabase checks exists() first.
		databasePath = getDatabasePath("customerpos.db")
				.getAbsolutePath();
		databaseName = "customerpos.db";

		// initialize customer grid
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);

		password = settings.getPassword();
		// Login is asked for only when the app-wide flag is set and a non-empty password is
		// stored. Clearing the flag afterwards means a restart of this activity, such as the one
		// after settings, does not ask again until the exit menu sets the flag.
		if (POSApp.loginRequired && !TextUtils.isEmpty(password)) {
			showLogin();
		}
		POSApp.loginRequired = false;

		LaunchManager launchManager = new LaunchManager(this);
		launchManager.init().configure().prepare().start();
	}

	String password;
	/**
	 * Count of password dialogs shown so far; showLogin raises it by one each time it shows one.
	 */
	int loginAttempts;

	/**
	 * Allows three password dialogs. The first call shows titleLogin and sets the count to 1, the
	 * second shows titleLoginTry with "(2/3)", and the third shows "(3/3)". Any later call shows
	 * the titleLoginError message, whose OK button is handled by DialogCloseListener.
	 */
	public final void showLogin() {
		if (loginAttempts < 3) {
			PasswordFieldDialog passwordDialog = new PasswordFieldDialog(this);
			if (loginAttempts == 0) {
				passwordDialog.setTitle(res
						.getString(R.string.titleLogin));
			} else {
				passwordDialog.setTitle(res
						.getString(R.string.titleLoginTry)
						+ " (" + (loginAttempts + 1) + "/3)");
			}
			passwordDialog.setResultListener(new CustomerDeleteConfirm(this,
					passwordDialog));
			// The count goes up before the dialog shows, so the attempt is counted even if the
			// dialog is only dismissed.
			loginAttempts++;
			passwordDialog.show();
		} else {
			MessageDialog messageDialog = new MessageDialog(this);
			messageDialog.setMessageResId(R.string.titleLoginError);
			messageDialog.setOkListener(new DialogCloseListener(this,
					messageDialog));
			messageDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		new StringBuilder("onActivityResult(").append(requestCode).append(",")
				.append(resultCode).append(",").append(intent);
		// Only the settings request is handled; any other request code is ignored.
		switch (requestCode) {
		case REQUEST_SETTING_CHANGE:
			// Relaunching with the activity's own intent and no animation rebuilds the screen
			// through onCreate, so changed settings take effect; finish comes first, so the old
			// instance does not stay under the new one.
			Intent reloadIntent = getIntent();
			reloadIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			startActivity(reloadIntent);
			break;
		}
	}

	/**
	 * Loads only enabled customers and builds a new adapter each time, so the grid and the
	 * customers list always match.
	 */
	final void refreshList() {
		customers = customerDao.getEnabled();
		gridView.setAdapter(new CustomerListAdapter(this, customers));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		Customer customer = customers.get(position);
		// Both branches open TakeOrderActivity with the customer under bundleCustomer; only a
		// customer with an order also adds bundleOrdered as true.
		if (customer.isHasOrder()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("bundleCustomer", customer);
			bundle.putBoolean("bundleOrdered", true);
			intent.putExtras(bundle);
			intent.setClass(this, TakeOrderActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("bundleCustomer", customer);
			intent.putExtras(bundle);
			intent.setClass(this, TakeOrderActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Customer customer = customers.get(position);
		// Opens the customer in edit mode with a delete button; saving goes to
		// ListCustomerUpdateCallback and deleting to CustomerDeleteAction.
		CustomerEditDialog customerDialog = new CustomerEditDialog(this,
				customer);
		customerDialog.setTitle(R.string.dlgTitleCustomerModify);
		customerDialog.showDeleteButton();
		customerDialog.setSaveListener(new ListCustomerUpdateCallback(this));
		customerDialog.setDeleteListener(new CustomerDeleteAction(this,
				customer));
		customerDialog.show();
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.customer, menu);

		purchaseItem = menu.findItem(R.id.menu_purchase);
		// The purchase item is hidden only when all four products are purchased; if any one is
		// missing it stays visible.
		if (PurchaseUtils.isPurchased(this, "com.dormevo.customerpos.full")
				&& PurchaseUtils.isPurchased(this,
						"com.dormevo.customerpos.receipt")
				&& PurchaseUtils.isPurchased(this,
						"com.dormevo.customerpos.kitchen1")
				&& PurchaseUtils.isPurchased(this,
						"com.dormevo.customerpos.kitchen2")) {

			purchaseItem.setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_add:
			// add new customer
			CustomerEditDialog customerDialog = new CustomerEditDialog(this,
					null);
			customerDialog.setTitle(R.string.dlgTitleCustomerAdd);
			customerDialog.setSaveListener(new ListCustomerAddCallback(this));
			customerDialog.show();
			break;
		case R.id.menu_customer:
			Intent intent = new Intent();
			intent.setClass(this, MgrCustomerActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_management:
			Intent managementIntent = new Intent();
			managementIntent.setClass(this, PrefManagementActivity.class);
			startActivity(managementIntent);
			break;
		case R.id.menu_report:
			// Reports open only after the full purchase; otherwise the purchase screen is shown
			// instead.
			if (PurchaseUtils
					.isPurchased(this, "com.dormevo.customerpos.full")) {
				Intent reportIntent = new Intent();
				reportIntent.setClass(this, ReportOrderActivity.class);
				startActivity(reportIntent);
			} else {
				ActivityLauncher
						.showPurchaseFeature(ListCustomerActivity.this);
			}
			break;
		case R.id.menu_setting:
			Intent settingIntent = new Intent();
			settingIntent.setClass(this, SettingActivity.class);
			// Started for a result so that onActivityResult can restart this screen once settings
			// close.
			startActivityForResult(settingIntent, REQUEST_SETTING_CHANGE);
			break;
		case R.id.menu_database:
			Intent databaseIntent = new Intent();
			databaseIntent.setClass(this, DatabaseActivity.class);
			startActivity(databaseIntent);
			break;
		case R.id.menu_purchase:
			ActivityLauncher.showPurchaseFeature(this);
			break;
		case R.id.menu_exit:
			backupDatabase();
			// Setting the flag makes the next start of this screen ask for the password again; the
			// back button does not set it.
			POSApp.loginRequired = true;
			finish();
			break;
		default:
			break;
		}
		// Returns true for every id, unknown ones included, so super is never called here.
		return true;
	}

	@Override
	public void onBackPressed() {
		backupDatabase();
		finish();
	}

	/**
	 * The backup copy runs only when backup on exit is enabled, the database file exists and
	 * external storage is writable; a copy error goes to ACRA and does not stop the upload step.
	 * The upload is separate from the backup and needs only the upload setting and an existing
	 * database file.
	 */
	private void backupDatabase() {
		// Auto backup
		if (settings.isBackupOnExit() && new File(databasePath).exists()
				&& Environment.getExternalStorageDirectory().canWrite()) {
			try {
				FileUtils.copyFile(databasePath, backupPath);
			} catch (IOException e) {
				ACRA.getErrorReporter().handleException(e);
				e.printStackTrace();
			}
		}
		// upload database on exit
		if (settings.isUploadEnabled() && new File(databasePath).exists()) {
			new CustomerLoadTask(this, (byte) 0).execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made in other screens or dialogs show up when the
		// user returns.
		refreshList();
	}

}
