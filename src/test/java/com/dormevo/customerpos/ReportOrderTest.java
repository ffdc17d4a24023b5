/*
 * Robolectric tests for ReportOrderActivity, the screen that lists paid order totals per customer
 * for a chosen period. Each test seeds customers and orders through the app's DAOs, starts the
 * activity and picks a period kind through the action bar navigation index and a period through
 * the ViewPager position. It then reads the shown page back as text through screen(). In these
 * tests page 1000 is the current period, 999 the one before it and 1001 the one after it. The
 * helpers share only the app database and the main looper, which idle() drains after every UI
 * step.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.DatabaseManager;
import com.dormevo.customerpos.database.OrderDao;
import com.dormevo.customerpos.printer.ReportOrderFragment;
import com.dormevo.customerpos.util.AppPaths;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The order report: periods and pages, totals, export and delete, on orders made with the app's order DAO. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshDataApp.class)
public class ReportOrderTest {
	/**
	 * Formats days as yyyy-MM-dd, the same form the fragment's startDate and endDate are compared
	 * against.
	 */
	static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	/**
	 * LAST_YEAR keeps today's "-MM-dd" (everything after the four-digit year) and puts last year
	 * in front of it, so it is the same calendar day one year back at 10:00.
	 */
	static final String NOW = day(0) + " 10:00", LAST_YEAR = year(-1) + day(0).substring(4) + " 10:00";

	/**
	 * Calendar rolls over month and year boundaries, so day(-1) on the first of a month gives the
	 * last day of the month before.
	 */
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return DAY.format(c.getTime());
	}

	static int year(int offset) {
		return Calendar.getInstance().get(Calendar.YEAR) + offset;
	}

	static SQLiteDatabase db() {
		return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
	}

	/**
	 * The customer is inserted through the customer table, and a separate Customer with the same
	 * fields is built and given the highest rest_customer rowid. That is the id of the row just
	 * inserted, as long as nothing else inserts in between.
	 */
	static Customer customer(String name, String company) {
		new DaoProvider(RuntimeEnvironment.getApplication()).getCustomerTable()
				.insert(new Customer(name, company, "", "", ""));
		Customer c = new Customer(name, company, "", "", "");
		c.setId(DatabaseUtils.longForQuery(db(), "select max(rowid) from rest_customer", null));
		return c;
	}

	/** One order of num x price, with a supplement of that type (1 plus, 2 minus) on each unit. */
	static long order(Customer c, double price, int num, double supp, int type, boolean paid, String time) {
		// Every order has one item, item id 1, named "Tea"; only its price, quantity and time
		// vary.
		OrderItem item = new OrderItem();
		item.setItemId(1);
		item.setName("Tea");
		item.setPrice(price);
		item.setNum(num);
		item.setOrderTime(time);
		List<Supplement> supps = new ArrayList<Supplement>();
		// A supplement is added only for a positive amount, and its qty equals num, so each unit
		// carries one.
		if (supp > 0) {
			Supplement s = new Supplement(1, "Milk", supp, type);
			s.setQty(num);
			supps.add(s);
		}
		OrderDao orders = new DaoProvider(RuntimeEnvironment.getApplication()).getOrderDao();
		orders.createOrder(c, Collections.singletonList(item), supps);
		// createOrder gives no id back here, so the newest rest_order rowid is taken as this
		// order's id.
		long id = DatabaseUtils.longForQuery(db(), "select max(rowid) from rest_order", null);
		// The row's ordertime is set after creation so that report periods filter on the time
		// asked for.
		db().execSQL("update rest_order set ordertime=? where rowid=?", new Object[] { time, id });
		// Unpaid orders are left unpaid; the report totals leave them out.
		if (paid) {
			orders.payOrder(id, c.getId(), true);
		}
		return id;
	}

	/** Alice: 2 x (10 + 1.5) paid and 100 unpaid today; Bob: 5 - 0.5 paid today and 7 paid a year ago. */
	static void orders() {
		Customer alice = customer("Alice", "ACo"), bob = customer("Bob", "BCo");
		order(alice, 10, 2, 1.5, 1, true, NOW);
		order(bob, 5, 1, 0.5, 2, true, NOW);
		order(alice, 100, 1, 0, 0, false, NOW);
		order(bob, 7, 1, 0, 0, true, LAST_YEAR);
	}

	/**
	 * Runs pending main-looper tasks so loaders and posted view updates finish before anything is
	 * read.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ReportOrderActivity start() {
		ReportOrderActivity activity = Robolectric.buildActivity(ReportOrderActivity.class).setup().get();
		idle();
		return activity;
	}

	/**
	 * instantiateItem at the current position gives back the fragment of the shown page; its
	 * startDate, endDate and view are read from there.
	 */
	static ReportOrderFragment page(ReportOrderActivity a) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		return (ReportOrderFragment) a.pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
	}

	/**
	 * The period kind (0 day, 1 week, 2 month, 3 year in these tests) is selected and idled first,
	 * so the pager holds the new kind's pages before the page is set.
	 */
	static void period(ReportOrderActivity a, int position, int page) {
		a.getSupportActionBar().setSelectedNavigationItem(position);
		idle();
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(page);
		idle();
	}

	/** The rows on the shown page as "name amount", then the summary line. */
	static String screen(ReportOrderActivity a) {
		View root = page(a).getView();
		ListView list = (ListView) root.findViewById(R.id.listView);
		StringBuilder b = new StringBuilder();
		// Row views are built straight from the adapter rather than taken from the ListView's
		// children, so every row is read even if it has not been laid out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			b.append(((TextView) row.findViewById(R.id.customerName)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.amount)).getText()).append('\n');
		}
		return b.append(((TextView) root.findViewById(R.id.summary)).getText()).toString();
	}

	@Test
	public void reportsPaidTotalsByPeriodAndPages() {
		orders();
		ReportOrderActivity a = start();
		// Today's paid totals: Alice 2 x (10 + 1.5) = 23.00 and Bob 5 - 0.5 = 4.50, giving 27.50.
		// Alice's unpaid 100 and Bob's order from last year are left out. The summary is the
		// period label, then the total.
		assertEquals("Alice 23.00\nBob 4.50\n" + day(0) + "\nTotal: 27.50", screen(a));
		// The year view on page 1000 covers this year, so it holds the same two paid orders.
		period(a, 3, 1000);
		assertEquals("Alice 23.00\nBob 4.50\n" + year(0) + "\nTotal: 27.50", screen(a));
		// Page 999 is last year, where only Bob's paid 7 falls.
		period(a, 3, 999);
		assertEquals("Bob 7.00\n" + year(-1) + "\nTotal: 7.00", screen(a));
		// Next year has no orders, so the empty view is shown.
		period(a, 3, 1001);
		assertEquals(View.VISIBLE, page(a).getView().findViewById(R.id.emptyView).getVisibility());
	}

	@Test
	public void periodRanges() {
		// The week starts on Wednesday and report period "2" opens the month view, which the
		// navigation index 2 confirms.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefFirstDayOfWeek", String.valueOf(Calendar.WEDNESDAY)).putString("prefReportPeriod", "2")
				.commit();
		ReportOrderActivity a = start();
		assertEquals(2, a.getSupportActionBar().getSelectedNavigationIndex());
		// substring(0, 8) keeps "yyyy-MM-", so the expected start is the first of the current
		// month.
		assertEquals(day(0).substring(0, 8) + "01", page(a).startDate);
		// The day view, one page back, is yesterday only, with start and end both on that day.
		period(a, 0, 999);
		assertEquals(day(-1) + " " + day(-1), page(a).startDate + " " + page(a).endDate);
		period(a, 1, 1000);
		Calendar c = Calendar.getInstance();
		// Walks back to the latest Wednesday on or before today; the week ends six days after it.
		while (c.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) {
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		String wed = DAY.format(c.getTime());
		c.add(Calendar.DAY_OF_MONTH, 6);
		assertEquals(wed + " " + DAY.format(c.getTime()), page(a).startDate + " " + page(a).endDate);
		// The day is set to 1 before the month is stepped back, so a date such as the 31st cannot
		// spill into the wrong month. getActualMaximum then gives that month's last day.
		c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -1);
		String first = DAY.format(c.getTime());
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		period(a, 2, 999);
		assertEquals(first + " " + DAY.format(c.getTime()), page(a).startDate + " " + page(a).endDate);
		// Page 1001 in the year view is next year, from January 1 to December 31.
		int y = year(1);
		period(a, 3, 1001);
		assertEquals(y + "-01-01 " + y + "-12-31", page(a).startDate + " " + page(a).endDate);
	}

	@Test
	public void totalsSumOrdersOfACustomerAndTheirSupplements() {
		Customer alice = customer("Alice", "ACo");
		order(alice, 10, 2, 1.5, 1, true, NOW);
		order(alice, 4, 3, 0.5, 2, true, NOW);
		order(alice, 2, 1, 0, 0, true, day(-1) + " 23:59");
		assertEquals("Alice 33.50\n" + day(0) + "\nTotal: 33.50", screen(start()));
	}

	@Test
	public void exportsShownPeriodToCsv() throws Exception {
		orders();
		// The file is removed first so that the read below sees only this export.
		File csv = new File(AppPaths.exportDir, "WnOPOS_order.csv");
		csv.delete();
		ReportOrderActivity a = start();
		shadowOf(a).clickMenuItem(R.id.menu_export);
		idle();
		// Every field is quoted. There is one row per customer with that customer's paid total for
		// the shown period, and the Order Time column is empty.
		assertEquals("\"Customer\",\"Company\",\"Amount\",\"Order Time\"\n\"Alice\",\"ACo\",\"23.00\",\"\"\n"
				+ "\"Bob\",\"BCo\",\"4.50\",\"\"\n", new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));
		// The message dialog ends with the exported file's path.
		assertTrue(message().endsWith(csv.getPath()));
		// With no records in the shown period, the export shows the no-record message and writes
		// no file.
		period(a, 3, 1001);
		csv.delete();
		shadowOf(a).clickMenuItem(R.id.menu_export);
		idle();
		assertEquals(a.getString(R.string.exportNoRecordMsg), message());
		assertFalse(csv.exists());
	}

	/**
	 * Returns the first column of the first row of the query.
	 */
	static String text(String sql) {
		return DatabaseUtils.stringForQuery(db(), sql, null);
	}

	/**
	 * Reads the msgTitle text of the dialog shown last.
	 */
	static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgTitle)).getText().toString();
	}

	@Test
	public void deletesPaidOrdersOfShownPeriod() {
		orders();
		ReportOrderActivity a = start();
		shadowOf(a).clickMenuItem(R.id.menu_delete_all);
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		idle();
		// After the delete only Alice's unpaid order (isPay 0) and Bob's paid order from last year
		// (1) remain; the deletion is limited to today's paid orders.
		assertEquals("0,1", text("select group_concat(isPay) from rest_order"));
		// The items of the deleted orders are gone too, leaving the prices 100 and 7.
		assertEquals("100.0,7.0", text("select group_concat(price) from rest_orderItem"));
		// Both supplements belonged to orders that were deleted, so none remain.
		assertEquals("0", text("select count(*) from rest_orderSupplement"));
		assertEquals(day(0) + "\nTotal: 0.00", screen(a));
	}
}
