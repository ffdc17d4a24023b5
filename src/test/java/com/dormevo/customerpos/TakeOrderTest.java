/*
 * Drives the order screens end to end under Robolectric. Each test starts the customer list, taps
 * a customer, and builds TakeOrderActivity from the intent the list recorded. It then clicks views
 * found by their visible text and checks both the totals on screen and the rows written to the
 * database. Every click helper drains the main looper afterwards, so assertions see the UI after
 * posted work has run. Orders come either from the screens or from seedOrder, which calls the
 * order DAO directly. SQL helpers read back through the connection that DatabaseManager hands out.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.DatabaseManager;
import com.dormevo.customerpos.printer.OrderedFragment;
import com.dormevo.customerpos.printer.OrderingFragment;
import com.dormevo.customerpos.util.AppPaths;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order jobs, run from the start screen: customer Adams (id 1), Espresso with a +0.50 and a -0.30 supplement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshDataApp.class, qualifiers = "w360dp-h740dp")
public class TakeOrderTest {
	/**
	 * The application and database are fetched anew in setUp for each test; db serves both the
	 * seeding statements and the read-back queries.
	 */
	private POSApp app;
	private SQLiteDatabase db;

	@Before
	public void setUp() {
		app = (POSApp) RuntimeEnvironment.getApplication();
		db = DatabaseManager.getInstance(app).openDatabase();
		// Gives item 1 a second supplement, so Espresso offers Extra Shot and Less Milk. The row
		// stores price 0.3 with type 2, and the totals below show it lowering the sum by 0.30.
		db.execSQL("INSERT INTO rest_supplement(itemid, name, price, type) VALUES (1, 'Less Milk', 0.3, 2)");
		// A 10 percent tax and a $ sign fix every expected total: an 8.40 subtotal gives 0.84 tax
		// and 9.24 total. commit writes at once, so the activities built later read these values.
		pref().putString("prefTax", "10").putString("prefCurrencySign", "$").commit();
	}

	@Test
	public void newOrderIsSavedAndSentToKitchen() {
		TakeOrderActivity take = tapCustomer(startList(), 0);
		ViewPager pager = (ViewPager) take.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Tea", pager.getAdapter().getPageTitle(1));
		click(cell(take, "Espresso"), R.id.btnIncrease);
		click(cell(take, "Espresso"), R.id.btnIncrease);
		click(cell(take, "Cappuccino"), R.id.btnIncrease);
		assertEquals("(2)", text(cell(take, "Espresso"), R.id.valNum));
		// Supplements are counted once, not per Espresso. Espresso is 2.50 and Cappuccino 3.20, so
		// the subtotal is 2×2.50 + 3.20 + 0.50 - 0.30 = 8.40.
		View ordering = takeEspressoWithExtraShotAndLessMilk(take);
		assertTotals(ordering, "$8.40", "$0.84", "$9.24");
		// While nothing is saved, the Ordered page has no close button.
		assertEquals(View.GONE, page(take, OrderedFragment.class).findViewById(R.id.btnCloseOrder).getVisibility());
		click(ordering, R.id.btnConfirmOrder);

		// Confirming writes one unpaid order for customer 1, with one line per distinct item and
		// one row per chosen supplement, and flags the customer as having an order.
		long orderId = number("SELECT rowid FROM rest_order WHERE customerid=1 AND isPay=0");
		assertEquals(2, number("SELECT count(*) FROM rest_orderItem WHERE orderId=" + orderId));
		assertEquals(2, number("SELECT count(*) FROM rest_orderSupplement WHERE orderid=" + orderId));
		assertEquals(1, number("SELECT hasOrder FROM rest_customer WHERE rowid=1"));
		// The kitchen job is a started PrinterService intent with actionType 4, carrying both
		// lines.
		Intent kitchen = shadowOf(app).getNextStartedService();
		assertEquals(PrinterService.class.getName(), kitchen.getComponent().getClassName());
		assertEquals(4, kitchen.getIntExtra("actionType", -1));
		assertEquals(2, kitchen.<OrderItem>getParcelableArrayListExtra("bundleOrderItem").size());
		// back follows the intent the activity started to a new list screen, whose first grid
		// customer now shows an open order.
		ListCustomerActivity home = back(take);
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		assertTrue(((Customer) grid.getAdapter().getItem(0)).isHasOrder());
	}

	@Test
	public void takeOrderButtonGoesWithTheCategoryPage() {
		TakeOrderActivity take = tapCustomer(startList(), 0);
		click(cell(take, "Espresso"), R.id.btnIncrease);
		// Pressing take order switches to the Ordering page; after that, the button is no longer
		// found in the activity's views.
		click(take.getWindow().getDecorView(), R.id.btnTakeOrder);
		page(take, OrderingFragment.class);
		assertNull(take.findViewById(R.id.btnTakeOrder));
		// Once an order exists for the second enabled customer, a newly opened order screen for
		// grid position 0 also lacks the button.
		seedOrder(1);
		assertNull(tapCustomer(startList(), 0).findViewById(R.id.btnTakeOrder));
	}

	@Test
	public void addingToOpenOrderSendsOnlyNewItemsToKitchen() {
		long orderId = seedOrder(0);
		TakeOrderActivity take = tapCustomer(startList(), 0);
		// With an open order the screen opens on pager index 1; btnBack on the Ordered page
		// returns to the items so Cappuccino can be added.
		assertEquals(1, ((ViewPager) take.findViewById(R.id.pager)).getCurrentItem());
		click(page(take, OrderedFragment.class), R.id.btnBack);
		click(cell(take, "Cappuccino"), R.id.btnIncrease);
		click(take.getWindow().getDecorView(), R.id.btnTakeOrder);
		click(page(take, OrderingFragment.class), R.id.btnConfirmOrder);

		// Confirming adds to the existing order rather than creating a second one. There is still
		// one order row, and the two seeded lines plus Cappuccino make three. The kitchen job
		// carries only the new line.
		assertEquals(1, number("SELECT count(*) FROM rest_order"));
		assertEquals(3, number("SELECT count(*) FROM rest_orderItem WHERE orderId=" + orderId));
		Intent kitchen = shadowOf(app).getNextStartedService();
		assertEquals(4, kitchen.getIntExtra("actionType", -1));
		List<OrderItem> sent = kitchen.getParcelableArrayListExtra("bundleOrderItem");
		assertEquals(1, sent.size());
		assertEquals("Cappuccino", sent.get(0).getName());
	}

	@Test
	public void basketChangesFollowInTotalsAndEmptyBasketIsRefused() {
		TakeOrderActivity take = tapCustomer(startList(), 0);
		View ordering = takeEspressoWithExtraShotAndLessMilk(take);
		// 2.50 + 0.50 - 0.30 = 2.70 subtotal, tax 0.27, total 2.97.
		assertTotals(ordering, "$2.70", "$0.27", "$2.97");
		// Tapping the Extra Shot row's layout adds another shot: 2.70 + 0.50 = 3.20.
		clickRow(ordering, "Extra Shot", R.id.linearLayout);
		assertTotals(ordering, "$3.20", "$0.32", "$3.52");
		// Tapping Less Milk's count drops its -0.30: 3.20 + 0.30 = 3.50.
		clickRow(ordering, "Less Milk", R.id.valNum);
		assertTotals(ordering, "$3.50", "$0.35", "$3.85");

		// Id 0 clicks the whole Espresso row, which opens its edit dialog.
		clickRow(ordering, "Espresso", 0);
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.valQuantity)).setText("3");
		click(edit.getWindow().getDecorView(), R.id.btnSave);
		// Quantity 3 scales only the item, while both shots stay: 3×2.50 + 2×0.50 = 8.50, tax
		// 0.85, total 9.35.
		assertTotals(ordering, "$8.50", "$0.85", "$9.35");
		clickRow(ordering, "Espresso", 0);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnDelete);
		// Deleting Espresso removes its supplements with it, so all three totals fall to zero.
		assertTotals(ordering, "$0.00", "$0.00", "$0.00");

		// An empty basket is refused with the msgOrderEmpty toast; no order row is written and no
		// kitchen service starts.
		click(ordering, R.id.btnConfirmOrder);
		assertEquals(app.getString(R.string.msgOrderEmpty), ShadowToast.getTextOfLatestToast());
		assertEquals(0, number("SELECT count(*) FROM rest_order"));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void supplementDialogItemRowChangesBasket() {
		TakeOrderActivity take = tapCustomer(startList(), 0);
		// tvSupplement opens the supplements dialog. Its orderItem row opens a quantity dialog on
		// top of it, so getLatestDialog returns that edit dialog while the supplements view stays
		// captured.
		click(cell(take, "Espresso"), R.id.tvSupplement);
		View supplements = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		click(supplements, R.id.orderItem);
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.valQuantity)).setText("2");
		click(edit.getWindow().getDecorView(), R.id.btnSave);
		assertEquals("2x", text(supplements, R.id.valNum));
		click(supplements, R.id.orderItem);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnDelete);
		// Deleting from inside the dialog empties the basket. The grid cell drops to (0), and take
		// order is then refused until a new increase starts again at (1).
		assertEquals("(0)", text(cell(take, "Espresso"), R.id.valNum));
		click(take.getWindow().getDecorView(), R.id.btnTakeOrder);
		assertEquals(app.getString(R.string.msgOrderEmpty), ShadowToast.getTextOfLatestToast());
		click(cell(take, "Espresso"), R.id.btnIncrease);
		assertEquals("(1)", text(cell(take, "Espresso"), R.id.valNum));
	}

	@Test
	public void orderedTabShowsOpenOrder() {
		seedOrder(0);
		View ordered = page(tapCustomer(startList(), 0), OrderedFragment.class);
		// texts flattens every TextView in the list into one string, which also serves as the
		// failure message, so each name only has to appear somewhere in it.
		String rows = texts(ordered.findViewById(android.R.id.list));
		for (String s : new String[] {"Espresso", "Cappuccino", "Extra Shot", "Less Milk"}) {
			assertTrue(rows, rows.contains(s));
		}
		assertFalse(text(ordered, R.id.valOrderTime).isEmpty());
		// The seeded order adds up like the one built on screen: 8.40, 0.84, 9.24.
		assertTotals(ordered, "$8.40", "$0.84", "$9.24");
	}

	@Test
	public void deletingOrderedItemTakesItsSupplements() {
		long orderId = seedOrder(0);
		View ordered = page(tapCustomer(startList(), 0), OrderedFragment.class);
		// Tapping the ordered Espresso row asks for confirmation. Confirming deletes the line and
		// both of its supplement rows, leaving Cappuccino alone at 3.20, tax 0.32, total 3.52.
		clickRow(ordered, "Espresso", 0);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnConfirm);
		assertEquals(1, number("SELECT count(*) FROM rest_orderItem WHERE orderId=" + orderId));
		assertEquals(0, number("SELECT count(*) FROM rest_orderSupplement WHERE orderid=" + orderId));
		assertTotals(ordered, "$3.20", "$0.32", "$3.52");
	}

	@Test
	public void closingOrderPaysPrintsAndMailsReceipt() throws Exception {
		long orderId = seedOrder(0);
		// Enabling printer 11 makes closing send a receipt job. The email preferences add the shop
		// address as a second recipient after the customer's own.
		db.execSQL("UPDATE rest_printer SET enable=1 WHERE id=11");
		pref().putBoolean("prefEmailReceipt", true).putString("prefEmailDef", "shop@example.com").commit();
		TakeOrderActivity take = tapCustomer(startList(), 0);
		click(page(take, OrderedFragment.class), R.id.btnCloseOrder);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnConfirm);

		// Closing marks the order paid and clears hasOrder. With prefPayOrderOnClose not set to
		// false, the customer stays enabled; compare the next test.
		assertEquals(1, number("SELECT isPay FROM rest_order WHERE rowid=" + orderId));
		assertEquals(0, number("SELECT hasOrder FROM rest_customer WHERE rowid=1"));
		assertEquals(1, number("SELECT enable FROM rest_customer WHERE rowid=1"));
		// The receipt job uses actionType 0 and carries the Order itself rather than a list of
		// lines.
		Intent receipt = shadowOf(app).getNextStartedService();
		assertEquals(0, receipt.getIntExtra("actionType", -1));
		assertEquals(orderId, receipt.<Order>getParcelableExtra("bundleOrder").getId());
		// The mail goes out as a chooser wrapping ACTION_SEND. The attached HTML receipt is
		// written to AppPaths.exportDir, named after the customer, and holds the ordered items.
		Intent chooser = shadowOf(take).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] {"adams@example.com", "shop@example.com"},
				send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		File html = new File(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
		assertEquals(new File(AppPaths.exportDir), html.getParentFile());
		assertTrue(html.getName().startsWith("Adams_") && html.getName().endsWith(".html"));
		assertTrue(new String(Files.readAllBytes(html.toPath()), "UTF-8").contains("Espresso"));
		// Once the chooser result comes back, the next started activity must be the list screen,
		// which back asserts.
		shadowOf(take).receiveResult(chooser, Activity.RESULT_OK, null);
		back(take);
	}

	@Test
	public void closingWithoutPrinterOrMailFreesCustomerAsSet() {
		seedOrder(0);
		// With prefPayOrderOnClose false, closing clears hasOrder and also disables the customer,
		// so Adams leaves the grid and Baker comes first. No printer is enabled and no mail is
		// set, so no service starts.
		pref().putBoolean("prefPayOrderOnClose", false).commit();
		TakeOrderActivity take = tapCustomer(startList(), 0);
		click(page(take, OrderedFragment.class), R.id.btnCloseOrder);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnConfirm);

		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(0, number("SELECT hasOrder+enable FROM rest_customer WHERE rowid=1"));
		GridView grid = (GridView) back(take).findViewById(R.id.gridview);
		assertEquals("Baker", ((Customer) grid.getAdapter().getItem(0)).getName());
	}

	@Test
	public void orderNumbersFollowInSequence() {
		long first = seedOrder(0);
		long second = seedOrder(1);
		// Order numbers run in one sequence across customers: A-00001, then A-00002.
		assertEquals("A-00001", string("SELECT orderNum FROM rest_order WHERE rowid=" + first));
		assertEquals("A-00002", string("SELECT orderNum FROM rest_order WHERE rowid=" + second));
	}

	@Test
	@Config(qualifiers = "w960dp-h600dp-land")
	public void twoPaneKeepsItemsAndOrderInStep() {
		TakeOrderActivity take = tapCustomer(startList(), 0);
		// The wide landscape layout shows items and the Ordering page together. The take-order
		// button is hidden, and grid changes reach the totals directly: 2×2.50 = 5.00, and one
		// decrease leaves 2.50.
		assertEquals(View.GONE, take.findViewById(R.id.btnTakeOrder).getVisibility());
		click(cell(take, "Espresso"), R.id.btnIncrease);
		click(cell(take, "Espresso"), R.id.btnIncrease);
		View ordering = page(take, OrderingFragment.class);
		assertTotals(ordering, "$5.00", "$0.50", "$5.50");
		click(cell(take, "Espresso"), R.id.btnDecrease);
		assertTotals(ordering, "$2.50", "$0.25", "$2.75");
		clickRow(ordering, "Espresso", 0);
		// Deleting the row on the Ordering page also resets the grid cell's count.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnDelete);
		assertTotals(ordering, "$0.00", "$0.00", "$0.00");
		assertEquals("(0)", text(cell(take, "Espresso"), R.id.valNum));
	}

	/**
	 * Each call returns a fresh editor; callers chain their puts and must commit.
	 */
	private android.content.SharedPreferences.Editor pref() {
		return PreferenceManager.getDefaultSharedPreferences(app).edit();
	}

	/** An order for the customer at the given place: Espresso x2 with both supplements, Cappuccino x1. */
	private long seedOrder(int customer) {
		DaoProvider dao = new DaoProvider(app);
		// customer indexes the enabled list in its shown order; it is not a customer id.
		Customer c = dao.getCustomerTable().getEnabled().get(customer);
		// The first two order items of category 1 are copied out of the subList, so their counts
		// are set on a list of this method's own.
		List<OrderItem> items = new ArrayList<>(dao.getItemTable().getOrderItemsByCategory(1).subList(0, 2));
		items.get(0).setNum(2);
		items.get(1).setNum(1);
		// Both supplements of item 1, the seeded one and setUp's Less Milk, are attached once
		// each.
		List<Supplement> sups = dao.getSupplementDao().findSupplementsByItem(" itemid=1", items.get(0));
		for (Supplement s : sups) {
			s.setQty(1);
		}
		dao.getOrderDao().createOrder(c, items, sups);
		// max(rowid) is taken as the order just created.
		return number("SELECT max(rowid) FROM rest_order");
	}

	private ListCustomerActivity startList() {
		ListCustomerActivity list = Robolectric.buildActivity(ListCustomerActivity.class).setup().get();
		idle();
		return list;
	}

	/**
	 * Clicks the grid cell as a tap would, passing the position as the id. Robolectric records the
	 * started intent instead of launching it, so TakeOrderActivity is built from that intent.
	 * getChildAt only sees laid-out children.
	 */
	private static TakeOrderActivity tapCustomer(ListCustomerActivity list, int position) {
		GridView grid = (GridView) list.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(position), position, position);
		Intent intent = shadowOf(list).getNextStartedActivity();
		TakeOrderActivity take = Robolectric.buildActivity(TakeOrderActivity.class, intent).setup().get();
		idle();
		return take;
	}

	/** Follows the intent back to the start screen. */
	private static ListCustomerActivity back(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(ListCustomerActivity.class.getName(), intent.getComponent().getClassName());
		ListCustomerActivity list = Robolectric.buildActivity(ListCustomerActivity.class, intent).setup().get();
		idle();
		return list;
	}

	/**
	 * Looks two levels deep, from the activity's fragments to their child fragments, and returns
	 * the view of the first fragment of the given type. The test fails if none is attached.
	 */
	private static View page(TakeOrderActivity take, Class<? extends Fragment> type) {
		for (Fragment f : take.getSupportFragmentManager().getFragments()) {
			for (Fragment c : f.getChildFragmentManager().getFragments()) {
				if (type.isInstance(c)) {
					return c.getView();
				}
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Picks the Extra Shot and Less Milk supplements for Espresso and takes the order; returns the Ordering tab. */
	private static View takeEspressoWithExtraShotAndLessMilk(TakeOrderActivity take) {
		click(cell(take, "Espresso"), R.id.tvSupplement);
		Dialog supplements = ShadowDialog.getLatestDialog();
		clickRow(supplements.getWindow().getDecorView(), "Extra Shot", R.id.linearLayout);
		clickRow(supplements.getWindow().getDecorView(), "Less Milk", R.id.linearLayout);
		click(supplements.getWindow().getDecorView(), R.id.btnTakeOrder);
		click(take.getWindow().getDecorView(), R.id.btnTakeOrder);
		return page(take, OrderingFragment.class);
	}

	/** The grid cell of an item on show. */
	private static View cell(Activity activity, String name) {
		return cell(activity.getWindow().getDecorView(), name);
	}

	/**
	 * Walks visible view groups depth first. Inside a GridView it checks each direct child for a
	 * shown TextView with the exact name and returns that child, so ids looked up in it belong to
	 * that item's cell. Leaf views and hidden branches give null.
	 */
	private static View cell(View v, String name) {
		for (int k = 0; v instanceof ViewGroup && v.getVisibility() == View.VISIBLE
				&& k < ((ViewGroup) v).getChildCount(); k++) {
			View child = ((ViewGroup) v).getChildAt(k);
			View found = v instanceof GridView ? find(child, name) != null ? child : null : cell(child, name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Clicks a list row by its text: the view with the id inside it, or the row itself (id 0) as the list does. */
	private static void clickRow(View root, String name, int id) {
		View row = find(root, name);
		// Climbs from the matched text to the view whose parent is the list, however deeply the
		// text is nested in its row.
		while (!(row.getParent() instanceof AbsListView)) {
			row = (View) row.getParent();
		}
		if (id != 0) {
			row.findViewById(id).performClick();
		} else {
			// Uses the list's own item click, so its listener gets the row's position and adapter
			// id as on a real tap.
			AbsListView list = (AbsListView) row.getParent();
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		}
		idle();
	}

	/**
	 * Depth-first search for a shown TextView whose text equals the string exactly. Hidden views
	 * and everything under them are skipped, and the first match wins.
	 */
	private static View find(View v, String text) {
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				View found = find(((ViewGroup) v).getChildAt(k), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Joins every TextView's text depth first, each followed by '|'; unlike find, it ignores
	 * visibility.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder all = new StringBuilder();
		for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
			all.append(texts(((ViewGroup) v).getChildAt(k)));
		}
		return all.toString();
	}

	/**
	 * Drains the main looper after the click, so posted UI updates and new dialogs exist before
	 * the next lookup.
	 */
	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Compares the three values as one string, so a failure shows all of them together.
	 */
	private static void assertTotals(View page, String subTotal, String tax, String total) {
		assertEquals(subTotal + " " + tax + " " + total, text(page, R.id.valSubTotal) + " "
				+ text(page, R.id.valTax) + " " + text(page, R.id.valTotal));
	}

	/**
	 * The query must give a first row whose first column parses as a long.
	 */
	private long number(String sql) {
		return Long.parseLong(string(sql));
	}

	/**
	 * Reads column 0 of the first row; the cursor is closed even if reading throws.
	 */
	private String string(String sql) {
		Cursor c = db.rawQuery(sql, null);
		try {
			c.moveToFirst();
			return c.getString(0);
		} finally {
			c.close();
		}
	}

	/**
	 * Runs every task queued on the main looper.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
