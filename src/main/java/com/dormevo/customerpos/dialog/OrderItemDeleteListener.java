package com.dormevo.customerpos.dialog;

/**
 * Listener when order item is deleted.
 * 
 */
public interface OrderItemDeleteListener {

    /** When the order item is deleted. */
    void onDelete();
}
