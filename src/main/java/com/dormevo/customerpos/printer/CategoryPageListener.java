/*
 * Forwards each category-pager page change to the take-order activity held in
 * OrderCategoryFragment's static field, passing the page position as the category index.
 */
package com.dormevo.customerpos.printer;

import android.support.v4.view.ViewPager;

final class CategoryPageListener extends ViewPager.SimpleOnPageChangeListener {

    final OrderCategoryFragment fragment;

    CategoryPageListener(OrderCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        OrderCategoryFragment.activity.selectCategory(position);
    }
}
