/*
 * Tests the customer management screen by driving its menus, dialogs and list rows and then
 * checking rows of the rest_customer table. Each test starts from an emptied or seeded table.
 * twoCustomersAnnWithOrder seeds two customers and gives the first one an order. That order is
 * what blocks disabling and deleting her in the later tests. All screen steps come from MgmtBase,
 * which idles the main looper after each action so the database is updated before an assertion
 * reads it.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.util.AppPaths;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageCustomersTest extends MgmtBase {

	/**
	 * Empties the table, adds Ann and Bob, gives an empty order to the first customer that getAll
	 * returns (expected to be Ann), then opens the screen. The intent carries an extra named x
	 * with id 0.
	 */
	private MgrCustomerActivity twoCustomersAnnWithOrder() {
		db().delete("rest_customer", null, null);
		dao.getCustomerTable().insert(new Customer("Ann", "A Co", "1", "a@x", "11"));
		dao.getCustomerTable().insert(new Customer("Bob", "B Co", "2", "b@x", "22"));
		// Ann's order has no items and no supplements, but it still counts as an order for the
		// enable and delete rules tested below.
		dao.getOrderDao().createOrder(dao.getCustomerTable().getAll().get(0), new ArrayList<OrderItem>(),
				new ArrayList<Supplement>());
		return start(MgrCustomerActivity.class, "x", 0);
	}

	private void clickEnableIcon(MgrCustomerActivity activity, int position) {
		ListView list = list(activity);
		// Builds a fresh row view through the adapter (no recycled view) and clicks its enable
		// icon, which acts on the customer at that list position.
		list.getAdapter().getView(position, null, list).findViewById(R.id.valEnable).performClick();
		idle();
	}

	@Test
	public void addEditAndDeleteCustomers() {
		MgrCustomerActivity activity = start(MgrCustomerActivity.class, "x", 0);
		// Confirming delete all on a table whose customers have no orders empties it, and the
		// empty view then shows.
		menu(activity, R.id.menu_delete_all);
		press(R.id.btnConfirm);
		assertEquals(0, count("rest_customer", null));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());

		menu(activity, R.id.menu_add);
		// Saving with a blank name keeps the dialog open and sets an error on the name field
		// instead of inserting.
		press(R.id.btnSave);
		assertEquals(str(R.string.errorEmpty), error(R.id.valName));
		type(R.id.valName, "Bob");
		press(R.id.btnSave);
		menu(activity, R.id.menu_add);
		type(R.id.valName, "Ann");
		type(R.id.valCompany, "Ann Co");
		press(R.id.btnSave);
		// Ann was added after Bob but is at position 0, so the list is ordered independently of
		// insertion; tap(activity, 1) below reaches Bob.
		assertEquals(2, list(activity).getCount());
		assertEquals(1, count("rest_customer", "name='Ann' and company='Ann Co' and enable=1"));

		tap(activity, 0);
		type(R.id.valPhone, "555");
		press(R.id.btnSave);
		assertEquals("555", text("select phone from rest_customer where name='Ann'"));
		tap(activity, 1);
		press(R.id.btnDelete);
		assertEquals(0, count("rest_customer", "name='Bob'"));
		assertEquals(1, list(activity).getCount());
	}

	@Test
	public void enableIconAndEnableAllDisableAll() {
		MgrCustomerActivity activity = twoCustomersAnnWithOrder();
		menu(activity, R.id.menu_disable_all);
		press(R.id.btnConfirm);
		// Disable all skips Ann because she has an order, and disables only Bob.
		assertEquals(1, count("rest_customer", "name='Ann' and enable=1"));
		assertEquals(1, count("rest_customer", "name='Bob' and enable=0"));
		// Each click on Bob's icon flips his enable flag: 0 to 1, then back to 0.
		clickEnableIcon(activity, 1);
		assertEquals(1, count("rest_customer", "name='Bob' and enable=1"));
		clickEnableIcon(activity, 1);
		assertEquals(1, count("rest_customer", "name='Bob' and enable=0"));
		menu(activity, R.id.menu_enable_all);
		press(R.id.btnConfirm);
		assertEquals(2, count("rest_customer", "enable=1"));
	}

	@Test
	public void customerWithUnpaidOrderIsNeitherDeletedNorDisabled() {
		MgrCustomerActivity activity = twoCustomersAnnWithOrder();
		// Trying to disable Ann, who has an order, only shows a toast and leaves her enabled.
		clickEnableIcon(activity, 0);
		assertEquals(str(R.string.msgDisableCustomer), ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("rest_customer", "name='Ann' and enable=1"));

		tap(activity, 0);
		press(R.id.btnDelete);
		assertEquals(str(R.string.dlgTitleCustomerDeleteFail), message());
		menu(activity, R.id.menu_delete_all);
		// Delete all fails the same way as the single delete, so both customers remain.
		assertEquals(str(R.string.dlgTitleCustomerDeleteFail), message());
		assertEquals(2, count("rest_customer", null));
	}

	@Test
	public void importAddsCustomersFromTheImportFolderSkippingBlankAndShortRows() throws Exception {
		MgrCustomerActivity activity = twoCustomersAnnWithOrder();
		// Four CSV rows: Eva's full row is added with each field trimmed; "Gus,,,," has all five
		// fields and is added; the blank row and "Hal,H Co" with two fields are skipped. That
		// gives 2 seeded + 2 imported = 4.
		writeImport("customer.csv", "Eva Fischer, Fischer Books,103,eva@x.com,555-0103\nGus,,,,\n\nHal,H Co\n");
		menu(activity, R.id.menu_import);
		press(R.id.btnConfirm);
		assertEquals(4, list(activity).getCount());
		assertEquals(1, count("rest_customer",
				"name='Eva Fischer' and company='Fischer Books' and checkNum='103' and email='eva@x.com' and phone='555-0103' and enable=1"));
	}

	@Test
	public void importWithoutFileSaysNotFound() {
		MgrCustomerActivity activity = twoCustomersAnnWithOrder();
		removeImport("customer.csv");
		menu(activity, R.id.menu_import);
		press(R.id.btnConfirm);
		// The not-found message is formatted with the file name and the import folder.
		assertEquals(str(R.string.msgFilenotFound, "customer.csv", AppPaths.importDir), message());
		assertEquals(2, count("rest_customer", null));
	}

	@Test
	public void menusOpenTheManagementScreens() {
		ListCustomerActivity start = Robolectric.buildActivity(ListCustomerActivity.class).setup().get();
		menu(start, R.id.menu_customer);
		assertEquals(MgrCustomerActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		PrefManagementActivity activity = Robolectric.buildActivity(PrefManagementActivity.class).setup().get();
		// On the management list, row 0 opens the customer screen and row 1 opens the category
		// screen.
		activity.getListView().performItemClick(null, 0, 0);
		assertEquals(MgrCustomerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.getListView().performItemClick(null, 1, 1);
		assertEquals(MgrCategoryActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
