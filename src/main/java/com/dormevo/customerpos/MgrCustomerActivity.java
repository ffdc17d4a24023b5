/*
 * Lists every customer, enabled or not, and opens an edit dialog when one is tapped; there is no
 * long-press handler. The menu offers add, CSV import, delete all, enable all and disable all,
 * each through a dialog whose callback receives this activity. importCustomers is static and reads
 * csvPath, customerDao and resources from the activity it is given, so that activity must have
 * finished onCreate. Delete all is allowed only when no unpaid orders exist.
 */
package com.dormevo.customerpos;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;

import com.dormevo.customerpos.adapter.CustomerAdapter;
import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.database.CustomerTable;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.OrderTable;
import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.CustomerEditDialog;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.customerpos.util.AppPaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

/**
 * Imports customers from a CSV file; the user can also add, delete or modify
 * customers here.
 * 
 */
public class MgrCustomerActivity extends POSActivity implements
		AdapterView.OnItemClickListener {

	private DaoProvider daoManager;
	/**
	 * Set by loadCustomers and given to the adapter, so a tap position indexes straight into it.
	 */
	private List<Customer> customers;
	private ListView listView;
	CustomerTable customerDao;
	OrderTable orderTable;
	/**
	 * Import file path, fixed in onCreate as AppPaths.importDir + "/customer.csv".
	 */
	String csvPath;

	/**
	 * Reads the customer CSV file (five columns per row), skipping blank and
	 * shorter rows, and stores the customers.
	 */
	static void importCustomers(MgrCustomerActivity activity) {
		List<Customer> list = new ArrayList<>();
		try (CSVReader reader = new CSVReader(new FileReader(activity.csvPath))) {
			String[] line;
			while ((line = reader.readNext()) != null) {
				// Columns past the fifth are ignored and each of the five is trimmed. For example,
				// "A, B ,C,D,E,F" gives a customer built from "A","B","C","D","E".
				if (line.length >= 5) {
					list.add(new Customer(line[0].trim(), line[1].trim(),
							line[2].trim(), line[3].trim(), line[4].trim()));
				}
			}
			// All rows are stored with one insertAll call after the whole file is read, so a read
			// error partway through stores nothing.
			activity.customerDao.insertAll(list);
			activity.loadCustomers();
		} catch (FileNotFoundException e) {
			MessageDialog messageDialog = new MessageDialog(activity);
			// The missing-file message gives both the file name and the import directory.
			messageDialog.setMessage(String.format(
					activity.resources.getString(R.string.msgFilenotFound),
					"customer.csv", AppPaths.importDir));
			messageDialog.show();
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		} catch (IOException e) {
			// Any other read error shows a message with just the file name, and is also reported
			// to ACRA.
			MessageDialog messageDialog = new MessageDialog(activity);
			messageDialog.setMessage(String.format(
					activity.resources.getString(R.string.msgIOError),
					"customer.csv"));
			messageDialog.show();
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.field_list);
		setTitle(R.string.titleMgrCustomer);

		daoManager = new DaoProvider(this);
		customerDao = daoManager.getCustomerTable();
		orderTable = daoManager.getOrderTable();
		csvPath = AppPaths.importDir + "/customer.csv";

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		loadCustomers();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mgr_customer, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_add) {
			// A null customer puts the dialog in add mode, and saving goes to
			// MgrCustomerAddCallback.
			CustomerEditDialog customerDialog = new CustomerEditDialog(this,
					null);
			customerDialog.setTitle(R.string.dlgTitleCustomerAdd);
			customerDialog.setSaveListener(new MgrCustomerAddCallback(this));
			customerDialog.show();

		} else if (item.getItemId() == R.id.menu_import) {
			File importDir = new File(AppPaths.importDir);
			// The import directory is created before the prompt, so the user has a place to put
			// customer.csv.
			importDir.mkdirs();
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTitle(String
					.format(resources.getString(R.string.msgImportCustomer),
							AppPaths.importDir));
			confirmDialog.setResultListener(new MgrCustomerRefreshCallback(
					this, confirmDialog));
			confirmDialog.show();
		} else if (item.getItemId() == R.id.menu_delete_all) {
			// Unlike the category screen, the check here is only for unpaid orders, so customers
			// can be cleared once every order is paid.
			if (orderTable.hasUnpaidOrders()) {
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setMessageResId(R.string.dlgTitleCustomerDeleteFail);
				messageDialog.show();
			} else {
				ConfirmDialog confirmDialog = new ConfirmDialog(this);
				confirmDialog.setTitle(R.string.dlgTitleCustomerDeleteAll);
				confirmDialog
						.setResultListener(new MgrCustomerClearCallback(this,
								confirmDialog));
				confirmDialog.show();
			}

		} else if (item.getItemId() == R.id.menu_enable_all) {
			// Enable all and disable all each go through a confirm dialog, and their callbacks do
			// the work.
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTitle(R.string.dlgTitleCustomerEnableAll);
			confirmDialog.setResultListener(new MgrCustomerEnableCallback(
					this, confirmDialog));
			confirmDialog.show();

		} else if (item.getItemId() == R.id.menu_disable_all) {
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTitle(R.string.dlgTitleCustomerDisableAll);
			confirmDialog.setResultListener(new MgrCustomerDisableCallback(
					this, confirmDialog));
			confirmDialog.show();

		} else {
			// Menu ids not handled here go to the superclass, whose return value is passed on.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * load customers to list view.
	 */
	final void loadCustomers() {
		// getAll includes disabled customers, unlike the start screen, which loads only enabled
		// ones, so disabled customers can still be edited here.
		customers = customerDao.getAll();
		listView.setAdapter(new CustomerAdapter(this, customers));
		TextView emptyView = (TextView) findViewById(R.id.emptyView);
		if (customers.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long row) {
		Customer customer = customers.get(position);

		// Opens the tapped customer in edit mode with a delete button; saving goes to
		// MgrCustomerSaveCallback and deleting to MgrCustomerDeleteAction.
		CustomerEditDialog customerDialog = new CustomerEditDialog(this,
				customer);
		customerDialog.setTitle(R.string.dlgTitleCustomerModify);
		customerDialog.showDeleteButton();
		customerDialog.setSaveListener(new MgrCustomerSaveCallback(this));
		customerDialog.setDeleteListener(new MgrCustomerDeleteAction(this,
				customer));
		customerDialog.show();
	}
}
