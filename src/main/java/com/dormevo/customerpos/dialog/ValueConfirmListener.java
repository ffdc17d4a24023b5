package com.dormevo.customerpos.dialog;

/**
 * Listener that is invoked when a value has been confirmed.
 *
 */
public interface ValueConfirmListener {

	/**
	 * Invoked when the value has been confirmed and returned the value object.
	 *
	 * @param value
     *            return value from the dialog.
     */
    void onConfirm(Object value);
}
