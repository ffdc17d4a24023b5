/*
 * Shows order reports for a chosen period and exports or deletes them. The action bar's list
 * navigation picks the period from paired name and value arrays, and the report pager is reset to
 * position 1000 whenever the period changes. Menu actions work on whichever page is on show:
 * export writes its reports to one CSV file, and delete-all opens a confirm dialog whose
 * ReportOrderCallback gets this activity and the dialog.
 */
package com.dormevo.customerpos;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.dormevo.customerpos.adapter.InfinitePagerAdapter;
import com.dormevo.customerpos.adapter.ReportSpinnerAdapter;
import com.dormevo.customerpos.bean.Report;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.customerpos.printer.ReportOrderFragment;
import com.dormevo.customerpos.util.AppPaths;
import com.dormevo.customerpos.util.ArrayUtil;
import com.dormevo.customerpos.util.DateFormatUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

public class ReportOrderActivity extends POSActivity implements
        ActionBar.OnNavigationListener {

	private ViewPager pager;
	/**
	 * Period value, read from preferences on create and replaced only when the user picks a
	 * different spinner entry.
	 */
	private int selectedPeriod;
	private String[] periodNames;
	/**
	 * Kept in the same order as periodNames: the spinner shows periodNames[i], and selecting
	 * position i parses periodValues[i].
	 */
	private String[] periodValues;
	InfinitePagerAdapter pagerAdapter;
	/**
	 * Refreshed from the page on show at every menu selection, so it can point at an older page
	 * until the next menu tap.
	 */
	ReportOrderFragment currentFragment;
	private List<Report> reports;
	DaoProvider daoProvider;
	private String[] exportHeader;
	private List<String[]> exportRows;
	private String exportPath;

	private String dateFormat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_order_pager);

		daoProvider = new DaoProvider(this);

		selectedPeriod = preferenceHelper.getReportPeriod();

		dateFormat = preferenceHelper.getDateFormat();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		periodNames = resources.getStringArray(R.array.periodName);
		periodValues = resources.getStringArray(R.array.periodValue);
		SpinnerAdapter spinAdapter = new ReportSpinnerAdapter(this, periodNames);
		// action bar spinner adapter
		actionBar.setListNavigationCallbacks(spinAdapter, this);
		// The stored period is turned into a string to find its position in periodValues, so the
		// spinner opens on the saved period.
		int pos = ArrayUtil.indexOf(periodValues, "" + selectedPeriod);
		actionBar.setSelectedNavigationItem(pos);
		exportPath = AppPaths.exportDir + "/WnOPOS_order.csv";
		pagerAdapter = new InfinitePagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		// The first page and every period change both use position 1000, so either way the same
		// page index is shown.
		pager.setCurrentItem(1000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.report_order, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isProcessSuccess = true;
		// instantiateItem for the current index gives that page's fragment; its reports and
		// summaryText feed both export and delete-all.
		currentFragment = (ReportOrderFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
		reports = currentFragment.reports;
		if (item.getItemId() == R.id.menu_export) {
			// check if there is records
			if (reports.size() > 0) {
				// Column order here must match the field order of each row built below.
				exportHeader = new String[] { "Customer", "Company", "Amount", "Order Time" };
				exportRows = new ArrayList<String[]>();

				for (Report report : reports) {
					// For example, a price of 1234.5 becomes "1,234.50" and 0 becomes "0.00".
					DecimalFormat moneyFormat = new DecimalFormat("#,###,##0.00");
					moneyFormat.setMaximumFractionDigits(2);
					String[] row = new String[] { report.getCustomerName(), report.getCompany(),
							moneyFormat.format(report.getPrice()),
							DateFormatUtil.formatDate(report.getOrderTime(), dateFormat) };
					exportRows.add(row);
				}

				// Only the external storage root is tested for writability; if it cannot be
				// written, the SD failure message is shown and no file is created.
				File sd = Environment.getExternalStorageDirectory();
				try {
					// check if SD card is present
					if (sd.canWrite()) {
						// create specify directory
						File exportDir = new File(AppPaths.exportDir);
						// mkdirs returns false when the directory already exists, which is not an
						// error here. The FileWriter below truncates any earlier file at
						// exportPath, so each export replaces the last one.
						exportDir.mkdirs();
						// create the CSV file
						CSVWriter csvWriter = new CSVWriter(new FileWriter(exportPath));
						// write the record in the file
						csvWriter.writeNext(exportHeader);
						csvWriter.writeAll(exportRows);
						csvWriter.close();
						MessageDialog msgDialog = new MessageDialog(this);
						// The success message ends with the full export path so the user can find
						// the file.
						msgDialog.setMessage(resources.getString(R.string.exportSucessMsg) + " " + exportPath);
						msgDialog.show();
					} else {
						MessageDialog msgDialog = new MessageDialog(this);
						msgDialog.setMessage(resources.getString(R.string.SDFailMsg));
						msgDialog.show();
					}
				} catch (Resources.NotFoundException e) {
					// Both caught exceptions end the same way: a toast naming the export path, a
					// printed stack trace and a report to ACRA.
					Toast.makeText(this, resources.getString(R.string.fileNotFoundMsg) + " " + exportPath, Toast.LENGTH_LONG)
							.show();
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				} catch (IOException e) {
					Toast.makeText(this, resources.getString(R.string.fileNotFoundMsg) + " " + exportPath, Toast.LENGTH_LONG)
							.show();
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}
			} else {
				// With no reports on the current page, no file is written and only a message is
				// shown.
				MessageDialog msgDialog = new MessageDialog(this);
				msgDialog.setMessage(resources.getString(R.string.exportNoRecordMsg));
				msgDialog.show();
			}
		} else if (item.getItemId() == R.id.menu_delete_all) {

			// remove orders for selected report type
			ConfirmDialog dialog = new ConfirmDialog(this);
			// The current page's summaryText is filled into the confirmDeleteOrder text; what
			// happens on confirm is up to ReportOrderCallback.
			dialog.setTitle(String.format(resources.getString(R.string.confirmDeleteOrder), currentFragment.summaryText));

			dialog.setResultListener(new ReportOrderCallback(this, dialog));

			dialog.show();

		} else {
			isProcessSuccess = super.onOptionsItemSelected(item);
		}
		return isProcessSuccess;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// parseInt throws NumberFormatException on a non-numeric value. Re-picking the current
		// period leaves the pager alone; a different value resets it and notifies the adapter so
		// the pages are rebuilt.
		int period = Integer.parseInt(periodValues[itemPosition]);
		if (selectedPeriod != period) {
			selectedPeriod = period;
			pager.setCurrentItem(1000);
			pagerAdapter.notifyDataSetChanged();
		}
		return true;
	}

	/**
	 * Returns the period picked last, or the stored preference if the user has not picked one yet.
	 */
	public final int getSelectedPeriod() {
		return selectedPeriod;
	}

}
