/*
 * Shared helpers for the management screen tests. Each helper performs a UI action through
 * Robolectric shadows and then idles the main looper, so posted work and dialog callbacks finish
 * before the next step. Dialog helpers act only on the latest dialog shown. Database helpers read
 * through the app's DatabaseManager instance so they see the rows the screens wrote. The order
 * helpers and the import file helpers seed data that the screens later read.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.DatabaseManager;
import com.dormevo.customerpos.util.AppPaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the management screen tests: a fresh database per test, menus, dialogs, list rows. */
@Config(application = FreshDataApp.class)
abstract class MgmtBase {
	/**
	 * Recreated before each test against the application of that test, so every test works with a
	 * fresh provider.
	 */
	DaoProvider dao;

	@Before
	public void provider() {
		dao = new DaoProvider(RuntimeEnvironment.getApplication());
	}

	static SQLiteDatabase db() {
		return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
	}

	static long count(String table, String where) {
		// A null where clause counts every row of the table.
		return DatabaseUtils.queryNumEntries(db(), table, where);
	}

	static String text(String sql) {
		// Returns the first column of the first row of the query result.
		return DatabaseUtils.stringForQuery(db(), sql, null);
	}

	static <T extends Activity> T start(Class<T> type, String key, long id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, id);
		// setup() runs the activity through create, start and resume; the idle that follows runs
		// whatever those steps posted.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void menu(Activity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void type(int id, String value) {
		((EditText) dialog().findViewById(id)).setText(value);
	}

	static CharSequence error(int id) {
		return ((EditText) dialog().findViewById(id)).getError();
	}

	static void press(int id) {
		// Clicks the view with this id in the latest dialog; a dialog that opens on top becomes
		// the target of the next call.
		dialog().findViewById(id).performClick();
		idle();
	}

	static String message() {
		return ((TextView) dialog().findViewById(R.id.msgTitle)).getText().toString();
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	static void tap(Activity activity, int position) {
		// Passes no view, so the click listener gets only the position and the id, both set to the
		// same value.
		list(activity).performItemClick(null, position, position);
		idle();
	}

	static void longPress(Activity activity, int position) {
		ListView list = list(activity);
		// The long-click listener has to return true, meaning it consumed the press and no item
		// click follows.
		assertTrue("a long press is not also a tap",
				list.getOnItemLongClickListener().onItemLongClick(list, null, position, position));
		idle();
	}

	static String str(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** Waits for the screen's background task, idling the main looper. */
	static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// Polls for up to 400 × 25 ms = 10 s and returns once the condition holds or the limit is
		// reached; a later assertion reports a timeout.
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			idle();
		}
	}

	static long lastId(String table) {
		// The highest rowid is the newest row as long as rows are only appended.
		return DatabaseUtils.longForQuery(db(), "select max(rowid) from " + table, null);
	}

	/** An order of one customer holding the item (and the supplement, if not 0). */
	void order(long itemId, long supplementId) {
		Customer customer = new Customer("Zed", "", "", "", "");
		dao.getCustomerTable().insert(customer);
		// Takes the new row's id from the table so that the order is created for this exact
		// customer.
		customer.setId(lastId("rest_customer"));
		OrderItem line = new OrderItem();
		line.setItemId(itemId);
		List<Supplement> extras = new ArrayList<Supplement>();
		if (supplementId != 0) {
			// Only the supplement's id and item id matter to the order; the other fields are
			// filler.
			Supplement s = new Supplement(itemId, "s", 1, 1);
			s.setId(supplementId);
			extras.add(s);
		}
		dao.getOrderDao().createOrder(customer, Collections.singletonList(line), extras);
	}

	void payLastOrder() {
		// Pairs the newest order with the newest customer, which matches what order() creates.
		dao.getOrderDao().payOrder(lastId("rest_order"), lastId("rest_customer"), true);
	}

	/**
	 * AppPaths keeps the first test's storage folder for the whole run, while the supplement screen asks the
	 * environment each time: import files go to both.
	 */
	static File[] importDirs() {
		return new File[] { new File(AppPaths.importDir),
				new File(Environment.getExternalStorageDirectory(), "WnOPOS-Customer/import") };
	}

	static void writeImport(String name, String content) throws IOException {
		for (File dir : importDirs()) {
			dir.mkdirs();
			// Writes the same content to every folder, replacing any earlier file with that name.
			try (FileWriter w = new FileWriter(new File(dir, name))) {
				w.write(content);
			}
		}
	}

	static void removeImport(String name) {
		for (File dir : importDirs()) {
			// Deletes the file from each folder, so that no screen can find it.
			new File(dir, name).delete();
		}
	}
}
