/*
 * Robolectric tests of the database screen under FreshDataApp, so each test starts on a first-run
 * database with the sample customers. Setup empties the backup folder, opens the start screen,
 * clicks its database menu entry and builds the screen from the intent that click started. Helpers
 * click preferences, pick rows in the latest alert dialog, read the latest dialog's message and
 * count customers by name; okAndRestart replays the app restart that restore and delete-all ask
 * for.
 */
package com.dormevo.customerpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevo.customerpos.database.DatabaseManager;
import com.dormevo.customerpos.util.AppPaths;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The database screen, opened from the start screen's menu: backup, restore, email, delete all. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshDataApp.class)
public class DatabaseScreenTest {
	final Context app = RuntimeEnvironment.getApplication();
	DatabaseActivity activity;

	@Before
	public void openFromMenu() {
		// Backups of an earlier test would change the file counts and the first choice in the
		// restore list.
		File[] old = new File(AppPaths.dbDir).listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		ListCustomerActivity start = Robolectric.buildActivity(ListCustomerActivity.class).setup().get();
		shadowOf(start).clickMenuItem(R.id.menu_database);
		activity = Robolectric.buildActivity(DatabaseActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		idle();
	}

	static void idle() {
		// Runs the tasks queued on the main looper, so dialogs and toasts exist before they are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void click(String key) {
		((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.leftFragment))
				.findPreference(key).performClick();
		idle();
	}

	static void choose(int item) {
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(item);
		idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String message() {
		return ((TextView) dialog().findViewById(R.id.msgTitle)).getText().toString();
	}

	static long customers(String name) {
		return DatabaseUtils.queryNumEntries(DatabaseManager.getInstance(RuntimeEnvironment.getApplication())
				.openDatabase(), "rest_customer", "name = ?", new String[] {name});
	}

	File[] backups() {
		File[] files = new File(AppPaths.dbDir).listFiles();
		return files == null ? new File[0] : files;
	}

	/** OK on the restart offer schedules the start screen and ends the process; the app then starts again. */
	ListCustomerActivity okAndRestart() {
		dialog().findViewById(R.id.btnOk).performClick();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The intent of the scheduled alarm is the one that restarts the start screen.
		Intent next = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		((POSApp) app).onCreate();
		// onCreate has just run again, as in a fresh process; FreshDataApp drops the database
		// singleton, so the restored or new file is opened.
		ListCustomerActivity start = Robolectric.buildActivity(ListCustomerActivity.class, next).setup().get();
		idle();
		return start;
	}

	static int shown(ListCustomerActivity start) {
		return ((GridView) start.findViewById(R.id.gridview)).getAdapter().getCount();
	}

	@Test
	public void backupWritesADatedCopyAndSaysWhere() {
		click("prefBackup");
		choose(0);
		File[] files = backups();
		assertEquals(1, files.length);
		// Eight digits, an underscore, six digits, then the database name.
		assertTrue(files[0].getName().matches("\\d{8}_\\d{6}_customerpos\\.db"));
		// Equal length is the check that the whole database was copied.
		assertEquals(app.getDatabasePath("customerpos.db").length(), files[0].length());
		assertEquals(str(R.string.dbBackupSucessMsg) + files[0].getPath(), message());
	}

	@Test
	public void restoreBringsBackTheChosenBackupAfterTheRestart() {
		click("prefBackup");
		choose(0);
		// The deleted customer now exists only in the backup.
		DatabaseManager.getInstance(app).openDatabase().execSQL("delete from rest_customer where name = 'Adams'");
		assertEquals(0, customers("Adams"));
		click("prefRestore");
		// The first pick opens the list of backups, the second takes the only backup.
		choose(0);
		choose(0);
		assertEquals(str(R.string.dbRestoreSucessMsg), message());
		ListCustomerActivity start = okAndRestart();
		assertEquals(1, customers("Adams"));
		// After the restart the start screen grid shows four entries.
		assertEquals(4, shown(start));
	}

	@Test
	public void missingBackupsAndDatabaseAreReported() {
		click("prefRestore");
		choose(0);
		// With an empty backup folder the restore choice only shows a toast.
		assertEquals(str(R.string.msgNoBackupDatabase), ShadowToast.getTextOfLatestToast());
		click("prefBackup");
		choose(0);
		click("prefRestore");
		choose(0);
		File backup = backups()[0];
		// The file is removed after the list was shown, so picking it reports the missing path.
		backup.delete();
		choose(0);
		assertEquals(str(R.string.msgFileNotFound) + " " + backup.getPath(), message());
		// Without the live database, backup reports that there is nothing to copy.
		app.getDatabasePath("customerpos.db").delete();
		click("prefBackup");
		assertEquals(str(R.string.dbNoDatabaseMsg), message());
	}

	@Test
	public void restoreBeforeAnyBackupFolderSaysThereIsNoBackup() {
		// Setup emptied the folder, so deleting the folder itself succeeds here.
		new File(AppPaths.dbDir).delete();
		click("prefRestore");
		choose(0);
		assertEquals(str(R.string.msgNoBackupDatabase), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emailSendsACopyOfTheDatabase() {
		click("prefEmailDb");
		// Mailing first writes a backup copy, the only file in the folder, and attaches it as the
		// stream.
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(backups()[0].getPath(), file.getPath());
		assertEquals(app.getDatabasePath("customerpos.db").length(), new File(file.getPath()).length());
	}

	@Test
	public void deleteAllRestartsWithTheSampleData() {
		DatabaseManager.getInstance(app).openDatabase().execSQL("delete from rest_customer");
		click("prefDeleteAll");
		// Confirming deletes the database file and offers a restart; the restart recreates the
		// sample data.
		dialog().findViewById(R.id.btnConfirm).performClick();
		idle();
		assertFalse(app.getDatabasePath("customerpos.db").exists());
		assertEquals(str(R.string.msgRestartApp), message());
		ListCustomerActivity start = okAndRestart();
		assertEquals(1, customers("Adams"));
		assertEquals(4, shown(start));
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
