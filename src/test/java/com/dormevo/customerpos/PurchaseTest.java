/*
 * Checks how recorded purchases gate features: the purchase screen's row states, the menu entries
 * that lead to PurchaseActivity until the right SKU is recorded, and the thirty-day trial dialog.
 * A tap on the purchase screen records nothing here, so tests record paid states directly through
 * PurchaseUtils.recordPurchase. OwningStore instead shadows BillingHelper.queryInventory to report
 * owned items. Each test builds activities with Robolectric, drains the main looper with idle, and
 * reads the next started intent to see where a tap led.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dormevo.billing.BillingHelper;
import com.dormevo.billing.Inventory;
import com.dormevo.billing.ProductDetail;
import com.dormevo.database.PurchaseUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Purchases, gates and the trial against the unpaid billing stand-in; paid states are recorded by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshDataApp.class)
public class PurchaseTest {
	/**
	 * FULL unlocks the report and ends the trial; the other SKUs are formed by adding to the P
	 * prefix. BAR is the only SKU with a different prefix.
	 */
	static final String P = "com.dormevo.customerpos.", FULL = P + "full", BAR = "com.dormevo.restpos.feature.bar";
	/**
	 * One day in milliseconds: 86,400,000.
	 */
	static final long DAY = 24L * 60 * 60 * 1000;

	/** Test-only store that reports owned full and bar, and a kitchen2 purchase not in the owned state. */
	@Implements(BillingHelper.class)
	public static class OwningStore {
		@Implementation
		protected Inventory queryInventory(boolean details, List skus) throws ReflectiveOperationException {
			// Inventory is built through its declared no-argument constructor, and its "purchases"
			// map is then filled in place.
			Constructor<Inventory> c = Inventory.class.getDeclaredConstructor();
			c.setAccessible(true);
			Inventory inventory = c.newInstance();
			Field f = Inventory.class.getDeclaredField("purchases");
			f.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<String, ProductDetail> owned = (Map<String, ProductDetail>) f.get(inventory);
			for (String sku : new String[] { FULL, P + "kitchen2", BAR }) {
				// kitchen2 is given 1 in the fifth argument and the others 0; record() uses 0, and
				// the last test shows the 1 entry is never recorded.
				owned.put(sku, new ProductDetail("inapp", "o-" + sku, sku, 1L, sku.endsWith("2") ? 1 : 0, "t"));
			}
			return inventory;
		}
	}

	static void record(String sku) throws Exception {
		PurchaseUtils.recordPurchase(RuntimeEnvironment.getApplication(),
				new ProductDetail("inapp", "o-" + sku, sku, 1L, 0, "t"));
	}

	static boolean purchased(String sku) {
		return PurchaseUtils.isPurchased(RuntimeEnvironment.getApplication(), sku);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static ListCustomerActivity home() {
		return start(ListCustomerActivity.class, null);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees a new start, and
	 * null means nothing further was started.
	 */
	static String next(Activity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	/** Starts the purchase screen and waits (bounded) for the store's inventory answer to redraw the list. */
	static ListView purchaseScreen() throws InterruptedException {
		// The adapter in place before the store answers is kept so that its replacement can be
		// detected.
		PurchaseActivity a = start(PurchaseActivity.class, null);
		ListView list = (ListView) a.findViewById(android.R.id.list);
		ListAdapter before = list.getAdapter();
		// This polls up to 500 × 10 ms until the list gets a new adapter object.
		for (int i = 0; i < 500 && list.getAdapter() == before; i++) {
			Thread.sleep(10);
			idle();
		}
		return list;
	}

	static String states(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row's item is a map whose "state" value is joined with ';'.
			b.append(((Map<?, ?>) list.getAdapter().getItem(i)).get("state")).append(';');
		}
		return b.toString();
	}

	@Test
	public void purchaseScreenFromMenuEndsFailedAndRecordsNothing() throws Exception {
		ListCustomerActivity home = home();
		shadowOf(home).clickMenuItem(R.id.menu_purchase);
		assertEquals(".PurchaseActivity", next(home));
		ListView list = purchaseScreen();
		// The screen has four rows, and none is purchased at the start.
		String none = "Not purchased;Not purchased;Not purchased;Not purchased;";
		assertEquals(none, states(list));
		// Tapping the first row with no view starts a purchase that ends failed, so FULL stays
		// unrecorded.
		list.performItemClick(null, 0, 0);
		idle();
		assertFalse(purchased(FULL));
		assertEquals(none, states(list));
	}

	@Test
	public void purchaseMenuHiddenOnlyWhenAllFourRecorded() throws Exception {
		record(FULL);
		record(P + "receipt");
		record(P + "kitchen1");
		ListCustomerActivity home = home();
		// Visibility is decided in onCreateOptionsMenu, so a fresh menu is built and filled after
		// each recording.
		Menu menu = new PopupMenu(home, null).getMenu();
		home.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.menu_purchase).isVisible());
		// The menu hides only once kitchen2 joins FULL, receipt and kitchen1; BAR is not needed.
		record(P + "kitchen2");
		menu = new PopupMenu(home, null).getMenu();
		home.onCreateOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.menu_purchase).isVisible());
	}

	@Test
	public void reportOpensPurchaseScreenUntilFullRecorded() throws Exception {
		ListCustomerActivity home = home();
		shadowOf(home).clickMenuItem(R.id.menu_report);
		assertEquals(".PurchaseActivity", next(home));
		assertEquals(home.getString(R.string.msgFeaturePurchase), ShadowToast.getTextOfLatestToast());
		// Recording receipt alone still sends the user to PurchaseActivity; only FULL opens the
		// report.
		record(P + "receipt");
		shadowOf(home).clickMenuItem(R.id.menu_report);
		assertEquals(".PurchaseActivity", next(home));
		record(FULL);
		shadowOf(home).clickMenuItem(R.id.menu_report);
		assertEquals(".ReportOrderActivity", next(home));
	}

	@Test
	public void printerSaveOpensPurchaseScreenUntilItsFeatureRecorded() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrinterActivity.class).putExtra("printerId", 21);
		PrinterActivity a = start(PrinterActivity.class, intent);
		// This waits up to 5 s for the printer fragment that holds the Save button.
		for (int i = 0; i < 500 && a.getSupportFragmentManager().findFragmentById(R.id.printerFragment) == null; i++) {
			Thread.sleep(10);
			idle();
		}
		TextView save = (TextView) a.findViewById(R.id.btnSave);
		save.performClick();
		idle();
		assertEquals(".PurchaseActivity", next(a));
		// For printer 21, kitchen2 is not enough; Save needs kitchen1.
		record(P + "kitchen2");
		save.performClick();
		idle();
		assertEquals(".PurchaseActivity", next(a));
		record(P + "kitchen1");
		save.performClick();
		// Once allowed, Save finishes the activity, possibly after posted work, so this polls for
		// isFinishing.
		for (int i = 0; i < 500 && !a.isFinishing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertNull(next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void trialEndsAfterThirtyDaysUntilFullRecorded() throws Exception {
		// A first run 29 days ago is still inside the trial, so no dialog is shown.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prefFirstRunDone", true)
				.putLong("prefFirstRunTime", System.currentTimeMillis() - 29 * DAY).commit();
		home();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("prefFirstRunTime", System.currentTimeMillis() - 31 * DAY).commit();
		// Past 30 days the expiry dialog shows on every launch, so two launches each show it and
		// lead to PurchaseActivity.
		for (int run = 0; run < 2; run++) {
			ListCustomerActivity home = home();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(home.getString(R.string.msgLicenseExpired),
					((TextView) dialog.findViewById(R.id.msgTitle)).getText().toString());
			dialog.findViewById(R.id.btnOk).performClick();
			assertEquals(".PurchaseActivity", next(home));
		}
		record(FULL);
		// Dialogs are counted before the launch so that any new one would raise the total.
		int shown = ShadowDialog.getShownDialogs().size();
		home();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	@Config(shadows = OwningStore.class)
	public void ownedPurchasesReportedByStoreAreRecorded() throws Exception {
		// Only the first row turns Purchased.
		assertEquals("Purchased;Not purchased;Not purchased;Not purchased;", states(purchaseScreen()));
		assertTrue(purchased(FULL));
		// Opening the purchase screen records FULL from the inventory, but neither kitchen2 nor
		// BAR yet.
		assertFalse(purchased(P + "kitchen2") || purchased(BAR));
		// BAR is recorded once PrinterActivity starts and its inventory answer arrives, which this
		// polls for up to 5 s.
		start(PrinterActivity.class, null);
		for (int i = 0; i < 500 && !purchased(BAR); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(purchased(BAR));
		assertFalse(purchased(P + "kitchen2"));
	}
}
