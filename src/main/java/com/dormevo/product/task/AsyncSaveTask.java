package com.dormevo.product.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs a {@link BackupListener}: its background part off the UI thread, then its result part on it.
 */
public class AsyncSaveTask extends AsyncTask<Void, Void, Void> {

	private final BackupListener listener;
	protected final Context context;

	public AsyncSaveTask(BackupListener listener) {
		this(listener, null);
	}

	public AsyncSaveTask(BackupListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		listener.doInBackground();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		listener.onPostExecute();
	}
}
