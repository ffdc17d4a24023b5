package com.dormevo.product.util;

/**
 * Base of the utility classes.
 */
public class BaseUtil {
}
