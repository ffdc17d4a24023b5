/*
 * Reads print jobs from rest_print_job, filtered by a raw where fragment from the caller, and maps
 * each row onto a PrintJob bean.
 */
package com.dormevo.customerpos.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.customerpos.bean.PrintJob;

import java.util.ArrayList;
import java.util.List;

/**
 * The class for print job database operation.
 * 
 */
public final class PrintJobDao {

	private final SQLiteDatabase database;
	/**
	 * The order of these names fixes the cursor indexes 0 to 9 used in getPrintJobs.
	 */
	private static final String[] columns = { "printJobId",
			"orderId", "orderItemIds",
			"tableName", "orderNumber",
			"time", "type",
			"status",
			"cashdraw", "remark" };

	public PrintJobDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Get print job.
	 * 
	 * @param where
	 *            the where sql
	 * @return the print job list
	 */
	public List<PrintJob> getPrintJobs(String where) {
		// A null where returns every job, and no order is requested, so rows come back in whatever
		// order SQLite yields.
		List<PrintJob> printJobs = new ArrayList<PrintJob>();

		// select print job
		Cursor c = database.query(false, "rest_print_job", columns,
				where, null, null, null, null, null);

		// add to print job list
		if (c.moveToFirst()) {
			do {
				PrintJob printJob = new PrintJob();
				printJob.setPrintJobId(c.getLong(0));
				printJob.setOrderId(c.getLong(1));
				printJob.setOrderItemIds(c.getString(2));
				printJob.setTableName(c.getString(3));
				printJob.setOrderNumber(c.getString(4));
				printJob.setTime(c.getString(5));
				printJob.setType(c.getInt(6));
				printJob.setStatus(c.getInt(7));
				// cashdraw is stored as an integer, and only 1 maps to true.
				printJob.setCashdraw(c.getInt(8) == 1);
				printJob.setRemark(c.getString(9));
				printJobs.add(printJob);
			} while (c.moveToNext());
		}

		c.close();
		return printJobs;
	}

}
