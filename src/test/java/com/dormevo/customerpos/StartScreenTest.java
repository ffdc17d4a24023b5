/*
 * Robolectric tests for ListCustomerActivity, the start screen. They cover first-start seeding,
 * the login flow and its three attempts, long press on a customer, the management menu, and
 * adding, editing and deleting customers. Each test builds the screen through start(), which also
 * drains the main looper, and then works on the dialog shown last. A failed login returns a new
 * dialog, while a closed one stays the latest. Data changes are checked on the grid's adapter and
 * again through the customer table.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.dialog.CustomerEditDialog;
import com.dormevo.customerpos.dialog.HelpDialog;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.customerpos.dialog.PasswordFieldDialog;
import com.dormevo.customerpos.util.AppSettings;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start screen (ListCustomerActivity) as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshDataApp.class)
public class StartScreenTest {

	/**
	 * Runs after every test, failed or not, so each test ends by waiting on
	 * FreshDataApp.awaitLaunch.
	 */
	@After
	public void waitForLoader() {
		FreshDataApp.awaitLaunch();
	}

	@Test
	public void firstStartShowsHelpSeedsImportFolderAndCompanyName() {
		ListCustomerActivity activity = start();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help instanceof HelpDialog && help.isShowing());
		assertEquals(activity.getString(R.string.help), text(help, R.id.dlgTitle));
		// On first start four non-empty CSV files are written to WnOPOS-Customer/import on
		// external storage, next to an export folder.
		File importDir = new File(Environment.getExternalStorageDirectory(), "WnOPOS-Customer/import");
		for (String name : new String[] { "customer", "category", "item", "supplement" }) {
			assertTrue(name, new File(importDir, name + ".csv").length() > 0);
		}
		assertTrue(new File(importDir.getParentFile(), "export").isDirectory());
		assertEquals("Example Co", new AppSettings(activity).getCompanyName());
		// Four customers are seeded.
		assertEquals(4, grid(activity).getAdapter().getCount());

		// A second start shows no new help dialog; the latest dialog is still the first one.
		start();
		assertSame(help, ShadowDialog.getLatestDialog());
	}

	@Test
	public void loginAsksAgainThenShowsListAndEndsAfterThreeFailures() {
		// A stored password makes the start screen ask for it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefPassword", "secret").commit();
		ListCustomerActivity first = start();
		Dialog login = ShadowDialog.getLatestDialog();
		assertEquals(first.getString(R.string.titleLogin), text(login, R.id.dlgTitle));
		Dialog again = enter(login, "wrong");
		// A wrong entry opens a new dialog titled as a retry, showing attempt 2 of 3.
		assertNotSame(login, again);
		assertEquals(first.getString(R.string.titleLoginTry) + " (2/3)", text(again, R.id.dlgTitle));
		// The right password opens no further dialog, so the same dialog is returned, now closed.
		assertSame(again, enter(again, "secret"));
		assertFalse(again.isShowing());
		assertFalse(first.isFinishing());
		assertEquals(4, grid(first).getAdapter().getCount());

		shadowOf(first).clickMenuItem(R.id.menu_exit);
		assertTrue(first.isFinishing());
		ListCustomerActivity second = start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Three wrong entries in a row lead to an error message.
		for (int i = 0; i < 3; i++) {
			assertTrue(dialog instanceof PasswordFieldDialog);
			dialog = enter(dialog, "guess" + i);
		}
		assertTrue(dialog instanceof MessageDialog);
		assertEquals(second.getString(R.string.titleLoginError), text(dialog, R.id.msgTitle));
		// The screen stays open until OK is pressed on the error message.
		assertFalse(second.isFinishing());
		dialog.findViewById(R.id.btnOk).performClick();
		assertTrue(second.isFinishing());

		ListCustomerActivity third = start();
		// Cancelling the login also ends in a message whose OK closes the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		assertTrue(third.isFinishing());
		start();
		// A new start begins with the plain login title, so the attempt count starts over.
		assertEquals(first.getString(R.string.titleLogin), text(ShadowDialog.getLatestDialog(), R.id.dlgTitle));
	}

	@Test
	public void longPressOpensOnlyTheEditDialog() {
		ListCustomerActivity activity = start();
		GridView grid = grid(activity);
		View cell = grid.getChildAt(0);
		// The touch lands at the centre of the first cell.
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger stays down for 2 s, longer than the long-press timeout, before it is lifted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomerEditDialog);
		// The release after a long press opens no customer screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void managementMenuOpensCustomersAndCategories() {
		ListCustomerActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.menu_management);
		PrefManagementActivity management = Robolectric.buildActivity(PrefManagementActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals(activity.getString(R.string.titleManagement), management.getTitle());
		assertTrue(management.getActionBar().isShowing());
		ListView entries = management.getListView();
		// Entry 0 opens customer management and entry 1 opens categories.
		entries.performItemClick(entries.getChildAt(0), 0, 0);
		assertEquals(MgrCustomerActivity.class.getName(),
				shadowOf(management).getNextStartedActivity().getComponent().getClassName());
		entries.performItemClick(entries.getChildAt(1), 1, 1);
		assertEquals(MgrCategoryActivity.class.getName(),
				shadowOf(management).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void customerAddedEditedAndDeletedFromStartScreen() {
		ListCustomerActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		Dialog add = ShadowDialog.getLatestDialog();
		assertTrue(add instanceof CustomerEditDialog);
		((EditText) add.findViewById(R.id.valName)).setText("Zoe");
		((EditText) add.findViewById(R.id.valCompany)).setText("Zed Ltd");
		add.findViewById(R.id.btnSave).performClick();
		// The new customer is added as the fifth entry, at position 4.
		assertEquals(5, grid(activity).getAdapter().getCount());
		assertEquals("Zoe", customerAt(activity, 4).getName());

		Dialog edit = longPress(activity, 4);
		assertEquals("Zoe", text(edit, R.id.valName));
		((EditText) edit.findViewById(R.id.valCompany)).setText("Zed Group");
		edit.findViewById(R.id.btnSave).performClick();
		List<Customer> stored = new DaoProvider(activity).getCustomerTable().getAll();
		assertEquals(5, stored.size());
		// The edit is saved to the stored customer at index 4.
		assertEquals("Zed Group", stored.get(4).getCompany());

		longPress(activity, 4).findViewById(R.id.btnDelete).performClick();
		assertEquals(4, grid(activity).getAdapter().getCount());
		assertEquals(4, new DaoProvider(activity).getCustomerTable().getAll().size());
	}

	@Test
	public void deleteRefusedWhileCustomerHasUnpaidOrder() {
		ListCustomerActivity activity = start();
		Customer adams = customerAt(activity, 0);
		OrderItem latte = new OrderItem();
		latte.setItemId(3);
		latte.setName("Latte");
		latte.setNum(1);
		// The order is created but never paid, so the customer still has an unpaid order.
		new DaoProvider(activity).getOrderDao().createOrder(adams, Collections.singletonList(latte),
				Collections.<Supplement>emptyList());

		longPress(activity, 0).findViewById(R.id.btnDelete).performClick();
		Dialog refusal = ShadowDialog.getLatestDialog();
		assertTrue(refusal instanceof MessageDialog && refusal.isShowing());
		assertEquals(activity.getString(R.string.dlgTitleCustomerDeleteFail), text(refusal, R.id.msgTitle));
		// The refusal leaves all four customers stored.
		assertEquals(4, new DaoProvider(activity).getCustomerTable().getAll().size());
	}

	private static ListCustomerActivity start() {
		ListCustomerActivity activity = Robolectric.buildActivity(ListCustomerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static GridView grid(ListCustomerActivity activity) {
		return (GridView) activity.findViewById(R.id.gridview);
	}

	private static Customer customerAt(ListCustomerActivity activity, int position) {
		return (Customer) grid(activity).getAdapter().getItem(position);
	}

	private static Dialog longPress(ListCustomerActivity activity, int position) {
		GridView grid = grid(activity);
		// Calls the grid's long-click listener directly with a null view, so no touch timing is
		// involved.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CustomerEditDialog && dialog.isShowing());
		return dialog;
	}

	/** Types a password into the login dialog, confirms, and returns the dialog shown last. */
	private static Dialog enter(Dialog login, String password) {
		((EditText) login.findViewById(R.id.fieldValue)).setText(password);
		// Idles after confirming so the next dialog, if any, is shown before it is returned.
		login.findViewById(R.id.btnConfirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
