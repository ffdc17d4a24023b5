package com.dormevo.product.task;

/**
 * Work run by {@link AsyncSaveTask}: first in the background, then on the UI thread.
 */
public interface BackupListener {

	void doInBackground();

	void onPostExecute();
}
