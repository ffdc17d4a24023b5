package com.dormevo.customerpos.dialog;

/**
 * Listener when item is deleted.
 *
 */
public interface DialogDeleteListener {

	/**
	 * When the item is deleted.
	 */
	void onDelete();
}
