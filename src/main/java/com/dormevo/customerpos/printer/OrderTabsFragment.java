/*
 * Hosts a two-page pager for the current order, with an OrderingFragment on page 0 and an
 * OrderedFragment on page 1. Both are created once in onCreate and handed out by TabPagerAdapter.
 * Two text tabs switch pages on click, and TabPageListener recolors the tabs and moves the
 * indicator. A true bundleOrdered argument opens the second page first.
 */
package com.dormevo.customerpos.printer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.customerpos.R;

public final class OrderTabsFragment extends Fragment
        implements View.OnClickListener {

    OrderedFragment orderedFragment;
    OrderingFragment orderingFragment;
    private ViewPager pager;
    private View rootView;
    private boolean hasOrdered;

    TextView orderingTab;
    TextView orderedTab;
    View orderingIndicator;
    View orderedIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to the first page when no arguments are given.
        hasOrdered = false;
        if (getArguments() != null) {
            hasOrdered = getArguments().getBoolean("bundleOrdered");
        }
        setHasOptionsMenu(true);

        // TabPagerAdapter hands out these same two instances rather than creating new ones.
        orderingFragment = new OrderingFragment();
        orderedFragment = new OrderedFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // remove pay option
        menu.removeItem(R.id.menu_pay);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container != null) {
            container.removeAllViews();
        }

        // Inflate tabs layout here
        rootView = inflater.inflate(R.layout.fragment_tab_order, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderingTab = (TextView) rootView.findViewById(R.id.tvOrdering);
        orderedTab = (TextView) rootView.findViewById(R.id.tvOrdered);
        orderingTab.setOnClickListener(this);
        orderedTab.setOnClickListener(this);
        orderingIndicator = rootView.findViewById(R.id.vOrdering);
        orderedIndicator = rootView.findViewById(R.id.vOrdered);

        pager = (ViewPager) rootView.findViewById(R.id.pager);
        // The tab views are bound above before the listener is set, because TabPageListener
        // touches them on every page change.
        pager.setAdapter(new TabPagerAdapter(this, getChildFragmentManager()));
        pager.setOnPageChangeListener(new TabPageListener(this));

        if (hasOrdered) {
            pager.setCurrentItem(1);
        } else {
            pager.setCurrentItem(0);
        }
    }

    /**
     * Reloads the ordering page's items and returns to it; this needs onActivityCreated to have
     * set pager first.
     */
    public void reset() {
        orderingFragment.reloadItems();
        pager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Clicks are compared by identity with the two tab views; page indexes match
        // TabPagerAdapter, 0 for ordering and 1 for ordered.
        if (v == orderingTab) {
            pager.setCurrentItem(0);
        } else if (v == orderedTab) {
            pager.setCurrentItem(1);
        }
    }

}
