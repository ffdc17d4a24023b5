package com.dormevo.customerpos.receipt;

/**
 * Kitchen ticket options that no setting of this app turns on.
 */
final class PrintOptions {

    private PrintOptions() {
    }

    /**
     * @return whether the items are grouped by category
     */
    static boolean isSortByCategory() {
        return false;
    }

    /**
     * @return whether a line follows each category group
     */
    static boolean isAddCategoryLine() {
        return false;
    }
}
