/*
 * Shows the order menu as a tabbed pager of categories, each page a grid of that category's items.
 * onAttach stores the activity in a static field before onCreate uses it to load categories,
 * per-category items and the current order list. The pager adapter, the page listener and the item
 * pages also read these statics. Every onResume rebuilds the adapter and the tab indicator. When
 * the order panel is not shown beside the menu, the Take Order button swaps in the order tabs.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.TakeOrderActivity;
import com.dormevo.customerpos.bean.Category;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.ItemTable;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderCategoryFragment extends Fragment
        implements View.OnClickListener {

    /**
     * Static so the adapter, listeners and item pages can reach it; set in onAttach, which runs
     * before onCreate reads it.
     */
    static TakeOrderActivity activity;

    /**
     * Maps each category id to that category's items; filled once in onCreate and read by
     * CategoryPagerAdapter.getItem.
     */
    Map<Long, List<OrderItem>> itemsByCategory;
    private TabPageIndicator tabIndicator;
    /**
     * Shared with CategoryPagerAdapter and OrderItemsPageFragment; orderItems is the list the
     * activity returns as its current order.
     */
    static List<Category> categories;
    static List<OrderItem> orderItems;

    private Button takeOrderButton;
    private View rootView;
    private boolean isOrderPanelVisible;

    private DaoProvider dataSource;

    private static ItemTable itemTable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = new DaoProvider(activity);

        itemTable = dataSource.getItemTable();
        categories = dataSource.getCategoryTable().getAll();
        orderItems = activity.getOrderItems();
        itemsByCategory = new HashMap<>();
        // Runs one table query per category; for categories with ids 1 and 2 the map ends with two
        // entries.
        for (Category category : categories) {
            List<OrderItem> categoryList = itemTable
                    .getOrderItemsByCategory(category.getId());
            itemsByCategory.put(category.getId(), categoryList);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        OrderCategoryFragment.activity = (TakeOrderActivity) activity;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!activity.getCustomer().isHasOrder()) {
            menu.removeItem(R.id.menu_pay);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Clears views left in the container; the inflated layout is not attached here, because
        // the framework adds the returned view.
        if (container != null) {
            container.removeAllViews();
        }

        // Inflate tabs layout here
        rootView = inflater.inflate(R.layout.fragment_items, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // check if order panel is visible
        View orderView = getActivity().findViewById(R.id.orderFragment);
        // The panel counts as shown only when the activity layout includes it and it is VISIBLE;
        // otherwise the Take Order button is the way to reach the order view.
        isOrderPanelVisible = orderView != null
                && orderView.getVisibility() == View.VISIBLE;

        // this button is visible when order fragment is on separate page
        takeOrderButton = (Button) getActivity()
                .findViewById(R.id.btnTakeOrder);
        takeOrderButton.setOnClickListener(this);
        if (isOrderPanelVisible) {
            takeOrderButton.setVisibility(View.GONE);
        } else {
            takeOrderButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // load menu
        setupTabs();
    }

    /**
     * Setup the tabs with the pager and category titles.
     */
    public void setupTabs() {
        // Initiate Menu
        FragmentStatePagerAdapter adapter = new CategoryPagerAdapter(this, getChildFragmentManager());
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);

        // Initiate Category Tabs
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);
        // Page changes are forwarded to the activity through CategoryPageListener.
        tabIndicator.setOnPageChangeListener(new CategoryPageListener(this));

        // when click on the same tab.
        tabIndicator
                .setOnTabReselectedListener(activity.getTabReselectedListener());
    }

    @Override
    public void onClick(View v) {
        if (v == takeOrderButton) {
            // An empty order shows a toast instead of opening the order tabs.
            if (orderItems.size() > 0) {
                // if order fragment is in separate view,
                // when the Take Order button is pressed, replace the Menu View
                // with ordering view.
                OrderTabsFragment ordersFragment = new OrderTabsFragment();
                FragmentTransaction transactionOrder = getFragmentManager()
                        .beginTransaction();
                // Swaps the order tabs into the itemsFragment container; no back stack entry is
                // added, so Back does not undo the swap.
                transactionOrder.replace(R.id.itemsFragment, ordersFragment);
                transactionOrder.commit();
            } else {
                Toast.makeText(getActivity(), R.string.msgOrderEmpty,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
