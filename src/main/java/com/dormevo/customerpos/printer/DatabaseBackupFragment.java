/*
 * Builds a preference screen for backing up, restoring, emailing and wiping the local database,
 * and sends each preference tap through onPreferenceClick to a dialog or an intent. onAttach must
 * run before onCreatePreferences, because that method reads resources and the database path from
 * the stored activity. onCreatePreferences fills the shared path fields that backupDatabase,
 * restoreDatabase and the email branch later read. The backup file name carries a date stamp taken
 * once, at that point. Copy outcomes are shown in a MessageDialog, and exceptions are sent to ACRA
 * and printed rather than thrown.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.MenuItem;

import com.dormevo.customerpos.DatabaseActivity;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.customerpos.util.AppPaths;
import com.dormevo.product.task.BackupListener;
import com.dormevo.product.dialog.ListChooserDialog;
import com.dormevo.product.e.Strings;
import com.dormevo.product.f.FileUtils;

import java.io.File;

import org.acra.ACRA;

public final class DatabaseBackupFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
   /**
    * Absolute path of the live database file, taken from the activity in onCreatePreferences; it
    * is the source for backups and the target for restores.
    */
   String databasePath;
   /**
    * Backup target under AppPaths.dbDir, named with the date stamp taken in onCreatePreferences,
    * so repeated backups or emails from one screen instance write to the same file.
    */
   String backupFilePath;
   String backupDir;
   String databaseName;
   Resources resources;
   DatabaseActivity activity;
   /**
    * Both listeners are built at construction and hold a reference to this fragment.
    */
   BackupListener restoreResultCallback = new RestoreResultCallback(this);
   BackupListener backupResultCallback = new BackupResultCallback(this);
   /**
    * Labels for the two chooser dialogs, filled in onCreatePreferences: index 0 is local storage
    * and index 1 is Dropbox.
    */
   private String[] backupChoices;
   private String[] restoreChoices;
   private Preference backupPreference;
   private Preference restorePreference;
   private Preference dropboxPreference;
   private Preference deleteAllPreference;
   private Preference emailPreference;

   // Copies the given backup file over the app database.
   void restoreDatabase(String backupPath) {
      try {
         // A missing file is reported together with its path and nothing is copied, so the current
         // database stays as it was.
         if (FileUtils.fileExists(backupPath)) {
            FileUtils.copyFile(backupPath, this.databasePath);
            MessageDialog dialog = new MessageDialog(this.activity);
            dialog.setMessageResId(R.string.dbRestoreSucessMsg);
            // the open database is stale now: OK restarts the app on the restored data
            dialog.setOkListener(new RestartAppClickListener(new DeleteAllConfirmListener(this, null)));
            dialog.show();
         } else {
            MessageDialog dialog = new MessageDialog(this.activity);
            dialog.setMessage(this.getString(R.string.msgFileNotFound) + " " + backupPath);
            dialog.show();
         }
      } catch (Exception e) {
         ACRA.getErrorReporter().handleException(e);
         e.printStackTrace();
      }
   }

   // Copies the app database to the backup file on external storage.
   void backupDatabase() {
      try {
         // There are three outcomes: no database file shows dbNoDatabaseMsg; a storage root that
         // can't be written shows the failure text plus the target path; otherwise the file is
         // copied and the success text names the path.
         if (new File(this.databasePath).exists()) {
            if (Environment.getExternalStorageDirectory().canWrite()) {
               FileUtils.copyFile(this.databasePath, this.backupFilePath);
               MessageDialog dialog = new MessageDialog(this.activity);
               dialog.setMessage(this.resources.getString(R.string.dbBackupSucessMsg) + this.backupFilePath);
               dialog.show();
            } else {
               MessageDialog dialog = new MessageDialog(this.activity);
               dialog.setMessage(this.resources.getString(R.string.dbBackupFailMsg) + this.backupFilePath);
               dialog.show();
            }
         } else {
            MessageDialog dialog = new MessageDialog(this.activity);
            dialog.setMessage(this.resources.getString(R.string.dbNoDatabaseMsg));
            dialog.show();
         }
      } catch (Exception e) {
         e.printStackTrace();
         ACRA.getErrorReporter().handleException(e);
      }
   }

   @Override
   public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      this.addPreferencesFromResource(R.xml.preference_data);
      this.resources = this.activity.getResources();
      this.backupPreference = this.findPreference("prefBackup");
      this.backupPreference.setOnPreferenceClickListener(this);
      this.restorePreference = this.findPreference("prefRestore");
      this.restorePreference.setOnPreferenceClickListener(this);
      this.deleteAllPreference = this.findPreference("prefDeleteAll");
      this.deleteAllPreference.setOnPreferenceClickListener(this);
      this.dropboxPreference = this.findPreference("prefLinkDropBox");
      this.dropboxPreference.setOnPreferenceClickListener(this);
      this.emailPreference = this.findPreference("prefEmailDb");
      this.emailPreference.setOnPreferenceClickListener(this);
      this.backupChoices = new String[2];
      this.restoreChoices = new String[2];
      this.backupChoices[0] = this.resources.getString(R.string.menuBackupSdcard);
      this.backupChoices[1] = this.resources.getString(R.string.menuDropbox);
      this.restoreChoices[0] = this.resources.getString(R.string.menuSdcard);
      this.restoreChoices[1] = this.resources.getString(R.string.menuDropbox);
      // Example: with a date stamp written here as <stamp>, backupFilePath becomes AppPaths.dbDir
      // + "/<stamp>_customerpos.db", while databasePath points at customerpos.db inside the app's
      // database directory.
      this.backupDir = AppPaths.dbDir;
      this.backupFilePath = AppPaths.dbDir + "/" + FileUtils.getDateStamp() + "_customerpos.db";
      this.databasePath = this.activity.getDatabasePath("customerpos.db").getAbsolutePath();
      this.databaseName = "customerpos.db";
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == android.R.id.home) {
         this.activity.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onResume() {
      super.onResume();
   }

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      try {
         if (preference == this.backupPreference) {
            // Backup is offered only when the database file exists; the chosen destination goes to
            // ConfirmCallback.
            File dbFile = new File(this.databasePath);
            if (dbFile.exists()) {
               ListChooserDialog dialog = new ListChooserDialog(this.activity, this.backupChoices);
               dialog.setTitle(R.string.dbBackupChoose);
               dialog.setSelectionCallback(new ConfirmCallback(this));
               dialog.show();
            } else {
               MessageDialog messageDialog = new MessageDialog(this.activity);
               messageDialog.setMessageResId(R.string.dbNoDatabaseMsg);
               messageDialog.show();
            }
         } else if (preference == this.restorePreference) {
            // Restore needs no existing database because it writes one; the chosen source goes to
            // BackupFileChooserCallback.
            ListChooserDialog dialog = new ListChooserDialog(this.activity, this.restoreChoices);
            dialog.setTitle(R.string.dbRestoreChoose);
            dialog.setSelectionCallback(new BackupFileChooserCallback(this));
            dialog.show();
         } else if (preference == this.emailPreference) {
            try {
               if (Environment.getExternalStorageDirectory().canWrite()) {
                  FileUtils.copyFile(this.databasePath, this.backupFilePath);
                  Intent emailIntent = new Intent("android.intent.action.SEND");
                  emailIntent.setType("application/octet-stream");
                  emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{""});
                  emailIntent.putExtra("android.intent.extra.SUBJECT", String.format(this.activity.getString(Strings.emailSubjectFormat), this.activity.getString(Strings.appName)));
                  emailIntent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + this.backupFilePath));
                  this.activity.startActivity(emailIntent);
               } else {
                  MessageDialog dialog = new MessageDialog(this.activity);
                  dialog.setMessage(this.resources.getString(R.string.dbBackupFailMsg) + this.backupFilePath);
                  dialog.show();
               }
            } catch (Exception e) {
               ACRA.getErrorReporter().handleException(e);
               e.printStackTrace();
            }
         } else if (preference == this.deleteAllPreference) {
            // Wiping goes through a confirmation, and DeleteAllConfirmListener receives both this
            // fragment and the dialog.
            ConfirmDialog dialog = new ConfirmDialog(this.activity);
            dialog.setTitle(R.string.prefDeleteAllSummary);
            dialog.setResultListener(new DeleteAllConfirmListener(this, dialog));
            dialog.show();
         } else if (preference == this.dropboxPreference) {
         }
      } catch (Exception e) {
         e.printStackTrace();
         ACRA.getErrorReporter().handleException(e);
      }

      return true;
   }

   @Override
   public final void onAttach(Activity activity) {
      // The cast throws ClassCastException if the host is any other activity. The activity is
      // stored before super so that it is ready when onCreatePreferences runs.
      this.activity = (DatabaseActivity)activity;
      super.onAttach(activity);
   }
}
