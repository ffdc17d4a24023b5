/*
 * Order-taking screen for one customer passed in the intent extras. It uses a two-pane layout when
 * the orderFragment view exists and is visible, showing order tabs beside the category list.
 * Otherwise a single itemsFragment container shows either the order tabs or the category list,
 * chosen by the bundleOrdered extra and later by the pay menu or showItemsFragment. The activity
 * holds the order state (items, supplements, guest count, selected category), which fragments read
 * and replace through its getters and setters.
 */
package com.dormevo.customerpos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.printer.OrderCategoryFragment;
import com.dormevo.customerpos.printer.OrderTabsFragment;
import com.dormevo.customerpos.util.ActivityLauncher;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Take order page.
 */
public class TakeOrderActivity extends POSActivity {
    /**
     * One order basic information.
     */
    private Customer customer;

    /**
     * Current orders.
     */
    private List<OrderItem> orderItems;

    /**
     * Current supplement list.
     */
    private List<Supplement> supplements;

    /**
     * No of Guests.
     */
    private int guestNumber;


    /**
     * whether current setup support two pane.
     */
    private boolean isTwoPane;

    /**
     * Index of the category tab on show.
     */
    private int categoryIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_take_order);

        // A missing "bundleOrdered" reads as false, so in single-pane mode the category list is
        // shown first.
        Bundle bundle = getIntent().getExtras();
        // order info
        customer = bundle.getParcelable("bundleCustomer");
        // whether have placed order
        boolean isOrdered = bundle.getBoolean("bundleOrdered");

        if (customer == null) {
            // Without a customer the activity closes and sets up no fragments.
            finish();
        } else {
            // set title
            setTitle(customer.getName());

            // The lists start empty so the getters return empty lists rather than null until a
            // setter replaces them.
            if (orderItems == null) {
                orderItems = new ArrayList<>();
            }
            if (supplements == null) {
                supplements = new ArrayList<>();
            }

            // check if current set up contains two separate fragment
            View orderFragment = findViewById(R.id.orderFragment);
            // For example, a layout that has orderFragment but marks it gone gives isTwoPane
            // false, and everything then goes into itemsFragment.
            isTwoPane = orderFragment != null && orderFragment.getVisibility() == View.VISIBLE;

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // case of two pane
            if (isTwoPane) {
                Fragment orderTabsFragment = new OrderTabsFragment();
                // The order tabs receive the full intent extras, including the customer and
                // bundleOrdered.
                orderTabsFragment.setArguments(bundle);
                ft.replace(R.id.orderFragment, orderTabsFragment);

                OrderCategoryFragment categoryFragment = new OrderCategoryFragment();
                ft.replace(R.id.itemsFragment, categoryFragment);
            } else if (isOrdered) {
                // if user place order,
                // load order tabs fragment.
                Fragment orderTabsFragment = new OrderTabsFragment();
                orderTabsFragment.setArguments(bundle);
                ft.replace(R.id.itemsFragment, orderTabsFragment);
            } else {
                // the first time step to place order
                // if user hasn't order yet, load category list
                OrderCategoryFragment orderCategoryFragment = new OrderCategoryFragment();
                ft.replace(R.id.itemsFragment, orderCategoryFragment);
            }
            // No transaction in this class is added to the back stack, so in single-pane mode back
            // leaves the activity instead of returning to an earlier fragment.
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (isTwoPane) {
            // In two-pane mode back opens the customer list instead of running the default back
            // handling.
            ActivityLauncher.openCustomerList(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Refresh Order fragment.
     */
    public final void refreshOrderFragment() {
        // Single-pane mode has no separate order pane, so both refresh methods do nothing there.
        // In two-pane mode they expect the containers to still hold the fragment types set up in
        // onCreate.
        if (isTwoPane) {
            OrderTabsFragment orderFragment = (OrderTabsFragment) getSupportFragmentManager().findFragmentById(R.id.orderFragment);
            orderFragment.reset();
        }
    }

    /**
     * Refresh items fragment.
     */
    public final void refreshItemsFragment() {
        if (isTwoPane) {
            OrderCategoryFragment categoryFragment = (OrderCategoryFragment) getSupportFragmentManager().findFragmentById(R.id.itemsFragment);
            categoryFragment.setupTabs();
        }
    }

    public final void showItemsFragment() {
        // Replaces whatever itemsFragment holds with a fresh category list, in either layout.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        OrderCategoryFragment categoryFragment = new OrderCategoryFragment();
        ft.replace(R.id.itemsFragment, categoryFragment);
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.payment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isProcessSuccess = true;
        if (item.getItemId() == R.id.menu_pay) {
            // replace basic item fragment
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            Bundle bundle = new Bundle();
            // Unlike onCreate, this bundle carries only bundleOrdered set to true; the customer
            // can still be reached through getCustomer.
            bundle.putBoolean("bundleOrdered", true);
            // load order tabs fragment
            Fragment fragment = new OrderTabsFragment();
            fragment.setArguments(bundle);
            // In two-pane mode this also puts order tabs into the items pane, next to the ones
            // already in orderFragment.
            ft.replace(R.id.itemsFragment, fragment);

            ft.commit();

        } else {
            isProcessSuccess = super.onOptionsItemSelected(item);
        }

        return isProcessSuccess;
    }

    public final Customer getCustomer() {
        return customer;
    }

    public final int getGuestNumber() {
        // Stays 0 until setGuestNumber is called.
        return guestNumber;
    }

    public final void setGuestNumber(int guestNumber) {
        this.guestNumber = guestNumber;
    }

    public final List<OrderItem> getOrderItems() {
        // Returns the stored list itself, so changes a caller makes are seen by every other
        // caller.
        return orderItems;
    }

    public final void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public final List<Supplement> getSupplements() {
        return supplements;
    }

    public final void setSupplements(List<Supplement> supplements) {
        this.supplements = supplements;
    }

    public final void selectCategory(int position) {
        // Only records the position; no view is changed here.
        categoryIndex = position;
    }

    /**
     * Reselecting the tab on show does nothing.
     */
    public final TabPageIndicator.OnTabReselectedListener getTabReselectedListener() {
        return null;
    }

}
