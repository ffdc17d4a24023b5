package com.dormevo.product.dialog;

/**
 * Receives the choice made in a list dialog: an Integer index, or the boolean[] of checked rows.
 */
public interface SelectionCallback {

	void onSelected(Object value);
}
