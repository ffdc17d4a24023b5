package com.dormevo.product.util;

/**
 * Base of the path settings.
 */
public class BasePaths {
}
