/*
 * Feeds the order pager exactly two pages from the owner's fields: position 0 gets the ordering
 * fragment and any other position the ordered one.
 */
package com.dormevo.customerpos.printer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class TabPagerAdapter
        extends FragmentStatePagerAdapter {

    final OrderTabsFragment owner;

    public TabPagerAdapter(OrderTabsFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return owner.orderingFragment;
        } else {
            return owner.orderedFragment;
        }
    }

    @Override
    public int getCount() {
        // A fixed count that must match the two tabs OrderTabsFragment wires up.
        return 2;
    }

}
