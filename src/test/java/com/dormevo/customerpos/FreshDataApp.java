package com.dormevo.customerpos;

import com.dormevo.customerpos.database.DatabaseManager;

import java.lang.reflect.Field;

/**
 * The app as it starts, with the database singleton of an earlier test (same sandbox, other data folder) dropped
 * first, so every test opens its own first-run database.
 */
public class FreshDataApp extends POSApp {
	@Override
	public void onCreate() {
		awaitLaunch();
		try {
			Field helper = DatabaseManager.class.getDeclaredField("helper");
			helper.setAccessible(true);
			if (helper.get(null) != null) {
				((android.database.sqlite.SQLiteOpenHelper) helper.get(null)).close();
			}
			Field f = DatabaseManager.class.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		POSApp.loginRequired = true;
		super.onCreate();
	}

	/** Waits (bounded) for the start-up loader threads of LaunchManager. */
	public static void awaitLaunch() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("LaunchManager".equals(t.getName())) {
				try {
					t.join(10000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}
}
