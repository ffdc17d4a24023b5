/*
 * A package-private set of three states: none, ordered or unordered.
 */
package com.dormevo.customerpos.util;

enum ItemOrderStatus {
    NONE,
    ORDERED,
    UNORDERED
}
