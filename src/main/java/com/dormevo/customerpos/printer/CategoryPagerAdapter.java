/*
 * Supplies one pager page per category in OrderCategoryFragment's static category list, titles
 * each page with the category name, and fills it with that category's items looked up by id in the
 * owner's map.
 */
package com.dormevo.customerpos.printer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class CategoryPagerAdapter
        extends FragmentStatePagerAdapter {

    final OrderCategoryFragment owner;

    public CategoryPagerAdapter(OrderCategoryFragment owner,
                                FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return OrderCategoryFragment.categories.get(position).getName();
    }

    @Override
    public int getCount() {
        return OrderCategoryFragment.categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The id keys itemsByCategory; an id absent from the map gives the page a null list.
        long catId = OrderCategoryFragment.categories.get(position).getId();
        return OrderItemsPageFragment
                .newInstance(owner.itemsByCategory.get(catId));
    }

}
