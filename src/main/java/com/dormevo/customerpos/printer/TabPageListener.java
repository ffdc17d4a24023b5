/*
 * Marks the selected order tab when the pager changes page. The chosen tab gets the full title
 * colour and a visible indicator; the other gets the semi colour and an invisible indicator.
 */
package com.dormevo.customerpos.printer;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dormevo.customerpos.R;

final class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
    final OrderTabsFragment owner;

    TabPageListener(OrderTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // Only 0 is the ordering page; every other position, which with two pages means 1,
        // highlights the ordered tab.
        if (position == 0) {
            owner.orderingTab
                    .setTextColor(owner.getResources().getColor(
                            R.color.text_title_color));
            owner.orderedTab
                    .setTextColor(owner.getResources().getColor(
                            R.color.text_title_color_semi));
            owner.orderingIndicator.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab row does not
            // shift.
            owner.orderedIndicator.setVisibility(View.INVISIBLE);
        } else {
            owner.orderingTab
                    .setTextColor(owner.getResources().getColor(
                            R.color.text_title_color_semi));
            owner.orderedTab
                    .setTextColor(owner.getResources().getColor(
                            R.color.text_title_color));
            owner.orderingIndicator.setVisibility(View.INVISIBLE);
            owner.orderedIndicator.setVisibility(View.VISIBLE);
        }
    }
}
