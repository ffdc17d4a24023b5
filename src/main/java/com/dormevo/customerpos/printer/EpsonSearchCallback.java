/*
 * Epson device search, run as an AsyncSaveTask listener. doInBackground stops any running search,
 * starts a new one, and waits for an EpsonDeviceListTask scheduled five seconds later to fill
 * devices and deviceNames. onPostExecute then shows a not-found toast or a chooser dialog. A pick
 * in that dialog goes to UsbDeviceSelectedCallback, which reads devices by the chosen index.
 */
package com.dormevo.customerpos.printer;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.customerpos.R;
import com.dormevo.product.dialog.LanguageDialog;
import com.dormevo.product.task.BackupListener;
import com.epson.epsonio.DeviceInfo;
import com.epson.epsonio.EpsonIoException;
import com.epson.epsonio.Finder;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.acra.ACRA;

final class EpsonSearchCallback implements BackupListener {
	final EpsonPrinterFragment outerFragment;

	DeviceInfo[] devices = null;

	String[] deviceNames;

	EpsonSearchCallback ( EpsonPrinterFragment fragment) {
		this.outerFragment = fragment;
		devices = null;
	}

	@Override
	public void doInBackground() {
		try {
			Context context = outerFragment.printerActivity;

			// stop a running search first, retrying while the finder is still busy (status 7)
			while (true) {
				try {
					Finder.stop();
					break;
				} catch (EpsonIoException e) {
					if (e.getStatus() == 7) {
						continue;
					} else {
						break;
					}
				}
			}

			// The device list is read only after the 5000 ms delay scheduled below, giving the
			// search time to run.
			Finder.start(context, 259, null);
			ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
			Future<?> listTask = executor.schedule(new EpsonDeviceListTask(this), 5000, TimeUnit.MILLISECONDS);
			// shutdown accepts no new tasks, but under the executor's default policy it still runs
			// the list task already scheduled.
			executor.shutdown();
			// get blocks this background step until the list task ends, so onPostExecute sees its
			// results.
			listTask.get();	} catch (EpsonIoException e) {
			ACRA.getErrorReporter().handleException(e);
			e.printStackTrace();
			e.getStatus();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
			e.printStackTrace();
		}
	}

	@Override
	public void onPostExecute() {
		// A null deviceNames covers a search that failed before the list was read.
		if (deviceNames == null || deviceNames.length <= 0) {
			Toast.makeText(outerFragment.printerActivity,
					outerFragment.printerActivity.getString(R.string.cannotFind),
					Toast.LENGTH_LONG).show();
		} else {
			LanguageDialog langDialog = new LanguageDialog(
					outerFragment.printerActivity, deviceNames, 0);
			langDialog.setTitle(R.string.choosePrinter);
			langDialog.setSelectionCallback(new UsbDeviceSelectedCallback(this));
			langDialog.show();
		}
	}

}
